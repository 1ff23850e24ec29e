/*
 * Security settings: an app-lock switch stored under "show password app", a change-password row,
 * and a version row. The password lives under "password open app". Setting one first needs a
 * security answer under "answer question". Turning the switch on without a password offers to set
 * one, and cancelling turns it back off. showDialogPasswordApp is the shared step: it runs
 * QuestionActivity when no answer exists, then DialogSafeBoxPassword, which updates the switch
 * only when isChecked is true.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.base.BaseFragment;
import com.velvatra.cloudexplorer.databinding.LayoutSettingSecurityBinding;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;

import java.util.HashMap;

import prefs.AppPrefs;

public class SettingSecurityFragment extends BaseFragment<LayoutSettingSecurityBinding> {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.itemVersion.setTitle(getString(R.string.version, "1.0.2.8"));
    }

    @Override
    public void initControl() {
        // The switch state is loaded before its listener is attached.
        binding.itemPasswordApp.setSwitchState(AppPrefs.getBoolean("show password app", false));
        binding.itemPasswordApp.setListener(this::onPasswordAppSwitched);
        binding.itemChangePassword.setOnClickListener(this::onChangePasswordClick);
    }

    private void onPasswordAppSwitched(Boolean isChecked) {
        // Turning on with no password stored leaves the preference unwritten until a password is
        // set or the prompt is cancelled.
        if (isChecked && TextUtils.isEmpty(AppPrefs.getString("password open app"))) {
            new DialogMessage.Builder()
                    .setTitle(getString(R.string.app_name))
                    .setDescription(getString(R.string.set_password_first))
                    .setNegative(getString(R.string.cancel), this::onPasswordAppCancel)
                    .setPositive(getString(R.string.set_now), this::onSetPasswordNowClick)
                    .build().show(getParentFragmentManager());
        } else {
            // Reached when turning off, or when turning on with a password already stored. The
            // value is saved as given.
            AppPrefs.putBoolean("show password app", isChecked);
        }
    }

    public void onSetPasswordNowClick(DialogMessage dialog, HashMap extras) {
        dialog.dismiss();
        // true means enable mode, so a password that gets set turns both the switch and the
        // preference on.
        showDialogPasswordApp(true);
    }

    private void onPasswordAppCancel(DialogMessage dialog) {
        dialog.dismiss();
        // Both the preference and the visible switch are reset, since the switch is already
        // showing on.
        AppPrefs.putBoolean("show password app", false);
        binding.itemPasswordApp.setSwitchState(false);
    }

    private void onChangePasswordClick(View view) {
        // An existing password must be entered in PassCodeActivity before it can be replaced.
        if (!TextUtils.isEmpty(AppPrefs.getString("password open app"))) {
            PassCodeActivity.start(((BaseActivity<?>) requireActivity()), "password open app", this::onQuestionAnswered);
        } else {
            showDialogPasswordApp(false);
        }
    }

    @Override
    public LayoutSettingSecurityBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return LayoutSettingSecurityBinding.inflate(inflater, container, false);
    }

    private void showDialogPasswordApp(boolean isChecked) {
        // No security question stored yet: ask for one before setting the password
        if (AppPrefs.preferences.getString("answer question", "{}").equals("{}")) {
            // The switch shows off while the question is pending. It turns on only later, from the
            // password callback.
            binding.itemPasswordApp.setSwitchState(false);
            QuestionActivity.Companion.start(((BaseActivity<?>) requireActivity()), 0, answer -> {
                // After a non-empty answer the method runs again with the same isChecked. If the
                // key still reads "{}", it asks again.
                if (!TextUtils.isEmpty(answer))
                    showDialogPasswordApp(isChecked);
                // The callback type requires a return value, so null is returned.
                return null;
            });
        } else {
            DialogSafeBoxPassword dialogsafeBoxPassword = new DialogSafeBoxPassword();
            dialogsafeBoxPassword.setPasswordCallBack(passcode -> {
                boolean passwordIsSet = !TextUtils.isEmpty(passcode);
                // With isChecked false (change mode), the switch and preference stay as they were
                // whatever the result. In enable mode, an empty passcode writes false and unchecks
                // the switch.
                if (isChecked) {
                    AppPrefs.putBoolean("show password app", passwordIsSet);
                    binding.itemPasswordApp.setSwitchState(passwordIsSet);
                }
            });
            dialogsafeBoxPassword.show(getParentFragmentManager());
        }
    }

    private void onQuestionAnswered(String params) {
        // Opens the password dialog in change mode, so the switch state is left alone.
        showDialogPasswordApp(false);
    }
}
