package com.velvatra.cloudexplorer.base;

import callback.ResultCallback;
import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Passes a Boolean result to BaseActivitySplash.onRenameFileFinished with the stored file and name.
 * The constructor takes callback before file.
 */
public final class SplashFileNameBooleanAction implements Function1 {
    public final BaseActivitySplash activity;
    public final File file;
    public final String name;
    public final ResultCallback callback;

    public SplashFileNameBooleanAction(BaseActivitySplash activity, ResultCallback callback, File file, String str) {
        this.activity = activity;
        this.file = file;
        this.name = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        return this.activity.onRenameFileFinished(this.file, this.name, this.callback, (Boolean) p0);
    }
}
