// Stand-in for the in-app billing wrapper library: the app's entry point to the store; its connector never reports a purchase.
package billing;

import android.app.Activity;

import java.util.List;

public final class AdController {
    private final BillingConnector connector;

    public AdController(Activity activity, List<String> nonConsumableSkus, List<String> consumableSkus,
                        List<String> subscriptionSkus, String licenseKey) {
        connector = new BillingConnector();
    }

    public BillingConnector getConnector() {
        return connector;
    }
}
