/*
 * Checks that runJavaScriptFunc escapes backticks, backslashes and ${ in its argument before
 * wrapping it in a template literal.
 */
package com.maytoo.game;

import static org.junit.Assert.assertEquals;

import org.GarbeDor.GarbeDorTools;
import org.junit.Test;

public class MainActivityTest extends GameActivityTest {

    @Test
    public void startJoinsGameWebViewToTools() {
        GarbeDorTools.runJavaScriptFunc("onGameEvent", "a`b\\c${d}");
        assertEquals("onGameEvent(`a\\`b\\\\c\\${d}`)", lastScript());
    }
}
