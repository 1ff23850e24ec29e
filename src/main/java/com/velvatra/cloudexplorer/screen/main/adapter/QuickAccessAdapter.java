/*
 * Renders quick-access tiles from FileData with a title, a size label and an icon loaded through
 * Glide. The size label has three states: hidden but still taking space for a zero size, visible
 * otherwise, and removed from the layout for the entry whose title id matches the ADD type. A tile
 * tap is passed to the base onClickItem unless duplicateClick reports a repeat.
 */
package com.velvatra.cloudexplorer.screen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemQuickAccessBinding;
import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class QuickAccessAdapter extends BaseRecyclerAdapter<FileData> {
    public QuickAccessAdapter(List<FileData> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemQuickAccessBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            FileData fileData = list.get(position);
            ((ViewHolder) holder).bind(fileData);
            // The position is captured at bind time and the item is read again from list when the
            // tap happens.
            holder.binding.getRoot().setOnClickListener(view -> handleItemClick(position, view));

        }
    }

    public class ViewHolder extends BaseViewHolder<ItemQuickAccessBinding> {
        public ViewHolder(ItemQuickAccessBinding binding) {
            super(binding);
        }

        public void bind(FileData fileData) {
            binding.tvTitle.setText(context.getString(fileData.getTitleId()));
            if (fileData.getSize() == 0L) {
                // INVISIBLE hides the text but keeps its space in the layout, unlike the GONE used
                // further down.
                binding.tvSize.setVisibility(View.INVISIBLE);
            } else {
                // Recycled holders may still carry a hidden state from an earlier item, so
                // visibility is reset for every bind.
                binding.tvSize.setVisibility(View.VISIBLE);
            }
            // The text is set even when the label is hidden.
            binding.tvSize.setText(Toolbox.convertToStringRepresentation(fileData.getSize()));
            // The "add" entry never shows a size
            if (fileData.getTitleId() == Config.TYPE_QUICK_ACCESS.ADD.getTitleId()) {
                // The ADD entry is recognised only by its title id, and GONE here overrides the
                // visibility chosen above.
                binding.tvSize.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(fileData.getIcon())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.imvIcon);
        }
    }

    private void handleItemClick(int position, View view) {
        if (duplicateClick()) return;
        onClickItem(list.get(position));
    }
}
