package app.ui.filelist;

import android.view.View;

import app.upload.CloudItem;

/**
 * Forwards a row click to its view holder, carrying the item captured when the row was last bound.
 */
public final class FileItemClickListener implements View.OnClickListener {

    public final FileListAdapter.FileViewHolder holder ;
    public final CloudItem item ;

    public FileItemClickListener(FileListAdapter.FileViewHolder holder,CloudItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClick(item);
    }
}
