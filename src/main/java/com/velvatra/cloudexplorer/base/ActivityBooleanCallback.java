/*
 * Turns one Boolean result into one of two things, depending on the kind fixed at construction:
 * create-folder feedback on a BaseActivity, or a bookmark change handled by a BaseActivitySplash.
 */
package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;

import callback.ResultCallback;
import kotlin.jvm.functions.Function1;

// Boolean result for BaseActivity (kind 0) or BaseActivitySplash (any other kind)
public final class ActivityBooleanCallback implements Function1 {
    public final int kind;
    public final BaseAdsActivity activity;
    public final ResultCallback callback;

    public ActivityBooleanCallback(BaseAdsActivity activity, ResultCallback callback, int i) {
        this.kind = i;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // BaseActivity's step: the result of createFolder in showCreateFolder
                BaseActivity<?> activity = (BaseActivity<?>) this.activity;
                // p0 is unboxed here, so it must be a non-null Boolean. The toast is chosen from
                // it before the caller's callback runs.
                if ((Boolean) p0) {
                    activity.toast(activity.getString(R.string.create_folder_successfully));
                } else {
                    activity.toast(activity.getString(R.string.create_folder_fail));
                }
                // The callback receives the same Boolean unchanged, on success and on failure
                // alike.
                this.callback.onResult(p0);
                return null;
            default:
                return ((BaseActivitySplash) this.activity).onBookmarkChanged(this.callback, (Boolean) p0);
        }
    }
}
