/*
 * Shows document types as rows, each with its text and a close icon that is visible only while the
 * type is selected. A tap on a row passes the item to the base adapter's onClickItem. A tap on the
 * close icon clears the item's selected flag in place and redraws just that row. Both actions are
 * skipped when duplicateClick() reports a repeated click. The static helpers let outside listeners
 * reach the private handlers.
 */
package com.velvatra.cloudexplorer.screen.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemTypeOfFileBinding;
import com.velvatra.cloudexplorer.model.DocumentType;

import java.util.List;

public class AddTypeOfFileAdapter extends BaseRecyclerAdapter<DocumentType> {

    public AddTypeOfFileAdapter(List<DocumentType> list, Context context) {
        super(list, context);
    }

    public class ViewHolder extends BaseViewHolder<ItemTypeOfFileBinding> {

        public ViewHolder(ItemTypeOfFileBinding binding) {
            super(binding);
        }

        public void bind(@NonNull DocumentType item) {
            binding.tvName.setText(item.getText());
            // GONE removes the icon from layout, so the name can use its space when the type is
            // unselected.
            binding.imvClose.setVisibility(item.getSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // The lambdas capture the position given at bind time, so a click acts on whatever
            // item holds that index when it fires.
            holder.binding.getRoot().setOnClickListener(v -> handleItemClick(position, v));
            ((ItemTypeOfFileBinding) ((ViewHolder) holder).binding).imvClose.setOnClickListener(v -> handleCloseClick(position, v));
        }
    }

    private void handleItemClick(int i, View view) {
        if (!duplicateClick()) {
            onClickItem(list.get(i));
        }
    }

    private void handleCloseClick(int i, View view) {
        if (!duplicateClick()) {
            // This changes the shared list item itself. Rebinding the row through
            // notifyItemChanged then hides the close icon.
            list.get(i).setSelected(false);
            notifyItemChanged(i);
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTypeOfFileBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Static forwarder to the private row handler, for callers outside this class.
     */
    public static void onItemClick(AddTypeOfFileAdapter adapter, int i, View view) {
        adapter.handleItemClick(i, view);
    }

    public static void onCloseClick(AddTypeOfFileAdapter adapter, int i, View view) {
        adapter.handleCloseClick(i, view);
    }
}
