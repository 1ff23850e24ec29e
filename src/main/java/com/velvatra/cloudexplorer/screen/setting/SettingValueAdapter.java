/*
 * Backs a list of setting choices, each row a checkable item showing a value's label and checked
 * when its value equals the value given at construction. onBindViewHolder binds each row and wires
 * its click, and onItemClicked sends the tapped ValueSetting to the listener set with setListener.
 * The current value is fixed for the adapter's lifetime, so a new choice only shows as checked if
 * the caller builds or rebinds with a new adapter.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemSelectSettingBinding;
import com.velvatra.cloudexplorer.model.ValueSetting;

import java.util.List;

public class SettingValueAdapter extends BaseRecyclerAdapter<ValueSetting> {
    /**
     * Value compared against each row to decide its checked state; null leaves every row's checked
     * state untouched.
     */
    private ValueSetting currentValue;
    private ActionClick listener;

    public interface ActionClick {
        void onClickItem(ValueSetting valueSetting);
    }

    public SettingValueAdapter(List<ValueSetting> list, Context context, ValueSetting currentValue) {
        super(list, context);
        this.currentValue = currentValue;
    }

    public void setListener(ActionClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSelectSettingBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(list.get(position));
            // The position is captured at bind time, so a click reports whatever item sits at that
            // index in list when tapped.
            holder.binding.getRoot().setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    private void onItemClicked(int position, View v) {
        // Clicks that duplicateClick() flags as repeats are dropped; with no listener set, a click
        // does nothing.
        if (!duplicateClick()) {
            if (listener != null) {
                listener.onClickItem(list.get(position));
            }
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemSelectSettingBinding> {

        public ViewHolder(@NonNull ItemSelectSettingBinding binding) {
            super(binding);
        }

        public void bind(@NonNull ValueSetting item) {
            if (currentValue != null) {
                // When currentValue is null this line is skipped, so a recycled row keeps the
                // checked state from its previous item.
                binding.getRoot().setChecked(currentValue.getValue() == item.getValue());
            }
            // A name of 0 means the item has no string resource, so its value is shown as text
            // instead, e.g. value 30 shows "30".
            if (item.getName() == 0) {
                binding.getRoot().setText(item.getValue() + "");
            } else {
                binding.getRoot().setText(context.getString(item.getName()));
            }

        }
    }
}
