/*
 * Robolectric tests that drive IapHelper against PlayConsole's in-memory product catalogue and
 * purchase list. setUp registers three products; some tests also place purchases straight into
 * PlayConsole's private list. The tests then check what IapHelper reports as
 * nativeOnProductsFetched and nativeOnPurchaseUpdated callbacks. The licence key is not a valid
 * key, so any bought purchase fails the signature check. The callbacks show a status code for each
 * case: 4 before details are loaded, for an unknown product or after destroy; 1 for a flow that
 * ends with no purchase; 5 for a failed signature; 100 for pending; 6 for an unspecified state;
 * and 7 for an owned non-consumable.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.PlayConsole;
import com.android.billingclient.api.Purchase;
import com.obralix.example.GameHost;
import com.obralix.iap.Security;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IapTest {
    /**
     * Each entry has a product id, a dash and a final digit. gold-0 is consumed on delivery while
     * noads-1 is not sold twice, which the tests below show. "bad" and "ghost-0" yield no fetched
     * product, and "x-y-1" does not yield the registered product "x".
     */
    private static final String[] SKUS = {"gold-0", "noads-1", "bad", "x-y-1", "ghost-0"};
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() {
        PlayConsole.clear();
        // Prices are in micros: 990000 is $0.99.
        PlayConsole.addProduct("gold", "Gold", "1000 gold", "$0.99", 990000, "USD");
        PlayConsole.addProduct("noads", "No ads", "Removes ads", "$2.99", 2990000, "USD");
        PlayConsole.addProduct("x", "X", "Not the game's", "$1.00", 1000000, "USD");
        game = GameHost.start(new Intent());
    }

    /** The store's purchases, reached by reflection: the stand-in offers no way to add one. */
    @SuppressWarnings("unchecked")
    private static List<Purchase> storePurchases() throws Exception {
        Field purchases = PlayConsole.class.getDeclaredField("sPurchases");
        purchases.setAccessible(true);
        return (List<Purchase>) purchases.get(null);
    }

    /** The one way a purchase gets into the unpaid store: put there by a test. */
    private static void putPurchase(String productId, String token, int state, boolean acknowledged) throws Exception {
        // Purchase JSON carries the fields the store's Purchase reads; the fixed signature never
        // verifies against the invalid licence key.
        String json = new JSONObject().put("productId", productId).put("purchaseToken", token)
                .put("purchaseState", state).put("acknowledged", acknowledged).toString();
        storePurchases().add(new Purchase(json, "c2lnbmF0dXJl"));
    }

    /**
     * Settling lets the connection, the owned-purchase query and the product details finish.
     * Clearing callbacks then leaves only what the test itself triggers.
     */
    private static void initStore() {
        IapHelper.init("not-a-licence-key", SKUS);
        GameHost.settle();
        GameHost.CALLBACKS.clear();
    }

    private static List<String> purchaseReports() {
        List<String> reports = new ArrayList<>();
        for (String callback : GameHost.CALLBACKS) {
            if (callback.startsWith("nativeOnPurchaseUpdated")) {
                reports.add(callback);
            }
        }
        return reports;
    }

    @Test
    public void fetchedProductsReachTheGameAsJson() throws Exception {
        IapHelper.init("not-a-licence-key", SKUS);
        IapHelper.fetchProducts();
        GameHost.settle();
        // The product list is the last callback; its JSON argument lies between the prefix and the
        // closing parenthesis.
        String last = GameHost.CALLBACKS.get(GameHost.CALLBACKS.size() - 1);
        assertTrue(last.startsWith("nativeOnProductsFetched("));
        JSONArray products = new JSONArray(last.substring("nativeOnProductsFetched(".length(), last.length() - 1));
        // Only gold and noads are returned, in SKUS order.
        assertEquals(2, products.length());
        JSONObject gold = products.getJSONObject(0);
        assertEquals("gold", gold.getString("productId"));
        assertEquals("Gold", gold.getString("title"));
        assertEquals("1000 gold", gold.getString("description"));
        assertEquals("$0.99", gold.getString("price"));
        assertEquals(990000, gold.getLong("price_amount_micros"));
        assertEquals("USD", gold.getString("price_currency_code"));
        assertEquals("noads", products.getJSONObject(1).getString("productId"));
    }

    @Test
    public void purchaseBeforeDetailsOrOfUnknownProductIsRefused() {
        IapHelper.init("not-a-licence-key", SKUS);
        // Without settle, product details are not loaded yet, so the purchase is refused with 4. A
        // product absent from the store is refused the same way even after settling.
        IapHelper.purchase("gold");
        GameHost.settle();
        IapHelper.purchase("ghost");
        GameHost.settle();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 4, )", "nativeOnPurchaseUpdated(ghost, 4, )"), purchaseReports());
    }

    @Test
    public void purchaseFlowEndsCancelledInTheUnpaidStore() {
        initStore();
        IapHelper.purchase("gold");
        GameHost.settle();
        // With no purchase placed, the launched flow reports 1 with an empty third argument.
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 1, )"), purchaseReports());
    }

    @Test
    public void boughtPurchaseStopsAtTheSignatureCheck() throws Exception {
        initStore();
        // A bought, unacknowledged purchase reaches the signature check, which fails with the
        // invalid key and is reported as 5.
        putPurchase("gold", "token-1", Purchase.PurchaseState.PURCHASED, false);
        IapHelper.purchase("gold");
        GameHost.settle();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 5, )"), purchaseReports());
    }

    @Test
    public void pendingAndOtherStatesAreReportedBeforeAnySignatureCheck() throws Exception {
        initStore();
        putPurchase("gold", "token-1", Purchase.PurchaseState.PENDING, false);
        putPurchase("noads", "token-2", Purchase.PurchaseState.UNSPECIFIED_STATE, false);
        IapHelper.purchase("gold");
        IapHelper.purchase("noads");
        GameHost.settle();
        // Pending gives 100 and unspecified gives 6. Neither report is 5, so both states are
        // handled before the signature is checked.
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 100, )", "nativeOnPurchaseUpdated(noads, 6, )"), purchaseReports());
    }

    @Test
    public void ownedAcknowledgedNonConsumableIsNotSoldTwice() throws Exception {
        // The purchase is placed before init so that the owned-purchase query run by init finds
        // it.
        putPurchase("noads", "token-1", Purchase.PurchaseState.PURCHASED, true);
        initStore();
        IapHelper.purchase("noads");
        GameHost.settle();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(noads, 7, )"), purchaseReports());
    }

    @Test
    public void ownedAcknowledgedConsumableIsConsumedOnDelivery() throws Exception {
        putPurchase("gold", "token-1", Purchase.PurchaseState.PURCHASED, true);
        putPurchase("noads", "token-2", Purchase.PurchaseState.PURCHASED, true);
        initStore();
        List<Purchase> left = storePurchases();
        // At init the acknowledged consumable gold is consumed and removed, while the
        // non-consumable noads stays. Neither produces a report.
        assertEquals(1, left.size());
        assertEquals("noads", left.get(0).getProducts().get(0));
        assertTrue(purchaseReports().isEmpty());
    }

    @Test
    public void unverifiedOwnedPurchaseIsSkippedSilently() throws Exception {
        putPurchase("gold", "token-1", Purchase.PurchaseState.PURCHASED, false);
        initStore();
        // The unverified purchase is left in the store and nothing is reported to the game.
        assertEquals(1, storePurchases().size());
        assertTrue(purchaseReports().isEmpty());
    }

    @Test
    public void resumeAfterLaunchedFlowWithNoPurchaseReportsCancelled() {
        initStore();
        IapHelper.purchase("gold");
        // The game comes back from the purchase screen before the store's answer.
        game.pause().resume();
        // Resuming with the flow open and no answer yet queues a report of 1. A later settle must
        // not add a second report once the store answers.
        GameHost.runQueued();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 1, )"), purchaseReports());
        GameHost.settle();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 1, )"), purchaseReports());
    }

    @Test
    public void destroyEndsTheConnection() {
        initStore();
        // Destroying the activity ends the billing connection, so a later purchase is refused with
        // 4.
        game.pause().stop().destroy();
        IapHelper.purchase("gold");
        GameHost.settle();
        assertEquals(Arrays.asList("nativeOnPurchaseUpdated(gold, 4, )"), purchaseReports());
    }

    @Test
    public void signatureCheckRefusesBadInput() throws IOException {
        // An empty key, data or signature returns false. A key string that cannot be turned into a
        // public key throws IOException instead of returning false.
        assertFalse(Security.verifyPurchase("", "{}", "c2ln"));
        assertFalse(Security.verifyPurchase("a2V5", "", "c2ln"));
        assertFalse(Security.verifyPurchase("a2V5", "{}", ""));
        assertThrows(IOException.class, () -> Security.verifyPurchase("not a key", "{}", "c2ln"));
        assertThrows(IOException.class, () -> Security.verifyPurchase("a2V5", "{}", "c2ln"));
    }
}
