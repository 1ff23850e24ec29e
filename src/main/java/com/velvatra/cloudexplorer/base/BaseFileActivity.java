package com.velvatra.cloudexplorer.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.databinding.DialogCopyProgressBinding;

import app.media.ZipUtils;
import app.permission.StoragePermissionActivity;
import app.storage.FileOperation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The file screens' base: storage permission and activity results (StoragePermissionActivity),
 * the progress of a long file job, and the result of a copy or move.
 */
public class BaseFileActivity extends StoragePermissionActivity {
    private Dialog progressDialog;

    /**
     * Shows percent in the progress dialog, or closes it at 100. Cancelling the dialog calls
     * onCancel.
     */
    public void showProgressDialog(int percent, @Nullable Function1<View, Unit> onCancel) {
        progressDialog = updateProgressDialog(this, progressDialog, percent, onCancel);
    }

    static Dialog updateProgressDialog(Activity activity, Dialog dialog, int percent, @Nullable Function1<View, Unit> onCancel) {
        if (percent >= 100) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return null;
        }
        if (dialog == null || !dialog.isShowing()) {
            if (dialog != null && ZipUtils.cancelled) {
                return dialog; // a late report of the job the user cancelled
            }
            dialog = new Dialog(activity) {
                @Override
                public void cancel() {
                    // The cancel listener runs from a message queued behind any report already
                    // waiting, so the flag is set here at once and such a report counts as late.
                    ZipUtils.cancelled = true;
                    super.cancel();
                }
            };
            dialog.setContentView(DialogCopyProgressBinding.inflate(activity.getLayoutInflater()).getRoot());
            dialog.show();
        }
        ViewGroup content = dialog.findViewById(android.R.id.content);
        DialogCopyProgressBinding binding = DialogCopyProgressBinding.bind(content.getChildAt(0));
        binding.progressCopy.setProgress(percent);
        binding.tvProgressStatus.setText(percent + "%");
        dialog.setOnCancelListener(onCancel == null ? null : d -> onCancel.invoke(binding.getRoot()));
        return dialog;
    }

    public FileOperation.FileTransferCallback createMultipleFileCallback(Function1<FileOperation.MultipleFileResult, Unit> onResult) {
        return onResult::invoke;
    }
}
