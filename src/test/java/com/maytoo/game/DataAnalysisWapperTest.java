/*
 * Sends one JSON event through DataAnalysisWapper.logEvent and checks that it reaches both the
 * AppsFlyer and the Facebook logger stubs, read back from the log lines under each tag.
 */
package com.maytoo.game;

import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import org.GarbeDor.DataAnalysis.DataAnalysisWapper;
import org.junit.Test;

public class DataAnalysisWapperTest extends GameActivityTest {

    @Test
    public void eventReachesAppsFlyerAndFacebook() {
        DataAnalysisWapper.logEvent("{\"eventId\":\"level_up\",\"params\":{\"level\":5}}");
        assertTrue(logs(AppsFlyerLib.TAG).contains("logEvent level_up {level=5}\n"));
        // The Facebook stub prints its parameters with Bundle's own toString, so the same level=5
        // appears inside Bundle[...] here.
        assertTrue(logs(AppEventsLogger.TAG).contains("logEvent level_up Bundle[{level=5}]\n"));
    }
}
