/*
 * Stand-in for Google Play Billing Library 8 (PurchasesResponseListener), which is not served as a usable jar here:
 * only what the project calls. See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
