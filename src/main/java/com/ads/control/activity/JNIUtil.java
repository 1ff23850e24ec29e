/*
 * Loads the native library ads-lib on class initialization and declares one native String method.
 */
package com.ads.control.activity;

import android.content.Context;

public class JNIUtil {

    static {
        System.loadLibrary(
                "ads-lib");
    }

    public static native String getVersionName(Context context);

}
