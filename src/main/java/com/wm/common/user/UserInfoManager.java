/*
 * Keeps the signed-in user and the VIP term in its own preferences file, reached through
 * CommonConfig's context. saveUserInfo writes the whole record from a login answer, and
 * saveVipInfo extends only the term after a purchase. The getters read the preferences on each
 * call, so every check sees the latest write.
 */
package com.wm.common.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wm.common.CommonConfig;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * The signed-in user and their VIP term, kept in the SDK's preferences.
 */
public final class UserInfoManager {
    private static final String PREFS = "wm_user_info";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_VIP_TYPE = "vip_type";
    /**
     * Epoch milliseconds; 0, the default when unset, means no term.
     */
    private static final String KEY_VIP_EXPIRE = "vip_expire";
    /** vip_expire of a permanent membership. */
    public static final long PERMANENT = Long.MAX_VALUE;

    private UserInfoManager() {
    }

    private static SharedPreferences prefs() {
        return CommonConfig.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getOpenId());
    }

    public static String getOpenId() {
        return prefs().getString(KEY_OPEN_ID, "");
    }

    public static String getNickName() {
        return prefs().getString(KEY_NICK_NAME, "");
    }

    public static String getVipType() {
        return prefs().getString(KEY_VIP_TYPE, "");
    }

    public static long getVipExpire() {
        return prefs().getLong(KEY_VIP_EXPIRE, 0L);
    }

    public static boolean isVip() {
        // Needs a sign-in and an end after now, so an expired term or a stored 0 fails and
        // PERMANENT passes.
        return isLogin() && getVipExpire() > System.currentTimeMillis();
    }

    /**
     * Stores the user the login server answered with (its "data" object).
     */
    public static void saveUserInfo(JSONObject data) {
        // Missing fields are stored as empty strings and a missing vipExpire as 0, so such a user
        // is not VIP.
        prefs().edit()
                .putString(KEY_OPEN_ID, data.optString("openId"))
                .putString(KEY_NICK_NAME, data.optString("nickName"))
                .putString(KEY_LOGIN_TYPE, data.optString("loginType"))
                .putString(KEY_PHONE, data.optString("phone"))
                .putString(KEY_VIP_TYPE, data.optString("vipType"))
                .putLong(KEY_VIP_EXPIRE, data.optLong("vipExpire"))
                .apply();
    }

    /**
     * Adds the term a paid vipType buys (months 1, 3, 12, 24; days -1, -3, -7; 13 is permanent)
     * to the current term, or to now when there is none left. A permanent term stays as it is.
     */
    public static void saveVipInfo(String vipType) {
        long expire = getVipExpire();
        if (expire == PERMANENT) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Counts from the later of the stored end and now: with 0 stored and "3" bought, the end
        // is three months from today.
        calendar.setTimeInMillis(Math.max(expire, System.currentTimeMillis()));
        switch (vipType) {
            case "13":
                expire = PERMANENT;
                break;
            case "1":
            case "3":
            case "12":
            case "24":
                // Calendar clamps the day, so 31 January plus one month ends on the last day of
                // February.
                calendar.add(Calendar.MONTH, Integer.parseInt(vipType));
                expire = calendar.getTimeInMillis();
                break;
            case "-1":
            case "-3":
            case "-7":
                // Day types are negative, so negating gives the days to add: "-7" adds 7.
                calendar.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(vipType));
                expire = calendar.getTimeInMillis();
                break;
            default:
                // An unknown type stores nothing; a null vipType throws NullPointerException at
                // the switch.
                return;
        }
        prefs().edit().putString(KEY_VIP_TYPE, vipType).putLong(KEY_VIP_EXPIRE, expire).apply();
    }
}
