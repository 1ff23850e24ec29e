/*
 * Shows filter types as chips, where at most one ordinary chip is checked at a time and an
 * ADD-type chip acts as a button. A tap on an unchecked ordinary chip unchecks every other entry,
 * checks this one, redraws the whole list and then reports the item through onClickItem. A tap on
 * the already checked chip is ignored. An ADD chip is always reported without changing any checked
 * flags. Chip colours are picked in bind from the type and checked state.
 */
package com.velvatra.cloudexplorer.screen.recentfile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.base.BaseViewHolder;
import com.velvatra.cloudexplorer.databinding.ItemFilterBinding;
import com.velvatra.cloudexplorer.model.RecentFileType;

import java.util.List;

public class RecentFilterTypeAdapter extends BaseRecyclerAdapter<RecentFileType> {
    public RecentFilterTypeAdapter(List<RecentFileType> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The item is captured once, so the click lambda reports the same object that was
            // bound.
            RecentFileType item = list.get(position);
            ((ViewHolder) holder).bind(item);
            holder.binding.getRoot().setOnClickListener(v -> {
                // The add chip is always forwarded; other chips become the single checked one first
                if (item.getType() != RecentFileType.TYPE.ADD) {
                    if (item.getChecked()) {
                        // Returning here also skips onClickItem, so repeated taps on the active
                        // filter do not re-run it.
                        return;
                    }
                    // Example: with three chips and position 2 tapped, the flags become false,
                    // false, true, so exactly one chip is checked whatever the previous state was.
                    for (int i=0;i<list.size();i++){
                        list.get(i).setChecked(i==position);
                    }
                    // The whole list is redrawn because the chip that was checked before can be at
                    // any position.
                    notifyDataSetChanged();
                }
                onClickItem(item);
            });
        }
    }




    public class ViewHolder extends BaseViewHolder<ItemFilterBinding> {

        public ViewHolder(ItemFilterBinding binding) {
            super(binding);
        }

        public void bind(@NonNull RecentFileType item) {
            // The ADD chip uses the colour resource stored on the item with white text, and
            // ignores the checked flag.
            if(item.getType() == RecentFileType.TYPE.ADD){
                binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(item.getColor())));
                binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                binding.chip.setText(item.getText());
            }else{
                // A checked chip is filled orange with white text. An unchecked one is white with
                // brown text and a brown outline.
                if(item.getChecked()){
                    binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.orange)));
                    binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                    binding.chip.setChipStrokeColor(ColorStateList.valueOf(context.getResources().getColor(R.color.orange)));
                }else{
                    binding.chip.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.brown)));
                    binding.chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                    binding.chip.setChipStrokeColor(ColorStateList.valueOf(context.getResources().getColor(R.color.brown)));
                }
                binding.chip.setText(item.getText());

            }
        }
    }
}
