/*
 * Maps a vipType code to the localized product name that the pay dialog and the user info show.
 */
package com.wm.common.user.util;

import com.wm.common.CommonConfig;
import com.wm.common.R;

public final class UserCommonUtil {

    private UserCommonUtil() {
    }

    /**
     * The product name of a vipType (months 1, 3, 12, 24; days -1, -3, -7; 13 permanent).
     */
    public static String getPayDesc(String vipType) {
        int res;
        // String.valueOf turns a null vipType into "null", which lands in the default branch
        // instead of throwing.
        switch (String.valueOf(vipType)) {
            case "1":
                res = R.string.wm_vip_one_month;
                break;
            case "3":
                res = R.string.wm_vip_three_months;
                break;
            case "12":
                res = R.string.wm_vip_one_year;
                break;
            case "24":
                res = R.string.wm_vip_two_years;
                break;
            case "13":
                res = R.string.wm_vip_permanent;
                break;
            case "-1":
                res = R.string.wm_vip_one_day;
                break;
            case "-3":
                res = R.string.wm_vip_three_days;
                break;
            case "-7":
                res = R.string.wm_vip_seven_days;
                break;
            default:
                res = R.string.wm_vip;
                break;
        }
        // Resolved with CommonConfig's context, so the name follows that context's locale and
        // needs it set.
        return CommonConfig.getInstance().getContext().getString(res);
    }
}
