/* Stand-in for the Facebook SDK: no Facebook app or server is here. See com.facebook.login.LoginManager. */
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken sCurrentAccessToken;

    private String token;
    private Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    /**
     * Here only a static field; the real SDK also caches the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        return sCurrentAccessToken != null && !sCurrentAccessToken.isExpired();
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
