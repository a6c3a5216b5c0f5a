package com.maytoo.game;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import org.GarbeDor.DataAnalysis.DataAnalysisWapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAnalysisWapperTest {

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventReachesAppsFlyerAndFacebook() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DataAnalysisWapper.logEvent("{\"eventId\":\"level_up\",\"params\":{\"level\":5}}");
        assertEquals("logEvent level_up {level=5}", lastLog(AppsFlyerLib.TAG));
        assertEquals("logEvent level_up Bundle[{level=5}]", lastLog(AppEventsLogger.TAG));
    }
}
