/*
 * Drives the launcher splash screen under Robolectric's paused main looper, where simulated time
 * moves only when the test idles the looper. Each test starts the screen from the package's launch
 * Intent and then takes one exit path: the countdown running out, the skip button, or the splash
 * image opening a web page whose result leads home. assertOpensHome is the shared check that the
 * next started activity is the home screen and that the splash is finishing.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.changehaircut.R;
import com.wm.common.privacy.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TuiASplashActivityTest {

    /**
     * Resolving the launcher Intent first also proves that the manifest makes TuiASplashActivity
     * the package's launch entry.
     */
    private ActivityController<TuiASplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TuiASplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(TuiASplashActivity.class, launcher).setup();
    }

    private static void assertOpensHome(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity_v2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Launcher: the countdown shows on skip_button and the home screen opens after six seconds. */
    @Test
    public void countdownEndsOnTheHomeScreen() throws InterruptedException {
        TuiASplashActivity splash = launch().get();
        TextView skip = splash.findViewById(R.id.skip_button);
        // Only the clock advanced here drives the countdown, and 1.5 seconds in the label already
        // shows 4.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("4 跳过", skip.getText().toString());
        // Glide decodes the splash image on its own threads and hands it over on the main one.
        ImageView image = splash.findViewById(R.id.splash_image);
        // Waits at most 500 × 10 ms, about five real seconds, because the decode runs on real
        // threads that simulated time does not speed up. Each pass idles the looper so that a
        // finished result is delivered.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
        // The countdown is still running, so nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 1.5 s plus 4.6 s is 6.1 simulated seconds, just past the six-second mark.
        ShadowLooper.idleMainLooper(4600, TimeUnit.MILLISECONDS);
        assertOpensHome(splash);
    }

    @Test
    public void skipOpensHomeAtOnceAndOnlyOnce() {
        TuiASplashActivity splash = launch().get();
        splash.findViewById(R.id.skip_button).performClick();
        assertOpensHome(splash);
        // Seven more seconds outlast the countdown, so a second home launch would appear here if
        // the skip had not stopped it.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void imageOpensTheWebPageAndAnyResultGoesHome() {
        TuiASplashActivity splash = launch().get();
        splash.findViewById(R.id.splash_image).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("webUrl"));
        assertEquals("领取福利", web.getStringExtra("title"));
        assertEquals(2, web.getIntExtra("sign", 0));
        // While the web page is open the countdown must not fire, so seven idle seconds start
        // nothing and the splash stays alive.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Even RESULT_CANCELED with no data leads home.
        shadowOf(splash).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertOpensHome(splash);
    }
}
