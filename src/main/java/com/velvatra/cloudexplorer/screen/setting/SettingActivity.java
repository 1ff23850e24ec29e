/*
 * Settings container screen whose only wired behaviour is the action bar's left icon, which
 * finishes the activity. The purchase, search and right-icon callbacks do nothing, and initView is
 * empty, so the layout shows as inflated.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    public void initView() {

    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void buyIAPClick() {
            }

            @Override
            public void onSearch(String keySearch) {
            }

            @Override
            public void onClickRightIcon(View view) {
            }

            @Override
            public void onClickLeftIcon() {
                finish();
            }
        });
    }

    @Override
    public ActivitySettingBinding getViewBinding() {
        return ActivitySettingBinding.inflate(LayoutInflater.from(this));
    }
}
