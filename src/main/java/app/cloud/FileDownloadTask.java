package app.cloud;

import app.upload.CloudFile;
import com.velvatra.cloudexplorer.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class FileDownloadTask implements reactive.EmitterTask, listeners.ResultCallback {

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
    public final void subscribe(emitters.CreateFlow.Emitter emitter) {
        CloudViewModel cloudViewModel = (CloudViewModel) this.owner;
        CloudFile driveFiles = (CloudFile) this.payload;
        File file = (File) this.extra;
        cloudViewModel.getClass();
        // The size is captured before the download so the progress listener can measure against
        // it.
        long size = driveFiles.size;
        // The output stream closes after both success and failure.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            notifications.DownloadNotifier.getInstance(cloudViewModel.getApplication()).show(0, driveFiles.name, true);
            // The download task is kept on the view model and replaces any earlier one.
            cloudViewModel.downloadTask = dropboxapi.DropboxClient.get().files.download(driveFiles.path, driveFiles.rev);
            cloudViewModel.downloadTask.downloadTo(fileOutputStream, new UploadProgressListener(cloudViewModel, size, emitter, driveFiles));
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        BaseActivity.onSpaceChecked((BaseActivity) this.owner, (List) this.payload, (listeners.ResultCallback) this.extra, (Boolean) obj);
    }
}
