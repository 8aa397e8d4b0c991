/*
 * Checks what UniversalApplication does on creation: first-launch bookkeeping in the "launch"
 * preferences, and update detection from the package's install and update times. It also checks
 * the daily alarm aimed at AutoReceiver, and analytics whose third-party part waits for the
 * privacy agreement. Robolectric creates the application and runs onCreate before each test. Tests
 * that change stored state call onCreate again so that state is read once more.
 */
package com.eltavik.changehaircut.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.eltavik.changehaircut.receiver.AutoReceiver;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import com.eltavik.changehaircut.utils.AnalyticsInitializer;
import com.eltavik.changehaircut.utils.DateUtil;
import com.wm.common.CommonConfig;
import com.wm.common.privacy.PrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UniversalApplicationTest {
    private UniversalApplication app;

    @Before
    public void setUp() {
        // This is the instance Robolectric built for this test, which has already been through
        // onCreate.
        app = (UniversalApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchStoresTodayAndClearsTheFlag() {
        SharedPreferences launch = app.getSharedPreferences("launch", Context.MODE_PRIVATE);
        // The getter reports a first launch for this instance even though onCreate has already
        // written false to the preferences.
        assertTrue(app.getFirstLaunch());
        assertEquals(0, app.getDaysSinceFirstLaunch());
        assertEquals(DateUtil.getCurrentDate(), launch.getString("firstDay", null));
        assertFalse(launch.getBoolean("isFirstLaunch", true));
    }

    @Test
    public void laterLaunchCountsTheDaysSinceTheFirst() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_YEAR, -3);
        // firstDay is written as yyyy-MM-dd, three calendar days back, so the rerun onCreate
        // counts 3 days.
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit()
                .putString("firstDay", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(threeDaysAgo.getTime()))
                .commit();
        app.onCreate();
        assertFalse(app.getFirstLaunch());
        assertEquals(3, app.getDaysSinceFirstLaunch());
    }

    @Test
    public void updateIsSeenWhenInstallAndUpdateTimesDiffer() throws Exception {
        // With unchanged package info, no update is reported.
        assertFalse(app.getUpdated());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Any difference counts, so an update time one second later is enough once the package
        // info is reinstalled and onCreate runs again.
        info.lastUpdateTime = info.firstInstallTime + 1000;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onCreate();
        assertTrue(app.getUpdated());
    }

    @Test
    public void dailyAlarmAt20ReachesAutoReceiver() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The expected trigger is the next 20:00:00.000 local time. At 21:30 today's 20:00 has
        // passed, so it moves to tomorrow; at 09:00 it stays today.
        Calendar at20 = Calendar.getInstance();
        at20.set(Calendar.HOUR_OF_DAY, 20);
        at20.set(Calendar.MINUTE, 0);
        at20.set(Calendar.SECOND, 0);
        at20.set(Calendar.MILLISECOND, 0);
        if (at20.getTimeInMillis() <= System.currentTimeMillis()) {
            at20.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(at20.getTimeInMillis(), alarm.triggerAtTime);
        // The interval is compared as doubles, with a one-hour tolerance around a full day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval, 3600000L);
        // The saved Intent inside the PendingIntent shows which receiver and action the alarm
        // fires.
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AutoReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("VIDEO_TIMER", sent.getAction());

        // Delivering that Intent by hand posts exactly one notification.
        new AutoReceiver().onReceive(app, sent);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void configIsAppliedAndOnlyThirdPartyAnalyticsWaitForThePrivacyAgreement() {
        assertSame(app, CommonConfig.getInstance().getContext());
        // The launch event is logged under AnalyticsHelper.TAG even before consent, while the
        // third-party initializer stays off.
        assertTrue(ShadowLog.getLogsForTag(AnalyticsHelper.TAG).stream().anyMatch(l -> l.msg.equals("app_launch launch_source=start")));
        assertFalse(AnalyticsInitializer.isEnabled());
        // Writing the agreement flag and running onCreate again turns the third-party analytics
        // on.
        app.getSharedPreferences(PrivacyManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyManager.KEY_AGREED, true).commit();
        app.onCreate();
        assertTrue(AnalyticsInitializer.isEnabled());
    }
}
