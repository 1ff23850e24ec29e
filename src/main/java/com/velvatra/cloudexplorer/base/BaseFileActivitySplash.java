/*
 * Gives the splash screen, which extends SplashStoragePermissionActivity instead of
 * BaseFileActivity, the same progress dialog and copy or move callback by reusing
 * BaseFileActivity's shared code.
 */
package com.velvatra.cloudexplorer.base;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.Nullable;

import app.permission.SplashStoragePermissionActivity;
import app.storage.FileOperation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * BaseFileActivity for the splash screen, which stands on the splash ad base.
 */
public class BaseFileActivitySplash extends SplashStoragePermissionActivity {
    private Dialog progressDialog;

    public void showProgressDialog(int percent, @Nullable Function1<View, Unit> onCancel) {
        // The returned dialog is kept, and it is null after 100 percent, so the next job builds a
        // fresh one.
        progressDialog = BaseFileActivity.updateProgressDialog(this, progressDialog, percent, onCancel);
    }

    public FileOperation.FileTransferCallback createMultipleFileCallback(Function1<FileOperation.MultipleFileResult, Unit> onResult) {
        // Adapts the Kotlin function to FileTransferCallback and drops its Unit result.
        return onResult::invoke;
    }
}
