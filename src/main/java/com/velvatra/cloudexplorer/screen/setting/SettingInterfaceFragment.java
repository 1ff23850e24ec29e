/*
 * Interface settings: four switches bound in initView through setStageItemSwitch to their
 * preference keys, plus a row that launches AdditionalSettingActivity. The launch goes through the
 * host activity's activityLauncher, reached via getBaseActivity, rather than being started
 * directly from the fragment.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.databinding.LayoutSettingInterfaceBinding;

public class SettingInterfaceFragment extends BaseFragment<LayoutSettingInterfaceBinding> {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStageItemSwitch(binding.itemShowAppIcon, "show app icon in folder");
        setStageItemSwitch(binding.itemShowDividers, "show dividers in explorer");
        setStageItemSwitch(binding.itemShowRecent, "show recent");
        setStageItemSwitch(binding.itemShowBookmark, "show bookmark");
    }

    @Override
    public void initControl() {
        binding.itemAdditional.setOnClickListener(this::onAdditionalClick);
    }

    public void onAdditionalClick(View view) {
        getBaseActivity().activityLauncher.launch(new Intent(requireActivity(), AdditionalSettingActivity.class));
    }

    @Override
    public LayoutSettingInterfaceBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LayoutSettingInterfaceBinding.inflate(inflater, container, false);
    }
}
