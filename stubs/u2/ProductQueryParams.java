// Stand-in for Google Play Billing (a HOST, not rebuilt): the products of a details query.
package u2;

import java.util.List;

public final class ProductQueryParams {
    public final List productList;

    public ProductQueryParams(dorlador.internal.EventRouter builder) {
        this.productList = (List) builder.target;
    }
}
