/*
 * Shows a permission prompt with a single grant button that runs the caller's Callback and then
 * closes the dialog. The callback lives only in a field set by newInstance, not in the fragment
 * arguments.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogAskPermissionBinding;

import java.util.Objects;

public class DialogAskPermission extends BaseDialogFragment<DialogAskPermissionBinding> {

    private DialogAskPermission.Callback callback;

    private void onGrantClick(View view) {
        // With no callback, as after the system made the dialog again on a rotation, the button
        // only closes the dialog.
        if (callback != null) {
            callback.onGrant();
        }
        dismiss();
    }

    public static DialogAskPermission newInstance(Callback callback) {
        DialogAskPermission dialogAskPermission = new DialogAskPermission();
        dialogAskPermission.callback = callback;
        return dialogAskPermission;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Back and outside touches do nothing, so the grant button is the only way out;
        // requireNonNull throws if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).setCancelable(false);
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        binding.tvPositive.setOnClickListener(this::onGrantClick);
    }

    @Override
    public DialogAskPermissionBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogAskPermissionBinding.inflate(inflater, container, false);
    }

    /**
     * Called from the grant button's click, before the dialog is dismissed.
     */
    public interface Callback {
        void onGrant();
    }
}
