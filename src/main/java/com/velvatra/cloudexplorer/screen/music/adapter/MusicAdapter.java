/*
 * Shows Album items as tiles with the album name over the background drawable stored on each
 * album. Clicks on the container and on the menu icon pass the base class's duplicateClick guard
 * and then reach the optional ActionClick listener with the Album at that position. Unlike
 * AudioAdapter, the menu callback gets no position. The static handle methods forward to the
 * private click handlers.
 */
package com.velvatra.cloudexplorer.screen.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemAlbumBinding;
import com.velvatra.cloudexplorer.model.Album;


import java.util.List;

public class MusicAdapter extends BaseRecyclerAdapter<Album> {

    private ActionClick listener;

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    public MusicAdapter(List<Album> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAlbumBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder are bound; the click lambdas capture the
        // bound position and read list at that index when tapped.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            ((ItemAlbumBinding) ((ViewHolder) holder).binding).container.setOnClickListener(
                    v -> onItemClick(position, v));
            ((ItemAlbumBinding) ((ViewHolder) holder).binding).imvMenu.setOnClickListener(
                    v -> onMenuClick(position, v));
        }
    }

    private void onItemClick(int position, View v) {
        if (!duplicateClick()) {
            if (listener != null) listener.onClickItem(list.get(position));
        }
    }

    private void onMenuClick(int position, View v) {
        // Clicks caught as repeats by duplicateClick, and clicks with no listener set, are
        // ignored.
        if (!duplicateClick()) {
            if (listener != null) listener.onClickMenu(list.get(position));
        }
    }

    // Static entry points used by the click listener classes.
    public static void handleItemClick(MusicAdapter adapter, int position, View v) {
        adapter.onItemClick(position, v);
    }

    public static void handleMenuClick(MusicAdapter adapter, int position, View v) {
        adapter.onMenuClick(position, v);
    }

    public class ViewHolder extends BaseViewHolder<ItemAlbumBinding> {

        public ViewHolder(ItemAlbumBinding binding) {
            super(binding);
        }

        public void bind(@NonNull Album album) {
            binding.tvName.setText(album.getAlbumName());
            // getBackgroudcolor holds a drawable resource ID; MusicViewModel.handleAlbums fills it
            // with one of four album backgrounds.
            binding.container.setBackgroundResource(album.getBackgroudcolor());
        }
    }

    public interface ActionClick {
        void onClickItem(Album albmu);

        void onClickMenu(Album albmu);
    }
}
