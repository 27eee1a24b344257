/*
 * Stand-in for Google Play Billing Library 8 (QueryPurchasesParams), which is not served as a usable jar here:
 * only what the project calls. See BillingClient.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
