package com.velvatra.cloudexplorer.screen.music;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public final class ModelConsumer implements Consumer {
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
        // a Disposable, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0: {
                ((MusicViewModel) this.model).onError((Throwable) value);
                return;
            }
            default: {
                ((VideoViewModel) this.model).showVideosLoading((Disposable) value);
            }
        }
    }
}
