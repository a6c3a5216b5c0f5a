/*
 * Runs one-time in-app purchases through Google Play Billing and reports each outcome to the
 * JavaScript side through JsInterface. payGoogle reads an itemId and calls queryPurchases. If an
 * unconsumed purchase of that product exists, it is consumed; otherwise purchase looks up the
 * product details and launches the billing flow. Completed purchases reach
 * purchasesUpdatedListener, which consumes them, then JsInterface and the analytics wrappers are
 * told. onCreate must run before purchase or queryPurchases, since it builds billingClient; the
 * static sInstance and the skuDetailsMap cache are shared by all the callbacks.
 */
package org.GarbeDor.Payment.Iab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.maytoo.game.JsInterface;
import com.maytoo.game.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.GarbeDor.DataAnalysis.AppsflyerWapper.AppsflyerWapper;
import org.GarbeDor.DataAnalysis.FacebookWapper.FacebookWapper;

public class IabWapper {

    public static final String TAG ="IabWapper";

    /**
     * Set by every constructor call, so it holds the most recently built instance; payGoogle and
     * the async callbacks all route through it.
     */
    private static IabWapper sInstance;

    private Activity mActivity;

    private PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient billingClient;

    /**
     * Keyed by product id and filled only in purchase after a successful details query, then
     * handed to the analytics wrappers on consume. A purchase consumed from queryPurchases for a
     * product not queried since start has no entry here.
     */
    private Map<String,SkuDetails> skuDetailsMap = new HashMap<>();

    public IabWapper(Activity activity) {
        this.mActivity = activity;
        sInstance = this;
    }

    public void onCreate(Bundle savedInstanceState) {
        // An OK code with a null list matches neither of the first two branches, so it is reported
        // as a failure, just like any other error code.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    sInstance.purchaseCancelled();
                }else {
                    Log.i(TAG,"purchasesUpdatedListener error: "+ billingResult.getResponseCode()+billingResult.getDebugMessage());
                    sInstance.purchaseFailed();
                }
            }
        };
        // Pending purchases are delivered to the listener but not consumed, because handlePurchase
        // acts only on the PURCHASED state. The connection is asynchronous, so isReady stays false
        // until setup finishes.
        billingClient = BillingClient.newBuilder(mActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        connect();
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}


    /**
     * Needs a ready client, otherwise it reports notSupport at once. The purchase result does not
     * come back here but later through purchasesUpdatedListener.
     */
    public void purchase(String googleProductId){
        if(!billingClient.isReady()){
            this.notSupport();
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(googleProductId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,List<SkuDetails> skuDetailsList) {
                // An OK response with an empty list means Play knows no INAPP product with that
                // id, which is reported as productNotFound.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList.size() > 0) {
                    // Only one id is queried, so the first entry is the requested product.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(sInstance.mActivity, flowParams);
                    // Every returned entry is cached so that the consume callbacks can pass the
                    // details to the analytics wrappers.
                    for (int i = 0 ; i < skuDetailsList.size();i++){
                        SkuDetails skuDetail = skuDetailsList.get(i);
                        skuDetailsMap.put(skuDetail.getSku(),skuDetail);
                    }
                    FacebookWapper.getInstance().handlePrePurchase(skuDetailsList.get(0));
                }else{
                    sInstance.productNotFound(googleProductId);
                }
            }
        });
    }

    /**
     * Looks for an owned but unconsumed purchase of the product before buying, because a one-time
     * product that is still owned cannot be bought again until it is consumed.
     */
    public void queryPurchases(String googleProductId) {
        // Not being ready is only logged; the query is still issued.
        if (!billingClient.isReady()) {
            Log.i(TAG,"queryPurchases: BillingClient is not ready");
        }
        Log.i(TAG,"queryPurchases: INAPP");
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (list != null) {
                            Log.i(TAG,"processPurchases: " + list.size() + " purchase(s)");
                            boolean hasUnhandle = false;
                            for (int i = 0; i < list.size(); i++) {
                                Purchase purchase = list.get(i);
                                if(purchase.getSkus().contains(googleProductId)){
                                    Log.i(TAG,"在未完成订单中: " + googleProductId);
                                    hasUnhandle = true;
                                    handlePurchase(purchase);
                                    // Only the first matching purchase is consumed; the rest are
                                    // left for a later query.
                                    break;
                                }
                            }
                            // With no match, a new purchase flow starts for the same id.
                            if(!hasUnhandle){
                                sInstance.purchase(googleProductId);
                            }
                        } else {
                            Log.i(TAG,"processPurchases: with no purchases");
                            sInstance.purchase(googleProductId);
                        }
                    }
                });
    }

    /**
     * The setup result is ignored, so a failed setup leaves isReady false and later purchases
     * report notSupport. A disconnect starts a new connection through sInstance.
     */
    public void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {
                sInstance.connect();
            }
        });
    }

    /**
     * Only PURCHASED purchases are consumed; pending ones are skipped and can show up again in a
     * later queryPurchases. Consuming makes the product buyable again. When consume fails, nothing
     * is reported to the JavaScript side.
     */
    public void handlePurchase(Purchase purchase) {
        Log.i(TAG,"开始消耗商品: " + purchase.getSkus().toString());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener consumeResListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult,String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG,"消耗成功: " + billingResult.getResponseCode()+billingResult.getDebugMessage());
                        // Reports the token, product ids and order id captured from the purchase;
                        // the JavaScript side is told before the analytics wrappers run.
                        sInstance.consumeCompleted(purchase.getPurchaseToken(),purchase.getSkus(),purchase.getOrderId());
                        AppsflyerWapper.getInstance().handlePurchase(purchase,skuDetailsMap);


                        FacebookWapper.getInstance().handlePurchase(purchase,skuDetailsMap);
                    }
                }
            };
            billingClient.consumeAsync(consumeParams, consumeResListener);
        }
    }

    /**
     * Posts to the UI thread and sends a JSON object holding token, skus, orderId, the package
     * name and the app name string from the resource id given by Tools.getAppName(). Exceptions
     * are printed and not passed on.
     */
    public void consumeCompleted(String token,ArrayList<String> skus,String orderId) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("token",token);
                    obj.put("skus",skus);
                    obj.put("orderId",orderId);
                    obj.put("packageName", mActivity.getApplicationContext().getPackageName());
                    obj.put("appName", mActivity.getString(Tools.getAppName()));
                    JsInterface.googlePaySuccess(obj.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sent when the billing client is not ready; like the cancel and failure reports below, it
     * runs on the UI thread and carries an empty JSON object.
     */
    public void notSupport() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JsInterface.googleNotFound(obj.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void purchaseCancelled() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JsInterface.googlePayCancel(obj.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void purchaseFailed() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JsInterface.googlePayFailed(obj.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other failure reports, it carries the requested id under "productId".
     */
    public void productNotFound(String googleProductId) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("productId",googleProductId);
                    JsInterface.googleProductNotFound(obj.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static entry point that takes a JSON string with an "itemId" field and starts at
     * queryPurchases, so leftover unconsumed purchases are settled before a new buy. It needs a
     * constructed instance.
     */
    public static void payGoogle(String payInfo) {
            JSONObject obj = JSON.parseObject(payInfo);
            String itemId = obj.getString("itemId");
            sInstance.queryPurchases(itemId);
        }

}
