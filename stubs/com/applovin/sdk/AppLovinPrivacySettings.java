// Stand-in for the AppLovin MAX SDK: the user's privacy choices, which nothing here reads.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
