/*
 * Base bottom sheet that gets its view from a binding supplied by the subclass. Once the view
 * exists it calls initData and then initView. show(FragmentManager) uses the concrete class name
 * as the fragment tag.
 */
package com.velvatra.cloudexplorer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment<B extends ViewBinding> extends BottomSheetDialogFragment {

    public B binding;

    public abstract B getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is null until this runs, so subclasses can rely on it only from initData,
        // initView or later.
        binding = getViewBinding(inflater, container);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        initView();
    }

    public abstract void initData();

    public abstract void initView();

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, this.getClass().getName());
    }
}
