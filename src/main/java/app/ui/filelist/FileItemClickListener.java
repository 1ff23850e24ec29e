/*
 * Row click listener that holds one view holder and its bound Metadata and passes that item to the
 * holder's onItemClick on every click.
 */
package app.ui.filelist;

import android.view.View;

import com.dropbox.core.v2.files.Metadata;

public final class FileItemClickListener implements View.OnClickListener {

    public final FileListAdapter.FileViewHolder holder ;
    public final Metadata item ;

    public FileItemClickListener(FileListAdapter.FileViewHolder holder,Metadata item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClick(item);
    }
}
