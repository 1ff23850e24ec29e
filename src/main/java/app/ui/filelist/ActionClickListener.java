/*
 * Click listener for list rows that stores a target, a payload, a position and an action code, and
 * on each click dispatches on that code.
 */
package app.ui.filelist;

import android.view.View;

import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.screen.main.adapter.AddQuickAccessAdapter;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.RecentFilterTypeAdapter;

import com.dropbox.core.v2.files.Metadata;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Receives the action; its runtime type must match actionType.
     */
    public final Object target;

    /**
     * Data handed to the target; for code 0 it is the row's Metadata.
     */
    public final Object payload;

    public final int position;

    // 0: file "more" button, 1: quick access item, otherwise: recent file filter type
    public final int actionType;


    /**
     * target and payload must fit actionType: type 0 needs a FileViewHolder and a Metadata, or
     * onClick throws ClassCastException.
     */
    public ActionClickListener(
            int position,
            Object target ,
            Object payload,
            int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Shortcut for quick-access items that fixes actionType to 1.
     */
    public ActionClickListener(AddQuickAccessAdapter target, int position, FileData payload) {
        this.actionType = 1;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Only code 0 acts; any other code, 1 included, returns without doing anything.
        switch (actionType) {
            case 0: {
                ((FileListAdapter.FileViewHolder)target).onMoreClick((Metadata)payload,position);
                return;
            }
            default:
                return;
        }
    }
}
