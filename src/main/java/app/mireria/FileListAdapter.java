/*
 * Shows each string of a path list as one padded text row, with rows built in code rather than
 * from a layout file.
 */
package app.mireria;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the paths of one junk item in its detail dialog, one path a row.
 */
public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    public final ArrayList<String> paths;

    public FileListAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 8 dp to pixels, so at density 2.0 each side gets 16 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(paths.get(position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
