/*
 * Custom ConstraintLayout that, when built from XML, inflates its file-data layout into itself and
 * keeps the binding so later code can reach the child views.
 */
package com.velvatra.cloudexplorer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvatra.cloudexplorer.databinding.LayoutTextviewFileDataBinding;

public class ItemFileData extends ConstraintLayout {
    private LayoutTextviewFileDataBinding binding;

    public ItemFileData(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as parent with attachToRoot true adds the inflated views directly as
        // children of this layout, so no extra addView call is needed.
        binding = LayoutTextviewFileDataBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Takes no arguments and has an empty body, so calling it leaves the view unchanged.
     */
    public void setText() {
    }
}
