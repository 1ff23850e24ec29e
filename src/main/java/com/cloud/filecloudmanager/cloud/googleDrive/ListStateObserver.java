/*
 * Forwards each LiveData value to a target chosen by the type given at construction. Type 0
 * invokes a Kotlin Function1 with the value unchanged. Type 1 shows an APK list, and any other
 * value updates the bookmarks. For types other than 0 the value must be a List.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.apk.ApksActivity;
import com.velvatra.cloudexplorer.screen.main.HomeBookMarksFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListStateObserver implements Observer {
    public final int type;
    public final Object target;

    public ListStateObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ((Function1) this.target).invoke(obj);
                return;
            case 1:
                ((ApksActivity) this.target).showApkList((List) obj);
                return;
            // Covers type 2 and every value above it, as well as negative values.
            default:
                ((HomeBookMarksFragment) this.target).updateBookmarkList((List) obj);
                return;
        }
    }
}
