/*
 * Asks for a new safe box passcode twice and saves it in AppPrefs under "password open app". Done
 * validates the two fields, saves, and reports the passcode through the callback; Skip reports an
 * empty string instead. The dialog can't be cancelled by back or an outside touch, so one of these
 * two buttons has to close it.
 */
package com.velvatra.cloudexplorer.dialogui;

import com.velvatra.cloudexplorer.utils.Toolbox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogPasswordSafeBoxBinding;

import callback.ResultCallback;


import prefs.AppPrefs;

public class DialogSafeBoxPassword extends BaseDialogFragment<DialogPasswordSafeBoxBinding> {

    private ResultCallback<String> passwordCallBack;
    
    public void onSkipClick(View view) {
        if (passwordCallBack != null) {
            passwordCallBack.onResult("");
        }

        // When no passcode is stored, skipping also writes an empty JSON object under "answer
        // question".
        String passcode = AppPrefs.getString("password open app");
        if (TextUtils.isEmpty(passcode)) {
            AppPrefs.saveString("answer question", "{}");
        }
        Toolbox.hideSoftKeyboard(requireActivity());
        dismiss();
    }

    private void onDoneClick(View view) {
        if (!validateData()) {
            return;
        }

        String newPassword = binding.edtNewPassword.getText().toString();
        // validateData already rejects an empty entry, so this always runs once it passes.
        if (!TextUtils.isEmpty(newPassword)) {
            Toast.makeText(getContext(), getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
            AppPrefs.saveString("password open app", newPassword);
        }

        // Closing sits inside the callback check: with no callback set, the passcode is still
        // saved but the dialog stays open.
        if (passwordCallBack != null) {
            passwordCallBack.onResult(newPassword);
            Toolbox.hideSoftKeyboard(requireActivity());
            dismiss();
        }
    }

    public void setPasswordCallBack(ResultCallback<String> passwordCallBack) {
        this.passwordCallBack = passwordCallBack;
    }

    private boolean validateData() {
        // The checks run in order and stop at the first failure, each with its own toast; "1234"
        // and "1243" pass the first two and fail the match.
        if (TextUtils.isEmpty(binding.edtNewPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.enter_passcode), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(binding.edtConfirmPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.enter_confirm_password), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!binding.edtNewPassword.getText().toString().equals(binding.edtConfirmPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.confirm_password_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void initData() {
        // Cancel runs the skip path, not a plain dismiss.
        binding.btnCancel.setOnClickListener(this::onSkipClick);
        binding.btnDone.setOnClickListener(this::onDoneClick);
    }

    @Override
    public void initView() {
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // Focus starts in the new passcode field.
        binding.edtNewPassword.requestFocus();
    }

    @Override
    public DialogPasswordSafeBoxBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogPasswordSafeBoxBinding.inflate(LayoutInflater.from(getContext()));
    }
}
