// Stand-in for the Google Mobile Ads SDK (AdMob): a load error; every load here ends with NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
