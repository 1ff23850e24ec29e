package app.cloud2;

import model.FileModel;
import app.notification.NotificationHelper;

/**
 * When the download request fails, marks the notification failed and removes item from the
 * downloads.
 */
public final class DownloadErrorConsumer implements nb.c_2 {
    public final OneDriveViewModel owner;
    public final FileModel item;

    public DownloadErrorConsumer(OneDriveViewModel owner, FileModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        NotificationHelper.getInstance(owner.getApplication()).notifyFailed(item.name, true);
        owner.removeFromDownloads(item);
    }
}
