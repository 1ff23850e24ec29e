package com.cloud.filecloudmanager.cloud.googleDrive;

import action.FileAction;

import androidx.activity.d_2;

import callback.ResultCallback;

import cloud.CloudViewModel;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.files.RelocationErrorException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.Drive;

import dropbox.DropboxClientFactory;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import lb.m;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

import ub.a_2;

import app.upload.d0_2;
import app.upload.e0_2;
import app.upload.g0_2;

/**
 * Every method casts f$0 and f$1 to its own types, so the pair must fit the single interface this
 * instance is used through.
 */
public final /* synthetic */ class DriveCopyCallback implements OnSuccessListener, OnFailureListener, m, ResultCallback, IOFunction {
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ DriveCopyCallback(Object obj, Object obj2) {
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOConsumer andThen(Consumer consumer) {
        return je.b_2.a(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOConsumer andThen(IOConsumer consumer) {
        return je.b_2.b(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOFunction andThen(Function function) {
        return je.b_2.c(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOFunction andThen(IOFunction iOFunction) {
        return je.b_2.d(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final /* bridge */ /* synthetic */ Object apply(Object obj) throws IOException {
        // Here f$0 and f$1 must both be IOFunctions, and je.b_2.m does the combining.
        return je.b_2.m((IOFunction) this.f$0, (IOFunction) this.f$1, obj);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOFunction compose(Function function) {
        return je.b_2.e(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOFunction compose(IOFunction iOFunction) {
        return je.b_2.f(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOSupplier compose(Supplier supplier) {
        return je.b_2.g(this, supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public /* synthetic */ IOSupplier compose(IOSupplier iOSupplier) {
        return je.b_2.h(this, iOSupplier);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        GoogleDriveViewmodel.onDeleteFileFailed((GoogleDriveViewmodel) this.f$0, (ResultCallback) this.f$1, exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final /* bridge */ /* synthetic */ void onSuccess(Object obj) {
        GoogleDriveViewmodel.onPasteCopySuccess((GoogleDriveViewmodel) this.f$0, (ResultCallback) this.f$1, (Drive.Files.Copy) obj);
    }

    /**
     * Copies the selected Dropbox item into folderPath. The destination is folderPath, then
     * File.separator ("/" on Android), then the selected file's a().
     */
    @Override // lb.m
    public final void b(a_2.a_3 emitter) throws DbxException {
        CloudViewModel cloudViewModel = (CloudViewModel) this.f$0;
        String folderPath = (String) this.f$1;
        cloudViewModel.getClass();
        z2.e_2 files = DropboxClientFactory.getClient().b;
        String fromPath = cloudViewModel.selectedFile.getValue().b();
        String toPath = d_2.e(folderPath).append(File.separator).append(cloudViewModel.selectedFile.getValue().a()).toString();
        files.getClass();
        d0_2 relocationArg = new d0_2(fromPath, toPath);
        g0_2 result;
        try {
            s2.e_2 client = files.a;
            result = (g0_2) client.h(client.b.a, "2/files/copy_v2", relocationArg, d0_2.a_2.b, g0_2.a_2.b, e0_2.a_2.b);
        } catch (DbxWrappedException e) {
            throw new RelocationErrorException("2/files/copy_v2", e.c, (e0_2) e.b);
        }
        // A cut removes the source once the copy exists.
        if (result != null && cloudViewModel.action == FileAction.Cut) {
            // If this delete throws, b exits before the emitter gets the result. The copy then
            // exists and the source also remains.
            DropboxClientFactory.getClient().b.b(cloudViewModel.selectedFile.getValue().c());
        }
        // The emitter receives result.c, the copied item's data.
        emitter.d(result.c);
    }

    @Override // callback.ResultCallback
    public final void onDone(Object obj) {
        GoogleDriverActivity.copyFileOrFolderToGoogledrive$lambda1((GoogleDriverActivity) this.f$0, (com.google.api.services.drive.model.File) this.f$1, (String) obj);
    }
}
