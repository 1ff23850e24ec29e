/*
 * Shows four checkboxes bound to boolean preferences in AppPrefs: file size, folder size and full
 * name default to true, and the "show hidden file" key defaults to false. initData copies the
 * stored values into the checkboxes, and initView attaches listeners that write each toggle
 * straight back under the same key. The prefs therefore change as the user clicks, with no Done
 * step. When the dialog is destroyed it fires one update through RxBusHelper so other screens can
 * reread the settings.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.DialogAdvanceSettingBinding;

import prefs.AppPrefs;

public class DialogAdvanceSetting extends BaseDialogFragment<DialogAdvanceSettingBinding> {

    @Override
    public void initData() {
        initCbFileSize();
        initCbFolderSize();
        initCbFullName();
        initCbShow();
    }

    private void initCbFileSize() {
        // The key strings here must match the ones the listeners below save under, or one pref
        // would be read and another written.
        boolean isShowSizeFile = AppPrefs.getBoolean("show file size", true);
        binding.cbFileSize.setChecked(isShowSizeFile);
    }

    private void initCbFolderSize() {
        boolean isShowFolderSize = AppPrefs.getBoolean("show folder size", true);
        binding.cbFolderSize.setChecked(isShowFolderSize);
    }

    private void initCbFullName() {
        boolean isShowFullName = AppPrefs.getBoolean("show full name", true);
        binding.cbFullName.setChecked(isShowFullName);
    }

    private void initCbShow() {
        boolean isShowSystemFile = AppPrefs.getBoolean("show hidden file", false);
        binding.cbShow.setChecked(isShowSystemFile);
    }

    @Override
    public void initView() {
        initEventCbFileSize();
        initEventCbFolderSize();
        initEventCbFullName();
        initEventCbShow();
    }

    private void initEventCbFileSize() {
        // setChecked also fires this listener if it is already attached, which only saves the same
        // value back.
        binding.cbFileSize.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPrefs.saveBoolean("show file size", b);
        });
    }

    private void initEventCbFolderSize() {
        binding.cbFolderSize.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPrefs.saveBoolean("show folder size", b);
        });

    }

    private void initEventCbFullName() {
        binding.cbFullName.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPrefs.saveBoolean("show full name", b);
        });
    }

    private void initEventCbShow() {
        binding.cbShow.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPrefs.saveBoolean("show hidden file", b);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent once, after all toggles, rather than on each click; it runs on every destroy, even
        // if nothing changed.
        RxBusHelper.sendUpdateAdvanceSetting();
    }

    @Override
    public DialogAdvanceSettingBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogAdvanceSettingBinding.inflate(LayoutInflater.from(getContext()));
    }
}
