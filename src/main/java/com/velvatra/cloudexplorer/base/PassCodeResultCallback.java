package com.velvatra.cloudexplorer.base;

import androidx.activity.result.ActivityResult;

import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;

/**
 * Wraps an outer callback for passcode flows.
 *
 * <p>A {@link Boolean} result goes to {@link BaseActivitySplash}, an {@link ActivityResult}
 * goes to {@link PassCodeActivity}; both receive the wrapped callback.</p>
 */
public final class PassCodeResultCallback implements p3.a_2, m3.b_2.a_2 {
    public final p3.a_2 callback;

    public PassCodeResultCallback(p3.a_2 callback) {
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
        PassCodeActivity.onPassCodeResultFallback(callback, (ActivityResult) result);
    }
}
