/* Stand-in for the Facebook SDK: no Facebook app or server is here, so its debug settings have nothing to act on. */
package com.facebook;

public final class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
