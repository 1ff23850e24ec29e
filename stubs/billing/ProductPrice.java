// Stand-in for the in-app billing wrapper library: the price of one offer of a SKU.
package billing;

public final class ProductPrice {
    public final String price;
    public final double priceAmount;

    public ProductPrice(String price, double priceAmount) {
        this.price = price;
        this.priceAmount = priceAmount;
    }
}
