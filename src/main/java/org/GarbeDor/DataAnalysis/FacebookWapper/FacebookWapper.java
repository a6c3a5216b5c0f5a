/*
 * Sends custom events, checkout starts and purchases to Facebook App Events through one
 * AppEventsLogger. onCreate enables SDK debug output and app-event logging and creates the logger,
 * and onResume activates the app on every resume. logEvent, handlePurchase and handlePrePurchase
 * all use the logger, so onCreate must run before any of them.
 */
package org.GarbeDor.DataAnalysis.FacebookWapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

public class FacebookWapper {
    
    private static final String LOG_TAG = "FacebookWapper";

    private Activity mActivity;

    private static FacebookWapper sInstance;

    public static FacebookWapper getInstance() {
        return sInstance;
    }

    public FacebookWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
    }

    public void onPause() {

    }

    public void onCreate(Bundle savedInstanceState) {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        logger = AppEventsLogger.newLogger(mActivity);
    }

    public void onResume() {
        AppEventsLogger.activateApp(mActivity.getApplication());
    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onStart() {

    }

    /**
     * Null until onCreate runs; the logging methods dereference it.
     */
    private AppEventsLogger logger;

    public void logEvent(String eventId, String params) {
        JSONObject jsonObject = JSON.parseObject(params);

        Bundle parameters = new Bundle();
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // Every value is stored as a string, so a numeric 5 reaches Facebook as "5".
            parameters.putString(entry.getKey(), entry.getValue().toString());
        }

        logger.logEvent(eventId, parameters);
    }

    public void handlePurchase(Purchase purchase, Map<String, SkuDetails> skuDetailsMap) {
        // Prices only the first SKU; a SKU missing from the map leaves skuDetails null and the
        // next line throws.
        SkuDetails skuDetails = skuDetailsMap.get(purchase.getSkus().get(0));
        double price = skuDetails.getPriceAmountMicros() / 1000000.0;
        String currency = skuDetails.getPriceCurrencyCode();

        // Currency.getInstance throws IllegalArgumentException for a code it does not recognize as
        // an ISO 4217 currency.
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));
    }

    public void handlePrePurchase(SkuDetails skuDetails) {
        double price = skuDetails.getPriceAmountMicros() / 1000000.0;
        Bundle extras = new Bundle();
        extras.putString("fb_currency", skuDetails.getPriceCurrencyCode());
        extras.putString("fb_content_type", "product");
        extras.putString("fb_content", skuDetails.getOriginalJson());

        // Logs the checkout start with the price as the event value, for example 1990000 micros as
        // 1.99, and the SKU's raw JSON as content.
        logger.logEvent("fb_mobile_initiated_checkout", price, extras);
    }
}
