// Stand-in for the Google Mobile Ads SDK (AdMob): the SDK's start-up state.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
