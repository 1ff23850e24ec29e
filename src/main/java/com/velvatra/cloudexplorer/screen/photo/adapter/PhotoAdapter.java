/*
 * Shows each Photo as one ItemPhotoBinding row whose image Glide loads from getPath(). Binding
 * attaches a click listener that routes through handleItemClick, which drops a click when
 * duplicateClick() reports one and otherwise passes the Photo at that position to onClickItem.
 * dispatchItemClick gives PhotoClickListener kind 0 a way into that private handler.
 */
package com.velvatra.cloudexplorer.screen.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemPhotoBinding;
import com.velvatra.cloudexplorer.model.Photo;

import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<Photo> {

    public PhotoAdapter(List<Photo> list, Context context) {
        super(list, context);
    }

    private void handleItemClick(int position, View view) {
        if (!duplicateClick()) {
            onClickItem(list.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Holders of any other type are left unbound; onCreateViewHolder only makes ViewHolder.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(this.list.get(position));
            // The lambda captures this bind's position; a later rebind replaces the listener with
            // one for the new position.
            holder.binding.getRoot().setOnClickListener(v -> handleItemClick(position, v));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPhotoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Static entry point to the click handler.
     */
    public static void dispatchItemClick(PhotoAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    public class ViewHolder extends BaseViewHolder<ItemPhotoBinding> {

        public ViewHolder(ItemPhotoBinding binding) {
            super(binding);
        }

        public void bind(Photo photo) {
            com.bumptech.glide.Glide.with(context).load(photo.getPath()).into(binding.imv);
        }
    }
}
