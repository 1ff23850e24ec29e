/*
 * Turns the byte counts reported during a Dropbox transfer into a percentage and pushes it to the
 * progress notification for the named file.
 */
package app.cloud;

import com.dropbox.core.util.IOUtil;

import util.NotificationHelper;

public final class DownloadProgressListener implements IOUtil.ProgressListener {
  public final CloudViewModel viewModel;
  public final long fileSize;
  public final String fileName;

  @Override
  public final void onProgress(long bytesRead) {
    // Updates are sent only while the view model holds an upload request, which FileUploadTask
    // stores before the transfer starts.
    if (this.viewModel.uploadTask != null) {
      // For example, with fileSize 500, 150 bytes is 30 percent. A zero-length file shows 100.
      int progress = this.fileSize > 0 ? (int) (bytesRead * 100L / this.fileSize) : 100;
      NotificationHelper.getInstance(this.viewModel.getApplication()).updateProgress(progress, this.fileName, false);
    }
  }

  public DownloadProgressListener(CloudViewModel viewModel, long fileSize, String fileName) {
    this.viewModel = viewModel;
    this.fileSize = fileSize;
    this.fileName = fileName;
  }
}
