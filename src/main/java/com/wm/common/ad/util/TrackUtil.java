package com.wm.common.ad.util;

import com.wm.common.analysis.BriefAnalysisManager;

/**
 * 广告点击统计
 */
public final class TrackUtil {

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adTypeKey   广告位类别
     * @param adPlatform  广告平台
     */
    public static void track(String adEventKey, String adTypeKey, String adPlatform) {
        // Overloads without a status report "success". A null source is later dropped from every
        // platform's parameters, so the event carries only type, platform and status.
        track(adEventKey, adTypeKey, adPlatform, "success", null);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adSource    广告源
     */
    public static void trackBanner(String adEventKey, String adPlatform, String adSource) {
        // Each wrapper fixes the ad type string, and that literal becomes the ad_type value the
        // platforms receive.
        track(adEventKey, "banner", adPlatform, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adSource    广告源
     */
    public static void trackInterstitial(String adEventKey, String adPlatform, String adSource) {
        track(adEventKey, "interstitial", adPlatform, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adSource    广告源
     */
    public static void trackRewardVideo(String adEventKey, String adPlatform, String adSource) {
        track(adEventKey, "reward_video", adPlatform, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     */
    public static void trackSplash(String adEventKey, String adPlatform) {
        // Splash has no source overload, so splash events always reach the platforms without
        // ad_source.
        track(adEventKey, "splash", adPlatform);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adTypeKey   广告位类别
     * @param adPlatform  广告平台
     * @param adSource    广告源
     */
    public static void track(String adEventKey, String adTypeKey, String adPlatform, String adSource) {
        track(adEventKey, adTypeKey, adPlatform, "success", adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adStatus    广告状态
     * @param adSource    广告源
     */
    public static void trackBanner(String adEventKey, String adPlatform, String adStatus, String adSource) {
        track(adEventKey, "banner", adPlatform, adStatus, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adStatus    广告状态
     * @param adSource    广告源
     */
    public static void trackInterstitial(String adEventKey, String adPlatform, String adStatus, String adSource) {
        track(adEventKey, "interstitial", adPlatform, adStatus, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adStatus    广告状态
     * @param adSource    广告源
     */
    public static void trackRewardVideo(String adEventKey, String adPlatform, String adStatus, String adSource) {
        track(adEventKey, "reward_video", adPlatform, adStatus, adSource);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adPlatform  广告平台
     * @param adStatus    广告状态
     */
    public static void trackSplash(String adEventKey, String adPlatform, String adStatus) {
        track(adEventKey, "splash", adPlatform, adStatus, null);
    }

    /**
     * 跟踪广告点击量
     *
     * @param adEventKey  广告事件key
     * @param adTypeKey   广告位类别
     * @param adPlatform  广告平台
     * @param adStatus    广告状态
     * @param adSource    广告源
     */
    public static void track(String adEventKey, String adTypeKey, String adPlatform, String adStatus, String adSource) {
        // Every overload ends here. Fetching the instance also retries initialisation, so calls
        // made before privacy consent reach no platform.
        BriefAnalysisManager.getInstance().onAnalysisAdClickEvent(adEventKey, adTypeKey, adPlatform, adStatus, adSource);
    }

}
