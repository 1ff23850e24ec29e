/*
 * Plays two roles over the same four fields: as a deferred task action it starts a TransferTask
 * with a target path, a file path, a size and a remote item, and as a progress callback it adds
 * each byte increment to a shared running total and forwards the whole percent to a callback.
 */
package app.media;

import android.util.Log;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import callback.ResultCallback;
import deferred.DeferredTask;
import deferred.TaskHandle;
import remote.RemoteItem;
import transfer.TransferTask;

// The fields hold either the transfer arguments or the progress state, depending on which callback is used.
public final class DeferredTransfer implements ResultCallback, DeferredTask.TaskAction {
    public final Serializable showDialog;
    public final long totalFileCount;
    public final Object remoteItem;
    public final Object playlistName;

    public DeferredTransfer(String playlistName, String playlistSize, long count, RemoteItem remoteItem) {
        this.showDialog = playlistName;
        this.playlistName = playlistSize;
        this.totalFileCount = count;
        this.remoteItem = remoteItem;
    }

    @Override
    public final void execute(TaskHandle handle) {
        // The first constructor string is passed as the target path and the second as the file
        // path; handle.get() must return a TransferTask.
        String targetPath = (String) this.showDialog;
        String filePath = (String) this.playlistName;
        long fileSize = this.totalFileCount;
        ((TransferTask) handle.get()).start(targetPath, filePath, fileSize, (RemoteItem) this.remoteItem);
    }

    @Override
    public final void onResult(Object result) {
        Integer delta = (Integer) result;
        long[] transferred = (long[]) this.showDialog;
        long total = this.totalFileCount;
        ResultCallback viewModel = (ResultCallback) this.playlistName;
        AtomicInteger lastPercent = (AtomicInteger) this.remoteItem;

        int percent = (int) ((float) (transferred[0] += delta) * 100.0f / total);
        Log.i("XXX", percent + "");

        // Only a changed percent below 100 is forwarded, so 100 is never reported from here.
        if (viewModel != null && lastPercent.get() != percent && percent < 100) {
            lastPercent.set(percent);
            viewModel.onResult(percent);
        }

    }

}
