/* Stand-in for the Facebook SDK: no Facebook app or server is here. See com.facebook.login.LoginManager. */
package com.facebook.internal;

import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    private static Map<String, String> sGraphMeCache = new HashMap<>();

    public static void putGraphMe(String accessToken, String userInfo) {
        sGraphMeCache.put(accessToken, userInfo);
    }

    /**
     * Answers at once, using only the map that putGraphMe fills, where the SDK asks the Graph API
     * about tokens it has not cached.
     */
    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        String userInfo = sGraphMeCache.get(accessToken);
        if (userInfo == null) {
            callback.onFailure(new FacebookException("no user for this token"));
            return;
        }
        try {
            callback.onSuccess(new JSONObject(userInfo));
        } catch (JSONException e) {
            callback.onFailure(new FacebookException(e.getMessage()));
        }
    }
}
