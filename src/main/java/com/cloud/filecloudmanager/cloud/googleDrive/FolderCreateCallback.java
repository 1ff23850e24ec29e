/*
 * Holds two values, f$0 and f$1, that each callback method casts for its own use, plus
 * $r8$classId, which picks the StorageActivity handler in onResult. Most methods pass their
 * arguments straight on to static handlers in StorageActivity, SpecialActivity or
 * GoogleDriveViewmodel. onDone does the real work. It takes a new name for a OneDrive item, stops
 * if the list shown by the adapter already has an item of that name, and otherwise sends a rename
 * request that keeps the item's old extension. The results of that request reach a
 * RenameResultListener bound to the activity.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.text.TextUtils;

import adapter.OneDriveAdapter;

import api.ApiClient;
import api.OneDriveService;

import callback.ResultCallback;

import app.cloud.ViewModelErrorConsumer;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.google.android.gms.tasks.OnFailureListener;

import listener.OnResultListener;

import model.FileModel;

import app.cloud2.ActionConsumer;
import app.cloud2.FolderDoneRunnable;
import app.cloud2.FolderSuccessHandler;
import app.cloud2.OneDriveViewModel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

import request.RenameRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final /* synthetic */ class FolderCreateCallback implements OnResultListener, ResultCallback, OnFailureListener, DialogMessage.Builder.PositiveListener, IOFunction {
    /**
     * Only the value 2 is tested, in onResult; any other value takes the default branch.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ FolderCreateCallback(int i10, Object obj, Object obj2) {
        this.$r8$classId = i10;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    /**
     * Each andThen and compose overload passes this object and its argument to a static method of
     * je.b_2 and returns what that method gives back.
     */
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
    public final /* synthetic */ Object apply(Object obj) throws IOException {
        // In this role f$0 must be an IOFunction and f$1 a java.util.function.Function, or the
        // casts throw ClassCastException.
        return je.b_2.j((IOFunction) this.f$0, (Function) this.f$1, obj);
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
        // Rename failures go to the static handler with the view model from f$0 and the callback
        // from f$1.
        GoogleDriveViewmodel.onRenameFailed((GoogleDriveViewmodel) this.f$0, (ResultCallback) this.f$1, exc);
    }

    @Override // com.velvatra.cloudexplorer.dialogui.DialogMessage.Builder.PositiveListener
    public final void onPositiveClickListener(DialogMessage dialogMessage, HashMap hashMap) {
        // The list in f$1 is passed to the restore confirmation along with the dialog and its
        // input map.
        SpecialActivity.confirmRestore$lambda4((SpecialActivity) this.f$0, (List) this.f$1, dialogMessage, hashMap);
    }

    @Override // listener.OnResultListener
    public final void onResult(Object obj) {
        // Id 2 sends the list in f$1 to copyFileTo; every other id sends the single File in f$1 to
        // selectFolderForCopy, and both also receive the chosen string.
        switch (this.$r8$classId) {
            case 2:
                StorageActivity.copyFileTo$lambda$72((StorageActivity) this.f$0, (List) this.f$1, (String) obj);
                return;
            default:
                StorageActivity.selectFolderForCopy$lambda$70((StorageActivity) this.f$0, (File) this.f$1, (String) obj);
                return;
        }
    }

    @Override // callback.ResultCallback
    public final void onDone(Object obj) {
        OneDriveActivity oneDriveActivity = (OneDriveActivity) this.f$0;
        FileModel fileModel = (FileModel) this.f$1;
        // The result passed in is the new name, given without an extension.
        String str = (String) obj;
        int defaultId = OneDriveActivity.DEFAULT_ID;
        qc.i_2.f(oneDriveActivity, "this$0");
        qc.i_2.f(fileModel, "$fileModel");
        OneDriveAdapter adapter = oneDriveActivity.oneDriveAdapter;
        // A missing adapter ends the method with an exception before any name check takes place.
        if (adapter == null) {
            qc.i_2.n("oneDriveAdapter");
            throw null;
        }
        boolean exists = false;
        // Scans the whole list, skips null entries and stops at the first item whose name matches.
        // On a match it shows the folder-exists message and no rename is sent.
        Iterator it = adapter.list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FileModel next = (FileModel) it.next();
            if (next != null && qc.i_2.a(next.name, str)) {
                String string = oneDriveActivity.getString(com.velvatra.cloudexplorer.R.string.folder_exsit);
                oneDriveActivity.toast(string);
                exists = true;
                break;
            }
        }
        if (!exists) {
            OneDriveViewModel viewModel = oneDriveActivity.getViewModel();
            OneDriveActivity.RenameResultListener renameResultListener = new OneDriveActivity.RenameResultListener(oneDriveActivity);
            viewModel.getClass();
            // FilenameUtils.getExtension("report.pdf") gives "pdf", and a name with no dot gives
            // an empty string.
            String extension = FilenameUtils.getExtension(fileModel.name);
            // A new service instance is created for each rename, aimed at the Microsoft Graph v1.0
            // base address.
            OneDriveService service = (OneDriveService) ApiClient.create("https://graph.microsoft.com/v1.0/");
            String itemId = fileModel.id;
            // When the old name has an extension, a_2.b builds the request name from the new name,
            // "." and that extension; otherwise the new name is sent unchanged.
            RenameRequest renameRequest = new RenameRequest(!TextUtils.isEmpty(extension) ? androidx.browser.browseractions.a_2.b(str, ".", extension) : str);
            wb.b_2 scheduler = ac.a_2.b;
            // The rename call is wrapped with FolderSuccessHandler and FolderDoneRunnable, both
            // given id 1 and the view model. It is then subscribed with ActionConsumer for success
            // and ViewModelErrorConsumer for errors, and both report to renameResultListener.
            new tb.d_2(new tb.e_2(service.renameItem(itemId, renameRequest).h(scheduler).c(kb.b_2.a()).h(scheduler).c(kb.b_2.a()), new FolderSuccessHandler(viewModel, 1)), new FolderDoneRunnable(viewModel, 1)).e(new ActionConsumer(viewModel, renameResultListener, 1), new ViewModelErrorConsumer(renameResultListener, 2));
        }
    }
}
