/*
 * Forwards each LiveData value to a target chosen by the type given at construction. Type 0
 * invokes a Kotlin Function1 with the value unchanged. Any other type treats the value as a
 * Boolean that shows or hides loading in ListAudioActivity.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.music.ListAudioActivity;

import kotlin.jvm.functions.Function1;

public final class LoadingVisibilityObserver implements Observer {
    public final int type;
    public final Object target;

    public LoadingVisibilityObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ((Function1) this.target).invoke(obj);
                return;
            // Covers every type except 0; a null value passes through the cast and reaches
            // showHideLoading as null.
            default:
                ((ListAudioActivity) this.target).showHideLoading((Boolean) obj);
                return;
        }
    }
}
