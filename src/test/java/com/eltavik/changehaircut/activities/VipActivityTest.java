/*
 * Tests the Alipay-based VIP screen on top of SignInTestBase, which supplies the host activity and
 * waitFor. Each test opens the screen through VipActivity.launch and checks one area: plan prices,
 * the claimable coupon, the login dialog, scrolling, or the back-button retention offer. Coupon
 * and retention-offer state live in the "key_sp_coupons_info" preferences. Tests read or rewrite
 * those preferences directly, then rebuild the screen to see the stored state. Alipay sign-in and
 * payment go through the static AuthTask.ALIPAY_APP and PayTask.ALIPAY_APP callbacks, so each call
 * returns the answer the test builds.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.wm.common.CommonConfig;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.msa.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest extends SignInTestBase {
    /**
     * Kept so that the teardown, and tests that reopen the screen, can destroy the current
     * instance before a new one is created.
     */
    private ActivityController<VipActivity> controller;

    @After
    public void destroyScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The pay hook is static, so clearing it keeps one test's stub from answering another
        // test's payment.
        PayTask.ALIPAY_APP = null;
    }

    /** Starts the screen with the Intent VipActivity.launch sends. */
    private VipActivity open() {
        VipActivity.launch(activity, "home");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // visible() attaches the window so views are measured and laid out, which the scroll
        // checks rely on.
        controller = Robolectric.buildActivity(VipActivity.class, intent).setup().visible();
        return controller.get();
    }

    private static String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    private static String text(View option, int id) {
        return ((TextView) option.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stored coupon expiry in milliseconds, with -1 when nothing is stored. After a
     * claim the tests expect a time at least a day ahead, and -2 once the coupon is spent.
     */
    private static long couponTime(Context context) {
        return context.getSharedPreferences("key_sp_coupons_info", Context.MODE_PRIVATE)
                .getLong("key_sp_coupons_time", -1L);
    }

    /**
     * Stores user info with an open id and a login type; the retention test does this before
     * saving VIP status.
     */
    private static void signIn() throws Exception {
        UserInfoManager.saveUserInfo(new JSONObject().put("openId", "ali_open_1").put("nickName", "tester")
                .put("loginType", "1"));
    }

    /**
     * Builds a result map with the resultStatus, result and memo keys that the stubs below return
     * from sign-in and payment.
     */
    private static Map<String, String> answer(String status, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", "");
        return map;
    }

    /**
     * VIP screen: the plans, the coupon, and Alipay pay for a user who is not signed in: Alipay
     * sign-in first, then the order from the server, paid in the Alipay app.
     */
    @Test
    public void plansCouponAndAlipayPurchase() throws Exception {
        // A fresh 1024-bit RSA key is generated each run. It is stored, Base64-encoded without
        // line breaks, as the RSA2 signing key so the order can be signed; getEncoded yields the
        // key's PKCS#8 form.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        CommonConfig.getInstance().setAliPid("2088000000000001").setAliRSA2(Base64.encodeToString(
                generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP));
        VipActivity vip = open();
        View year = vip.findViewById(R.id.option_year);
        assertEquals("48.88", text(year, R.id.tv_price));
        assertEquals("原价：128.0元", text(year, R.id.tv_original_price));
        // The year plan starts selected, the wxLayout row is hidden and the Alipay mark shows as
        // chosen.
        assertTrue(year.isSelected());
        assertEquals("确认购买 ¥48.88", text(vip, R.id.pay_button));
        assertEquals(View.GONE, vip.findViewById(R.id.wxLayout).getVisibility());
        ImageView aliMark = vip.findViewById(R.id.alipayIcon);
        assertEquals(R.drawable.icon_select_yes, shadowOf(aliMark.getDrawable()).getCreatedFromResId());
        assertEquals("立即领取", text(vip, R.id.tv_go_get));

        // Switching plans moves the selection, and the pay label changes to the quarter's 12.88
        // with its 88.0 list price in the summary.
        vip.findViewById(R.id.option_quarter).performClick();
        assertFalse(year.isSelected());
        assertEquals("确认购买 ¥12.88", text(vip, R.id.pay_button));
        assertEquals("一季度", text(vip, R.id.productTitleTextView));
        assertEquals("88.0", text(vip, R.id.originalPriceTextView));

        year.performClick();
        long before = System.currentTimeMillis();
        // Claiming stores an expiry at least 86,400,000 ms (one day) after the click. It also
        // takes 15 off the year price: 48.88 − 15 = 33.88.
        vip.findViewById(R.id.tv_go_get).performClick();
        assertTrue(couponTime(vip) >= before + 86400000L);
        assertEquals("已领取", text(vip, R.id.tv_go_get));
        assertEquals("确认购买 ¥33.88", text(vip, R.id.pay_button));
        assertEquals("33.88", text(vip, R.id.tv_pay_money));

        Map<String, String> orders = new HashMap<>();
        // The user is not signed in, so paying first runs Alipay sign-in. This stub returns the
        // open id ali_open_9, which is checked later as the stored open id.
        AuthTask.ALIPAY_APP = info -> answer("9000", "success=true&result_code=200&alipay_open_id=ali_open_9&user_id=2088999");
        // The pay stub records the URL-encoded order string it receives, so the amount and subject
        // can be checked after decoding.
        PayTask.ALIPAY_APP = order -> {
            orders.put("order", order);
            return answer("9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"T1\",\"code\":\"10000\"}}");
        };
        vip.findViewById(R.id.pay_button).performClick();
        // waitFor from the base class polls until the success toast appears, because sign-in and
        // payment do not finish within the click.
        waitFor(() -> "支付宝支付成功!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("ali_open_9", UserInfoManager.getOpenId());
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("12", UserInfoManager.getVipType());
        String order = java.net.URLDecoder.decode(orders.get("order"), "UTF-8");
        // The order is charged at the coupon price of 33.88, not the year plan's 48.88.
        assertTrue(order, order.contains("\"total_amount\":\"33.88\""));
        assertTrue(order, order.contains("\"subject\":\"一年会员\""));
        // the coupon is spent on the year plan
        assertEquals(-2L, couponTime(vip));
        // A spent coupon no longer discounts, so the button goes back to the full 48.88.
        assertEquals("已使用", text(vip, R.id.tv_go_get));
        assertEquals("确认购买 ¥48.88", text(vip, R.id.pay_button));
        assertTrue(text(vip, R.id.tv_vip_type).startsWith("订阅：一年会员"));
        // The login tip is hidden once the purchase has signed the user in.
        assertEquals(View.GONE, vip.findViewById(R.id.tv_login_tips).getVisibility());
    }

    /** The coupon takes 15 off a price above 48 while it is valid, and no longer once expired. */
    @Test
    public void couponOnlyAboveFortyEightAndUntilItExpires() {
        VipActivity vip = open();
        // The coupon is claimed, yet month stays 7.88 and quarter stays 12.88, because the 15 off
        // applies only to prices above 48.
        vip.findViewById(R.id.tv_go_get).performClick();
        vip.findViewById(R.id.option_month).performClick();
        assertEquals("确认购买 ¥7.88", text(vip, R.id.pay_button));
        vip.findViewById(R.id.option_quarter).performClick();
        assertEquals("确认购买 ¥12.88", text(vip, R.id.pay_button));

        // An expiry one second in the past makes the stored coupon expired. The screen is
        // destroyed and reopened so it reads the value again.
        vip.getSharedPreferences("key_sp_coupons_info", Context.MODE_PRIVATE).edit()
                .putLong("key_sp_coupons_time", System.currentTimeMillis() - 1000L).commit();
        controller.pause().stop().destroy();
        vip = open();
        assertEquals("已过期", text(vip, R.id.tv_go_get));
        assertEquals("优惠券已过期", text(vip, R.id.couponStatusText));
        // An expired coupon gives no discount, so the year plan stays at 48.88.
        assertEquals("确认购买 ¥48.88", text(vip, R.id.pay_button));
    }

    /** Login tips open the Alipay login dialog; the agreement opens SubscribeActivity. */
    @Test
    public void loginTipsAndAgreement() {
        VipActivity vip = open();
        // The tip opens a dialog in which the iv_ali_login entry is visible.
        vip.findViewById(R.id.tv_login_tips).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_ali_login).getVisibility());
        // Labels, typed text, hints and switches stand out from the dialog's white background.
        ((EditText) login.findViewById(R.id.et_input_phone_number)).setText("13812345678");
        int[] texts = {R.id.tv_second_value_input, R.id.et_input_phone_number, R.id.tv_send_verification_code,
                R.id.tv_login_type_one, R.id.tv_login_type_two, R.id.tv_pre_phone_number, R.id.tv_local_phone_number};
        // Each color is composited over white first, so a translucent color is judged as it
        // actually appears. A relative luminance under 0.5 counts as dark enough.
        for (int id : texts) {
            assertTrue(Color.luminance(ColorUtils.compositeColors(((TextView) login.findViewById(id)).getCurrentTextColor(), Color.WHITE)) < 0.5);
        }
        // The hint may be lighter, up to a luminance of 0.8.
        assertTrue(Color.luminance(ColorUtils.compositeColors(((EditText) login.findViewById(R.id.et_second_value_input)).getCurrentHintTextColor(), Color.WHITE)) < 0.8);
        login.dismiss();

        vip.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(vip).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), agreement.getComponent().getClassName());
    }

    /** The rights link scrolls down and shows the bottom bar; back to top hides it again. */
    @Test
    public void scrollingShowsAndHidesTheBottomBar() {
        VipActivity vip = open();
        View bar = vip.findViewById(R.id.bottomBarLayout);
        assertEquals(View.GONE, bar.getVisibility());
        // After the rights link is clicked, idling the main looper runs any queued scroll work
        // before scrollY is read.
        vip.findViewById(R.id.tv_viptyps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vip.findViewById(R.id.scrollView).getScrollY() > 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Back to top is checked without idling, so the jump to zero and the hidden bar must
        // happen at once.
        vip.findViewById(R.id.backToTopButton).performClick();
        assertEquals(0, vip.findViewById(R.id.scrollView).getScrollY());
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Back (button or key) offers the retention dialog to a user who is not VIP, until its offer
     * ends; closing it leaves. A VIP leaves at once.
     */
    @Test
    public void backOffersRetentionDialogToUsersWhoAreNotVip() throws Exception {
        VipActivity vip = open();
        // onKeyDown returning true means the key is consumed, and the retention dialog shows
        // instead of the screen closing.
        assertTrue(vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain.isShowing());
        // Showing the offer stores its end time in the same preferences, and that time is already
        // in the future.
        long end = vip.getSharedPreferences("key_sp_coupons_info", Context.MODE_PRIVATE)
                .getLong("key_sp_retain_coupons_time", -1L);
        assertTrue(end > System.currentTimeMillis());
        retain.findViewById(R.id.iv_retain_close).performClick();
        // Idling lets the close handling run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vip.isFinishing());

        // once the offer has ended, the back key just leaves
        vip.getSharedPreferences("key_sp_coupons_info", Context.MODE_PRIVATE).edit()
                .putLong("key_sp_retain_coupons_time", System.currentTimeMillis() - 1000L).commit();
        controller.pause().stop().destroy();
        vip = open();
        // Counting shown dialogs before and after the key press proves the back key opened none.
        int shown = ShadowDialog.getShownDialogs().size();
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // With user info and VIP status "1" saved, the back button finishes the reopened screen
        // without a dialog.
        signIn();
        UserInfoManager.saveVipInfo("1");
        controller.pause().stop().destroy();
        vip = open();
        vip.findViewById(R.id.iv_back).performClick();
        assertTrue(vip.isFinishing());
    }
}
