/*
 * Shows each PhotoBucket as an ItemImageBucketBinding row with its title, a photo count and a
 * Glide image loaded from getPath(). Clicks follow the same route as in PhotoAdapter:
 * handleItemClick drops a click when duplicateClick() reports one, otherwise passes the bucket at
 * that position to onClickItem, and dispatchItemClick lets PhotoBucketClickListener kind 0 reach
 * it.
 */
package com.velvatra.cloudexplorer.screen.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemImageBucketBinding;
import com.velvatra.cloudexplorer.model.PhotoBucket;

import java.util.List;

public class PhotoBucketAdapter extends BaseRecyclerAdapter<PhotoBucket> {

    public PhotoBucketAdapter(List<PhotoBucket> list, Context context) {
        super(list, context);
    }

    private void handleItemClick(int position, View view) {
        if (!duplicateClick()) {
            onClickItem(list.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(this.list.get(position));
            // The lambda captures this bind's position; a rebind replaces it with the new one.
            holder.binding.getRoot().setOnClickListener(v -> handleItemClick(position, v));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemImageBucketBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Static entry point to the click handler.
     */
    public static void dispatchItemClick(PhotoBucketAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    public class ViewHolder extends BaseViewHolder<ItemImageBucketBinding> {

        public ViewHolder(ItemImageBucketBinding binding) {
            super(binding);
        }

        public void bind(PhotoBucket bucket) {
            binding.tvName.setText(bucket.getTitle());
            // The count reaches the count_photos format string as text: a count of 12 becomes the
            // argument "12".
            binding.tvCount.setText(context.getResources().getString(R.string.count_photos, bucket.getCount() + ""));
            com.bumptech.glide.Glide.with(context).load(bucket.getPath()).into(binding.imv);
        }
    }
}
