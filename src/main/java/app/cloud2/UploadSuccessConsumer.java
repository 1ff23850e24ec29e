package app.cloud2;

import java.io.File;
import java.util.List;

import model.FileModel;
import app.notification.NotificationHelper;
import ze.y_2;

/**
 * Only status 201 appends response.b to the list and sets the notification to 100; any other
 * status is reported as a failure.
 */
public final class UploadSuccessConsumer implements nb.c_2 {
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
        y_2 response = (y_2) object;
        // 201 Created
        if (response.a.g == 201) {
            List<FileModel> files = owner.files.getValue();
            files.add((FileModel) response.b);
            owner.files.setValue(files);
            NotificationHelper.getInstance(owner.getApplication()).updateProgress(100, file.getName(), false);
        } else {
            NotificationHelper.getInstance(owner.getApplication()).notifyFailed(file.getName(), false);
        }
        // This runs on both branches, so the upload entry is always removed.
        owner.removeFromUploads(fileName, item);
    }
}
