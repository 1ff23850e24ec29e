/*
 * Runs as the body of an RxJava Single: it opens the file, starts a Dropbox upload and feeds byte
 * progress to DownloadProgressListener after resetting the notification to zero. The upload
 * request is stored on the view model, which that listener checks before updating. Success and
 * failure reach the emitter only while it is not disposed, and any caught exception also marks the
 * notification as failed.
 */
package app.cloud;

import com.dropbox.core.NetworkIOException;
import com.dropbox.core.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadUploader;
import com.dropbox.core.v2.files.WriteMode;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import util.NotificationHelper;

/**
 * Uploads the file to folderPath + "/" + its name, showing progress in a notification. The
 * callback gets the resulting metadata, or the Exception that stopped it. A null file does nothing and
 * never calls the callback.
 */
public final class FileUploadTask implements SingleOnSubscribe<FileMetadata> {
  public final CloudViewModel viewModel;
  public final File file;
  public final String folderPath;

  @Override
  public final void subscribe(SingleEmitter<FileMetadata> callback) {
    if (file != null) {
      String fileName = file.getName();
      long fileSize = file.length();

      try {
        // Opening sits inside the outer try, so a missing or unreadable file goes straight to the
        // failed notification and onError.
        FileInputStream inputStream = new FileInputStream(file);

        try {
          NotificationHelper.getInstance(viewModel.getApplication())
              .updateProgress(0, fileName, false);
          String dropboxPath = folderPath + "/" + fileName;
          UploadUploader uploadRequest = DropboxClientFactory.getClient().files()
              .uploadBuilder(dropboxPath).withMode(WriteMode.OVERWRITE).start();
          viewModel.uploadTask = uploadRequest;
          DownloadProgressListener progressListener =
              new DownloadProgressListener(viewModel, fileSize, fileName);

          FileMetadata metadata;

          try {
            try {
              metadata = uploadRequest.uploadAndFinish(inputStream, progressListener);
            } catch (IOUtil.ReadException ex) {
              // A local read failure surfaces as its IOException cause, other IO errors as
              // NetworkIOException; both reach the outer catch.
              throw ex.getCause();
            } catch (IOException ex) {
              throw new NetworkIOException(ex);
            }
          } finally {
            uploadRequest.close();
          }

          // The result is delivered only while the subscriber is still there.
          if (!callback.isDisposed()) {
            callback.onSuccess(metadata);
          }
          inputStream.close();
        } catch (Throwable failure2) {
          // The stream is closed before rethrowing, with any close error attached as suppressed so
          // the first failure is kept.
          try {
            inputStream.close();
          } catch (Throwable ex) {
            failure2.addSuppressed(ex);
          }

          throw failure2;
        }
      } catch (Exception ex) {
        NotificationHelper.getInstance(viewModel.getApplication()).showFailed(fileName, false);
        if (!callback.isDisposed()) {
          callback.onError(ex);
        }
      }
    }
  }

  public FileUploadTask(CloudViewModel viewModel, File file, String folderPath) {
    this.viewModel = viewModel;
    this.file = file;
    this.folderPath = folderPath;
  }
}
