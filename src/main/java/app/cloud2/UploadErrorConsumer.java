/*
 * Error handler for the upload call made by UploadRequestConsumer. It ignores the received value,
 * shows a failed notification titled with the local file's name, with false as in the other upload
 * paths, and then calls removeFromUploads with the stored fileName and item.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import java.io.File;

import model.FileModel;
import util.NotificationHelper;

public final class UploadErrorConsumer implements Consumer {
    public final OneDriveViewModel owner;
    public final File file;
    public final String fileName;
    public final FileModel item;

    public UploadErrorConsumer(OneDriveViewModel owner, File file, String fileName, FileModel item) {
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        NotificationHelper.getInstance(owner.getApplication()).showFailed(file.getName(), false);
        owner.removeFromUploads(fileName, item);
    }
}
