/*
 * A small menu sheet with no arguments and no callback: each row closes the sheet, and two of them
 * then open a dialog of their own, one for sort order and one for advanced settings.
 */
package com.velvatra.cloudexplorer.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseBottomSheetDialogFragment;
import com.velvatra.cloudexplorer.databinding.BottomsheetMenuBinding;
import com.velvatra.cloudexplorer.dialogui.DialogAdvanceSetting;
import com.velvatra.cloudexplorer.dialogui.DialogSortBy;

public class BottomSheetMenu extends BaseBottomSheetDialogFragment<BottomsheetMenuBinding> {


    private void closeSheet(View view) {
        dismiss();
    }

    public static BottomSheetMenu newInstance() {
        return new BottomSheetMenu();
    }

    @Override
    public BottomsheetMenuBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater and container passed in are not used; the binding is inflated from the
        // context's LayoutInflater with no parent view.
        return BottomsheetMenuBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.tvClose.setOnClickListener(this::closeSheet);
        binding.tvSort.setOnClickListener(this::showSortDialog);
        binding.tvAdvance.setOnClickListener(this::showAdvanceDialog);
    }

    /**
     * The sheet is dismissed before the sort dialog is shown, so the two are never on screen
     * together. The dialog goes to the parent fragment manager, not to this sheet's own, so it
     * does not depend on this sheet staying open.
     */
    private void showSortDialog(View view) {
        dismiss();
        new DialogSortBy().show(getParentFragmentManager());
    }

    private void showAdvanceDialog(View view) {
        // Same order as showSortDialog: close this sheet first, then open the advanced settings
        // dialog on the parent fragment manager.
        dismiss();
        new DialogAdvanceSetting().show(getParentFragmentManager());
    }
}
