/*
 * Stand-in for the AppsFlyer SDK: no AppsFlyer server is here. Events and purchases are written to the log
 * under TAG; with no attribution or validation server, start and validation answer their listeners' failures.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyerLib";

    private static AppsFlyerLib sInstance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    /**
     * Calls onConversionDataFail before returning, and throws NullPointerException if init got no
     * listener; the SDK accepts a null conversion listener.
     */
    public void start(Context context) {
        Log.i(TAG, "start " + devKey);
        conversionListener.onConversionDataFail("no attribution server");
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener validatorListener) {
        this.validatorListener = validatorListener;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, Map<String, String> additionalParameters) {
        Log.i(TAG, "logInAppPurchase " + price + " " + currency + " " + purchaseData);
        validatorListener.onValidateInAppFailure("no validation server");
    }
}
