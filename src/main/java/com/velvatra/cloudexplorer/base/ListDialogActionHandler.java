package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;

import java.util.HashMap;
import java.util.List;

// Dialog confirmation goes to BaseActivity, a Boolean result to BaseActivitySplash
public final class ListDialogActionHandler implements DialogMessage.Builder.PositiveListener, p3.a_2 {
    public final BaseAdsActivity activity;
    public final List list;
    public final p3.a_2 callback;

    public ListDialogActionHandler(BaseAdsActivity activity, List list, p3.a_2 callback) {
        this.activity = activity;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void onPositiveClickListener(DialogMessage message, HashMap dialogViews) {
        // This path needs activity to be a BaseActivity, while onResult needs a
        // BaseActivitySplash. Any one instance can serve only one of the two.
        BaseActivity.onCompressConfirmed((BaseActivity) this.activity, this.list, this.callback, message, dialogViews);
    }

    @Override
    public final void onResult(Object p0) {
        // The result must be a Boolean.
        BaseActivitySplash.handleDeleteResult((BaseActivitySplash) this.activity, this.list, this.callback, (Boolean) p0);
    }
}
