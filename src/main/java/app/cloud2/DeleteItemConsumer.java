/*
 * Handles the response to a delete request. When the raw response status is 204, it removes the
 * item with the stored id from the OneDriveViewModel's file list and reports the status to the
 * listener; otherwise it shows the raw response message.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;

import java.util.List;

import callback.OneDriveResult;
import model.FileModel;

import retrofit2.Response;

public final class DeleteItemConsumer implements Consumer {
    public final OneDriveViewModel owner;
    public final String itemId;
    public final OneDriveResult.ResultListener callback;

    public DeleteItemConsumer(OneDriveViewModel owner, String itemId, OneDriveActivity.DeleteListener.DeleteResultListener callback) {
        this.owner = owner;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        Response response = (Response) object;
        okhttp3.Response raw = response.raw();
        // 204 No Content
        if (raw.code() == 204) {
            List<FileModel> files = owner.filesState.getValue();
            int index = files.size();
            // The list is scanned from the end and only the first match from that side is removed.
            // Removing inside the loop is fine because the loop breaks right after.
            while (--index >= 0) {
                if (files.get(index).id.equals(itemId)) {
                    files.remove(index);
                    break;
                }
            }
            owner.filesState.setValue(files);
            callback.onStatus(response.code());
            return;
        }
        callback.showMessage(raw.message());
    }
}
