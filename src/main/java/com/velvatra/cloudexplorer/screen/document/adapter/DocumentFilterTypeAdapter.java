/*
 * Renders document types as chips that work as a single-choice filter, alongside ADD-type chips
 * that act as plain buttons. ADD chips use the item's own color resource with white text. Filter
 * chips always have a stroke in their type color. A checked filter chip has a white fill and
 * title-colored text, and an unchecked one has a type-colored fill and white text. Tapping an
 * unchecked filter chip checks only that chip, redraws the whole list and then reports the item.
 * Tapping the chip that is already checked does nothing. ADD chip taps are always reported and
 * never change checked flags.
 */
package com.velvatra.cloudexplorer.screen.document.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemFilterBinding;
import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.List;

public class DocumentFilterTypeAdapter extends BaseRecyclerAdapter<DocumentType> {

    public DocumentFilterTypeAdapter(List<DocumentType> list, Context context) {
        super(list, context);
    }

    public class ViewHolder extends BaseViewHolder<ItemFilterBinding> {
        public ViewHolder(ItemFilterBinding binding) {
            super(binding);
        }

        public void bind(@NonNull DocumentType item) {
            if (item.getType() == DocumentType.TYPE.ADD) {
                // getColor() here is used as a color resource id, not as a packed color value.
                binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(item.getColor())));
                binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                binding.chip.setText(item.getText());
            } else {
                // A checked chip reverses the unchecked colors, so the active filter stands out.
                if (item.getChecked()) {
                    binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                    binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.color_text_title)));
                } else {
                    binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(Toolbox.getColorWithType(item.getText()))));
                    binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                }
                // The stroke is set for checked and unchecked chips alike, so a white checked chip
                // still shows its type color.
                binding.chip.setChipStrokeColor(ColorStateList.valueOf(context.getResources().getColor(Toolbox.getColorWithType(item.getText()))));
                binding.chip.setText(item.getText());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Both the item and the position are captured at bind time for the click lambda.
            DocumentType item = list.get(position);
            ((ViewHolder) holder).bind(item);
            holder.binding.getRoot().setOnClickListener(view -> {
                // ADD items skip selection and go straight to onClickItem.
                if (item.getType() != DocumentType.TYPE.ADD) {
                    if (item.getChecked()) {
                        // Tapping the active filter returns before onClickItem, so the listener
                        // hears nothing.
                        return;
                    } else {
                        // Sets the flags so exactly one chip is checked. For example, with three
                        // items and position 1 the flags become false, true, false.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(i == position);
                        }
                        // A full refresh is needed because the chip that was checked before can be
                        // anywhere in the list.
                        notifyDataSetChanged();
                    }
                }
                // Reached for ADD chips and for a filter chip that has just been checked.
                onClickItem(item);
            });
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(context), parent, false));
    }
}
