/*
 * Converts each chunk size into whole-percent progress for a LocalTransferViewModel, summing into
 * element 0 of a shared array and forwarding only a percent that differs from the last one sent in
 * the shared AtomicInteger and is below 100.
 */
package app.media;

import com.velvatra.cloudexplorer.viewmodel.LocalTransferViewModel;

import java.util.concurrent.atomic.AtomicInteger;

import callback.ResultCallback;

public final class ZipProgressReporter implements ResultCallback {
    public final ResultCallback callback;
    public final long[] transferred;
    public final long total;
    public final AtomicInteger lastPercent;

    public ZipProgressReporter(long[] transferred, long total, LocalTransferViewModel callback, AtomicInteger lastPercent) {
        this.transferred = transferred;
        this.total = total;
        this.callback = callback;
        this.lastPercent = lastPercent;
    }

    @Override
    public final void onResult(Object result) {
        Integer delta = (Integer) result;
        long[] transferred = this.transferred;
        long total = this.total;
        ResultCallback viewModel = this.callback;
        AtomicInteger lastPercent = this.lastPercent;

        // A total of 0 makes the float division NaN or infinite, which casts to 0 or
        // Integer.MAX_VALUE; the latter is never forwarded.
        int percent = (int) ((float) (transferred[0] += delta) * 100.0f / total);

        if (viewModel != null && lastPercent.get() != percent && percent < 100) {
            lastPercent.set(percent);
            viewModel.onResult(percent);
        }

    }

}
