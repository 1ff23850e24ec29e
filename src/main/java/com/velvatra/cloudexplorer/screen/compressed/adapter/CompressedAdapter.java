/*
 * Binds a list of Compressed entries into recycler rows that show each entry's name and a readable
 * size. Row taps and menu-icon taps go to the one ActionClick set through setListener, and nothing
 * is forwarded while it is unset.
 */
package com.velvatra.cloudexplorer.screen.compressed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemCompressedBinding;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class CompressedAdapter extends BaseRecyclerAdapter<Compressed> {
    /**
     * May stay null, since each click handler checks it before calling, so taps made before
     * setListener are dropped.
     */
    private ActionClick listener;

    public CompressedAdapter(List<Compressed> list, Context context) {
        super(list, context);
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound, and any other holder is left
        // untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // The handler reads list.get(position) at tap time, using the index captured when the
            // row was bound rather than the holder's current adapter position.
            holder.binding.getRoot().setOnClickListener(view -> {
                // duplicateClick comes from the base adapter, and a true result drops the tap.
                if (!duplicateClick()){
                    if (null != listener)listener.onClickItem(list.get(position));
                }
            });
            ((ItemCompressedBinding) ((ViewHolder) holder).binding).imvMenu.setOnClickListener(view -> {
                if (!duplicateClick()){
                    // Unlike the row tap, the menu tap also passes the bound index to the
                    // listener.
                    if (null != listener) listener.onClickMenu(list.get(position), position);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because the RecyclerView attaches the row
        // itself.
        return new ViewHolder(ItemCompressedBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public interface ActionClick{
        void onClickItem(Compressed compressed);
        void onClickMenu(Compressed compressed, int position);
    }

    public class ViewHolder extends BaseViewHolder<ItemCompressedBinding> {
        public ViewHolder(ItemCompressedBinding binding) {
            super(binding);
        }

        public void bind(@NonNull Compressed compressed){
            // A null name clears whatever text tvName already shows.
            binding.tvName.setText(compressed.getName());
            // The raw size is formatted by Toolbox before display.
            binding.tvSize.setText(Toolbox.convertToStringRepresentation(compressed.getSize()));
        }
    }
}
