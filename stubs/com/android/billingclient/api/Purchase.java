/* Stand-in for Google Play Billing (billing 4 API): no Play Store is here. See BillingClient. */
package com.android.billingclient.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private String originalJson;
    private String signature;
    private JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = JSON.parseObject(jsonPurchaseInfo);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(parsedJson.getString("productId"));
        return skus;
    }

    /**
     * Gives the raw purchaseState, or 0 when it is absent; the library instead maps the raw field,
     * treating absent as PURCHASED.
     */
    public int getPurchaseState() {
        return parsedJson.getIntValue("purchaseState");
    }

    public String getPurchaseToken() {
        return parsedJson.getString("purchaseToken");
    }

    public String getOrderId() {
        return parsedJson.getString("orderId");
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
