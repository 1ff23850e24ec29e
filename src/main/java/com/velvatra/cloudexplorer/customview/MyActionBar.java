/*
 * Custom action bar that builds its title, optional search box and optional left and right icons
 * from XML attributes, then reports user actions through a single ActionListener. Each typed
 * change in the search field swaps the search icon between a search glyph and a close glyph, and
 * passes the current text to onSearch. The same icon clears the field when tapped, and that text
 * change is reported like any other. The listener may be null; every callback checks for it first.
 * initView must run before initControl, because the handlers are attached to the inflated binding.
 */
package com.velvatra.cloudexplorer.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.databinding.LayoutActionBarBinding;

/**
 * Tạo layut có thể til chỉnh 1 chút có action cho layout
 */
public class MyActionBar extends ConstraintLayout {

    /**
     * Inflated in initView and used by every handler, so no method may run before the constructor
     * has finished initView.
     */
    private LayoutActionBarBinding binding;

    /**
     * Optional; while it is null, clicks and search changes are handled locally but reported to no
     * one.
     */
    private ActionListener listener;

    public MyActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initControl();
    }

    private void initControl() {
        // The search icon also works as a clear button: tapping it empties the field, which fires
        // onTextChanged with an empty string.
        binding.layoutSearch.imvSearch.setOnClickListener(this::onClearSearchClick);
        binding.imvLeft.setOnClickListener(this::onLeftIconClick);
        binding.imvRight.setOnClickListener(this::onRightIconClick);
        binding.btnRemoveAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener !=null){
                   listener.buyIAPClick();
               }
            }
        });
        binding.layoutSearch.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field shows the search glyph and any text shows the close glyph, so
                // after typing "a" the icon is close, and after clearing it is search again.
                if (charSequence.toString().isEmpty()) {
                    binding.layoutSearch.imvSearch.setImageResource(R.drawable.ic_search);
                } else {
                    binding.layoutSearch.imvSearch.setImageResource(R.drawable.ic_close);
                }
                if (listener != null) {
                    // Every change is reported, including deletions and the clear to "", so the
                    // listener gets an empty term when the search is cleared.
                    listener.onSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        binding = LayoutActionBarBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyActionBar, 0, 0);
        // Attribute indices within R.styleable.MyActionBar
        String title = a.getString(0);
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        boolean isShowSearch = a.getBoolean(5, false);
        // Each show flag defaults to false, so a view with no attributes shows only the title.
        binding.layoutSearch.getRoot().setVisibility(isShowSearch ? VISIBLE : GONE);
        boolean isShowLeft = a.getBoolean(3, false);
        binding.imvLeft.setVisibility(isShowLeft ? VISIBLE : GONE);
        boolean isShowRight = a.getBoolean(4, false);
        binding.imvRight.setVisibility(isShowRight ? VISIBLE : GONE);
        Drawable leftIcon = a.getDrawable(1);
        Drawable rightIcon = a.getDrawable(2);
        a.recycle();
        // A supplied drawable overrides the show flag, so setting leftIcon alone makes the left
        // icon visible even if its show flag is false.
        if (leftIcon != null) {
            binding.imvLeft.setVisibility(VISIBLE);
            binding.imvLeft.setImageDrawable(leftIcon);
        }
        if (rightIcon != null) {
            binding.imvRight.setVisibility(VISIBLE);
            binding.imvRight.setImageDrawable(rightIcon);
        }
        // Drops any focus the search field took during inflation, so it does not start focused.
        binding.layoutSearch.edtSearch.clearFocus();
    }

    private void onClearSearchClick(View v) {
        binding.layoutSearch.edtSearch.setText("");
    }

    private void onLeftIconClick(View v) {
        if (listener != null) {
            listener.onClickLeftIcon();
        }
    }

    private void onRightIconClick(View v) {
        if (listener != null) {
            // The clicked icon view is passed along, so the listener can use it as a reference.
            listener.onClickRightIcon(v);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setTitleActionBar(String title) {
        // Unlike the XML path, this sets the text even when it is null or empty.
        binding.tvTitle.setText(title);
    }

    public interface ActionListener {
        void onClickLeftIcon();

        void onClickRightIcon(View v);

        void onSearch(String searchTerm);

        void buyIAPClick();
    }
}
