/*
 * Opens a row's file when its card is tapped by passing the captured item to
 * FileListAdapter.openFile; any exception thrown there is swallowed, so the tap then does nothing.
 */
package app.filelist;

import android.view.View;

import model.DuplicateFile;

public final class OpenClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final DuplicateFile item;


    public OpenClickListener(FileListAdapter fileListAdapter, DuplicateFile duplicateFile) {
        this.adapter = fileListAdapter;
        this.item = duplicateFile;
    }

    @Override 
    public final void onClick(View view) {
        try {
            adapter.openFile(item);
        } catch (Exception unused) {
        }
    }
}
