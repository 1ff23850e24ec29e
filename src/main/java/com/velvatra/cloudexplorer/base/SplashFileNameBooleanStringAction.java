package com.velvatra.cloudexplorer.base;

import java.io.File;

import pc.l_2;

/**
 * Passes a Boolean result to BaseActivitySplash.onRename2FileResult with the stored file and name.
 * The constructor takes callback before file.
 */
public final class SplashFileNameBooleanStringAction implements l_2 {
    public final BaseActivitySplash activity;
    public final File file;
    public final String name;
    public final p3.a_2 callback;

    public SplashFileNameBooleanStringAction(BaseActivitySplash activity, p3.a_2 callback, File file, String str) {
        this.activity = activity;
        this.file = file;
        this.name = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        return BaseActivitySplash.onRename2FileResult(this.activity, this.file, this.name, this.callback, (Boolean) p0);
    }
}
