/*
 * A single Function1 that routes a callback to one of three targets, chosen by caseIndex. Index 0
 * passes a list to TabRecentFileFragment.updateListVisibility. Index 1 passes a File to
 * SelectFolderActivity.folderOpened. Any other index calls StorageActivity.selectFolder and
 * returns null.
 */
package com.velvatra.cloudexplorer.screen.recentfile;

import com.velvatra.cloudexplorer.screen.selectFolder.SelectFolderActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchCallback implements Function1 {
    public final int caseIndex;
    public final Object target;

    public DispatchCallback(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        // The target must be of the class that matches caseIndex, or the cast throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return ((TabRecentFileFragment) this.target).updateListVisibility((List) object);
            case 1:
                return ((SelectFolderActivity) this.target).folderOpened((File) object);
            default:
                ((StorageActivity) this.target).selectFolder((File) object);
                return null;
        }
    }
}
