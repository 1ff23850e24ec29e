/*
 * Shows recent-file types as rows with a name and a close icon that is visible only while the
 * entry is selected. A row tap is passed to the base adapter's onClickItem. A tap on the close
 * icon clears the entry's selected flag and redraws only that row, so the close icon disappears.
 */
package com.velvatra.cloudexplorer.screen.recentfile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemTypeRecentFileBinding;
import com.velvatra.cloudexplorer.model.RecentFileType;

import java.util.List;

public class AddTypeRecentFileAdapter extends BaseRecyclerAdapter<RecentFileType> {
    public AddTypeRecentFileAdapter(List<RecentFileType> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTypeRecentFileBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // Both handlers drop the tap when duplicateClick() from the base adapter returns true,
            // so a tap it counts as repeated has no effect.
            holder.binding.getRoot().setOnClickListener(v -> {
                if (!duplicateClick()) {
                    onClickItem(list.get(position));
                }
            });
            // Closing an item only unselects it; the list keeps the entry
            ((ItemTypeRecentFileBinding) ((ViewHolder) holder).binding).imvClose.setOnClickListener(v -> {
                if (!duplicateClick()) {
                    list.get(position).setSelected(false);
                    // Only this row is rebound, and bind then hides its close icon because the
                    // item is no longer selected.
                    notifyItemChanged(position);
                }
            });
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemTypeRecentFileBinding> {
        public ViewHolder(ItemTypeRecentFileBinding binding) {
            super(binding);
        }

        public void bind(@NonNull RecentFileType item) {
            binding.tvName.setText(item.getText());
            // GONE rather than INVISIBLE, so an unselected row gives the icon no space.
            binding.imvClose.setVisibility(item.getSelected()?View.VISIBLE:View.GONE);
        }
    }
}
