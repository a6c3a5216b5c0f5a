/*
 * Handles Facebook login for the JavaScript side through JsInterface. onCreate registers a
 * LoginManager callback, and onActivityResult must forward activity results to callbackManager for
 * that callback to fire. The static loginFB, checkFbLogin and logoutFB route through sInstance. A
 * successful login, or an already valid token, leads to getLoginInfo, which fetches the user's
 * Graph "me" data, stores it as the current Profile and sends it as JSON to loginFbSuccess. Every
 * failure path calls loginFbFailed with an empty string.
 */
package org.GarbeDor.Social.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.maytoo.game.JsInterface;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookWapper {

    private static final String TAG = "FacebookWapper";
    private Activity mActivity;
    private static FacebookWapper sInstance;

    private CallbackManager callbackManager;

    public FacebookWapper(Activity activity){
        this.mActivity = activity;
        sInstance = this;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onCreate(Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The returned token is made current before it is checked; if it is not
                        // active, the profile is cleared and no result is sent to the JavaScript
                        // side.
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                        boolean isLogIn = AccessToken.isCurrentAccessTokenActive();
                        if(!isLogIn){
                            Profile.setCurrentProfile(null);
                        }else{
                            loginSuccuss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, all WebView cookies are removed and synced before failure is
                        // reported.
                        CookieSyncManager.createInstance(mActivity);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                        loginFailed();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loginFailed();
                    }

                });

    }

    /**
     * Needs onCreate to have run first, since callbackManager is created there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * A token that exists but has expired counts as signed out, so loginFB opens the login dialog
     * again.
     */
    private boolean isSignedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null) && !accessToken.isExpired();
    }

    private void login(){
        // Asks for the public_profile and email read permissions; the result arrives through
        // onActivityResult and the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile","email"));
    }

    private void logout(){
        LoginManager.getInstance().logOut();
    }

    private void loginSuccuss(){
        getLoginInfo();
    }

    private void loginFailed(){
        JsInterface.loginFbFailed("");
    }

    /**
     * Without a current token it reports failure at once; otherwise the Graph request runs
     * asynchronously and reports from its callback.
     */
    public void getLoginInfo(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null){
            Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
                @Override
                public void onSuccess(JSONObject userInfo) {
                    String id = userInfo.optString("id");

                    if (id == null) {
                        loginFailed();
                        return;
                    }

                    String firstName = userInfo.optString("first_name");
                    String middleName = userInfo.optString("middle_name");
                    String lastName = userInfo.optString("last_name");
                    String name = userInfo.optString("name");

                    String linkUriString = userInfo.optString("link");
                    Uri linkUri = (linkUriString != null) ? Uri.parse(linkUriString) : null;

                    // The Profile is built from the fetched fields and made current, then read
                    // back to fill the JSON that is sent.
                    Profile fbProfile = new Profile(
                            id,
                            firstName,
                            middleName,
                            lastName,
                            name,
                            linkUri
                    );
                    Profile.setCurrentProfile(fbProfile);

                    // The Graph response is an org.json object, but the reply to the JavaScript
                    // side is built with fastjson.
                    com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject();
                    info.put("id",fbProfile.getId());
                    info.put("firstName",fbProfile.getFirstName());
                    info.put("middleName",fbProfile.getMiddleName());
                    info.put("lastName",fbProfile.getLastName());
                    info.put("name",fbProfile.getName());
                    info.put("linkUri",fbProfile.getLinkUri().toString());
                    JsInterface.loginFbSuccess(info.toJSONString());
                }

                @Override
                public void onFailure(FacebookException error) {
                    loginFailed();
                }
            });
        }else{
            loginFailed();
        }
    }

    /**
     * Sends a JSON object such as {"isLogin":false} that reflects isSignedIn.
     */
    public static void checkFbLogin(){
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
        o.put("isLogin",sInstance.isSignedIn());
        JsInterface.isLoginFb(o.toJSONString());
    }

    /**
     * Skips the dialog when a valid token exists and fetches the user info straight away.
     */
    public static void loginFB(){
        if(!sInstance.isSignedIn()) {
            sInstance.login();
        }else{
            sInstance.loginSuccuss();
        }
    }

    public static void logoutFB(){
        sInstance.logout();
    }


}
