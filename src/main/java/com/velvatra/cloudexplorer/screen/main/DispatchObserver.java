/*
 * A single LiveData observer class that forwards each change to one of four screens, chosen by the
 * kind code given at construction. The target is cast to the type that code expects, and the value
 * is cast to that screen's argument type. Kinds 0 to 2 are matched directly. If the target and
 * kind don't match, a ClassCastException is thrown on the first change.
 */
package com.velvatra.cloudexplorer.screen.main;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity;

import java.util.List;

public final class DispatchObserver implements Observer {

    public final int kind;
    public final Object target;

    public DispatchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Each case returns right away, so exactly one target method runs per change.
        switch (kind) {
            case 0:
                ((HomeRecentFilesFragment) target).removeSelectedFromLists((RecentFile) value);
                return;
            case 1:
                ((PhotoBucketActivity) target).showHideLoading((Boolean) value);
                return;
            case 2:
                ((SpecialActivity) target).onSelectionChanged((List) value);
                return;
            // Any kind other than 0, 1 or 2 lands here, including negative numbers, so an unknown
            // code is treated as the video bucket screen.
            default:
                ((VideoBucketActivity) target).showHideLoading((Boolean) value);
                return;
        }
    }
}
