// Stand-in for the in-app billing wrapper library: told of subscription purchases, restores and prices.
package billing;

import java.util.List;
import java.util.Map;

public interface SubscriptionListener {
    void onSubscriptionRestored(PurchasedItem purchase);

    void onSubscriptionPurchased(PurchasedItem purchase);

    void onPricesUpdated(Map<String, ? extends List<ProductPrice>> skuDetails);
}
