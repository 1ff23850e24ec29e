package com.velvatra.cloudexplorer.base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;

import app.permission.ActivityLauncher;
import callback.ResultCallback;

/**
 * Wraps an outer callback for passcode flows.
 *
 * <p>A {@link Boolean} result goes to {@link BaseActivitySplash}, an {@link ActivityResult}
 * is the result step of {@link PassCodeActivity#start}; both receive the wrapped callback.</p>
 */
public final class PassCodeResultCallback implements ResultCallback, ActivityLauncher.ResultListener {
    public final ResultCallback callback;

    public PassCodeResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a Boolean, or this cast throws ClassCastException.
        BaseActivitySplash.notifyCallback(callback, (Boolean) result);
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result must be an ActivityResult, or this cast throws ClassCastException.
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null && callback != null) {
            callback.onResult(activityResult.getData().getStringExtra(PassCodeActivity.RESULT_PASSCODE));
        }
    }
}
