package com.wm.common.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.wm.common.CommonConfig;
import com.wm.common.user.view.loginDialog.mvp.LoginPresenter;
import com.wm.weixin.WxManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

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
        CommonConfig.getInstance().setServerUrl(server.baseUrl()).setWxApiUrl(server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        CommonConfig.getInstance().setServerUrl(null).setWxApiUrl("https://api.weixin.qq.com");
        AuthTask.ALIPAY_APP = null;
        CarrierAuth.removeSim();
        LoginPresenter.localPhoneBean = null;
        WxManager.loginCallback = null;
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Records which of the callback's methods ran. */
    public static class Result implements UserManager.Callback {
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
