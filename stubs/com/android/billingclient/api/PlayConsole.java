/*
 * Part of the stand-in for Google Play Billing Library 8: the store behind the stand-in
 * BillingClient, which knows only the products that the host's side lists here, as a Play Console
 * would. It sells nothing: no purchase is ever made here, so a purchase flow ends cancelled and a
 * purchases query finds none.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayConsole {
    static final Map<String, ProductDetails> sProducts = new LinkedHashMap<>();
    static final List<Purchase> sPurchases = new ArrayList<>();

    private PlayConsole() {
    }

    /** Lists a one-time product; its price is in micros of the currency, so 990000 is 0.99. */
    public static void addProduct(String productId, String title, String description, String formattedPrice,
                                  long priceAmountMicros, String priceCurrencyCode) {
        sProducts.put(productId, new ProductDetails(productId, title, description,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode)));
    }

    public static void clear() {
        sProducts.clear();
        sPurchases.clear();
    }
}
