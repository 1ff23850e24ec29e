/*
 * Shows a plain loading dialog with no data of its own; the back button can close it but a touch
 * outside cannot.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogLoadingBinding;

public class DialogLoading extends BaseDialogFragment<DialogLoadingBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getDialog() is used unchecked here, so this fragment has to be shown as a dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public DialogLoadingBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
    }

}
