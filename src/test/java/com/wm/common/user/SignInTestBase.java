/*
 * Shared setup for the sign-in tests. Before each test it starts a LocalServer, points both the
 * app server URL and the WeChat API URL at it, and builds a bare Activity for the tests. After
 * each test it stops the server and clears the static state that sign-in paths leave behind.
 * Subclasses block on asynchronous answers with waitFor and fake an installed WeChat app with
 * installWeChat and WeChatSettings. They build its replies with weChatAnswer and record callbacks
 * with Result.
 */
package com.wm.common.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.utils.c;
import com.wm.common.CommonConfig;
import com.wm.common.user.view.loginDialog.mvp.LoginPresenter;
import com.wm.weixin.WxManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.CarrierAuth;
import standin.LocalServer;

/** Starts the local login/OAuth server, points the base URLs at it and gives an activity. */
public abstract class SignInTestBase {
    protected LocalServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        // baseUrl exists only once the server runs, so the server starts first; both setters chain
        // on the one config instance.
        CommonConfig.getInstance().setServerUrl(server.baseUrl()).setWxApiUrl(server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        // CommonConfig is a process-wide singleton, so its URLs are put back here or the next test
        // would inherit this stopped server.
        CommonConfig.getInstance().setServerUrl(null).setWxApiUrl("https://api.weixin.qq.com");
        // These static fields outlive a test in the same JVM, so each is reset here; otherwise an
        // Alipay app, SIM or callback set by one test reaches the next.
        AuthTask.ALIPAY_APP = null;
        CarrierAuth.removeSim();
        LoginPresenter.localPhoneBean = null;
        WxManager.loginCallback = null;
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time; the condition is tested before each
        // idle, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks queued on the main looper, where results posted from worker threads land;
            // the sleep gives those threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Installs the WeChat app: its package record with the SDK version, the certificate the SDK
     * checks before paying, and its settings provider naming its pay entry.
     */
    protected void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // The same number goes into the _mmessage_sdkVersion extra and to b.a in weChatAnswer.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        try {
            // WX_APP_SIGNATURE is private, so reflection reads it, and the installed package is
            // signed with exactly that value.
            Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Registers WeChatSettings under the authority of c.b.CONTENT_URI, so queries to that URI
        // reach the provider below.
        Robolectric.setupContentProvider(WeChatSettings.class, c.b.CONTENT_URI.getAuthority());
    }

    /** What the WeChat app sends back to the app's entry activity (WXEntryActivity, WXPayEntryActivity). */
    protected static Intent weChatAnswer(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // b.a receives this content string along with the same number and package as the extras
        // beside it.
        String content = "weixin://sendresp?appid=" + CommonConfig.getInstance().getWxAppId();
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, 0x28000000, "com.tencent.mm"));
        intent.setClassName("com.eltavik.changehaircut", entry.getName());
        return intent;
    }

    /** The WeChat app's settings provider, where the SDK looks up the app's pay entry. */
    public static class WeChatSettings extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "key", "type", "value"});
            // Only a first selection argument equal to the pay-entry key gets a row; null args or
            // any other key give an empty cursor.
            if (args != null && "_wxapp_pay_entry_classname_".equals(args[0])) {
                cursor.addRow(new Object[]{1, args[0], 3, "com.tencent.mm.plugin.base.stub.WXPayEntryActivity"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Records which of the callback's methods ran. */
    public static class Result implements UserManager.Callback {
        /**
         * The field is volatile because a callback may run on another thread while waitFor polls
         * on the test thread. It is null until a callback runs, then holds the latest one's name.
         */
        public volatile String outcome;

        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onCancel() {
            outcome = "cancel";
        }

        @Override
        public void onError() {
            outcome = "error";
        }
    }
}
