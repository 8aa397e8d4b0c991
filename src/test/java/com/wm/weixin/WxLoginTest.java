/*
 * Tests WeChat login and sharing through WxManager. Login starts an intent to the WeChat package.
 * The test then plays WeChat's reply by creating WXEntryActivity with an intent from weChatAnswer.
 * Sign-in then continues against the local server on a worker thread, so results are awaited with
 * waitFor. Without installWeChat, the calls only toast.
 */
package com.wm.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavik.changehaircut.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wm.common.CommonConfig;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest extends SignInTestBase {

    /** What the WeChat app sends back to the app's WXEntryActivity. */
    private static Intent answer(BaseResp resp) {
        return weChatAnswer(resp, WXEntryActivity.class);
    }

    /**
     * Builds the auth reply WeChat would send, with the given error code and code and a fixed
     * state.
     */
    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "snsapi_login_lnint";
        return resp;
    }

    @Test
    public void loginSendsAuthRequestAndEntryActivitySignsInWithTheCode() throws Exception {
        installWeChat();
        Result result = new Result();
        WxManager.getInstance().login(activity, result);
        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request to WeChat carries command type 1 and asks for the snsapi_userinfo scope.
        assertEquals(1, toWeChat.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, answer(authResp(BaseResp.ErrCode.ERR_OK, "c0de"))).create();
        assertTrue(entry.get().isFinishing());
        waitFor(() -> result.outcome != null);

        assertEquals("success", result.outcome);
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isVip());
        // token, then user info: the stored id is the union id the user info answered with
        assertTrue(UserInfoManager.getOpenId().startsWith("u"));
        assertTrue(UserInfoManager.getNickName().startsWith("wx_"));
        assertTrue(UserManager.getInstance().getUserInfo(activity).contains(UserInfoManager.getNickName()));
    }

    @Test
    public void withoutWeChatLoginAndShareOnlyTellTheUser() {
        Result result = new Result();
        WxManager.getInstance().login(activity, result);
        // With WeChat not installed, login only toasts, share starts no activity, and the callback
        // is never called.
        assertEquals(activity.getString(R.string.wm_wx_auth_not_support), ShadowToast.getTextOfLatestToast());
        WxManager.getInstance().shareUrl(activity, "https://example.org/a", "t", "d", 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(result.outcome);
    }

    @Test
    public void cancelledOrRefusedAuthSignsNobodyIn() throws Exception {
        installWeChat();
        Result result = new Result();
        WxManager.getInstance().login(activity, result);
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, answer(authResp(BaseResp.ErrCode.ERR_USER_CANCEL, null))).create();
        assertTrue(entry.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserInfoManager.isLogin());

        // the OAuth server refuses a code asked for without the app secret
        CommonConfig.getInstance().setWxSecret("");
        try {
            WxManager.getInstance().login(activity, result);
            Robolectric.buildActivity(WXEntryActivity.class, answer(authResp(BaseResp.ErrCode.ERR_OK, "c0de"))).create();
            String fail = activity.getString(R.string.wm_wx_login_fail);
            waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally because CommonConfig is shared by every later test.
            CommonConfig.getInstance().setWxSecret("YOUR_WX_SECRET");
        }
        assertFalse(UserInfoManager.isLogin());
        // The same Result saw a cancel and a refusal and still holds null, so neither path calls
        // the callback.
        assertNull(result.outcome);
    }

    @Test
    public void shareUrlSendsTheWebPageToTheChosenScene() {
        installWeChat();
        // Scene argument 2 shows up as scene extra 1 in a command of type 2, with the title copied
        // into the message.
        WxManager.getInstance().shareUrl(activity, "https://example.org/a", "title", "desc", 2);
        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, toWeChat.getIntExtra("_wxapi_command_type", 0));
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("title", toWeChat.getStringExtra("_wxobject_title"));
    }
}
