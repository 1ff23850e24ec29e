/*
 * Settings section whose root view is set to GONE as soon as initView runs, so it takes no space.
 * No data or controls are set up.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.databinding.LayoutSettingOtherBinding;

public class SettingOtherFragment extends BaseFragment<LayoutSettingOtherBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getView().setVisibility(View.GONE);

    }

    @Override
    public void initControl() {

    }

    @Override
    public LayoutSettingOtherBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LayoutSettingOtherBinding.inflate(inflater, container, false);
    }
}
