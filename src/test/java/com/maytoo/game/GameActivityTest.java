/*
 * Base for the game tests: each test gets a fresh MainActivity under Robolectric. It reads the
 * app's answers either from the WebView's last evaluated JavaScript or from log lines grouped by
 * tag.
 */
package com.maytoo.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class GameActivityTest {
    protected MainActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected String lastScript() {
        // Runs the tasks queued on the main looper first, so that script evaluations posted there
        // have happened before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    protected static String param(String func, String script) {
        assertTrue(script, script.startsWith(func + "(`"));
        // Drops the function name with its opening paren and backtick, and the closing backtick
        // and paren; e.g. f(`x`) gives x.
        return script.substring(func.length() + 2, script.length() - 2);
    }

    protected static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        // Joins every message under the tag with a trailing newline, so tests can match a whole
        // line by its newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
