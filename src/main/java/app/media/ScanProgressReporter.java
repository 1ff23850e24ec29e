/*
 * Turns byte-count increments into whole-percent progress, keeping the running total in element 0
 * of a caller-shared array and forwarding each new percent below 100 to the delegate; the shared
 * AtomicInteger holds the last percent sent so repeats are dropped.
 */
package app.media;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import callback.ResultCallback;

public final class ScanProgressReporter implements ResultCallback {
    public final long[] transferred;
    public final long total;
    public final ResultCallback delegate;
    public final AtomicInteger lastPercent;

    public ScanProgressReporter(long[] transferred, long total, ResultCallback viewModel, AtomicInteger lastPercent) {
        this.transferred = transferred;
        this.total = total;
        this.delegate = viewModel;
        this.lastPercent = lastPercent;
    }

    @Override
    public final void onResult(Object result) {
        Integer delta = (Integer) result;
        long[] transferred = this.transferred;
        long total = this.total;
        ResultCallback viewModel = this.delegate;
        AtomicInteger lastPercent = this.lastPercent;

        // Example: 300 stored, delta 200, total 1000 stores 500 and gives 500*100/1000 = 50.
        int percent = (int) ((float) (transferred[0] += delta) * 100.0f / total);
        Log.i("XXX", percent + "");

        if (viewModel != null && lastPercent.get() != percent && percent < 100) {
            lastPercent.set(percent);
            viewModel.onResult(percent);
        }

    }

}
