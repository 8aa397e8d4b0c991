/*
 * Checks signed-in state and VIP terms. It covers a login through AuthManager against the local
 * server, terms saved with UserInfoManager.saveVipInfo, and a login that fails when no server URL
 * is set.
 */
package com.wm.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wm.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserStateTest extends SignInTestBase {

    @Test
    public void signedInUserAndTheVipTermsPaymentsAdd() throws Exception {
        assertFalse(UserManager.getInstance().isLogin());
        // Signed out, the user info text is empty.
        assertEquals("", UserManager.getInstance().getUserInfo(activity));
        Result result = new Result();
        AuthManager.login(activity, "open_1", 2, "Nick", result);
        waitFor(() -> result.outcome != null);
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isVip());
        assertEquals(activity.getString(R.string.wm_user_info_account, "Nick"), UserManager.getInstance().getUserInfo(activity));

        // end is taken before the saves, so it can trail the stored expiry slightly; the 5000 ms
        // delta allows for that.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(System.currentTimeMillis());
        UserInfoManager.saveVipInfo("1");
        UserInfoManager.saveVipInfo("-7");
        UserInfoManager.saveVipInfo("bogus");
        // The expected expiry is now plus one month plus seven days. So the test needs "1" and
        // "-7" to add those terms and "bogus" to add nothing.
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_YEAR, 7);
        assertTrue(UserManager.getInstance().isVip());
        assertEquals(end.getTimeInMillis(), UserInfoManager.getVipExpire(), 5000);
        // Formatted in the default locale and time zone, giving the day the info text is expected
        // to end with.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(UserInfoManager.getVipExpire()));
        assertTrue(UserManager.getInstance().getUserInfo(activity).endsWith(
                activity.getString(R.string.wm_user_info_vip, activity.getString(R.string.wm_vip_seven_days), day)));

        UserInfoManager.saveVipInfo("13");
        UserInfoManager.saveVipInfo("1");
        // The test expects PERMANENT once "13" has been saved, even with "1" saved after it.
        assertEquals(UserInfoManager.PERMANENT, UserInfoManager.getVipExpire());
        assertTrue(UserManager.getInstance().getUserInfo(activity).endsWith(
                activity.getString(R.string.wm_user_info_vip_permanent, activity.getString(R.string.wm_vip_permanent))));
    }

    @Test
    public void withoutAServerAddressSignInFailsAsANetworkError() throws Exception {
        // Clears the URL that startServer set; stopServer sets it to null again afterwards.
        com.wm.common.CommonConfig.getInstance().setServerUrl(null);
        Result result = new Result();
        AuthManager.login(activity, "open_1", 2, "Nick", result);
        waitFor(() -> result.outcome != null);
        assertEquals("error", result.outcome);
        assertFalse(UserManager.getInstance().isLogin());
    }
}
