/*
 * Stand-in for Google Play Billing Library 8 (AcknowledgePurchaseResponseListener), which is not served as a usable jar here:
 * only what the project calls. See BillingClient.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
