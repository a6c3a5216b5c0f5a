package com.maytoo.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.GarbeDor.GarbeDorTools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startJoinsGameWebViewToTools() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        GarbeDorTools.runJavaScriptFunc("onGameEvent", "a`b\\c${d}");
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("onGameEvent(`a\\`b\\\\c\\${d}`)", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
