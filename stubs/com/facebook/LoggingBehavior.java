/* Stand-in for the Facebook SDK: no Facebook app or server is here. See com.facebook.login.LoginManager. */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
