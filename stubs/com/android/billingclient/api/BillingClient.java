/*
 * Stand-in for Google Play Billing's BillingClient (billing 4 API): no Play Store is here, so it keeps its own
 * catalogue and owned purchases. By default it connects, sells nothing (the catalogue is empty) and every
 * billing flow ends USER_CANCELED. Only a test's own call to the static methods at the end changes that.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * This only returns the builder, and build accepts a builder that never called it; the
         * library's build throws IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private static BillingClient sInstance;

    private PurchasesUpdatedListener mListener;
    private Map<String, SkuDetails> catalogue = new HashMap<>();
    private Map<String, Purchase> owned = new LinkedHashMap<>();
    private int nextFlowResult = BillingResponseCode.USER_CANCELED;
    private boolean available = true;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
        sInstance = this;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Answers the listener before returning, whereas the library reports setup completion later
     * through the listener.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = available;
        listener.onBillingSetupFinished(new BillingResult(available ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE, ""));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Answers before returning, and with OK even when not connected, where the library reports
     * SERVICE_DISCONNECTED.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (catalogue.containsKey(sku)) {
                found.add(catalogue.get(sku));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = nextFlowResult;
        nextFlowResult = BillingResponseCode.USER_CANCELED;
        final List<Purchase> purchases = new ArrayList<>();
        if (code == BillingResponseCode.OK) {
            purchases.add(newPurchase(params.getSkuDetails().getSku()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mListener.onPurchasesUpdated(new BillingResult(code, ""), purchases.isEmpty() ? null : purchases);
            }
        });
        // Returns OK even when not connected, where the library returns SERVICE_DISCONNECTED.
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""),
                ready ? new ArrayList<>(owned.values()) : new ArrayList<Purchase>());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.remove(params.getPurchaseToken()) != null;
        listener.onConsumeResponse(new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken());
    }

    private Purchase newPurchase(String sku) {
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA." + UUID.randomUUID());
        json.put("productId", sku);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        Purchase purchase = new Purchase(json.toJSONString(), "");
        owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    public static void addProduct(String skuDetailsJson) {
        SkuDetails skuDetails = new SkuDetails(skuDetailsJson);
        sInstance.catalogue.put(skuDetails.getSku(), skuDetails);
    }

    public static void setNextFlowResult(int responseCode) {
        sInstance.nextFlowResult = responseCode;
    }

    public static Purchase addOwnedPurchase(String sku) {
        return sInstance.newPurchase(sku);
    }

    public static void setBillingUnavailable() {
        sInstance.available = false;
        sInstance.ready = false;
    }
}
