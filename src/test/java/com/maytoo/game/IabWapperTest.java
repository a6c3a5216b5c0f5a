/*
 * Runs IabWapper.payGoogle against the stubbed BillingClient, which each test primes with a
 * product, the result of the next purchase flow, owned purchases or an unavailable service. Each
 * payment's outcome reaches the game as one JavaScript call, read with lastScript. A paid purchase
 * must also show up in the AppsFlyer and Facebook logs with its price.
 */
package com.maytoo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import org.GarbeDor.Payment.Iab.IabWapper;
import org.junit.Before;
import org.junit.Test;

public class IabWapperTest extends GameActivityTest {
    private static final String GEMS = "{\"itemId\":\"gems_100\"}";

    @Before
    public void addProduct() {
        BillingClient.addProduct("{\"productId\":\"gems_100\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
    }

    /**
     * Starts one payment and returns the script the game received for it.
     */
    private String payAndAnswer(String payInfo) {
        IabWapper.payGoogle(payInfo);
        return lastScript();
    }

    private static JSONObject paySuccess(String script) {
        return JSON.parseObject(param("googlePaySuccess", script));
    }

    @Test
    public void paidPurchaseIsConsumedReportedAndLogged() {
        BillingClient.setNextFlowResult(BillingClient.BillingResponseCode.OK);
        // The flow is primed to succeed, so the game gets googlePaySuccess with the skus as a JSON
        // array, a token, an order id and the app's identity.
        JSONObject success = paySuccess(payAndAnswer(GEMS));
        assertEquals("[\"gems_100\"]", success.getString("skus"));
        assertTrue(success.getString("token").length() > 0);
        assertTrue(success.getString("orderId").length() > 0);
        assertEquals("com.maytoo.game", success.getString("packageName"));
        assertEquals("GarbeDor", success.getString("appName"));

        assertTrue(logs(AppsFlyerLib.TAG).contains("logInAppPurchase 4.99 USD"));
        String facebook = logs(AppEventsLogger.TAG);
        // Facebook must log the checkout before the purchase, so the purchase line's index has to
        // lie after the checkout line.
        int checkout = facebook.indexOf("logEvent fb_mobile_initiated_checkout 4.99");
        assertTrue(checkout >= 0);
        assertTrue(facebook.indexOf("logPurchase 4.99 USD") > checkout);

        // With no flow result primed, the payment ends in googlePayCancel, and the consumed
        // gems_100 is not reported again.
        assertEquals("googlePayCancel(`{}`)", payAndAnswer(GEMS));
    }

    @Test
    public void ownedPurchaseIsConsumedWithoutNewFlow() {
        assertEquals("googlePayCancel(`{}`)", payAndAnswer(GEMS));
        // An owned purchase is consumed and reported with its own token and order id, without a
        // new flow; a later payment then cancels.
        Purchase owned = BillingClient.addOwnedPurchase("gems_100");

        JSONObject success = paySuccess(payAndAnswer(GEMS));
        assertEquals(owned.getPurchaseToken(), success.getString("token"));
        assertEquals(owned.getOrderId(), success.getString("orderId"));
        assertEquals("googlePayCancel(`{}`)", payAndAnswer(GEMS));
    }

    @Test
    public void unpaidOutcomesReachGame() {
        assertEquals("googlePayCancel(`{}`)", payAndAnswer(GEMS));

        BillingClient.setNextFlowResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        // A flow failing with BILLING_UNAVAILABLE reaches the game as googlePayFailed, distinct
        // from a cancel.
        assertEquals("googlePayFailed(`{}`)", payAndAnswer(GEMS));

        // An item the store does not list is reported with its id under the key productId.
        assertEquals("googleProductNotFound(`{\"productId\":\"coins_5\"}`)", payAndAnswer("{\"itemId\":\"coins_5\"}"));

        // When billing itself is unavailable, the game gets googleNotFound.
        BillingClient.setBillingUnavailable();
        assertEquals("googleNotFound(`{}`)", payAndAnswer(GEMS));
    }
}
