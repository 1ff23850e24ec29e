package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;

import java.util.List;

import pc.l_2;

// List result for BaseActivity (kind 0) or BaseActivitySplash (any other kind)
public final class ActivityListAction implements l_2 {
    public final int kind;
    public final BaseAdsActivity activity;
    public final p3.a_2 callback;
    public final List list;

    public ActivityListAction(BaseAdsActivity activity, p3.a_2 callback, List list, int i) {
        this.kind = i;
        this.activity = activity;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 requires a BaseActivity and every other kind a BaseActivitySplash. Both paths
        // take the same list and a y.f_2.f_3 result.
        switch (this.kind) {
            case 0:
                return BaseActivity.onCopyFileResult((BaseActivity) this.activity, this.callback, this.list, (y.f_2.f_3) p0);
            default:
                return BaseActivitySplash.onCopyFileResult((BaseActivitySplash) this.activity, this.callback, this.list, (y.f_2.f_3) p0);
        }
    }
}
