package com.velvatra.cloudexplorer.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A row that keeps the binding of its layout.
 */
public class BaseViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
    public B binding;

    public BaseViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
