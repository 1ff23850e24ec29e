package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;

import pc.l_2;

// Boolean result for BaseActivity (kind 0) or BaseActivitySplash (any other kind)
public final class ActivityBooleanCallback implements l_2 {
    public final int kind;
    public final BaseAdsActivity activity;
    public final p3.a_2 callback;

    public ActivityBooleanCallback(BaseAdsActivity activity, p3.a_2 callback, int i) {
        this.kind = i;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 requires a BaseActivity and every other kind a BaseActivitySplash. A mismatch is
        // only caught here, as a ClassCastException.
        switch (this.kind) {
            case 0:
                return BaseActivity.onCreateFolderResult((BaseActivity) this.activity, this.callback, (Boolean) p0);
            default:
                return BaseActivitySplash.onBookmarkResult((BaseActivitySplash) this.activity, this.callback, (Boolean) p0);
        }
    }
}
