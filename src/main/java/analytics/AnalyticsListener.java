/*
 * Receives analytics connector messages, logs each one at verbose level, and routes named events
 * to one of two receivers. The event name comes from the "name" extra and its parameters from the
 * "params" bundle. The "_o" origin inside those parameters picks the Crashlytics handler or the
 * default handler. Both handlers are public fields assigned elsewhere, and a null one drops the
 * event without notice.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Locale;

import connector.AnalyticsConnector;
import events.AnalyticsEventReceiver;

public final class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver crashlyticsHandler;
    public AnalyticsEventReceiver defaultHandler;


    @Override
    public final void onMessageReceived(int i, @Nullable Bundle bundle) {
        String format =
                String.format(
                        Locale.US,
                        "Analytics listener received message. ID: %d, Extras: %s",
                        Integer.valueOf(i),
                        bundle);
        // Level 2 is Log.VERBOSE, so the message is formatted on every call but only written when
        // verbose logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null);
        }


        // Messages with no extras or no "name" entry are dropped.
        String string = bundle == null ? null : bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        // A missing params bundle becomes an empty one, so handlers never get null parameters and
        // the origin check below reads null and picks the default handler.
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        AnalyticsEventReceiver handler;
        // Events originating from Crashlytics itself go to the Crashlytics handler.
        if ("clx".equals(bundle2.getString("_o"))) {
            handler = this.crashlyticsHandler;
        } else {
            handler = this.defaultHandler;
        }
        if (handler != null) {
            handler.onEvent(bundle2, string);
        }
    }
}
