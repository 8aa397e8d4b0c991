/*
 * Drives AliManager.pay under Robolectric with a user already signed in, swapping
 * PayTask.ALIPAY_APP to play the Alipay app's reply. pay blocks until the Result gets an outcome,
 * and answer builds a reply map whose only varying value is the result status. The tests check how
 * statuses map to outcomes, toasts and VIP state, the amount put in the order, and that a server
 * on a closed port stops the order before Alipay is reached.
 */
package com.wm.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.wm.common.CommonConfig;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest extends SignInTestBase {

    @Before
    public void signIn() throws Exception {
        UserInfoManager.saveUserInfo(new JSONObject().put("openId", "ali_open_1").put("nickName", "tester")
                .put("loginType", "1"));
    }

    @After
    public void removeAlipay() {
        // Cleared after each test so the next one starts with no hook set.
        PayTask.ALIPAY_APP = null;
    }

    /**
     * Polls through waitFor until the pay callback sets an outcome, then returns the Result.
     */
    private Result pay(String vipType, double price) throws Exception {
        Result result = new Result();
        AliManager.getInstance().pay(activity, vipType, price, result, "test");
        waitFor(() -> result.outcome != null);
        return result;
    }

    private static Map<String, String> answer(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", "");
        map.put("memo", "");
        return map;
    }

    /** The Alipay app's result status: 9000 pays (VIP saved), 6001 is a cancel, anything else a failure. */
    @Test
    public void resultStatusGivesSuccessCancelOrFailure() throws Exception {
        // no Alipay app: the stand-in answers that the user backed out
        assertEquals("cancel", pay("1", 0).outcome);
        // Each outcome also shows its own toast.
        assertEquals(activity.getString(R.string.wm_pay_dialog_pay_cancel), ShadowToast.getTextOfLatestToast());

        PayTask.ALIPAY_APP = order -> answer("4000");
        assertEquals("error", pay("1", 0).outcome);
        assertEquals(activity.getString(R.string.wm_pay_dialog_pay_fail), ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the user without VIP.
        assertFalse(UserManager.getInstance().isVip());

        String[] order = new String[1];
        // The hook keeps the order string so the amount and app id can be read from it.
        PayTask.ALIPAY_APP = o -> {
            order[0] = o;
            return answer("9000");
        };
        assertEquals("success", pay("3", 0).outcome);
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("3", UserInfoManager.getVipType());
        // without a price of its own the plan's configured price is ordered
        String decoded = URLDecoder.decode(order[0], "UTF-8");
        // The order string arrives URL-encoded, so it is decoded before searching; the decoded
        // text is the assertion message if a check fails.
        assertTrue(decoded, decoded.contains("\"total_amount\":\"12.88\""));
        assertTrue(decoded, decoded.contains("app_id=YOUR_ALI_APP_ID"));
    }

    /** With the server out of reach the user is told and the Alipay app is not opened. */
    @Test
    public void unreachableServerOnlyTells() throws Exception {
        String[] order = new String[1];
        PayTask.ALIPAY_APP = o -> {
            order[0] = o;
            return answer("9000");
        };
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        CommonConfig.getInstance().setServerUrl("http://127.0.0.1:" + port);
        AliManager.getInstance().pay(activity, "12", 0, new Result(), "test");
        String error = activity.getString(R.string.wm_network_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The hook saw no order, so Alipay was never opened, and VIP stays off.
        assertNull(order[0]);
        assertFalse(UserManager.getInstance().isVip());
    }
}
