/*
 * Creates one Facebook and one Google login wrapper for an activity and forwards each activity
 * lifecycle callback to both, Facebook first. onActivityResult passes every result to both
 * wrappers, whatever the request code. onRequestPermissionsResult is not forwarded to either.
 */
package org.GarbeDor.Social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.GarbeDor.Social.Facebook.FacebookWapper;
import org.GarbeDor.Social.Google.GoogleWapper;

public class SocialWapper {
    private Activity mActivity;

    private static SocialWapper sInstance;

    private FacebookWapper facebookWapper;

    private GoogleWapper googleWapper;

    /**
     * Both wrappers are built here, so their static instances point at this activity from the
     * start.
     */
    public SocialWapper(Activity activity) {
        this.mActivity = activity;
        sInstance = this;

        facebookWapper = new FacebookWapper(activity);

        googleWapper = new GoogleWapper(activity);
    }

    public void onResume() {
        if(facebookWapper != null){
            facebookWapper.onResume();
        }
        if(googleWapper != null){
            googleWapper.onResume();
        }
    }

    public void onPause() {
        if(facebookWapper != null){
            facebookWapper.onPause();
        }
        if(googleWapper != null){
            googleWapper.onPause();
        }
    }
    
    public void onCreate(Bundle savedInstanceState){
        if(facebookWapper != null){
            facebookWapper.onCreate(savedInstanceState);
        }
        if(googleWapper != null){
            googleWapper.onCreate(savedInstanceState);
        }
    }

    public void onDestroy(){
        if(facebookWapper != null){
            facebookWapper.onDestroy();
        }
        if(googleWapper != null){
            googleWapper.onDestroy();
        }
    }

    /**
     * Not filtered by requestCode; each wrapper gets every result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(facebookWapper != null){
            facebookWapper.onActivityResult(requestCode,resultCode,data);
        }
        if(googleWapper != null){
            googleWapper.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
