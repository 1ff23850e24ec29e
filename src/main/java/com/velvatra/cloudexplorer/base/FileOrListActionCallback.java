package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;

import java.io.File;
import java.util.List;

import pc.l_2;

// Kind 0 works on a File for BaseActivity, kind 1 on a List for BaseActivitySplash
public final class FileOrListActionCallback implements l_2 {
    public final int kind;
    public final BaseAdsActivity activity;
    /*  type differs by case: 0→File, 1→List  */
    public final Object target;
    public final String name;
    public final p3.a_2 callback;

    /**
     * This constructor always sets kind 0, so target is always a File.
     */
    public FileOrListActionCallback(BaseActivity activity, p3.a_2 callback, File file, String str) {
        this.kind = 0;
        this.activity = activity;
        this.target = file;
        this.name = str;
        this.callback = callback;
    }

    /**
     * This constructor always sets kind 1, so target is always a List.
     */
    public FileOrListActionCallback(BaseActivitySplash activity, p3.a_2 callback, List list, String str) {
        this.kind = 1;
        this.activity = activity;
        this.callback = callback;
        this.target = list;
        this.name = str;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return BaseActivity.onRenameFileResult((BaseActivity) this.activity, (File) this.target, this.name, this.callback, (Boolean) p0);
            default:
                // Unlike kind 0, which expects a Boolean, this path casts its argument to
                // y.f_2.f_3. The expected result type therefore depends on kind.
                return BaseActivitySplash.onMoveFileResult((BaseActivitySplash) this.activity, this.callback, (List) this.target, this.name, (y.f_2.f_3) p0);
        }
    }
}
