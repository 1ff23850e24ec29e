/*
 * Binds each row to a FileModel: a non-null folderUrl marks a folder, which gets the folder icon
 * and no size, while a file gets an icon chosen from its name and a formatted size. Every position
 * is cast to FileModel, so the list may hold only FileModel items. The click lambdas read
 * itemClickListener and optionClickListener at tap time, so the listeners can be set or changed
 * after rows are bound.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import java.util.ArrayList;

import app.databinding.FileItemBinding;
import callback.ResultCallback;
import filetype.FileTypeResolver;
import model.FileModel;
import util.Clipboard;

/** OneDrive rows: tap opens, the more button shows the item's options; actionItem is drawn dimmed. */
public class FileAdapter extends BaseListAdapter<Object, RecyclerView.ViewHolder> {
    public callback.FileAdapter<Object> optionClickListener;
    public ResultCallback<Object> itemClickListener;
    public FileModel actionItem;

    public FileAdapter(Context context, ArrayList<Object> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_file_vertical, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileModel item = (FileModel) list.get(position);
        FileItemBinding binding = FileItemBinding.bind(holder.itemView);
        binding.titleView.setText(item.name);
        if (item.folderUrl != null) {
            binding.icon.setImageResource(R.drawable.ic_folder_default);
            binding.sizeView.setVisibility(View.GONE);
        } else {
            FileTypeResolver.setIcon(binding.icon, item.name);
            binding.sizeView.setVisibility(View.VISIBLE);
            binding.sizeView.setText(Clipboard.formatSize(item.size));
        }
        // actionItem is matched by id, so the dimming still applies to a new FileModel object with
        // the same id; setting the field does not notify the adapter, so visible rows change only
        // on their next bind.
        holder.itemView.setAlpha(actionItem != null && actionItem.id.equals(item.id) ? 0.3f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onResult(item);
        });
        binding.moreButton.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so it follows moves since binding; it is
            // RecyclerView.NO_POSITION while the row is being removed.
            if (optionClickListener != null) optionClickListener.onItemMoreClick(item, v, holder.getAdapterPosition());
        });
    }
}
