/*
 * Keeps a callback, a name and a file, so that each Integer value passed in can be handed to
 * BaseActivitySplash.onDecompressProgress along with them.
 */
package com.velvatra.cloudexplorer.base;

import callback.ResultCallback;
import java.io.File;

import kotlin.jvm.functions.Function1;

// Passes an Integer value to BaseActivitySplash together with the file and name
public final class SplashFileNameIntegerAction implements Function1 {
    public final BaseActivitySplash activity;
    public final ResultCallback callback;
    public final String name;
    public final File file;

    public SplashFileNameIntegerAction(BaseActivitySplash activity, ResultCallback callback, File file, String str) {
        this.activity = activity;
        this.callback = callback;
        this.name = str;
        this.file = file;
    }

    @Override
    public final Object invoke(Object p0) {
        // The call order is callback, name, file, which differs from the constructor's order of
        // callback, file, name.
        return this.activity.onDecompressProgress(this.callback, this.name, this.file, (Integer) p0);
    }
}
