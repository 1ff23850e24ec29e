/*
 * Shows recent files as image tiles that carry only a type icon and a check mark, with one file
 * marked through selectedFile. selectedFile is set from outside and compared with each row by path
 * during bind. Tapping the check icon calls onSelected and tapping the tile calls onClickItem, but
 * neither changes the selection. The caller has to call setSelectedFile and refresh for the mark
 * to move, and taps are dropped on a repeated click or while no listener is set.
 */
package com.velvatra.cloudexplorer.screen.main.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemImageHomeBinding;
import com.velvatra.cloudexplorer.model.RecentFile;

import java.util.List;

public class RecentImagetHomeAdapter extends BaseRecyclerAdapter<RecentFile> {

    public interface ActionClick {
        void onClickItem(RecentFile file);
        void onSelected(RecentFile file);
    }

    private ActionClick listener;

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    public void setSelectedFile(RecentFile selectedFile) {
        this.selectedFile = selectedFile;
    }

    /**
     * Null means no tile is marked; otherwise tiles whose path equals this file's path are marked.
     */
    private RecentFile selectedFile;

    public RecentImagetHomeAdapter(List<RecentFile> list, Context context) {
        super(list, context);
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemImageHomeBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));

            ItemImageHomeBinding binding = (ItemImageHomeBinding) holder.binding;
            // Both listeners capture the position at bind time and look the file up in list when
            // tapped.
            binding.getRoot().setOnClickListener(v -> handleItemClick(position, v));
            binding.imvChecked.setOnClickListener(v -> handleSelectedClick(position, v));
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemImageHomeBinding> {
        public ViewHolder(ItemImageHomeBinding binding) {
            super(binding);
        }

        public void bind(@NonNull RecentFile recentFile) {

            // Comparing by path string means a fresh RecentFile object for the same path still
            // shows as selected.
            if (selectedFile != null && recentFile.getPath().equals(selectedFile.getPath())) {
                binding.imvChecked.setImageResource(R.drawable.ic_checked);

            } else {
                // Unselected tiles use the white unchecked drawable, which is set on every bind so
                // recycled tiles lose a previous mark.
                binding.imvChecked.setImageResource(R.drawable.ic_unchecked_white);

            }
            // The tile image comes from FileTypeResolver based on the path.
            FileTypeResolver.setIcon(binding.imv, recentFile.getPath());
        }
    }

    private void handleItemClick(int position, View view) {
        if (duplicateClick()) return;
        if (listener != null) {
            listener.onClickItem(list.get(position));
        }
    }

    private void handleSelectedClick(int position, View view) {
        if (duplicateClick()) return;
        if (listener != null) {
            // Only the listener is told; selectedFile stays unchanged here.
            listener.onSelected(list.get(position));
        }
    }
}
