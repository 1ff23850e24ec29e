/*
 * Hands a chosen file action to MusicActivity$1.handleFileAction, together with the owner and file
 * list captured at construction; onResult casts its argument to Config.FILE_ACTION, so any other
 * type throws ClassCastException.
 */
package com.velvatra.cloudexplorer.screen.music;

import com.velvatra.cloudexplorer.utils.Config;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public final class FileActionCallback implements ResultCallback {
    public final MusicActivity$1 owner;
    public final List files;
    public FileActionCallback(MusicActivity$1 owner, ArrayList files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public final void onResult(Object action) {
        MusicActivity$1.handleFileAction(this.owner, this.files, (Config.FILE_ACTION) action);
    }
}
