/* Stand-in for the AppsFlyer SDK: no AppsFlyer server is here. See AppsFlyerLib. */
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
