/*
 * Handles results for three kinds of action, chosen by the kind given at construction, so one
 * class can serve as the success callback of several reactive subscriptions. Kind 0 puts a created
 * FileModel at the top of the OneDriveViewModel's file list, or passes the response message to the
 * ResultCallback when there is no body. Kind 1 renames the matching item in that list. Any other
 * kind forwards a String payload and a Long value to MusicViewModel.applyAlbumSearch. The model
 * and payload fields are cast per kind, so each kind must be built with the matching types.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.AndroidViewModel;

import com.velvatra.cloudexplorer.screen.music.MusicViewModel;

import java.util.List;

import callback.OneDriveResult;
import callback.ResultCallback;
import model.FileModel;
import retrofit2.Response;

public final class ActionConsumer implements Consumer {
    public final AndroidViewModel model;
    public final Object payload;
    public final int kind;

    public ActionConsumer(AndroidViewModel model, Object payload, int kind) {
        this.kind = kind;
        this.model = model;
        this.payload = payload;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0 -> {
                OneDriveViewModel owner = (OneDriveViewModel) model;
                ResultCallback callback = (ResultCallback) payload;
                Response response = (Response) object;
                if (response.body() != null) {
                    List<FileModel> files = owner.filesState.getValue();
                    files.add(0, (FileModel) response.body());
                    // The list is changed in place and then handed back to setValue, so the state
                    // holder receives it again after the insert.
                    owner.filesState.setValue(files);
                } else {
                    callback.onResult(response.message());
                }
            }
            case 1 -> {
                OneDriveViewModel owner = (OneDriveViewModel) model;
                OneDriveResult.ResultListener listener = (OneDriveResult.ResultListener) payload;
                Response response = (Response) object;
                FileModel updated = (FileModel) response.body();
                if (updated != null) {
                    List<FileModel> files = owner.filesState.getValue();
                    for (FileModel item : files) {
                        // Items are matched by id, not name, and only the first match is renamed.
                        if (item.id.equals(updated.id)) {
                            item.name = updated.name;
                            break;
                        }
                    }
                    owner.filesState.setValue(files);
                    // The listener gets the HTTP status only on success; a response without a body
                    // gets the message instead.
                    listener.onStatus(response.code());
                    return;
                }
                listener.showMessage(response.message());
            }
            default -> MusicViewModel.applyAlbumSearch((MusicViewModel) model, (String) payload, (Long) object);
        }
    }
}
