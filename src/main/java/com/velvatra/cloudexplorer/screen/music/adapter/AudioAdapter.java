/*
 * Shows Audio items as rows with the name, the size formatted by
 * Toolbox.convertToStringRepresentation and a file-type icon chosen from the path. Row clicks and
 * menu-icon clicks pass the base class's duplicateClick guard and then reach the ActionClick
 * listener, if one is set, with the Audio at the clicked position; the menu click also passes that
 * position. The static handle methods forward to the same private click handlers.
 */
package com.velvatra.cloudexplorer.screen.music.adapter;

import filetype.FileTypeResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;


import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemAudioBinding;
import com.velvatra.cloudexplorer.model.Audio;
import com.velvatra.cloudexplorer.utils.Toolbox;


import java.util.List;

public class AudioAdapter extends BaseRecyclerAdapter<Audio> {
    private ActionClick listener;

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    public AudioAdapter(List<Audio> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAudioBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // The lambdas capture the position at bind time and look the item up in list when
            // clicked, so a click handles whatever item sits at that index by then.
            holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
            ((ItemAudioBinding) ((ViewHolder) holder).binding).imvMenu.setOnClickListener(v -> onMenuClick(position, v));

        }
    }

    private void onItemClick(int position, View v) {
        // A click that duplicateClick reports as a repeat is dropped, and with no listener set the
        // click does nothing.
        if (!duplicateClick()) {
            if (listener != null) listener.onClickItem(list.get(position));
        }
    }

    private void onMenuClick(int position, View v) {
        if (!duplicateClick()) {
            if (listener != null) listener.onClickMenu(list.get(position), position);
        }
    }

    // Static entry points used by the click listener classes.
    public static void handleItemClick(AudioAdapter adapter, int position, View v) {
        adapter.onItemClick(position, v);
    }

    public static void handleMenuClick(AudioAdapter adapter, int position, View v) {
        adapter.onMenuClick(position, v);
    }

    public class ViewHolder extends BaseViewHolder<ItemAudioBinding> {

        public ViewHolder(ItemAudioBinding binding) {
            super(binding);
        }

        public void bind(@NonNull Audio audio) {
            binding.tvName.setText(audio.getName());
            binding.tvSize.setText(Toolbox.convertToStringRepresentation(audio.getMusicSize()));
            FileTypeResolver.setIcon(binding.imv, audio.getFilePath());

        }
    }

    /**
     * Callback set through setListener; onClickMenu also receives the row position.
     */
    public interface ActionClick {
        void onClickItem(Audio audio);

        void onClickMenu(Audio audio, int position);
    }
}
