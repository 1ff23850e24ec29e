/*
 * Tracks bytes written for a transfer of the given item and either updates its progress
 * notification or, once the percentage reaches 100, completes the Observable emitter.
 */
package app.cloud;

import com.dropbox.core.util.IOUtil;

import util.NotificationHelper;
import com.dropbox.core.v2.files.FileMetadata;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class UploadProgressListener implements IOUtil.ProgressListener {
  public final CloudViewModel viewModel;
  public final long fileSize;
  public final ObservableEmitter<Object> callback;
  public final FileMetadata item;

  @Override
  public final void onProgress(long bytesWritten) {
    // For example, with fileSize 1000, 250 bytes is 25 percent. A zero-length file counts as
    // 100.
    int progress = fileSize > 0 ? (int) (bytesWritten * 100L / fileSize) : 100;
    // At 100 percent the notification is not updated here and completion is signalled instead;
    // onComplete is skipped if the subscriber has gone.
    if (progress >= 100) {
      if (!callback.isDisposed()) {
        callback.onComplete();
      }
    } else {
      NotificationHelper.getInstance(viewModel.getApplication()).updateProgress(progress, item.getName(), true);
    }
  }

  public UploadProgressListener(CloudViewModel viewModel, long fileSize, ObservableEmitter<Object> callback, FileMetadata item) {
    this.viewModel = viewModel;
    this.fileSize = fileSize;
    this.callback = callback;
    this.item = item;
  }
}
