/*
 * Completion step for one upload Single, called on the main thread with either a FileMetadata or
 * an error. It resets the view model's upload state and passes a successful result to the
 * callback. It then removes the finished path from the queue. Next it starts the next queued
 * upload into the same folder, or, once the queue is empty after a success, cancels the upload
 * notification.
 */
package app.cloud;

import androidx.core.app.NotificationManagerCompat;

import callback.ResultCallback;
import com.dropbox.core.v2.files.FileMetadata;
import io.reactivex.rxjava3.functions.BiConsumer;

// Upload callback implementation
public final class UploadCompletionCallback implements BiConsumer<Object, Throwable> {
    public final CloudViewModel viewModel;
    public final ResultCallback callback;
    /**
     * Holds the full local path taken from uploadQueue, not just a name, since queue removal
     * compares against it.
     */
    public final String fileName;
    public final String folderPath;
    
    public UploadCompletionCallback(CloudViewModel viewModel, ResultCallback callback, 
                            String fileName, String folderPath) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.fileName = fileName;
        this.folderPath = folderPath;
    }
    
    public final void onUploadFinished(
            Object result,
            Object error) {
        FileMetadata response = (FileMetadata) result;
        viewModel.uploadTask = null;
        viewModel.uploading.setValue(false);

        if (response != null && callback != null) {
            callback.onResult(response);
        }

        // Remove from queue
        for (int i = viewModel.uploadQueue.size() - 1; i >= 0; i--) {
            // equals removes every copy of the path, including the second one uploadFile adds.
            if (viewModel.uploadQueue.get(i).equals(fileName)) {
                viewModel.uploadQueue.remove(i);
            }
        }

        // Continue with next upload or cleanup
        if (!viewModel.uploadQueue.isEmpty()) {
            viewModel.uploadFile(folderPath, callback);
        } else if (error == null) {
            // Only when the queue has drained is notification 11111 cancelled. After a failure it
            // stays, showing the upload failed.
            NotificationManagerCompat
                    .from(viewModel.application)
                    .cancel(11111);
        }
    }

    @Override
    public void accept(Object result, Throwable error) {
        onUploadFinished(result, error);
    }
}
