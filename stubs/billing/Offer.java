// Stand-in for a Play Billing subscription offer (a HOST, invented name): the product it belongs to.
package billing;

public class Offer {
    public u2.ProductDetails product;
}
