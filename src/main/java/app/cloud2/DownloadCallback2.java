/*
 * Observes the download Observable that DownloadStartConsumer subscribes it to. Emitted items are
 * ignored; completion posts a FileDownloadedEvent with the file's path, and an error shows a
 * failed notification for the item.
 */
package app.cloud2;

import java.io.File;
import io.reactivex.rxjava3.observers.DisposableObserver;

import actions.ActionDispatcher;
import event.FileDownloadedEvent;
import model.FileModel;
import util.NotificationHelper;

public final class DownloadCallback2 extends DisposableObserver {
    public final OneDriveViewModel owner;
    public final FileModel item;
    public final File file;

    public DownloadCallback2(OneDriveViewModel owner, FileModel item, File file) {
        this.owner = owner;
        this.item = item;
        this.file = file;
    }

    @Override
    public void onNext(Object object) {
        // nothing to do per emitted item
    }

    @Override
    public void onComplete() {
        ActionDispatcher.getInstance().post(new FileDownloadedEvent(this.file.getPath()));
        // Both terminal paths remove the item from the owner's downloads, so it leaves that list
        // whether the transfer succeeded or failed.
        this.owner.removeFromDownloads(this.item);
    }

    @Override
    public void onError(Throwable throwable) {
        NotificationHelper.getInstance(this.owner.getApplication()).showFailed(this.item.name, true);
        this.owner.removeFromDownloads(this.item);
    }
}
