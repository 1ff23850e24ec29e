package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;

// Dialog confirmation for BaseActivity (kinds 0 and 1) or BaseActivitySplash (any other kind)
public final class DialogPositiveDispatcher implements DialogMessage.Builder.PositiveListener {
    public final int kind;
    public final BaseAdsActivity activity;
    /*  type differs by case: 0→File, 1→File, 2→List  */
    public final Object target;
    public final p3.a_2 callback;

    /**
     * Target is not checked against kind. Kinds 0 and 1 need a File and a BaseActivity; other
     * kinds need a List and a BaseActivitySplash. A mismatch throws on click.
     */
    public DialogPositiveDispatcher(BaseAdsActivity activity, Object target, p3.a_2 callback, int i) {
        this.kind = i;
        this.activity = activity;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onPositiveClickListener(DialogMessage dialogMessage, HashMap dialogViews) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 take identical arguments, so only kind decides between decompress
                // and rename.
                BaseActivity.onDeCompressConfirmed((BaseActivity) this.activity, (File) this.target, this.callback, dialogMessage, dialogViews);
                return;
            case 1:
                BaseActivity.onRenameFileConfirmed((BaseActivity) this.activity, (File) this.target, this.callback, dialogMessage, dialogViews);
                return;
            default:
                BaseActivitySplash.onCompressInput((BaseActivitySplash) this.activity, (List) this.target, this.callback, dialogMessage, dialogViews);
                return;
        }
    }
}
