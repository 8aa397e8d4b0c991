package com.wm.common.user.track;

import com.eltavik.changehaircut.utils.AnalyticsHelper;
import com.wm.common.CommonConfig;

/**
 * Pay results, reported through the app's event logger: event pay_alipay / pay_wechat, key the
 * result (success, cancel, fail), value the order's details.
 */
public final class TrackUserUtil {

    private TrackUserUtil() {
    }

    public static void trackAlipay(String result, String vipType, double price, String outTradeNo, String source) {
        track("pay_alipay", result, vipType, price, outTradeNo, source);
    }

    public static void trackWechat(String result, String vipType, double price, String outTradeNo, String source) {
        track("pay_wechat", result, vipType, price, outTradeNo, source);
    }

    private static void track(String event, String result, String vipType, double price, String outTradeNo,
                              String source) {
        String value = "vipType=" + vipType + ";price=" + price + ";outTradeNo=" + outTradeNo + ";source=" + source;
        AnalyticsHelper.getInstance().onEvent(CommonConfig.getInstance().getContext(), event, result, value);
    }
}
