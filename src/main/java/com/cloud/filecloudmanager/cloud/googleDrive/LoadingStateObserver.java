/*
 * Forwards each LiveData value to a target chosen by the type given at construction. Type 0
 * invokes a Kotlin Function1 with the value unchanged. Types 1 and 3 and above expect a Boolean
 * that toggles a loading view, while type 2 expects a List for the document adapter. A value of
 * the wrong shape throws ClassCastException.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.apk.ApksActivity;
import com.velvatra.cloudexplorer.screen.document.TabDocumentFragment;
import com.velvatra.cloudexplorer.screen.photo.ListPhotosActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LoadingStateObserver implements Observer {
    public final int type;
    public final Object target;

    public LoadingStateObserver(Object obj, int i) {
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
                ((ApksActivity) this.target).showHideLoading((Boolean) obj);
                return;
            case 2:
                ((TabDocumentFragment) this.target).setListAdapter((List) obj);
                return;
            // Covers type 3 and any other unlisted value, including negatives.
            default:
                ((ListPhotosActivity) this.target).showHideLoading((Boolean) obj);
                return;
        }
    }
}
