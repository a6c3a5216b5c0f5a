/*
 * Drives FacebookWapper's sign-in through the stubbed LoginManager: each login must start an
 * ACTION_LOGIN intent asking for public_profile, and the test answers it with receiveResult in
 * place of the Facebook app. The game sees every outcome as the last JavaScript call on the
 * WebView. The steps share one activity and one sign-in state, so their order matters: check,
 * cancel, success, check, repeated login, then logout.
 */
package com.maytoo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.login.LoginManager;

import org.GarbeDor.Social.Facebook.FacebookWapper;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookWapperTest extends GameActivityTest {

    /**
     * Calls loginFB and returns the intent it started, so a test can answer it; if no login was
     * started, login is null and the test fails there.
     */
    private Intent loginIntent() {
        FacebookWapper.loginFB();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        assertTrue(login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS).contains("public_profile"));
        return login.intent;
    }

    @Test
    public void signInCancelledThenSignedInAndOut() {
        FacebookWapper.checkFbLogin();
        assertEquals("isLoginFb(`{\"isLogin\":false}`)", lastScript());

        // Cancelling reaches the game as loginFbFailed with an empty argument, not as a separate
        // cancel call.
        shadowOf(activity).receiveResult(loginIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("loginFbFailed(``)", lastScript());

        // Success needs EXTRA_TOKEN; with no EXTRA_EXPIRES the stub gives the token an expiry of
        // Long.MAX_VALUE. EXTRA_USER's snake_case fields reach the game renamed to firstName and
        // lastName.
        Intent answer = new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "token-1")
                .putExtra(LoginManager.EXTRA_USER, "{\"id\":\"1001\",\"first_name\":\"Ada\",\"last_name\":\"Lee\",\"name\":\"Ada Lee\"}");
        shadowOf(activity).receiveResult(loginIntent(), Activity.RESULT_OK, answer);
        String script = lastScript();
        JSONObject profile = JSON.parseObject(param("loginFbSuccess", script));
        assertEquals("1001", profile.getString("id"));
        assertEquals("Ada", profile.getString("firstName"));
        assertEquals("Lee", profile.getString("lastName"));
        assertEquals("Ada Lee", profile.getString("name"));

        FacebookWapper.checkFbLogin();
        assertEquals("isLoginFb(`{\"isLogin\":true}`)", lastScript());

        // While signed in, a second login starts no intent, and the last script is still the
        // earlier success call.
        FacebookWapper.loginFB();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(script, lastScript());

        // Logging out clears the sign-in, so the next check reports false again.
        FacebookWapper.logoutFB();
        FacebookWapper.checkFbLogin();
        assertEquals("isLoginFb(`{\"isLogin\":false}`)", lastScript());
    }
}
