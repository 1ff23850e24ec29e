/*
 * Base dialog fragment that inflates its layout through a subclass binding. It sizes the window to
 * 90 percent of screen width with wrapped height, dims what is behind it and hides the keyboard.
 * It allows cancelling by back or outside touch, and only then calls initView followed by
 * initData. On destroy it reapplies DisplayHelper's activity setup.
 */
package com.velvatra.cloudexplorer.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import display.DisplayHelper;

public abstract class BaseDialogFragment<B extends ViewBinding> extends DialogFragment {

    public B binding;

    public abstract B getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Reads the default display's full width in pixels through WindowManager; the context passed
     * must be non-null.
     */
    public int getWidth(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy while the fragment still has its activity, because
        // requireActivity throws once there is none.
        DisplayHelper.setupActivity(requireActivity());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The multiplication happens first, so a 1080 px screen gives 1080 * 90 / 100 = 972 px.
        window.setLayout(getWidth(getContext()) * 90 / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Edits to windowParams reach the window through the setAttributes call below.
        windowParams.dimAmount = 0.7f;
        window.setAttributes(windowParams);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent background lets the layout's own shape show without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // initView runs before initData here, the reverse of the bottom sheet base.
        initView();
        initData();
    }

    public abstract void initData();

    public abstract void initView();

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, this.getClass().getName());
    }
}
