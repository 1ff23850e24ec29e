/*
 * Shows a list of Apk items as RecyclerView rows with name, formatted size and icon, and passes
 * row and menu taps to an optional ActionClick listener. onCreateViewHolder inflates one
 * ItemApkBinding per row, onBindViewHolder fills it through ViewHolder.bind and sets both click
 * handlers. A tap is dropped when duplicateClick() returns true or no listener has been set.
 */
package com.velvatra.cloudexplorer.screen.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemApkBinding;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class ApkAdapter extends BaseRecyclerAdapter<Apk> {
    private ActionClick listener;

    public ApkAdapter(List<Apk> list, Context context) {
        super(list, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        // Only holders of this adapter's ViewHolder type are bound; any other BaseViewHolder is
        // left untouched.
        if (baseViewHolder instanceof ViewHolder viewHolder) {
            viewHolder.bind(list.get(i));
            // The position i is captured when the row is bound, and list.get(i) is read again when
            // the tap happens.
            viewHolder.binding.getRoot().setOnClickListener(view -> {
                if (duplicateClick()) return;
                if (listener != null) {
                    listener.onClickItem(list.get(i));
                }
            });
            viewHolder.binding.imvMenu.setOnClickListener(view -> {
                if (duplicateClick()) return;
                if (listener != null) {
                    listener.onClickMenu(list.get(i), i);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(ItemApkBinding.inflate(LayoutInflater.from(context), viewGroup, false));
    }

    public class ViewHolder extends BaseViewHolder<ItemApkBinding> {
        public ViewHolder(ItemApkBinding binding) {
            super(binding);
        }

        public void bind(@NonNull Apk item) {
            // A null name clears whatever text the view last held.
            binding.tvName.setText(item.getName());
            // The raw size is turned into display text by Toolbox before it is shown.
            binding.tvSize.setText(Toolbox.convertToStringRepresentation(item.getSize()));
            // Glide loads the icon into imv using the adapter's context.
            Glide.with(context).load(item.getIcon()).into(binding.imv);
        }
    }

    public interface ActionClick {
        void onClickItem(Apk app);

        void onClickMenu(Apk app, int i);
    }
}
