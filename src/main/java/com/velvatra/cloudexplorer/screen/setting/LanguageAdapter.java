/*
 * Binds a list of ItemSelected options as radio rows and tracks which value is chosen. selected
 * starts from the constructor. A tap replaces it, rebinds every row so only that row is checked,
 * and passes the item to the base adapter's onClickItem. getSelected returns the current value to
 * the caller.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemLanguageBinding;

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter<ItemSelected> {

    /**
     * Value of the checked row, matched with equals against each item's value.
     */
    private String selected;

    public LanguageAdapter(List<ItemSelected> data, Context context, String selected) {
        super(data, context);
        this.selected = selected;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Rows with any other holder type are left unbound.
        if (holder instanceof ViewHolder) {
            ItemSelected itemSetting = list.get(position);
            binData(itemSetting, (ViewHolder) holder);
        }
    }

    public void binData(ItemSelected itemSetting, ViewHolder holder) {
        if (itemSetting == null) return;
        // getString throws Resources.NotFoundException when entry is not a valid resource id. An
        // empty string leaves the title unchanged.
        if (!TextUtils.isEmpty(context.getResources().getString(itemSetting.getEntry()))) {
            holder.binding.tvTitle.setText(context.getResources().getString(itemSetting.getEntry()));
        }
        // With no initial selection, the first row bound takes over. For example, selected "" and
        // rows "a", "b" check "a".
        if (TextUtils.isEmpty(selected)) {
            selected = itemSetting.getValue();
        }

        holder.binding.rdSelect.setChecked(itemSetting.getValue().equals(selected));

        holder.binding.getRoot().setOnClickListener(view -> {
            onItemClick(itemSetting, view);
        });

    }

    private void onItemClick(ItemSelected item, View view){
        this.selected = item.getValue();
        // A full refresh is needed because the previously checked row's position is not tracked,
        // so it must be rebound to uncheck.
        notifyDataSetChanged();
        onClickItem(item);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(context)));
    }

    public String getSelected() {
        return selected;
    }

    public class ViewHolder extends BaseViewHolder<ItemLanguageBinding> {

        public ViewHolder(ItemLanguageBinding binding) {
            super(binding);
        }
    }

}
