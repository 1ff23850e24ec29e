/*
 * Wraps one callback so that it can serve both as a launcher result listener and as a Boolean
 * result callback.
 */
package com.velvatra.cloudexplorer.base;

import androidx.activity.result.ActivityResult;

import app.permission.ActivityLauncher;
import app.permission.StoragePermissionActivity;
import callback.ResultCallback;

// Forwards an ActivityResult or a Boolean result together with the wrapped callback
public final class ActivityResultForwarder implements ResultCallback, ActivityLauncher.ResultListener {
    public final ResultCallback callback;

    public ActivityResultForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object p0) {
        // The ActivityResult cast must hold, and the callback is passed on without any null check
        // here.
        StoragePermissionActivity.dispatchStorageResultFirst(this.callback, (ActivityResult) p0);
    }

    @Override
    public final void onResult(Object p0) {
        // A null callback turns a Boolean result into a no-op.
        if (this.callback != null) {
            this.callback.onResult((Boolean) p0);
        }
    }
}
