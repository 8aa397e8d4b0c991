/*
 * Drives the WeChat pay path under Robolectric for a user signed in with WeChat installed. The VIP
 * screen's retention dialog sends a pay request intent to the WeChat package, and
 * WXPayEntryActivity is then launched with a PayResp built by answer, playing WeChat's reply. The
 * test class is itself an EventBus subscriber, so every String posted during a test lands in
 * events, which the tests count to see whether a success was announced. Teardown unregisters the
 * subscriber, closes any VIP screen and clears WxManager's static pay state so the next test
 * starts without it.
 */
package com.eltavik.changehaircut.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltavik.changehaircut.activities.VipActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.msa.R;
import com.wm.weixin.WxManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends SignInTestBase {
    private ActivityController<VipActivity> controller;
    /**
     * Filled by onEvent; JUnit 4 builds a new test instance per test method, so each test starts
     * with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so an event posted
     * inside the entry activity's create is already in events when the next assertion runs.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void signInWithWeChatInstalled() throws Exception {
        UserInfoManager.saveUserInfo(new JSONObject().put("openId", "u_wx_1").put("nickName", "wx_tester")
                .put("loginType", "2"));
        installWeChat();
        // Registered after the sign-in, and this subscriber is not sticky, so events posted during
        // setup are not counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Only the retention test sets controller, so the cancel test's teardown skips the
        // lifecycle calls.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // These statics hold the pending pay callback and VIP type; clearing them keeps one test's
        // order state out of the next.
        WxManager.payCallback = null;
        WxManager.vipType = null;
    }

    /**
     * Builds the intent WeChat would send back: a PayResp carrying only an errCode, packed by the
     * base class's weChatAnswer and addressed to WXPayEntryActivity.
     */
    private static Intent answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return weChatAnswer(resp, WXPayEntryActivity.class);
    }

    /**
     * WeChat pay from the VIP screen's retention offer: the order from the server goes to WeChat
     * as a PayReq; WXPayEntryActivity turns WeChat's answer into the toast, the VIP term and the
     * "wx_pay_success" event the screen refreshes on.
     */
    @Test
    public void retentionOfferPaysWithWeChat() throws Exception {
        VipActivity.launch(activity, "home");
        // launch only starts an activity from the host, so the started intent is taken from the
        // host's shadow and the VIP screen is built and set up from it.
        controller = Robolectric.buildActivity(VipActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup();
        VipActivity vip = controller.get();
        // Back on the VIP screen opens the retention dialog, whose WeChat button starts the order.
        vip.findViewById(R.id.iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retain_wx).performClick();

        Intent[] toWeChat = new Intent[1];
        // The order is fetched asynchronously, so the test polls until the VIP screen starts its
        // next activity; the one-element array lets the lambda store that intent.
        waitFor(() -> (toWeChat[0] = shadowOf(vip).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
        assertEquals(5, toWeChat[0].getIntExtra("_wxapi_command_type", 0));
        assertEquals("YOUR_WX_APP_ID", toWeChat[0].getStringExtra("_wxapi_payreq_appid"));
        assertTrue(toWeChat[0].getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        assertEquals("Sign=WXPay", toWeChat[0].getStringExtra("_wxapi_payreq_packagevalue"));
        // The price is recorded once the request goes out, while VIP stays off until WeChat
        // answers.
        assertEquals(5.88, WxManager.price, 0.0);
        assertFalse(UserManager.getInstance().isVip());

        // Only create runs: the entry activity handles the answer and finishes within onCreate,
        // which the isFinishing check confirms.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer(BaseResp.ErrCode.ERR_OK))
                .create().get();
        assertTrue(entry.isFinishing());
        assertTrue(ShadowToast.showedToast("支付成功!"));
        assertTrue(ShadowToast.showedToast("微信支付成功!"));
        assertEquals("1", UserInfoManager.getVipType());
        assertTrue(UserManager.getInstance().isVip());
        // Exactly one event follows a success, and the VIP screen reacts by rewriting its term
        // label, which the next check reads.
        assertEquals(1, events.size());
        assertTrue(((TextView) vip.findViewById(R.id.tv_vip_type)).getText().toString().startsWith("订阅：一个月会员"));
    }

    /** A cancelled or failed payment only tells the user: no VIP, no event. */
    @Test
    public void cancelledOrFailedPaymentOnlyTells() {
        // A cancel gets its own toast and the activity still finishes at once.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                answer(BaseResp.ErrCode.ERR_USER_CANCEL)).create().get();
        assertTrue(entry.isFinishing());
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());

        // The latest toast replaces the cancel text, so getTextOfLatestToast sees only this
        // error's message; after both answers VIP is still off and no event was posted.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer(BaseResp.ErrCode.ERR_COMM)).create();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
        assertTrue(events.isEmpty());
    }
}
