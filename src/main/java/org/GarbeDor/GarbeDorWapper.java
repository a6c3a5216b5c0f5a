/*
 * Fans Activity lifecycle and result callbacks out to one GarbeDorTools and five module wrappers,
 * all built in the constructor around the same Activity. The host must forward each callback here.
 * Not every callback reaches every module: onStart goes only to data analysis, and onNewIntent
 * goes only to the tools and data-analysis wrappers. Permission results go only to GarbeDorTools
 * and the social wrapper. Multi-module calls run in a fixed order: data analysis, ads, tools,
 * social, then payment.
 */
package org.GarbeDor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.GarbeDor.Ads.AdsWapper;
import org.GarbeDor.DataAnalysis.DataAnalysisWapper;
import org.GarbeDor.Payment.PaymentWapper;
import org.GarbeDor.Social.SocialWapper;
import org.GarbeDor.Tools.ToolsWapper;

public class GarbeDorWapper {
    /**
     * Holds the most recently constructed wrapper.
     */
    private static GarbeDorWapper sInstance;
    private Activity mActivity ;

    private GarbeDorTools  tools;
    private DataAnalysisWapper dataAnalysisWapper;
    private AdsWapper adsWapper;
    private SocialWapper socialWapper;
    private ToolsWapper toolsWapper;
    private PaymentWapper paymentWapper;


    public GarbeDorWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;

        // Building GarbeDorTools here sets its static instance, so its static helpers work once
        // this wrapper exists.
        tools = new GarbeDorTools(mActivity);
        dataAnalysisWapper = new DataAnalysisWapper(mActivity);
        adsWapper = new AdsWapper(mActivity);
        socialWapper = new  SocialWapper(mActivity);
        toolsWapper  =new ToolsWapper(mActivity);
        paymentWapper = new  PaymentWapper(mActivity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        tools.onRequestPermissionsResult(requestCode, permissions, grantResults);
        socialWapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState){

        tools.onSaveInstanceState(outState);
    }

    public void onPause(){

        dataAnalysisWapper.onPause();
        adsWapper.onPause();
        toolsWapper.onPause();
        socialWapper.onPause();
        paymentWapper.onPause();
    }

    /**
     * GarbeDorTools is not part of this dispatch; only the five module wrappers receive onCreate.
     */
    public void onCreate(Bundle savedInstanceState){
        dataAnalysisWapper.onCreate(savedInstanceState);
        adsWapper.onCreate(savedInstanceState);
        toolsWapper.onCreate(savedInstanceState);
        socialWapper.onCreate(savedInstanceState);
        paymentWapper.onCreate(savedInstanceState);
    }

    public void onNewIntent(Intent intent){
        toolsWapper.onNewIntent(intent);
        dataAnalysisWapper.onNewIntent(intent);
    }

    public void onResume(){

        dataAnalysisWapper.onResume();
        adsWapper.onResume();
        toolsWapper.onResume();
        socialWapper.onResume();
        paymentWapper.onResume();
    }

    public void onDestroy(){

        dataAnalysisWapper.onDestroy();
        adsWapper.onDestroy();
        toolsWapper.onDestroy();
        socialWapper.onDestroy();
        paymentWapper.onDestroy();
    }

    /**
     * Every request code reaches all six handlers in this order; GarbeDorTools acts only on its
     * album code 3 with RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dataAnalysisWapper.onActivityResult(requestCode, resultCode, data);
        adsWapper.onActivityResult(requestCode, resultCode, data);
        toolsWapper.onActivityResult(requestCode, resultCode, data);
        tools.onActivityResult(requestCode, resultCode, data);
        socialWapper.onActivityResult(requestCode, resultCode, data);
        paymentWapper.onActivityResult(requestCode, resultCode, data);
    }

    public void onStart(){

        dataAnalysisWapper.onStart();
    }

    /**
     * Only the ads wrapper receives the banner container.
     */
    public void setBannerLayout(FrameLayout layout){

        adsWapper.setBannerLayout(layout);
    }


}
