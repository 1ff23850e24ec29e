// Stand-in for the in-app billing wrapper library: connects at once, knows no store prices (so the app keeps its own), reports no purchase or
// restore, and every purchase ends unpaid.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingConnector {
    public final List<ConnectionListener> connectionListeners = new ArrayList<>();
    public final List<ProductListener> purchaseListeners = new ArrayList<>();
    public final List<SubscriptionListener> subscriptionListeners = new ArrayList<>();

    BillingConnector() {
        // Listeners are added after construction, so the connection is reported on the next loop.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionListener listener : connectionListeners) listener.onConnected(0, true);
            for (ProductListener listener : purchaseListeners) listener.onPricesUpdated(Collections.emptyMap());
            for (SubscriptionListener listener : subscriptionListeners) listener.onPricesUpdated(Collections.emptyMap());
        });
    }

    public void purchase(Activity activity, String sku) {
    }

    public void subscribe(Activity activity, String sku) {
    }

    public interface ConnectionListener {
        void onConnected(int responseCode, boolean status);
    }
}
