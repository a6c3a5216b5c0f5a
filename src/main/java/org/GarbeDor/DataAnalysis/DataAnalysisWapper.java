/*
 * Fans activity lifecycle calls and game events out to an AppsFlyer wrapper and a Facebook
 * wrapper, both built in the constructor with the same activity. Every hook calls AppsFlyer first
 * and then Facebook. The static logEvent goes through the newest instance, so a DataAnalysisWapper
 * must be constructed, and its onCreate run, before events are logged.
 */
package org.GarbeDor.DataAnalysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.GarbeDor.DataAnalysis.AppsflyerWapper.AppsflyerWapper;
import org.GarbeDor.DataAnalysis.FacebookWapper.FacebookWapper;

public class DataAnalysisWapper {
    private Activity mActivity;
    private FacebookWapper facebookWapper;
    private AppsflyerWapper appsflyerWapper;
    /**
     * Read by the static logEvent; it is null until the constructor runs, and logEvent would then
     * throw.
     */
    private static DataAnalysisWapper sInstance;

    public DataAnalysisWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
        // Building the wrappers also replaces their own static instances with these two.
        facebookWapper = new FacebookWapper(activity);
        appsflyerWapper = new AppsflyerWapper(activity);
    }

    public void onPause() {
        if (appsflyerWapper != null) {
            appsflyerWapper.onPause();
        }
        if (facebookWapper != null) {
            facebookWapper.onPause();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (appsflyerWapper != null) {
            // AppsFlyer's onCreate initializes its SDK and Facebook's creates the logger its
            // logEvent needs, so this must run before any event is logged.
            appsflyerWapper.onCreate(savedInstanceState);
        }
        if (facebookWapper != null) {
            facebookWapper.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (appsflyerWapper != null) {
            appsflyerWapper.onResume();
        }
        if (facebookWapper != null) {
            facebookWapper.onResume();
        }
    }

    public void onDestroy() {
        if (appsflyerWapper != null) {
            appsflyerWapper.onDestroy();
        }
        if (facebookWapper != null) {
            facebookWapper.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (appsflyerWapper != null) {
            appsflyerWapper.onActivityResult(requestCode, resultCode, data);
        }
        if (facebookWapper != null) {
            facebookWapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (appsflyerWapper != null) {
            appsflyerWapper.onNewIntent(intent);
        }
        if (facebookWapper != null) {
            facebookWapper.onNewIntent(intent);
        }
    }

    public void onStart() {
        if (appsflyerWapper != null) {
            appsflyerWapper.onStart();
        }
        if (facebookWapper != null) {
            facebookWapper.onStart();
        }
    }
    
    /**
     * Expects an object with "eventId" and "params"; params is read back as text, and each wrapper
     * parses it again as a JSON object.
     */
    public static void logEvent(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String eventId = jsonObject.getString("eventId");
        String params = jsonObject.getString("params");
        
        // AppsFlyer is logged before Facebook, so an exception there stops the Facebook call.
        if (sInstance.appsflyerWapper != null) {
            sInstance.appsflyerWapper.logEvent(eventId, params);
        }
        if (sInstance.facebookWapper != null) {
            sInstance.facebookWapper.logEvent(eventId, params);
        }
    }
}
