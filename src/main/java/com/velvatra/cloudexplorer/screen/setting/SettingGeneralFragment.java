/*
 * General settings: two boolean switches, a row that changes the safe-box password, and a language
 * picker. The language value lives in the "language" preference and defaults to
 * Config.itemsLanguage[0]'s value. The row's description shows the matching entry text. When an
 * app password exists, it must pass PassCodeActivity before the password dialog opens.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.databinding.LayoutSettingGeneralBinding;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.utils.Config;

import java.util.Arrays;

import prefs.AppPrefs;

public class SettingGeneralFragment extends BaseFragment<LayoutSettingGeneralBinding> {

    @Override
    public LayoutSettingGeneralBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LayoutSettingGeneralBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStageItemSwitch(binding.itemHiddenFile, "show hidden file");
        setStageItemSwitch(binding.itemFileSize, "show file size");
        // Config.getEntryLanguage maps the stored value to a string resource that is shown under
        // the row.
        binding.itemChangeLanguage.setDescription(getString(Config.getEntryLanguage(AppPrefs.preferences.getString("language", Config.itemsLanguage[0].getValue()))));
    }

    @Override
    public void initControl() {
        binding.itemChangeSafeBoxPassword.setOnClickListener(this::onSafeBoxPasswordClick);
        binding.itemChangeLanguage.setOnClickListener(this::onChangeLanguageClick);
    }

    private void onSafeBoxPasswordClick(View view) {
        // No app password is stored, so there is nothing to verify before the dialog.
        if (TextUtils.isEmpty(AppPrefs.getString("password open app"))) {
            showDialogPasswordSafeBox(false);
        } else {
            PassCodeActivity.start(((BaseActivity<?>) requireActivity()), "password open app", this::onSafeBoxPasswordSet);
        }
    }

    private void onSafeBoxPasswordSet(String passCode) {
        // An empty result from PassCodeActivity skips the dialog.
        if (!TextUtils.isEmpty(passCode))
            showDialogPasswordSafeBox(false);
    }

    private void onChangeLanguageClick(View view) {
        // The current value is passed so the dialog can mark it checked. An unset preference falls
        // back to the first listed language.
        String language = AppPrefs.preferences.getString("language", Config.itemsLanguage[0].getValue());

        DialogChangeLanguage changeLanguageDialog = new DialogChangeLanguage(Arrays.asList(Config.itemsLanguage), language, this::onLanguageSelected);
        changeLanguageDialog.show(getChildFragmentManager());
    }

    private void onLanguageSelected(String language) {
        AppPrefs.putString("language", language);

        // The preference is written before setLanguage, and the description below rereads it, so
        // both reflect the value just chosen.
        getBaseActivity().setLanguage(language);
        binding.itemChangeLanguage.setDescription(getString(Config.getEntryLanguage(AppPrefs.preferences.getString("language", Config.itemsLanguage[0].getValue()))));
    }
}
