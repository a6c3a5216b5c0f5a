/*
 * Returns fixed configuration values: two key strings, and the resource id of the app_name string
 * rather than its text.
 */
package com.maytoo.game;

public class Tools {
    private static final String DEV_KEY = "";
    private static final String PUBLIC_KEY = "";

    public static String getDevKey() {
        return DEV_KEY;
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    public static int getAppName() {
        return R.string.app_name;
    }
}
