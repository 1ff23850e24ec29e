/*
 * Forwards each LiveData value to a target chosen by the type given at construction. Type 0
 * invokes a Kotlin Function1 with the value unchanged. Any other type passes it to
 * ListAudioActivity.handleAudioList as a List.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.music.ListAudioActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListDataObserver implements Observer {
    public final int type;
    public final Object target;

    public ListDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ((Function1) this.target).invoke(obj);
                return;
            // Covers every type except 0; target must be a ListAudioActivity and the value a List.
            default:
                ListAudioActivity.handleAudioList((ListAudioActivity) this.target, (List) obj);
                return;
        }
    }
}
