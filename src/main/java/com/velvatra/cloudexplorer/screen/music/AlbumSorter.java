package com.velvatra.cloudexplorer.screen.music;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import callback.ResultCallback;

/**
 * Sort step of getAllAlbums: apply sorts the album list in place and returns it. onResult is
 * ListAudioActivity's empty result step, which discards the result.
 */
public final class AlbumSorter implements ResultCallback, Function {
    @Override
    public final Object apply(Object value) {
        return MusicViewModel.sortAlbumList((List) value);
    }

    @Override
    public final void onResult(Object value) {
    }
}
