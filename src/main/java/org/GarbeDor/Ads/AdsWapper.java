/*
 * Holds the activity and registers the newest instance in a static field; every lifecycle hook and
 * setBannerLayout has an empty body, so calling them has no effect.
 */
package org.GarbeDor.Ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AdsWapper {
    private Activity mActivity;
    private static AdsWapper sInstance;

    public AdsWapper(Activity activity) {
        mActivity = activity;
        // Each construction overwrites the static reference with the newest instance.
        sInstance = this;
    }

    public void onPause() {

    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void setBannerLayout(FrameLayout layoutBanner) {

    }
}
