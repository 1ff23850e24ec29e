/*
 * Shows bookmarked java.io.File paths as rows, each with an icon and the base name. The icon comes
 * from the folder names movies, music and pictures matched case-insensitively, then a folder icon
 * for directories, then a lookup by path. Taps report the bound position to the
 * onItemClickListener inherited from BaseRecyclerAdapterNew. Long taps report the File itself to
 * the listener set here.
 */
package com.velvatra.cloudexplorer.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapterNew;
import com.velvatra.cloudexplorer.databinding.ItemBookmarksBinding;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class BookmarkAdapter extends BaseRecyclerAdapterNew<File, BookmarkAdapter.ViewHolder> {
    private ItemLongClickListener itemLongClickListener;

    public BookmarkAdapter(Context context, List<File> dataList) {
        super(context, dataList);
    }

    /**
     * Receives the bookmark File itself rather than a position.
     */
    public interface ItemLongClickListener {
        void onItemLongClickListener(File file);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemBookmarksBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemBookmarksBinding.bind(itemView);
        }

        private void onItemClick(int position, View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }

        /**
         * The name test uses getBaseName, so Music, music.txt and /sdcard/Music all give music and
         * get the music icon whether or not they are directories.
         */
        public void bindData(File file, int position) {
            if (FilenameUtils.getBaseName(file.getPath()).toLowerCase().equals("movies")) {
                binding.ivIcon.setImageResource(R.drawable.ic_icon_video);
            } else if (FilenameUtils.getBaseName(file.getPath()).toLowerCase().equals("music")) {
                binding.ivIcon.setImageResource(R.drawable.ic_icon_music);
            } else if (FilenameUtils.getBaseName(file.getPath()).toLowerCase().equals("pictures")) {
                binding.ivIcon.setImageResource(R.drawable.ic_icon_gallery);
            } else {
                // isDirectory reads the file system on each bind; a path that does not exist
                // counts as not a directory and goes to the path-based icon.
                if (new File(file.getPath()).isDirectory()) {
                    binding.ivIcon.setImageResource(R.drawable.ic_folder_default_2);
                } else {
                    FileTypeResolver.setIcon(binding.ivIcon, file.getPath());
                }
            }
            // The base name drops the extension, so notes.txt is shown as notes.
            binding.tvFileName.setText(FilenameUtils.getBaseName(file.getPath()));
            // Captures the position passed to bindData, which is the value reported on tap.
            itemView.setOnClickListener(view -> onItemClick(position, view));
            itemView.setOnLongClickListener(view -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClickListener(file);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            });
        }
    }
}
