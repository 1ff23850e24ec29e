/*
 * Extra display toggles: four switches each load a boolean preference and write back on every
 * change, and one row opens a settings dialog. Only the action bar's left icon does anything,
 * closing the screen. The purchase, search and right-icon callbacks are left empty.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityAdditionalSettingBinding;
import com.velvatra.cloudexplorer.dialogui.DialogSetting;

import prefs.AppPrefs;

public class AdditionalSettingActivity extends BaseActivity<ActivityAdditionalSettingBinding> {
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

        // This row opens DialogSetting instead of holding a switch.
        binding.itemRecentDayLimit.setOnClickListener(this::openSettingDialog);
    }

    @Override
    public void initView() {
        setStageItemSwitch(binding.itemFolderSize, "show folder size");
        setStageItemSwitch(binding.itemFullName, "show full name");
        setStageItemSwitch(binding.itemFullDate, "show full date");
        setStageItemSwitch(binding.itemOriginSrc, "show original source path");
    }
    /**
     * Shows the stored value, off when the key is absent, then saves each later toggle under the
     * same key string.
     */
    private void setStageItemSwitch(ItemSetting item, String keyStage) {
        item.setSwitchState(AppPrefs.getBoolean(keyStage, false));
        item.setListener(isActive -> saveSwitchState(keyStage, isActive));
    }
    /**
     * Public and static so other code can write these keys the same way. It only forwards to
     * AppPrefs.putBoolean.
     */
    public static void saveSwitchState(String key, Boolean isActive) {
        AppPrefs.putBoolean(key, isActive);
    }

    private void openSettingDialog(View view) {
        DialogSetting financialAccountDialog = new DialogSetting();
        financialAccountDialog.show(getSupportFragmentManager());
    }

    @Override
    public ActivityAdditionalSettingBinding getViewBinding() {
        return ActivityAdditionalSettingBinding.inflate(LayoutInflater.from(this));
    }
}
