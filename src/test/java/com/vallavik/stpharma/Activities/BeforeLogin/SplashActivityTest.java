/*
 * Starts whichever activity the manifest declares as the launcher and moves the main looper's
 * clock forward two seconds. With no stored session it must open LoginActivity and finish; with
 * ISLOGIN "true" it must open MainActivity.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    /**
     * Resolves the launcher from the package's launch intent instead of naming a class, so the
     * test follows the manifest.
     */
    private Activity startLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vallavik.stpharma");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherHandsOnToLoginAfterTheSplash() throws Exception {
        Activity splash = startLauncher();
        // Nothing is started before the delay passes.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Runs every main-looper task due within two seconds, which includes the splash's delayed
        // hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes after handing on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherOpensHomeWhenASessionIsStored() throws Exception {
        PrefsManager.write(PrefsManager.ISLOGIN, "true");
        Activity splash = startLauncher();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
