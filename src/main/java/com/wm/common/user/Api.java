package com.wm.common.user;

import android.text.TextUtils;

import com.wm.common.CommonConfig;

/**
 * The addresses sign-in and pay call, built from the base URLs CommonConfig holds: the maker's
 * server (none unless the app sets one, and then every call to it fails as a network error) and
 * WeChat's OAuth API. CommonConfig rebuilds them when either base URL is set.
 */
public final class Api {
    public static String LOGIN;
    public static String PHONE_LOGIN;
    public static String ALI_PAY;
    public static String WX_PAY;
    public static String GET_WX_TOKEN;
    public static String GET_WX_USER_INFO;

    static {
        init();
    }

    private Api() {
    }

    public static void init() {
        String server = CommonConfig.getInstance().getServerUrl();
        String wx = CommonConfig.getInstance().getWxApiUrl();
        LOGIN = join(server, "user/login");
        PHONE_LOGIN = join(server, "user/phoneLogin");
        ALI_PAY = join(server, "pay/alipay");
        WX_PAY = join(server, "pay/wxpay");
        GET_WX_TOKEN = join(wx, "sns/oauth2/access_token");
        GET_WX_USER_INFO = join(wx, "sns/userinfo");
    }

    private static String join(String base, String path) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
