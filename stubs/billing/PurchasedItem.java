// Stand-in for the in-app billing wrapper library: a purchase of one SKU.
package billing;

public final class PurchasedItem {
    public final String sku;

    public PurchasedItem(String sku) {
        this.sku = sku;
    }
}
