/*
 * Feeds a slider with (load source, rotation in degrees) pairs: each slide shows the image Glide
 * loads from the first value, rotated by the second. The adapter keeps the list it was given and
 * mutates it in place, so addAll, deleteItem and rotate change the caller's list too. A click on a
 * slide reports its bound position to the listener from the constructor, if there is one.
 */
package com.velvatra.cloudexplorer.screen.photo.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.databinding.ItemSlideshowPhotoBinding;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SlideImageAdapter extends SliderViewAdapter<SlideImageAdapter.ViewHolder> {
    private List<Pair<String, Integer>> listItem;
    private ClickItemListener mClickItemListener;

    public SlideImageAdapter(List<Pair<String, Integer>> listItem, ClickItemListener listener) {
        this.listItem = listItem;
        this.mClickItemListener = listener;
    }

    public List<Pair<String, Integer>> getListItem() {
        return listItem;
    }

    public void addAll(List<Pair<String, Integer>> listItem) {
        // Clearing comes first, so passing the adapter's own list, as returned by getListItem,
        // leaves it empty.
        this.listItem.clear();
        this.listItem.addAll(listItem);
        notifyDataSetChanged();
    }

    public void deleteItem(int currentIndex) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        this.listItem.remove(currentIndex);
        notifyDataSetChanged();
    }

    /**
     * Adds 90 degrees without wrapping (0, 90, 180, 270, 360, ...); rotate itself does not notify,
     * so the slide turns only on its next bind.
     */
    public void rotate(int currentIndex) {
        Pair<String, Integer> rotate = new Pair<>(listItem.get(currentIndex).first, listItem.get(currentIndex).second + 90);
        listItem.set(currentIndex, rotate);
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public SlideImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ItemSlideshowPhotoBinding binding = ItemSlideshowPhotoBinding.inflate(LayoutInflater.from(parent.getContext()));
        SlideImageAdapter.ViewHolder viewHolder = new SlideImageAdapter.ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SlideImageAdapter.ViewHolder holder, int position) {
        holder.binData(listItem.get(position), position);
    }

    public class ViewHolder extends SliderViewAdapter.ViewHolder {
        public ItemSlideshowPhotoBinding binding;

        public ViewHolder(ItemSlideshowPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void binData(Pair<String, Integer> rotate, int currentIndex) {
            binding.imv.setRotation(rotate.second);
            // rotate.first is the load source, fitted inside the view.
            Glide.with(binding.imv).load(rotate.first).fitCenter().into(binding.imv);
            // The listener captures the position of this bind; with a null listener the click does
            // nothing.
            itemView.setOnClickListener(view -> {
                if (mClickItemListener != null) {
                    mClickItemListener.onClickItemListener(currentIndex);
                }
            });
        }
    }

    public interface ClickItemListener {
        void onClickItemListener(int currentIndex);
    }
}
