/*
 * Download error handler that ignores the received throwable, shows a failed notification named
 * after the item and removes the item from the owner's downloads, the same steps as
 * DownloadCallback2.onError.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import model.FileModel;
import util.NotificationHelper;

public final class DownloadErrorConsumer implements Consumer {
    public final OneDriveViewModel owner;
    public final FileModel item;

    public DownloadErrorConsumer(OneDriveViewModel owner, FileModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        NotificationHelper.getInstance(owner.getApplication()).showFailed(item.name, true);
        owner.removeFromDownloads(item);
    }
}
