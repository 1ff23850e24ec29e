package app.filelist;

import android.view.View;

import model.DuplicateFile;

/**
 * Binds one row's checkbox to its file so the model's checked flag follows the user's tap.
 */
public final class CheckClickListener implements View.OnClickListener {
    public final FileListAdapter.ItemViewHolder holder;
    public final DuplicateFile item;

    public CheckClickListener(FileListAdapter.ItemViewHolder holder, DuplicateFile duplicateFile) {
        this.holder = holder;
        this.item = duplicateFile;
    }

    @Override 
    public final void onClick(View view) {
        // The tap lands on the row's check area, not on the box: flip the box, then copy its state
        // into the model, because binding restores the box from item.checked when the row is
        // recycled.
        holder.checkBox.toggle();
        if (holder.checkBox.isChecked()) {
            item.checked = true;
        } else {
            item.checked = false;
        }
    }
}
