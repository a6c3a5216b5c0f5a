/* Stand-in for Google Play Billing (billing 4 API): no Play Store is here. See BillingClient. */
package com.android.billingclient.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SkuDetails {
    private String originalJson;
    private JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) {
        originalJson = jsonSkuDetails;
        parsedJson = JSON.parseObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.getString("productId");
    }

    public long getPriceAmountMicros() {
        return parsedJson.getLongValue("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsedJson.getString("price_currency_code");
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
