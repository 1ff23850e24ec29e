/*
 * Wraps one object whose type depends on how it is used. As a Single source it deletes the Dropbox
 * entry that the object describes and emits that entry's metadata; as a Play services failure
 * listener it passes the error to the Drive paste-failure handler with the object as the callback.
 */
package app.cloud;

import com.dropbox.core.v2.files.DeleteResult;
import com.dropbox.core.v2.files.Metadata;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveViewmodel;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.dropbox.core.DbxException;
import com.velvatra.cloudexplorer.dialogui.DialogSetting;
import com.velvatra.cloudexplorer.model.ValueSetting;
import com.velvatra.cloudexplorer.screen.setting.SettingValueAdapter;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class ObjectForwardingListener implements SingleOnSubscribe<Metadata>, OnFailureListener {

    public final Object target;

    public ObjectForwardingListener(Object target) {
        this.target = target;
    }

    @Override
    public final void subscribe(SingleEmitter<Metadata> callback) {
        Metadata homeFile = (Metadata) this.target;
        try {
            // Deletion is by lower-case path, and the result's metadata describes the entry that
            // was removed.
            DeleteResult result = DropboxClientFactory.getClient().files().deleteV2(homeFile.getPathLower());
            // Signals are skipped once the subscriber has disposed, so nothing reaches a cancelled
            // request.
            if (!callback.isDisposed()) {
                callback.onSuccess(result.getMetadata());
                return;
            }
        } catch (DbxException e) {
            e.printStackTrace();
            if (!callback.isDisposed()) {
                callback.onError(e);
            }
        }
    }


    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        GoogleDriveViewmodel.onPasteFailed((callback.ResultCallback<Boolean>) target, e);
    }

}
