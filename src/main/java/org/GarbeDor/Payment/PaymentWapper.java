/*
 * Forwards activity lifecycle calls and activity results to one IabWapper built in the constructor
 * with the same activity, and registers the newest instance in a static field.
 */
package org.GarbeDor.Payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.GarbeDor.Payment.Iab.IabWapper;

public class PaymentWapper {
    private Activity mActivity;
    private IabWapper iabWapper;
    /**
     * Overwritten by each constructor call, so it refers to the newest instance.
     */
    private static PaymentWapper sInstance;
    
    public PaymentWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
        iabWapper = new IabWapper(activity);
    }

    public void onPause() {
        if (iabWapper != null) {
            iabWapper.onPause();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (iabWapper != null) {
            iabWapper.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (iabWapper != null) {
            iabWapper.onResume();
        }
    }

    public void onDestroy() {
        if (iabWapper != null) {
            iabWapper.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabWapper != null) {
            // Request code, result code and data are passed on unchanged.
            iabWapper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
