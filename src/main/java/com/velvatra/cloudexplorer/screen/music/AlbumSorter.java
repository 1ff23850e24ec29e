package com.velvatra.cloudexplorer.screen.music;

import java.util.List;

import nb.d_2;

import callback.ResultCallback;

/**
 * Sort step of getAllAlbums: apply sorts the album list in place and returns it.
 */
public final class AlbumSorter implements ResultCallback, d_2 {
    @Override
    public final Object apply(Object value) {
        return MusicViewModel.sortAlbumList((List) value);
    }

    @Override
    public final void onResult(Object value) {
        ListAudioActivity$1.discardResult((Boolean) value);
    }
}
