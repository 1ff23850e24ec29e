/*
 * Downloads one Dropbox file revision into a local file as an Observable source, where owner is
 * the CloudViewModel, payload the remote FileMetadata and extra the destination File. Progress
 * goes through an UploadProgressListener built from the emitter, and the open download is kept on
 * the view model while it runs.
 */
package app.cloud;

import com.dropbox.core.v2.files.FileMetadata;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import dropbox.DropboxClientFactory;
import util.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;

public final class FileDownloadTask implements ObservableOnSubscribe<Object> {

    public final Object owner;

    public final Object payload;

    public final Object extra;

    public FileDownloadTask(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    // streams the remote file into the local file, reporting progress to the emitter
    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        CloudViewModel cloudViewModel = (CloudViewModel) this.owner;
        FileMetadata driveFiles = (FileMetadata) this.payload;
        File file = (File) this.extra;
        cloudViewModel.getClass();
        // The total size is handed to the progress listener so it can relate bytes written to the
        // whole file.
        long size = driveFiles.getSize();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            NotificationHelper.getInstance(cloudViewModel.getApplication()).updateProgress(0, driveFiles.getName(), true);
            // Path and revision together select the exact version that was listed, not whatever is
            // newest on the server.
            cloudViewModel.downloadTask = DropboxClientFactory.getClient().files().download(driveFiles.getPathLower(), driveFiles.getRev());
            cloudViewModel.downloadTask.download(fileOutputStream, new UploadProgressListener(cloudViewModel, size, emitter, driveFiles));
            // Done once the whole body is written, also when no progress reached 100 (an empty file).
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
