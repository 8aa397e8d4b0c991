/*
 * Holds the string and int constants shared by the ad code: platform names, ad type names, splash
 * fetch timings, and the event keys and values used for ad tracking. isCNAdPlatform() checks a
 * platform name against ten of these constants.
 */
package com.wm.common.ad;

public final class AdConstant {

    /**
     * Each check calls equals() on the constant, so a null name returns false instead of throwing;
     * for example "putin" returns true, while "xiaomi" or "bianxianmao" return false.
     */
    public static boolean isCNAdPlatform(String adPlatform) {
        return AdConstant.AD_PLATFORM_TENCENT.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_TOUTIAO.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_VIVO.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_OPPO.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_BAIDU.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_NETPOWER.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_HUAWEI.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_KUAISHOU.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_JUHE.equals(adPlatform) ||
                AdConstant.AD_PLATFORM_PUTINT.equals(adPlatform);
    }

    // 广告平台
    public static final String AD_PLATFORM_NETPOWER = "netpower";
    public static final String AD_PLATFORM_TENCENT = "tencent";
    public static final String AD_PLATFORM_OPPO = "oppo";
    public static final String AD_PLATFORM_VIVO = "vivo";
    public static final String AD_PLATFORM_TOUTIAO = "toutiao";
    public static final String AD_PLATFORM_BAIDU = "baidu";
    public static final String AD_PLATFORM_HUAWEI = "huawei";
    /**
     * The stored value is "ykuaishou", so a name of "kuaishou" does not match this constant or
     * isCNAdPlatform().
     */
    public static final String AD_PLATFORM_KUAISHOU = "ykuaishou";
    public static final String AD_PLATFORM_JUHE = "juhe";
    public static final String AD_PLATFORM_PUTINT = "putin";

    // 广告类型
    public static final String AD_TYPE_BANNER = "banner";
    /**
     * Ad type names used outside tracking; the splash type here is "launch", while the tracking
     * value for splash is "splash".
     */
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";
    public static final String AD_TYPE_NATIVE = "native";
    public static final String AD_TYPE_REWARD = "reward";
    public static final String AD_TYPE_SPLASH = "launch";

    // 开屏广告抓取时机
    public static final int AD_TIME_FIRST = 1;// 第一时机
    /**
     * The two timing constants mark the first and second points at which a splash ad may be
     * fetched.
     */
    public static final int AD_TIME_SECOND = 2;// 第二时机

    /**
     * Event and parameter keys for an ad request event, which names the platform, the ad type and
     * a status.
     */
    public static final String TRACK_AD_REQUEST = "ad_request"; // 广告平台请求
    public static final String TRACK_AD_PLATFORM = "ad_platform"; // 广告平台（福利猫/腾讯广告等）
    public static final String TRACK_AD_TYPE = "ad_type"; // 广告类型（开屏广告/横幅广告等）
    public static final String TRACK_AD_STATUS = "ad_status"; // 广告状态（开始/成功/错误）

    // 广告状态
    public static final String TRACK_AD_REQUEST_START = "start";
    /**
     * Values for the ad_status key; "zero" is a separate outcome from success and fail.
     */
    public static final String TRACK_AD_REQUEST_SUCCESS = "success";
    public static final String TRACK_AD_REQUEST_FAIL = "fail";
    public static final String TRACK_AD_REQUEST_ZERO = "zero";

    /**
     * Event names for impressions, clicks and closes, plus the key for where a click came from.
     */
    public static final String TRACK_AD_SHOW = "ad_show"; // 广告曝光
    public static final String TRACK_AD_CLICK = "ad_clicked"; // 广告点击
    public static final String TRACK_AD_CLOSE = "ad_close"; // 广告关闭
    public static final String TRACK_AD_CLICK_SOURCE = "ad_clicked_source"; // 广告点击来源
    public static final String TRACK_AD_TYPE_BANNER = "banner"; // 横幅广告
    public static final String TRACK_AD_TYPE_INTERSTITIAL = "interstitial"; // 插屏广告
    public static final String TRACK_AD_TYPE_NATIVE = "native"; // 原生广告
    public static final String TRACK_AD_TYPE_REWARD_VIDEO = "reward_video"; // 激励视频广告
    public static final String TRACK_AD_TYPE_FULLSCREEN_VIDEO = "fullscreen_video"; // 全屏视频广告
    public static final String TRACK_AD_TYPE_SPLASH = "splash"; // 开屏广告
    public static final String TRACK_AD_TYPE_FLOAT = "float"; // 浮窗广告
    public static final String TRACK_AD_TYPE_STICKER_VIDEO = "sticker_video"; // 贴纸视频广告
    public static final String TRACK_AD_TYPE_DIY = "diy"; // 自定义广告

    /**
     * Platform names used in tracking; this set differs from the AD_PLATFORM list above and
     * includes names that isCNAdPlatform() does not accept.
     */
    public static final String TRACK_AD_PLATFORM_TOUTIAO = "toutiao";
    public static final String TRACK_AD_PLATFORM_VIVO = "vivo";
    public static final String TRACK_AD_PLATFORM_BIAN_XIAN_MAO = "bianxianmao";
    public static final String TRACK_AD_PLATFORM_OPPO = "oppo";
    public static final String TRACK_AD_PLATFORM_TENCENT = "tencent";
    public static final String TRACK_AD_PLATFORM_XIAOMI = "xiaomi";

}
