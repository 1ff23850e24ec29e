/*
 * Shows a list of day-limit choices for recent files and marks the one that matches the stored
 * "recent day limit" preference. When the user picks a different value, it stores that value and
 * asks the shared GlobalViewModel to reload recent images, recent documents and recent files of
 * all extensions. It then broadcasts a quick-access refresh for the recent-file entry. The dialog
 * dismisses itself after every pick, whether the value changed or not.
 */
package com.velvatra.cloudexplorer.dialogui;


import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import java.util.Collections;
import org.koin.java.KoinJavaComponent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogSettingBinding;
import com.velvatra.cloudexplorer.model.ValueSetting;
import com.velvatra.cloudexplorer.screen.setting.SettingValueAdapter;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import kotlin.Lazy;

import java.util.Arrays;
import java.util.List;

import prefs.AppPrefs;


public class DialogSetting extends BaseDialogFragment<DialogSettingBinding> {

    /**
     * Koin resolves this on the first getValue() call, so the shared view model is only looked up
     * once a different value is picked.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        List<ValueSetting> settings = Arrays.asList(Config.itemsDayLimit);
        ValueSetting currentSetting = null;
        for (int i = 0; i < settings.size(); i++) {
            // Matches on the stored limit, which defaults to 5; if no option has that value,
            // currentSetting stays null and the adapter receives null.
            if (settings.get(i).getValue() == AppPrefs.preferences.getInt("recent day limit", 5)) {
                currentSetting = settings.get(i);
                break;
            }
        }
        SettingValueAdapter adapter = new SettingValueAdapter(
                Arrays.asList(Config.itemsDayLimit), getContext(), currentSetting);
        binding.rcv.setAdapter(adapter);
        adapter.setListener(item-> onValueSelected((ValueSetting) item));
    }

    private void onValueSelected(ValueSetting valueSetting) {
        // Picking the value already stored skips the preference write, the three reloads and the
        // broadcast, and only dismisses.
        if (valueSetting.getValue() != AppPrefs.preferences.getInt("recent day limit", 5)) {
            int value = valueSetting.getValue();
            AppPrefs.preferences.edit().putInt("recent day limit", value).apply();
            globalViewModel.getValue().getRecentImage();
            globalViewModel.getValue().getRecentDocument();
            globalViewModel.getValue().getRecentFilesWithExt("all");
            RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId()));
        }
        dismiss();
    }

    @Override
    public DialogSettingBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSettingBinding.inflate(LayoutInflater.from(getContext()));
    }
}
