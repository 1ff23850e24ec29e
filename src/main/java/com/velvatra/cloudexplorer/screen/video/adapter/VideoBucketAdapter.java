/*
 * Shows video folders as rows of the image-bucket layout, each with a title, a video count and a
 * thumbnail loaded by Glide. A tap on a row is handed to the base adapter's onClickItem with the
 * VideoBucket at that position, but only when duplicateClick() returns false; no listener is kept
 * here.
 */
package com.velvatra.cloudexplorer.screen.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemImageBucketBinding;
import com.velvatra.cloudexplorer.model.VideoBucket;

import java.util.List;

public class VideoBucketAdapter extends BaseRecyclerAdapter<VideoBucket> {

    public VideoBucketAdapter(List<VideoBucket> videoBuckets, Context context){
        super(videoBuckets, context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding only happens for this adapter's own ViewHolder type; any other holder is left
        // untouched.
        if (holder instanceof VideoBucketAdapter.ViewHolder) {
            VideoBucket imageBucket = list.get(position);
            ((VideoBucketAdapter.ViewHolder) holder).bind(imageBucket);

            holder.binding.getRoot().setOnClickListener(view -> {
                if(!duplicateClick()){
                    onClickItem(list.get(position));
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoBucketAdapter.ViewHolder(ItemImageBucketBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public class ViewHolder extends BaseViewHolder<ItemImageBucketBinding> {

        public ViewHolder(@NonNull ItemImageBucketBinding binding) {
            super(binding);
        }

        public void bind(VideoBucket imageBucket) {
            binding.tvName.setText(imageBucket.getTitle());
            // The count is concatenated into a String before it is passed as the argument to
            // count_videos, e.g. 12 becomes "12".
            binding.tvCount.setText(context.getResources().getString(R.string.count_videos, imageBucket.getCount()+""));

            Glide.with(context).load(imageBucket.getPath()).into(binding.imv);
        }
    }
}
