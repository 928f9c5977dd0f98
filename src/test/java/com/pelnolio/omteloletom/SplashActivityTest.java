/*
 * Checks that the launcher intent resolves to the splash screen and that the splash starts the
 * main screen on its own after a timer. Leaving the splash screen finishes it.
 */
package com.pelnolio.omteloletom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensSplashThenMainAfterTimer() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent is resolved the way the system launcher would resolve it, so this line
        // checks the manifest's launcher entry.
        Intent launcher = pm.getLaunchIntentForPackage("com.pelnolio.omteloletom");
        ResolveInfo info = pm.resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity splash = controller.get();
        Intent next = null;
        // Polls up to 50 times, 100 ms apart, so the timer gets about 5 seconds of real time; if
        // nothing starts, next stays null and the next line fails.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Pausing stands in for leaving the splash screen, which must finish it.
        controller.pause();
        assertTrue(splash.isFinishing());
    }
}
