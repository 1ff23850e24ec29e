/*
 * Logs every paid AppLovin MAX impression to Firebase Analytics as an ad_impression event;
 * AdManager installs it on the interstitial.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class RevenueListener implements MaxAdRevenueListener {
    public final Activity activity;

    public RevenueListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Sends network name, format label, unit id and the revenue value, with currency fixed to
        // USD; the activity only supplies the Firebase context.
        double valueMicros = ad.getRevenue();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", valueMicros);
        params.putString("currency", "USD");
        firebaseAnalytics.logEvent("ad_impression", params);
    }
}
