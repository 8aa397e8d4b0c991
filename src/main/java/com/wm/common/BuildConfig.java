package com.wm.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.wm.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "2.2.6";
    public static final int COMMON_NEED_ALI_PAY = 1;
    public static final int COMMON_NEED_WEIXIN = 1;
    public static final int COMMON_NEED_CHAT = 1;
    public static final int COMMON_NEED_PHONE_LOGIN = 1;
    public static final int COMMON_NEED_AD_NETPOWER = 1;
    public static final int COMMON_NEED_ANALYSIS_NETPOWER = 1;
    public static final String LIBRARY_PACKAGE_NAME = "com.wm.common";
}
