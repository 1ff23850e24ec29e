package app.cloud2;

import androidx.lifecycle.AndroidViewModel;

import com.velvatra.cloudexplorer.screen.music.MusicViewModel;

import java.util.List;

import app.callback.CloudCallback;
import model.FileModel;
import ze.y_2;

/**
 * One consumer for three callbacks, picked by kind; the casts of model and payload below must
 * match the kind given to the constructor.
 */
public final class ActionConsumer implements nb.c_2 {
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
            // Kind 0 inserts response.b at index 0 of the list when it is present; otherwise
            // reports response.a.f to the message callback.
            case 0 -> {
                OneDriveViewModel owner = (OneDriveViewModel) model;
                CloudCallback.MessageCallback callback = (CloudCallback.MessageCallback) payload;
                y_2 response = (y_2) object;
                if (response.b != null) {
                    List<FileModel> files = owner.files.getValue();
                    files.add(0, (FileModel) response.b);
                    owner.files.setValue(files);
                } else {
                    callback.onFailure(response.a.f);
                }
            }
            case 1 -> {
                OneDriveViewModel owner = (OneDriveViewModel) model;
                CloudCallback.ResultListener listener = (CloudCallback.ResultListener) payload;
                y_2 response = (y_2) object;
                FileModel updated = (FileModel) response.b;
                // Only the name is copied, onto the first item whose id matches.
                if (updated != null) {
                    List<FileModel> files = owner.files.getValue();
                    for (FileModel item : files) {
                        if (item.id.equals(updated.id)) {
                            item.name = updated.name;
                            break;
                        }
                    }
                    // The list is set again even when no id matched.
                    owner.files.setValue(files);
                    listener.onSuccess(response.a.g);
                    return;
                }
                listener.onFailure(response.a.f);
            }
            // Any kind other than 0 or 1 passes payload and the emitted Long to
            // MusicViewModel.filterAlbums.
            default -> MusicViewModel.filterAlbums((MusicViewModel) model, (String) payload, (Long) object);
        }
    }
}
