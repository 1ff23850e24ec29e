/*
 * Settings row view that reads its title, description, subtitle visibility, switch flag and
 * next-arrow flag from XML attributes once, at construction. After that, setters can change the
 * text and the switch state. A user click on the switch passes the new checked state to one
 * optional ActionListener. setSwitchState does not notify the listener, because only a click
 * listener is attached. initView must run before initControl, since the click handler is attached
 * to the binding's switch.
 */
package com.velvatra.cloudexplorer.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.databinding.LayoutItemSettingBinding;

public class ItemSetting extends ConstraintLayout {
    private LayoutItemSettingBinding binding;
    private ActionListener listener;

    public ItemSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initControl();
    }
    private void initControl() {
        binding.sw.setOnClickListener(this::onSwitchClick);
    }
    private void initView(Context context, AttributeSet attrs) {
        binding = LayoutItemSettingBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ItemSetting, 0, 0);
        // Attribute indices within R.styleable.ItemSetting
        String title = a.getString(1);
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        boolean showSubtitle = a.getBoolean(2, false);
        // The subtitle flag sets only the starting visibility; a non-empty description below
        // forces the view visible even when the flag is false.
        binding.tvDescription.setVisibility(showSubtitle ? VISIBLE : GONE);
        String description = a.getString(0);
        if (!TextUtils.isEmpty(description)) {
            binding.tvDescription.setText(description);
            binding.tvDescription.setVisibility(VISIBLE);
        }

        boolean showSwitch = a.getBoolean(4, false);
        boolean showNext = a.getBoolean(3, false);
        // The array is recycled only after the last attribute read, because reading from a
        // recycled TypedArray is not allowed.
        a.recycle();
        binding.sw.setVisibility(showSwitch ? VISIBLE : GONE);
        binding.imvNext.setVisibility(showNext ? VISIBLE : GONE);
        // With the next arrow shown, the switch becomes INVISIBLE rather than GONE, so it still
        // keeps its space in the row, even when showSwitch was true.
        if (showNext) {
            binding.sw.setVisibility(INVISIBLE);
        }
    }

    /**
     * An empty or null description is ignored, so the previous text stays; visibility is never
     * changed here, so a hidden description stays hidden.
     */
    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            binding.tvDescription.setText(description);
        }
    }

    public void setSwitchState(boolean switchState) {
        // No callback fires here, because the listener is reached only through the click handler.
        binding.sw.setChecked(switchState);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
    }

    /**
     * CompoundButton toggles its state before running the click listener, so isChecked already
     * holds the new value when it is forwarded.
     */
    private void onSwitchClick(View v) {
        if (listener != null) {
            listener.onSwitchChanged(binding.sw.isChecked());
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onSwitchChanged(Boolean isChecked);
    }
}
