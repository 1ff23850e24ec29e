package com.velvatra.cloudexplorer.screen.music;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

import mb.b_2;

import nb.c_2;

public final class ModelConsumer implements c_2 {
    // Selects which view model callback runs.
    public final int kind;
    public final BaseViewModel model;

    public ModelConsumer(BaseViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 needs a MusicViewModel and a Throwable. Any other kind needs a VideoViewModel and
        // a b_2, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0: {
                ((MusicViewModel) this.model).onError((Throwable) value);
                return;
            }
            default: {
                VideoViewModel.showVideosLoading((VideoViewModel) this.model, (b_2) value);
            }
        }
    }
}
