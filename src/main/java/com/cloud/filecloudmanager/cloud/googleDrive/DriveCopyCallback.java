/*
 * Gives one object, holding two values f$0 and f$1, four different jobs, and which job it does
 * depends on the interface method that is called. As an IOFunction it chains two functions. As
 * Drive task listeners it passes the outcome to GoogleDriveViewmodel along with a ResultCallback.
 * As a SingleOnSubscribe it copies, or moves, the selected Dropbox item into a folder. The meaning
 * of f$0 and f$1 depends on which method will be called, so the constructor arguments must be of
 * the types that method casts to.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import app.cloud.CloudViewModel;
import callback.ResultCallback;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.RelocationResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.Drive;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.io.IOException;
import model.FileAction;
import org.apache.commons.io.function.IOFunction;

public final /* synthetic */ class DriveCopyCallback implements OnSuccessListener, OnFailureListener, SingleOnSubscribe<Metadata>, IOFunction {
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ DriveCopyCallback(Object obj, Object obj2) {
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final /* bridge */ /* synthetic */ Object apply(Object obj) throws IOException {
        // Applies f$0 first and then f$1 to its result; with f$0 as x+1 and f$1 as x*2, apply(3)
        // gives 8.
        return ((IOFunction) this.f$1).apply(((IOFunction) this.f$0).apply(obj));
    }

    /**
     * The Drive task's exception is handed to the view model together with the ResultCallback held
     * in f$1.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((GoogleDriveViewmodel) this.f$0).onDeleteFileFailed((ResultCallback) this.f$1, exc);
    }

    /**
     * The task result is cast to Drive.Files.Copy, so this listener only fits tasks that produce
     * that type.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final /* bridge */ /* synthetic */ void onSuccess(Object obj) {
        ((GoogleDriveViewmodel) this.f$0).onPasteCopySuccess((ResultCallback) this.f$1, (Drive.Files.Copy) obj);
    }

    @Override
    public final void subscribe(SingleEmitter<Metadata> emitter) throws DbxException {
        CloudViewModel cloudViewModel = (CloudViewModel) this.f$0;
        String folderPath = (String) this.f$1;
        DbxClientV2 client = DropboxClientFactory.getClient();
        // A selection must be set before subscribing, because its name and path are used without a
        // null check.
        Metadata selected = cloudViewModel.selectedFile.getValue();
        // For a folderPath of "/docs" and a selected item named "a.txt", the target is
        // "/docs/a.txt".
        String toPath = folderPath + "/" + selected.getName();
        RelocationResult result = client.files().copyV2(selected.getPathLower(), toPath);
        // A cut removes the original once the copy is made.
        if (result != null && cloudViewModel.listMode == FileAction.Cut) {
            client.files().deleteV2(selected.getPathLower());
        }
        // Emits the metadata of the new copy, not of the deleted source; a DbxException from
        // either call leaves subscribe before any value is emitted.
        emitter.onSuccess(result.getMetadata());
    }
}
