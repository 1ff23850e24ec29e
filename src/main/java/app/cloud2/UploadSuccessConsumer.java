/*
 * Handles the upload response. With status 201, it appends the returned FileModel to the owner's
 * file list and sets the notification to 100 percent; any other status shows a failed
 * notification. In both cases the upload is then removed from the owner's uploads.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import java.io.File;
import java.util.List;

import model.FileModel;
import util.NotificationHelper;
import retrofit2.Response;

public final class UploadSuccessConsumer implements Consumer {
    public final OneDriveViewModel owner;
    public final File file;
    public final String fileName;
    public final FileModel item;

    public UploadSuccessConsumer(OneDriveViewModel owner, File file, String fileName, FileModel item) {
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        Response response = (Response) object;
        // 201 Created
        if (response.code() == 201) {
            List<FileModel> files = owner.filesState.getValue();
            // Appending puts the uploaded file last, unlike ActionConsumer kind 0, which inserts
            // created items at index 0.
            files.add((FileModel) response.body());
            owner.filesState.setValue(files);
            NotificationHelper.getInstance(owner.getApplication()).updateProgress(100, file.getName(), false);
        } else {
            NotificationHelper.getInstance(owner.getApplication()).showFailed(file.getName(), false);
        }
        owner.removeFromUploads(fileName, item);
    }
}
