// Stand-in for the in-app billing wrapper library: told of one-time product purchases, restores and prices.
package billing;

import java.util.List;
import java.util.Map;

public interface ProductListener {
    void onProductRestored(PurchasedItem purchase);

    void onProductPurchased(PurchasedItem purchase);

    void onPricesUpdated(Map<String, ? extends List<ProductPrice>> products);
}
