/*
 * Application entry that, once per process, configures the shared SDK layer, starts analytics and
 * privacy handling, and records launch facts that other screens read back through the static
 * instance. attachBaseContext runs first and gives each non-main process its own WebView data
 * directory. onCreate then sets instance before anything that reads through it, because
 * checkAppUpdated and initLaunchState reach the package manager and preferences via instance.
 * Their results sit in fields exposed by getters: updated, firstLaunch and the static
 * daysSinceFirstLaunch. The last step schedules a daily repeating broadcast to AutoReceiver.
 */
package com.eltavik.changehaircut.application;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import androidx.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.qq.e.R;
import com.wm.common.CommonConfig;
import com.wm.common.privacy.PrivacyManager;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import com.eltavik.changehaircut.utils.AnalyticsInitializer;
import com.eltavik.changehaircut.utils.DateUtil;
import com.eltavik.changehaircut.utils.PrivacyPolicyListener;
import com.eltavik.changehaircut.receiver.AutoReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.litepal.LitePalApplication;

public class UniversalApplication extends LitePalApplication {
    /**
     * Set in onCreate and never cleared; it is null if read before onCreate runs, which matters to
     * static callers such as isAllUnlocked.
     */
    private static UniversalApplication instance;
    /**
     * Static, so it is shared across instances; it stays 0 in a fresh process when the stored
     * first day is missing or malformed.
     */
    private static int daysSinceFirstLaunch;
    /**
     * True when the installed package has been updated since first install, or when its info can't
     * be read; filled by checkAppUpdated.
     */
    private boolean updated;
    private boolean firstLaunch;
    /**
     * Filled lazily from resources by getDisplayMetrics; null means not yet read.
     */
    private DisplayMetrics displayMetrics = null;

    /**
     * On Android P and later, WebView won't share one data directory between processes of the same
     * app, so each non-main process gets a suffix named after that process. Any failure is
     * swallowed so startup continues. It must run before any WebView is created, hence the call
     * from attachBaseContext.
     */
    private void initWebViewDataSuffix() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(this);
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Finds this process's name by matching its pid against the running-process list; returns null
     * for a null context, for no match, or on any error.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取实例对象
     */
    public static UniversalApplication getInstance() {
        return instance;
    }

    /**
     * 设置每天20:00推送一条视频推荐消息
     */
    private void scheduleVideoTimer() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AutoReceiver.class);
        intent.setAction("VIDEO_TIMER");
        // Request code 0 makes a later call with an equal intent reuse this PendingIntent.
        // setInexactRepeating then replaces the earlier alarm instead of adding a second one.
        // Android 12 and later require a mutability flag.
        final PendingIntent recommendIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Expects DateUtil to give numeric year, month and day parts joined by dashes; with fewer
        // than three parts no alarm is set.
        String[] dateArray = DateUtil.getCurrentDate().split("-");
        if (dateArray == null || dateArray.length < 3) {
            return;
        }
        int year = Integer.valueOf(dateArray[0]);
        // Calendar counts months from 0, so a month part of "03" becomes 2.
        int month = Integer.valueOf(dateArray[1]) - 1;
        int date = Integer.valueOf(dateArray[2]).intValue();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes milliseconds and every other field, so the trigger lands exactly on
        // 20:00:00.000 local time.
        calendar.clear();
        calendar.set(year, month, date, 20, 0, 0);
        // If 20:00 has already passed today, the first delivery is tomorrow's 20:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        long triggerAtMillis = calendar.getTimeInMillis();
        // The interval is the span from that 20:00 to the next day's 20:00. That is normally
        // 86,400,000 ms, or 23 or 25 hours across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // 设置闹钟从当天20点开始，每隔一天执行一次
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                calendar.getTimeInMillis() - triggerAtMillis, recommendIntent);
    }

    /**
     * Reads the resource metrics on first call and caches them; setDisplayMetrics can replace the
     * cached value, and setting null makes the next call read resources again.
     */
    public DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics;
    }

    public int getDaysSinceFirstLaunch() {
        return daysSinceFirstLaunch;
    }

    public boolean getFirstLaunch() {
        return firstLaunch;
    }

    public boolean getUpdated() {
        return updated;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * 检测当前用户版本是否更新
     */
    private void checkAppUpdated() {
        // Reads through instance, so it must run after onCreate has set it. A package whose
        // lastUpdateTime equals firstInstallTime has never been reinstalled over; any later
        // install moves lastUpdateTime.
        PackageManager packageManager = instance.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(instance.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            if (firstInstallTime == lastUpdateTime) {
                updated = false;
            } else {
                updated = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be found, the app is treated as updated rather than fresh.
            updated = true;
            e.printStackTrace();
        }
    }

    /**
     * Runs before onCreate, so the WebView suffix and MultiDex are in place before any other app
     * code loads.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initWebViewDataSuffix();
        MultiDex.install(this);
    }

    /**
     * 是否是中国区用户
     * 只有是简体中文并且在中国才会被处理为中文用户
     */
    public static boolean isChineseLocale() {
        // The country comes from the first entry of the system locale list on API 24 and later,
        // and otherwise from the default locale; the language is always read from
        // Locale.getDefault(). Only CN together with zh gives true.
        final Locale defaultLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? LocaleList.getDefault().get(0)
                : Locale.getDefault();
        return defaultLocale.getCountry().equals("CN") && Locale.getDefault().getLanguage().equals("zh");
    }

    public static boolean isOverseas() {
        // The plain negation, so any locale outside the CN-and-zh pair counts as overseas.
        return !isChineseLocale();
    }

    /**
     * Whether the older try-on screens have everything unlocked. They keep in the "hairType"
     * prefs each category's lock under its key (blank in this build, so one entry serves every
     * category) and the colours' lock under "haircolor"; true or absent means locked.
     */
    public static boolean isAllUnlocked() {
        // Needs onCreate to have run, since it reads through instance.
        SharedPreferences prefs = instance.getSharedPreferences("hairType", MODE_PRIVATE);
        return !prefs.getBoolean("", true) && !prefs.getBoolean("haircolor", true);
    }

    /**
     * 判断是不是第一次启动
     * 判断现在距离app首次启动过去了多少天
     */
    private void initLaunchState() {
        // Uses two keys in the "launch" prefs: isFirstLaunch, which defaults to true, and
        // firstDay, the date string of the first run. The two commits write firstDay before the
        // flag. If the process dies between them, the next start still sees a first launch and
        // rewrites firstDay.
        SharedPreferences sharedPreferences = instance.getSharedPreferences("launch", MODE_PRIVATE);
        boolean isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstLaunch) {
            firstLaunch = true;
            editor.putString("firstDay", DateUtil.getCurrentDate());
            editor.commit();
            editor.putBoolean("isFirstLaunch", false);
            editor.commit();
            daysSinceFirstLaunch = 0;
        } else {
            firstLaunch = false;
            // A missing firstDay, or one with fewer than three dash-separated parts, returns early
            // and leaves daysSinceFirstLaunch unchanged.
            String firstDay = sharedPreferences.getString("firstDay", null);
            if (firstDay == null) {
                return;
            }
            String[] dateArray = firstDay.split("-");
            if (dateArray == null || dateArray.length < 3) {
                return;
            }
            int year = Integer.valueOf(dateArray[0]);
            int month = Integer.valueOf(dateArray[1]) - 1;
            int date = Integer.valueOf(dateArray[2]);
            // The deprecated Date constructor takes the year minus 1900 and a 0-based month, so
            // parts Y, M and D become new Date(Y - 1900, M - 1, D) at local midnight.
            // DateUtil.daysBetween then counts from there to now.
            daysSinceFirstLaunch = DateUtil.daysBetween(new Date(year - 1900, month, date), new Date(System.currentTimeMillis()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because checkAppUpdated and initLaunchState later in this method read through
        // instance.
        instance = this;
        // Configures the shared SDK singleton through chained setters, then init() applies them.
        // The setters supply the app name, a remote-config flag, default subscription prices, keys
        // for payment and analytics services, and three permission explanations.
        CommonConfig.getInstance()
                .setContext(this)
                .setDebug(false)
                .setAppName(getString(R.string.app_name))
                .setRemoteConfigAppFlag("changehaircut")
                .setDirectDownload(false)
                .setDefaultOneMonthPrice(7.88)
                .setDefaultThreeMonthsPrice(12.88)
                .setDefaultOneYearPrice(48.88)
                .setDefaultPermanentPrice(48.88)
                .setApiKey("YOUR_API_KEY")
                .setWxAppId("YOUR_WX_APP_ID")
                .setWxSecret("YOUR_WX_SECRET")
                .setAliAppId("YOUR_ALI_APP_ID")
                .setBaiduAnalysisAppKey("YOUR_BAIDU_ANALYSIS_APP_KEY")
                .setTalkingDataAppId("YOUR_TALKINGDATA_APP_ID")
                .setDatarangersAppId("YOUR_DATARANGERS_APP_ID")
                .addPermission(getString(R.string.permission_storage_title), getString(R.string.permission_storage_content))
                .addPermission(getString(R.string.permission_phone_title), getString(R.string.permission_phone_content))
                .addPermission(getString(R.string.permission_location_title), getString(R.string.permission_location_content))
                .init();
        //在Application中初始化隐私政策API
        PrivacyManager.getInstance().privacyPolicyCheckAndInitThirdSdk(new PrivacyPolicyListener(this));
        // Logs the launch event before analytics is started through AnalyticsInitializer.
        AnalyticsHelper.getInstance().onEvent(this, "app_launch", "launch_source", "start");
        AnalyticsInitializer.init(instance);
        checkAppUpdated();
        initLaunchState();
        // Runs on every process start.
        scheduleVideoTimer();
    }

    /**
     * Discards any exception from unbinding, such as the IllegalArgumentException Android throws
     * for a connection that isn't bound, so the caller carries on.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (Exception e) {
        }
    }
}
