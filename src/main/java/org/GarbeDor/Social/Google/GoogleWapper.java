/*
 * Keeps the activity it was built for and makes itself the static instance; its lifecycle methods
 * take the same arguments as the Activity callbacks of the same names.
 */
package org.GarbeDor.Social.Google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleWapper {
    private Activity mActivity;
    private static GoogleWapper sInstance;

    public GoogleWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
