/* Stand-in for Google Play Billing (billing 4 API): no Play Store is here. See BillingClient. */
package com.android.billingclient.api;

public class BillingResult {
    private int responseCode;
    private String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
