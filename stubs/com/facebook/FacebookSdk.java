/* Stand-in for the Facebook SDK: no Facebook app or server is here. See com.facebook.login.LoginManager. */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {
    private static boolean sDebugEnabled;
    private static Set<LoggingBehavior> sLoggingBehaviors = new HashSet<>();

    public static void setIsDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        sLoggingBehaviors.add(behavior);
    }
}
