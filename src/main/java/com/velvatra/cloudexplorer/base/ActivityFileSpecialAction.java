package com.velvatra.cloudexplorer.base;

import com.velvatra.cloudexplorer.model.FileSpecialModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pc.l_2;

/**
 * Hands a y.f_2.f_3 result to BaseActivity.onRestoreFileSpecialResult with the stored model, both
 * lists and the file. The lists are kept by reference.
 */
public final class ActivityFileSpecialAction implements l_2 {
    public final BaseActivity activity;
    public final FileSpecialModel model;
    public final List items;
    public final List list;
    public final File file;
    public final p3.a_2 callback;

    public ActivityFileSpecialAction(BaseActivity activity, FileSpecialModel model, ArrayList arrayList, List list, File file, p3.a_2 callback) {
        this.activity = activity;
        this.model = model;
        this.items = arrayList;
        this.list = list;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        return BaseActivity.onRestoreFileSpecialResult(this.activity, this.model, this.items, this.list, this.file, this.callback, (y.f_2.f_3) p0);
    }
}
