package com.velvatra.cloudexplorer.base;

import com.velvatra.cloudexplorer.model.FileSpecialModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pc.l_2;

/**
 * Hands a y.f_2.f_3 result to BaseActivitySplash.onRestoreFileResult together with the stored
 * model, both lists and the file.
 */
public final class SplashSpecialModelAction implements l_2 {
    public final BaseActivitySplash activity;
    public final FileSpecialModel model;
    public final List items;
    public final List list;
    public final File file;
    public final p3.a_2 callback;

    public SplashSpecialModelAction(BaseActivitySplash activity, FileSpecialModel model, ArrayList arrayList, List list, File file, p3.a_2 callback) {
        this.activity = activity;
        this.model = model;
        // The caller's list reference is kept, so changes made before invoke are visible.
        this.items = arrayList;
        this.list = list;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        return BaseActivitySplash.onRestoreFileResult(this.activity, this.model, this.items, this.list, this.file, this.callback, (y.f_2.f_3) p0);
    }
}
