/*
 * Wraps the Play Billing client for one-time in-app products and reports every outcome to
 * IapHelper as a product id plus an integer status. The constructor parses the configured
 * products, connects, and then fetches product details and replays purchases the user already
 * owns. A purchase starts in initiatePurchaseFlow, which records mPurchasingProductId after
 * launching the flow; the result arrives through onPurchasesUpdated or, from resume, through a
 * fresh purchases query. Verified purchases wait in mUnAckPurchases until consume or acknowledge
 * succeeds, and acknowledged non-consumables go into mAckProductIds so they cannot be bought
 * twice. Every billing call goes through executeServiceRequest, which connects first when the
 * service is down.
 */
package com.obralix.iap;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.obralix.IapHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @noinspection unused
 */
public class BillingManager implements PurchasesUpdatedListener {
	private static final String TAG = "BillingManager";
	/**
	 * Status reported for pending purchases; every other status is passed as a literal or as a
	 * billing response code.
	 */
	private static final int PURCHASE_PENDING = 100;
	/**
	 * Type values parsed from the product strings; they decide whether a purchase is consumed or
	 * acknowledged.
	 */
	private static final int CONSUMABLE = 0;
	private static final int NON_CONSUMABLE = 1;

	/**
	 * Passed to Security.verifyPurchase for every signature check.
	 */
	private final String mLicenseKey;
	private final Activity mActivity;

	@Nullable
	private BillingClient mBillingClient;
	/**
	 * Set true only by a successful setup callback and cleared on disconnect;
	 * executeServiceRequest uses it to choose between running now and connecting first.
	 */
	private boolean mIsServiceConnected;

	@Nullable
	private String mPurchasingProductId;

	/**
	 * Filled only by a successful details query and never pruned; initiatePurchaseFlow refuses ids
	 * missing here.
	 */
	private final Map<String, ProductDetails> mProductDetails = new HashMap<>();
	private final Map<String, Integer> mProductTypes = new HashMap<>();
	/**
	 * Product id to token of a verified purchase not yet consumed or acknowledged; one token per
	 * product, so a later put replaces the earlier one.
	 */
	private final Map<String, String> mUnAckPurchases = new HashMap<>();
	/**
	 * Non-consumables known to be acknowledged, checked to refuse a repeat purchase.
	 */
	private final List<String> mAckProductIds = new ArrayList<>();
	private final List<String> mProductIds = new ArrayList<>();

	public interface AckListener {
		void onDone(boolean success);
	}

	/**
	 * Each product string is split into an id and a type before connecting, so the maps are ready
	 * when the first query results come back.
	 */
	public BillingManager(Activity activity, String licenseKey, List<String> productStrings) {
		mActivity = activity;
		mLicenseKey = licenseKey;
		mBillingClient = BillingClient.newBuilder(activity)
				.setListener(this)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.enableAutoServiceReconnection()
				.build();

		// Entries have the form "<productId>-<type>"
		for (String p : productStrings) {
			// For example "gold-0" gives id "gold" with type 0 (consumable); an id containing '-'
			// yields more than two tokens and is skipped, and a non-numeric type makes
			// Integer.valueOf throw.
			String[] tokens = p.split("-");
			if (tokens.length == 2) {
				mProductIds.add(tokens[0]);
				mProductTypes.put(tokens[0], Integer.valueOf(tokens[1]));
			}
		}

		// The initial queries run only if setup reports OK.
		startServiceConnection(this::runInitialQuery);
	}

	public void destroy() {
		// Once the client is nulled, executeServiceRequest falls through to
		// startServiceConnection, which returns without running the request.
		if (mBillingClient != null && mBillingClient.isReady()) {
			mBillingClient.endConnection();
			mBillingClient = null;
		}
	}

	/**
	 * Details are requested before owned purchases; each goes through executeServiceRequest
	 * separately.
	 */
	private void runInitialQuery() {
		querySkuDetails();
		deliverOwnedPurchases();
	}

	/**
	 * With no flow outstanding, this only re-delivers owned purchases when connected; with one
	 * outstanding, it looks for an unacknowledged purchase of that product, or reports status 1
	 * and clears the id if the client is unusable.
	 */
	public void resume() {
		String purchasingProductId = mPurchasingProductId;
		if (purchasingProductId == null) {
			if (mBillingClient != null && mBillingClient.isReady() && mIsServiceConnected) {
				deliverOwnedPurchases();
			}
			return;
		}

		if (mBillingClient != null && mBillingClient.isReady() && mIsServiceConnected) {
			QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
			// handleResumePurchases reads mPurchasingProductId again when the query returns.
			mBillingClient.queryPurchasesAsync(params, this::handleResumePurchases);
		} else {
			IapHelper.onPurchaseUpdated(mPurchasingProductId, 1);
			mPurchasingProductId = null;
		}
	}

	/**
	 * The runnable runs only when setup returns OK; on any other code it is dropped, and a
	 * disconnect only clears the flag.
	 */
	private void startServiceConnection(Runnable executeOnSuccess) {
		if (mBillingClient == null) {
			return;
		}

		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				Log.d(TAG, "Billing setup finished: " + billingResult.getResponseCode());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					mIsServiceConnected = true;
					if (executeOnSuccess != null) {
						executeOnSuccess.run();
					}
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				Log.d(TAG, "Billing disconnected");
				mIsServiceConnected = false;
			}
		});
	}

	public void initiatePurchaseFlow(String productId) {
		// Status 4 is reported both when the service is unusable and when the product's details
		// have not been loaded.
		if (mBillingClient == null || !mBillingClient.isReady() || !mIsServiceConnected) {
			IapHelper.onPurchaseUpdated(productId, 4);
			return;
		}

		if (!mProductDetails.containsKey(productId)) {
			IapHelper.onPurchaseUpdated(productId, 4);
			return;
		}

		// A pending token for this product is settled first; on success the whole method runs
		// again, and because onAckResult removed the token this branch is not taken twice.
		if (mUnAckPurchases.containsKey(productId)) {
			ackPurchase(productId, success -> onAckBeforePurchase(productId, success));
			return;
		}

		// Only non-consumables are refused here, with status 7; an owned consumable passes through
		// to a new flow.
		if (mAckProductIds.contains(productId)) {
			Integer type = mProductTypes.get(productId);
			if (type != null && type == NON_CONSUMABLE) {
				IapHelper.onPurchaseUpdated(productId, 7);
				return;
			}
		}

		executeServiceRequest(() -> doLaunchBillingFlow(productId));
	}

	/**
	 * Listener for the ack done before a purchase: success retries initiatePurchaseFlow, failure
	 * reports status 4.
	 */
	private void onAckBeforePurchase(String productId, boolean success) {
		if (success) {
			initiatePurchaseFlow(productId);
		} else {
			IapHelper.onPurchaseUpdated(productId, 4);
		}
	}

	/**
	 * Only the first product of the purchase is used; a pending purchase reports PURCHASE_PENDING,
	 * any other non-purchased state reports 6, and a bad signature reports 5.
	 */
	private void handlePurchase(Purchase purchase) {
		if (purchase == null || purchase.getProducts().isEmpty()) {
			return;
		}
		String productId = purchase.getProducts().get(0);

		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
				IapHelper.onPurchaseUpdated(productId, PURCHASE_PENDING);
			} else {
				IapHelper.onPurchaseUpdated(productId, 6);
			}
			return;
		}

		boolean signatureValid = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
		if (!signatureValid) {
			IapHelper.onPurchaseUpdated(productId, 5);
			return;
		}

		// Status 0 with the token is reported before consume or acknowledge starts, so IapHelper
		// hears of the purchase even if that step fails later.
		IapHelper.onPurchaseUpdated(productId, 0, purchase.getPurchaseToken());
		if (!purchase.isAcknowledged()) {
			// Storing the token lets a later initiatePurchaseFlow retry the ack if this attempt
			// fails.
			mUnAckPurchases.put(productId, purchase.getPurchaseToken());
			ackPurchase(productId);
		}
	}

	private void ackPurchase(String productId) {
		ackPurchase(productId, null);
	}

	/**
	 * With nothing to do the listener still fires: no stored token counts as success, while a
	 * token whose product has no known type counts as failure and stays stored.
	 */
	private void ackPurchase(String productId, AckListener ackListener) {
		Integer type = mProductTypes.get(productId);
		String token = mUnAckPurchases.get(productId);
		if (type == null || token == null) {
			if (ackListener != null) {
				ackListener.onDone(token == null);
			}
			return;
		}

		// Consumables are consumed, everything else is acknowledged
		if (type == CONSUMABLE) {
			consumeAsync(token, (billingResult, s) ->
					ackConsumeDone(productId, token, ackListener, billingResult, s));
		} else {
			acknowledgePurchase(token, billingResult ->
					ackAckDone(productId, token, ackListener, billingResult));
		}
	}

	/**
	 * The token handed back by the consume callback is ignored; the stored token is the one
	 * compared in onAckResult.
	 */
	private void ackConsumeDone(String productId, String purchaseToken, AckListener ackListener, BillingResult billingResult, String purchaseToken1) {
		onAckResult(productId, purchaseToken, billingResult, ackListener);
	}

	private void ackAckDone(String productId, String token, AckListener ackListener, BillingResult billingResult) {
		onAckResult(productId, token, billingResult, ackListener);
	}

	/**
	 * OK and ITEM_ALREADY_OWNED both count as settled, which drives the listener result and the
	 * bookkeeping below.
	 */
	private void onAckResult(String productId, String purchaseToken, BillingResult billingResult, AckListener ackListener) {
		int responseCode = billingResult.getResponseCode();
		Log.d(TAG, "Ack/consume " + productId + ": " + responseCode);
		boolean mustAck = responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;

		// Removal requires the stored token to still match, so a newer token saved for the same
		// product while this call ran is kept.
		if (mustAck && purchaseToken.equals(mUnAckPurchases.get(productId))) {
			mUnAckPurchases.remove(productId);
		}

		Integer type = mProductTypes.get(productId);
		if (mustAck && type != null && type == NON_CONSUMABLE && !mAckProductIds.contains(productId)) {
			mAckProductIds.add(productId);
		}
		if (ackListener != null) {
			ackListener.onDone(mustAck);
		}
	}

	/**
	 * Queries owned INAPP purchases; results go to processOwnedPurchases.
	 */
	private void deliverOwnedPurchases() {
		QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
		executeServiceRequest(() -> doQueryPurchases(params));
	}

	/**
	 * Non-OK results are ignored; non-purchased entries and unverified unacknowledged ones are
	 * skipped without any report.
	 */
	private void processOwnedPurchases(BillingResult billingResult, List<Purchase> purchases) {
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			return;
		}
		for (Purchase purchase : purchases) {
			if (purchase.getProducts().isEmpty()) {
				continue;
			}
			String productId = purchase.getProducts().get(0);
			Integer type = mProductTypes.get(productId);
			if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
				continue;
			}
			// Unacknowledged verified purchases are reported with status 0 and then settled.
			if (!purchase.isAcknowledged()) {
				if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
					continue;
				}
				IapHelper.onPurchaseUpdated(productId, 0, purchase.getPurchaseToken());
				mUnAckPurchases.put(productId, purchase.getPurchaseToken());
				ackPurchase(productId);
			} else if (type != null && type == CONSUMABLE) {
				mUnAckPurchases.put(productId, purchase.getPurchaseToken());
				ackPurchase(productId);
			} else {
				// Acknowledged purchases of non-consumable or unknown type are recorded as owned.
				if (!mAckProductIds.contains(productId)) {
					mAckProductIds.add(productId);
				}
			}
		}
	}

	/**
	 * Runs the query only while the cache is empty, so after a failed query a later call tries
	 * again.
	 */
	public void querySkuDetails() {
		if (!mProductDetails.isEmpty()) {
			return;
		}

		queryProductDetailsAsync(mProductIds, this::handleProductDetailsResponse);
	}

	@Override
	public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
		Log.d(TAG, "Purchases updated: " + billingResult.getResponseCode());
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() == 1) {
			Purchase purchase = purchases.get(0);
			handlePurchase(purchase);
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			deliverOwnedPurchases();
			if (mPurchasingProductId != null) {
				IapHelper.onPurchaseUpdated(mPurchasingProductId, billingResult.getResponseCode());
			}
		} else if (mPurchasingProductId != null) {
			IapHelper.onPurchaseUpdated(mPurchasingProductId, billingResult.getResponseCode());
		}
		// Cleared in every branch so a later resume does not query again for this flow.
		mPurchasingProductId = null;
	}

	private void handleProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsResult) {
		Log.d(TAG, "ProductDetails response: " + billingResult.getResponseCode());
		List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
		// On failure IapHelper gets an empty JSON array and the cache stays empty.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			for (ProductDetails pd : productDetailsList) {
				mProductDetails.put(pd.getProductId(), pd);
			}

			IapHelper.onProductsFetched(convertProductsToJson(productDetailsList));
		} else {
			IapHelper.onProductsFetched("[]");
		}
	}

	/**
	 * Picks the first unacknowledged purchase of the outstanding product; if none is found, status
	 * 1 is reported.
	 */
	private void handleResumePurchases(@NonNull BillingResult billingResult, List<Purchase> purchases) {
		Purchase result = null;
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			for (Purchase p : purchases) {
				if (p.getProducts().isEmpty()) {
					continue;
				}

				if (p.getProducts().get(0).equals(mPurchasingProductId) && !p.isAcknowledged()) {
					result = p;
					break;
				}
			}
		}
		if (result != null) {
			handlePurchase(result);
		} else {
			IapHelper.onPurchaseUpdated(mPurchasingProductId, 1);
		}
		mPurchasingProductId = null;
	}

	private void queryProductDetailsAsync(@NonNull List<String> productIds, @NonNull ProductDetailsResponseListener listener) {
		executeServiceRequest(() -> doQueryProductDetails(productIds, listener));
	}

	/**
	 * Every configured id is queried as an INAPP product.
	 */
	private void doQueryProductDetails(List<String> productIds, ProductDetailsResponseListener listener) {
		List<QueryProductDetailsParams.Product> products = new ArrayList<>(productIds.size());
		for (String id : productIds) {
			products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
		}
		QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
		mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
	}

	private void doQueryPurchases(QueryPurchasesParams params) {
		mBillingClient.queryPurchasesAsync(params, this::processOwnedPurchases);
	}

	/**
	 * When not connected, the request becomes the success callback of a new connection; if that
	 * setup fails, the request is dropped.
	 */
	private void executeServiceRequest(Runnable runnable) {
		if (mIsServiceConnected && mBillingClient != null) {
			runnable.run();
		} else {
			startServiceConnection(runnable);
		}
	}

	private void doLaunchBillingFlow(String productId) {
		// initiatePurchaseFlow queues this only for ids found in mProductDetails, and entries are
		// never removed from it.
		BillingFlowParams.ProductDetailsParams pdp = BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(Objects.requireNonNull(mProductDetails.get(productId)))
				.build();

		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
				.setProductDetailsParamsList(Collections.singletonList(pdp))
				.build();

		mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
		// Set after the launch call; the purchase result handlers read it to know which product to
		// report.
		mPurchasingProductId = productId;
	}

	private void acknowledgePurchase(@NonNull String purchaseToken, @NonNull AcknowledgePurchaseResponseListener listener) {
		executeServiceRequest(() -> doAcknowledgePurchase(purchaseToken, listener));
	}

	private void doAcknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
		AcknowledgePurchaseParams ackPurchaseParams = AcknowledgePurchaseParams.newBuilder()
				.setPurchaseToken(purchaseToken)
				.build();
		mBillingClient.acknowledgePurchase(ackPurchaseParams, listener);
	}

	private void consumeAsync(@NonNull String purchaseToken, @NonNull ConsumeResponseListener listener) {
		executeServiceRequest(() -> doConsume(purchaseToken, listener));
	}

	private void doConsume(String purchaseToken, ConsumeResponseListener listener) {
		ConsumeParams consumeParams = ConsumeParams.newBuilder()
				.setPurchaseToken(purchaseToken)
				.build();
		mBillingClient.consumeAsync(consumeParams, listener);
	}

	/**
	 * Price fields are added only when one-time offer details exist; price_amount_micros is in
	 * millionths of the currency unit, so 990000 means 0.99.
	 */
	private static JSONObject toJsonObject(ProductDetails productDetails) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("productId", productDetails.getProductId());
		jsonObject.put("title", productDetails.getTitle());
		jsonObject.put("description", productDetails.getDescription());
		ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
		if (oneTimePurchaseOfferDetails != null) {
			jsonObject.put("price", oneTimePurchaseOfferDetails.getFormattedPrice());
			jsonObject.put("price_amount_micros", oneTimePurchaseOfferDetails.getPriceAmountMicros());
			jsonObject.put("price_currency_code", oneTimePurchaseOfferDetails.getPriceCurrencyCode());
		}
		return jsonObject;
	}

	/**
	 * A product whose JSON fails to build is logged and left out of the array.
	 */
	private static String convertProductsToJson(@NonNull List<ProductDetails> productsList) {
		JSONArray jsonArray = new JSONArray();
		for (ProductDetails product : productsList) {
			try {
				JSONObject jsonObj = toJsonObject(product);
				jsonArray.put(jsonObj);
			} catch (JSONException e) {
				Log.e(TAG, "Error creating JSON for product: " + product.getProductId() + " - " + e.getMessage());
			}
		}
		return jsonArray.toString();
	}

	/**
	 * An IOException from verification is treated as an invalid signature.
	 */
	private boolean verifyValidSignature(String signedData, String signature) {
		try {
			return Security.verifyPurchase(mLicenseKey, signedData, signature);
		} catch (IOException e) {
			Log.e(TAG, "Validate signature exception: " + e);
			return false;
		}
	}
}
