/*
 * Stand-in for Google Play Billing Library 8 (QueryProductDetailsResult), which is not served as a usable jar here:
 * only what the project calls. See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
