package com.velvatra.cloudexplorer.base;

import java.io.File;

import pc.l_2;

// Passes an Integer value to BaseActivitySplash together with the file and name
public final class SplashFileNameIntegerAction implements l_2 {
    public final BaseActivitySplash activity;
    public final p3.a_2 callback;
    public final String name;
    public final File file;

    public SplashFileNameIntegerAction(BaseActivitySplash activity, p3.a_2 callback, File file, String str) {
        this.activity = activity;
        this.callback = callback;
        this.name = str;
        this.file = file;
    }

    @Override
    public final Object invoke(Object p0) {
        // Name is passed before file here, the reverse of the constructor's order. The value must
        // be an Integer.
        return BaseActivitySplash.onDecompressProgress(this.activity, this.callback, this.name, this.file, (Integer) p0);
    }
}
