package app.cloud;

import com.dropbox.core.NetworkIOException;
import com.dropbox.core.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.session.SessionManager;
import app.util.NotificationHelper;
import app.upload.e_2;
import app.upload.o_2;
import app.upload.p0_2;
import app.upload.r0_2;
import app.upload.w0_2;

/**
 * Uploads the file to folderPath + "/" + its name, showing progress in a notification. The
 * callback gets the resulting metadata, or null on any Exception. A null file does nothing and
 * never calls the callback.
 */
public final class FileUploadTask implements lb.m {
  public final CloudViewModel viewModel;
  public final File file;
  public final String folderPath;

  @Override
  public final void b(ub.a_2.a_3 callback) {
    if (file != null) {
      String fileName = file.getName();
      long fileSize = file.length();

      try {
        FileInputStream inputStream = new FileInputStream(file);

        try {
          NotificationHelper.getInstance(viewModel.getApplication())
              .updateProgress(0, fileName, false);
          e_2 uploadSession = SessionManager.getInstance().session;
          // For example, folder "/docs" and file "a.txt" give "/docs/a.txt".
          String dropboxPath = folderPath + "/" + fileName;
          z2.a_2.a_3 commitInfo = new z2.a_2.a_3(dropboxPath);
          p0_2 builder = new p0_2(uploadSession, commitInfo);
          // Use w0_2.d as the write mode when it is set, else fall back to w0_2.c.
          w0_2 writeMode = w0_2.d;
          if (writeMode != null) {
            commitInfo.b = writeMode;
          } else {
            commitInfo.b = w0_2.c;
          }

          r0_2 uploadRequest = builder.a();
          // Stored before the upload starts, because DownloadProgressListener only reports while
          // uploadTask is set.
          viewModel.uploadTask = uploadRequest;
          DownloadProgressListener progressListener =
              new DownloadProgressListener(viewModel, fileSize, fileName);

          o_2 metadata;

          try {
            try {
              uploadRequest.b.e(progressListener);
              uploadRequest.b.f(inputStream);
            } catch (IOUtil.ReadException ex) {
              throw ex.getCause();
            } catch (IOException ex) {
              throw new NetworkIOException(ex);
            }
            metadata = uploadRequest.a();
          } finally {
            // The request is closed even when writing or finishing fails.
            uploadRequest.close();
          }

          // The result is delivered only while callback.a() is false.
          if (!callback.a()) {
            callback.d(metadata);
          }
          inputStream.close();
        } catch (Throwable failure2) {
          try {
            inputStream.close();
          } catch (Throwable ex) {
            // A close failure is attached as suppressed, so the original failure is the one
            // rethrown.
            failure2.addSuppressed(ex);
          }

          throw failure2;
        }
      } catch (Exception ex) {
        // This also catches a failure to open the file. Errors are not caught here.
        NotificationHelper.getInstance(viewModel.getApplication()).complete(fileName, false);
        if (!callback.a()) {
          callback.d(null);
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
