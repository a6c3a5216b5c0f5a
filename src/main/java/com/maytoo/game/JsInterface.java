/*
 * Bridges native code to the page shown in one WebView. The constructor turns on JavaScript and
 * records itself in a static field, so RunJS can post a script to that view's UI thread from any
 * thread. The other static methods pass a payment or Facebook login outcome, with its JSON, to the
 * page function of the same name through GarbeDorTools.runJavaScriptFunc.
 */
package com.maytoo.game;

import android.webkit.WebView;

import org.GarbeDor.GarbeDorTools;

public class JsInterface {
    private static JsInterface sInstance;

    private WebView mWebView;

    public JsInterface(WebView webView) {
        mWebView = webView;
        // The static methods only reach the latest instance, and calling RunJS before any instance
        // exists throws NullPointerException.
        sInstance = this;
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public static void RunJS(final String js) {
        sInstance.mWebView.post(new Runnable() {
            public void run() {
                sInstance.mWebView.evaluateJavascript(js, null);
            }
        });
    }

    public static void googlePaySuccess(String json) {
        GarbeDorTools.runJavaScriptFunc("googlePaySuccess", json);
    }

    public static void googleNotFound(String json) {
        GarbeDorTools.runJavaScriptFunc("googleNotFound", json);
    }

    public static void googlePayCancel(String json) {
        GarbeDorTools.runJavaScriptFunc("googlePayCancel", json);
    }

    public static void googlePayFailed(String json) {
        GarbeDorTools.runJavaScriptFunc("googlePayFailed", json);
    }

    public static void googleProductNotFound(String json) {
        GarbeDorTools.runJavaScriptFunc("googleProductNotFound", json);
    }

    public static void loginFbFailed(String json) {
        GarbeDorTools.runJavaScriptFunc("loginFbFailed", json);
    }

    public static void loginFbSuccess(String json) {
        GarbeDorTools.runJavaScriptFunc("loginFbSuccess", json);
    }

    public static void isLoginFb(String json) {
        GarbeDorTools.runJavaScriptFunc("isLoginFb", json);
    }
}
