package com.qualetix.zxsj;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; the test run leaves it out): Robolectric plays the phone. It starts the
 * backend stand-in, points the app at it, grants the permissions, turns GPS on, launches the
 * manifest's MAIN/LAUNCHER activity, runs the app until it settles and prints the screen reached.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Test
    public void start() throws Exception {
        Phone.turnOn();
        Activity screen = Phone.settle(Phone.launch(), Long.getLong("start.millis", 5000));
        System.out.println("\n=== screen reached ===\n" + Phone.screen(screen));
    }
}
