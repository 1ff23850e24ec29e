/*
 * Shows a list of FileData entries, each with a checkbox, a title, a formatted size and an icon,
 * and flips an entry's checked flag when its row is tapped. onBindViewHolder fills a row through
 * ViewHolder.bind and attaches a click listener that remembers the row's position. handleItemClick
 * first hands the item to the base onClickItem, then toggles non-default entries and asks for that
 * row to be redrawn. The FileData objects are changed in place, so any code holding the same list
 * sees the new checked state.
 */
package com.velvatra.cloudexplorer.screen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemAddQuickAccessBinding;
import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class AddQuickAccessAdapter extends BaseRecyclerAdapter<FileData> {
    public AddQuickAccessAdapter(List<FileData> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAddQuickAccessBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final FileData fileData = list.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(fileData);

            // The position is captured when the row is bound, so a click refers to whatever item
            // sits at that index in list at click time.
            viewHolder.binding.getRoot().setOnClickListener(view -> handleItemClick(position, fileData, view));
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemAddQuickAccessBinding> {
        public ViewHolder(ItemAddQuickAccessBinding binding) {
            super(binding);
        }

        public void bind(FileData fileData) {
            binding.checkbox.setChecked(fileData.isChecked());
            // getTitleId is passed to getString, so it must be a valid string resource id.
            binding.tvTitle.setText(context.getString(fileData.getTitleId()));
            binding.tvSize.setText(Toolbox.convertToStringRepresentation(fileData.getSize()));
            Glide.with(context).load(fileData.getIcon()).into(binding.imvIcon);
        }
    }
    private void handleItemClick(int position, FileData fileData, View view) {
        if (duplicateClick()) return;
        // The base onClickItem runs before the default check, so default entries still report the
        // tap even though their checkbox never changes.
        onClickItem(list.get(position));
        // Default entries cannot be unchecked
        if (fileData.isDefault()) return;
        fileData.setChecked(!fileData.isChecked());
        // Rebinding this row makes bind read the flipped flag and redraw the checkbox.
        notifyItemChanged(position);
    }
}
