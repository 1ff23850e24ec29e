/*
 * Performs the same two steps as UploadErrorConsumer and ignores the received value. It shows a
 * failed notification titled with the local file's name, then calls the owner's removeFromUploads
 * with the stored fileName and item, in that order.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import java.io.File;

import model.FileModel;
import util.NotificationHelper;

public final class UploadFailureConsumer implements Consumer {
    public final OneDriveViewModel owner;
    public final File file;
    public final String fileName;
    public final FileModel item;

    public UploadFailureConsumer(OneDriveViewModel owner, File file, String fileName, FileModel item) {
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
