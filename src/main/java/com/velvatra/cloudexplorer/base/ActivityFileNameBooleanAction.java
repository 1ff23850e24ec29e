package com.velvatra.cloudexplorer.base;

import java.io.File;

import pc.l_2;

/**
 * Passes a Boolean result to BaseActivity.onRenameToFileResult with the stored file and name. The
 * constructor takes callback before file.
 */
public final class ActivityFileNameBooleanAction implements l_2 {
    public final BaseActivity activity;
    public final File file;
    public final String name;
    public final p3.a_2 callback;

    public ActivityFileNameBooleanAction(BaseActivity activity, p3.a_2 callback, File file, String str) {
        this.activity = activity;
        this.file = file;
        this.name = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        return BaseActivity.onRenameToFileResult(this.activity, this.file, this.name, this.callback, (Boolean) p0);
    }
}
