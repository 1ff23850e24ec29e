package app.cloud2;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;

import java.util.List;

import app.callback.CloudCallback;
import model.FileModel;
import vd.e0_2;
import ze.y_2;

/**
 * The list changes only on status 204. Any other status goes to onFailure with raw.f.
 */
public final class DeleteItemConsumer implements nb.c_2 {
    public final OneDriveViewModel owner;
    public final String itemId;
    public final CloudCallback.ResultListener callback;

    public DeleteItemConsumer(OneDriveViewModel owner, String itemId, OneDriveActivity.DeleteHandler.DeleteCallback callback) {
        this.owner = owner;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        y_2 response = (y_2) object;
        e0_2 raw = response.a;
        // 204 No Content
        if (raw.g == 204) {
            List<FileModel> files = owner.files.getValue();
            int index = files.size();
            // The scan runs from the end, so remove(index) does not shift indices still to be
            // checked. Only one matching item is removed.
            while (--index >= 0) {
                if (files.get(index).id.equals(itemId)) {
                    files.remove(index);
                    break;
                }
            }
            owner.files.setValue(files);
            callback.onSuccess(response.a.g);
            return;
        }
        callback.onFailure(raw.f);
    }
}
