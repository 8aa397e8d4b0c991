package com.eltavik.changehaircut;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltavik.changehaircut";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlay";
  public static final int VERSION_CODE = 389;
  public static final String VERSION_NAME = "6.7";
  public static final String splashAdName = "admob";
  public static final String bannerAdName = "admob";
  public static final String standbyBannerAdName = "admob";
  public static final String interstitialAdName = "admob";
  public static final String nativeSAdName = "admob";
  public static final String nativeMAdName = "";
  public static final String nativeLAdName = "";
  public static final String floatAdName = "";
  public static final String vedioAdName = "";
  public static final boolean shouldComfirmBeforeDownloadAppOnOtherAdViewClick = false;
  public static final boolean showComfirmBeforeDownloadAppOnSplashAdClick = false;
  public static final boolean showComfirmBeforeDownloadAppOnBannerViewClick = false;
}
