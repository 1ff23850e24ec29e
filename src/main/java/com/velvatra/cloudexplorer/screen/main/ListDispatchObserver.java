/*
 * A LiveData observer that passes list values to the static handlers of the home recent-files,
 * photo bucket or video bucket screens, chosen by the kind code. The stored target is handed over
 * as the handler's first argument, so the handler can update that instance. A target of the wrong
 * type for its kind throws a ClassCastException when the list first changes.
 */
package com.velvatra.cloudexplorer.screen.main;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;

import java.util.List;

public final class ListDispatchObserver implements Observer {

    public final int kind;
    public final Object target;

    public ListDispatchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Only kinds 0 and 1 are matched. Every other value, including negative ones, goes to the
        // video bucket handler.
        switch (kind) {
            case 0:
                HomeRecentFilesFragment.onRecentFilesChanged((HomeRecentFilesFragment) target, (List) value);
                return;
            case 1:
                PhotoBucketActivity.onBucketsLoaded((PhotoBucketActivity) target, (List) value);
                return;
            default:
                VideoBucketActivity.onBucketsLoaded((VideoBucketActivity) target, (List) value);
                return;
        }
    }
}
