/*
 * Shows installed-app entries in a RecyclerView list, one row per AppManager.AppInfo.
 * onCreateViewHolder inflates an item binding, and onBindViewHolder fills the row through
 * ViewHolder.bind and attaches row and menu click handlers. Each click passes the base adapter's
 * duplicateClick guard before it reaches the optional ActionClick listener with the item at the
 * bound position.
 */
package com.velvatra.cloudexplorer.screen.appmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemAppManagerBinding;
import com.velvatra.entities.application.AppManager;

import format.DateFormatter;

import java.util.List;

public class AppManagerAdapter extends BaseRecyclerAdapter<AppManager.AppInfo> {

    /**
     * Set through setListener and may stay null, in which case clicks are dropped after the
     * duplicate check.
     */
    private ActionClick listener;

    public interface ActionClick {
        void onClickItem(AppManager.AppInfo item);
        void onClickMenu(AppManager.AppInfo item);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    public AppManagerAdapter(List<AppManager.AppInfo> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(ItemAppManagerBinding.inflate(LayoutInflater.from(context), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        // Only holders of this adapter's ViewHolder type are filled and wired; any other
        // BaseViewHolder is left as it is.
        if (baseViewHolder instanceof ViewHolder) {
            ((ViewHolder) baseViewHolder).bind(list.get(i));
            // Both handlers capture the position i of this bind and are replaced on every rebind,
            // so a recycled row reports the item at the position it was last bound to.
            baseViewHolder.binding.getRoot().setOnClickListener(v -> handleItemClick(i, v));
            ((ItemAppManagerBinding) ((ViewHolder) baseViewHolder).binding).imvMenu.setOnClickListener(v -> handleMenuClick(i, v));
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemAppManagerBinding> {

        public ViewHolder(ItemAppManagerBinding binding) {
            super(binding);
        }

        public void bind(@NonNull AppManager.AppInfo item) {
            binding.tvName.setText(item.label);
            // The update time goes through DateFormatter.formatDate before display; the package
            // name is shown raw.
            binding.tvDate.setText(DateFormatter.formatDate(item.updateTime));
            binding.tvPackage.setText(item.packageName);
            // Glide loads the icon into imv asynchronously, using the adapter's context.
            com.bumptech.glide.Glide.with(context)
                    .load(item.icon)
                    .into(binding.imv);
        }
    }

    private void handleItemClick(int position, View view) {
        // duplicateClick comes from the base adapter; when it returns true the click is ignored,
        // and the menu handler uses the same guard.
        if (!duplicateClick()) {
            if (listener != null) {
                listener.onClickItem(list.get(position));
            }
        }

    }

    private void handleMenuClick(int position, View view) {
        if (!duplicateClick()) {
            if (listener != null) {
                listener.onClickMenu(list.get(position));
            }
        }
    }
}
