/*
 * Shows a list of videos in a RecyclerView, one ItemVideoBinding row per Video. onCreateViewHolder
 * inflates the row, and onBindViewHolder fills it through ViewHolder.bind and wires two click
 * targets. Both the row and its menu icon report to the single ActionClick listener, and only when
 * the base adapter's duplicateClick() returns false.
 */
package com.velvatra.cloudexplorer.screen.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemVideoBinding;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<Video> {

    /**
     * Set directly or through setListener; while it is null, every row and menu click is dropped
     * without effect.
     */
    public ActionClick listener;

    public VideoAdapter(List<Video> videos, Context context) {
        super(videos, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Video video = list.get(position);
            ((ViewHolder) holder).bind(video);

            holder.binding.getRoot().setOnClickListener(view -> {
                if (!duplicateClick()) {
                    if (listener != null) {
                        listener.onClickItem(list.get(position));
                    }
                }
            });

            // The holder is already known to be a ViewHolder, so its binding can be cast to reach
            // imvMenu; the menu callback receives the position as well as the item.
            ItemVideoBinding binding = (ItemVideoBinding) ((ViewHolder) holder).binding;
            binding.imvMenu.setOnClickListener(view -> {
                if (!duplicateClick()) {
                    if (listener != null) {
                        listener.onClickMenu(list.get(position), position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public interface ActionClick {

        void onClickItem(Video video);

        void onClickMenu(Video item, int position);
    }

    public class ViewHolder extends BaseViewHolder<ItemVideoBinding> {

        public ViewHolder(@NonNull ItemVideoBinding binding) {
            super(binding);
        }

        @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
        public void bind(Video video) {
            Glide.with(context).load(video.getPath()).into(binding.imv);
            binding.tvName.setText(video.getName());

            // Duration is kept as a string, and integer division by 1000 drops the last three
            // digits, e.g. "90500" becomes 90 before formatting. A non-numeric string makes
            // parseInt throw NumberFormatException, and a null one leaves tvDuration as it was.
            if (video.getDuration() != null) {
                int duration = Integer.parseInt(video.getDuration());
                binding.tvDuration.setText(Toolbox.convertToHourTime(duration / 1000));
            }

            // Fills description_video with the resolution and the size text from
            // Toolbox.convertToStringRepresentation.
            binding.tvDescription.setText(itemView.getContext().getString(R.string.description_video, video.getResolution(),
                    Toolbox.convertToStringRepresentation(video.getSize())));
        }

    }
}
