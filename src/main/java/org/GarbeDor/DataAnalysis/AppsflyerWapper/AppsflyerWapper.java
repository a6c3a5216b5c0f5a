/*
 * Connects the game activity to the AppsFlyer SDK for attribution, custom events and purchase
 * validation. onCreate registers a conversion listener, initializes the SDK with the key from
 * Tools, starts it, then registers a validation listener that only logs the outcome. Conversion
 * attributes are copied into a JSON object held by the newest instance. logEvent turns a JSON
 * parameter string into a string map for AppsFlyer, and handlePurchase sends a Play purchase with
 * its price for validation.
 */
package org.GarbeDor.DataAnalysis.AppsflyerWapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.maytoo.game.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppsflyerWapper {

    private static final String LOG_TAG = "AppsflyerWapper";
    
    private Activity mActivity;
    
    /**
     * Collects conversion attributes by name; a later callback with the same attribute name
     * overwrites the earlier value.
     */
    private JSONObject jsonObject;
    
    /**
     * Set by each constructor call, so getInstance returns the newest instance, or null before any
     * is built.
     */
    private static AppsflyerWapper sInstance;

    public static AppsflyerWapper getInstance() {
        return sInstance;
    }

    public AppsflyerWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
        jsonObject = new JSONObject();
    }

    public void onPause() {

    }

    public void onCreate(Bundle savedInstanceState) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                    // Writes into the static instance's object, not the enclosing one, so if a
                    // newer wrapper exists it receives the data.
                    sInstance.jsonObject.put(attrName, conversionData.get(attrName));
                }
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

                for (String attrName : attributionData.keySet()) {
                    Log.d(LOG_TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and listener and start begins tracking; the listener fires only
        // after start.
        AppsFlyerLib.getInstance().init(Tools.getDevKey(), conversionListener, mActivity);

        AppsFlyerLib.getInstance().start(mActivity);

        // 注册验证监听器
        AppsFlyerLib.getInstance().registerValidatorListener(mActivity, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                // 验证成功
                Log.d(LOG_TAG, "Purchase validated successfully");
            }

            @Override
            public void onValidateInAppFailure(String error) {
                // 验证失败，error 为失败的详细信息
                Log.d(LOG_TAG, "onValidateInAppFailure called: " + error);
            }
        });
    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onStart() {
    }
    
    public void logEvent(String eventId, String params) {
        // Each parameter value is stored as its toString text, so {"level":5} becomes level ->
        // "5"; a null value would throw on toString.
        JSONObject jsonObject = JSON.parseObject(params);

        Map<String, Object> eventValues = new HashMap<>();
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            eventValues.put(entry.getKey(), entry.getValue().toString());
        }
        // Uses the activity of the newest instance rather than this object's own field.
        AppsFlyerLib.getInstance().logEvent(sInstance.mActivity, eventId, eventValues);
    }
    
    
    public void handlePurchase(Purchase purchase, Map<String, SkuDetails> skuDetailsMap) {
        Log.d(LOG_TAG, "Purchase successful!");

        // Only the first SKU of the purchase is priced; if the map lacks that SKU, skuDetails is
        // null and the price line throws.
        SkuDetails skuDetails = skuDetailsMap.get(purchase.getSkus().get(0));

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("some_parameter", "some_value");
        // Micros to currency units: 1990000 becomes 1.99.
        double price = skuDetails.getPriceAmountMicros() / 1000000.0;
        String currency = skuDetails.getPriceCurrencyCode();

        // The price goes as text, for example "1.99"; the validation result arrives at the
        // listener registered in onCreate.
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(mActivity.getApplicationContext(), Tools.getPublicKey(), purchase.getSignature(), purchase.getOriginalJson(), String.valueOf(price),
                currency, extraParams);
    }
}
