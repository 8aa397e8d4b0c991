package com.wm.common;

import android.content.Context;

import com.wm.common.user.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings, filled once by the application with the fluent setters and read by the SDK's
 * parts.
 */
public class CommonConfig {
    private static final CommonConfig instance = new CommonConfig();

    private Context context;
    private boolean debug;
    private String appName;
    private String remoteConfigAppFlag;
    private boolean directDownload;
    private double defaultOneMonthPrice;
    private double defaultThreeMonthsPrice;
    private double defaultOneYearPrice;
    private double defaultPermanentPrice;
    private String apiKey;
    private String wxAppId;
    private String wxSecret;
    private String aliAppId;
    private String baiduAnalysisAppKey;
    private String talkingDataAppId;
    private String datarangersAppId;
    private int themeType;
    /**
     * Title and content of each permission the app explains to the user, in the order added.
     */
    private final List<String[]> permissions = new ArrayList<>();

    public static CommonConfig getInstance() {
        return instance;
    }

    public CommonConfig setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public CommonConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CommonConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public CommonConfig setRemoteConfigAppFlag(String remoteConfigAppFlag) {
        this.remoteConfigAppFlag = remoteConfigAppFlag;
        return this;
    }

    public CommonConfig setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public CommonConfig setDefaultOneMonthPrice(double price) {
        this.defaultOneMonthPrice = price;
        return this;
    }

    public CommonConfig setDefaultThreeMonthsPrice(double price) {
        this.defaultThreeMonthsPrice = price;
        return this;
    }

    public CommonConfig setDefaultOneYearPrice(double price) {
        this.defaultOneYearPrice = price;
        return this;
    }

    public CommonConfig setDefaultPermanentPrice(double price) {
        this.defaultPermanentPrice = price;
        return this;
    }

    public CommonConfig setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public CommonConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public CommonConfig setWxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }

    public CommonConfig setAliAppId(String aliAppId) {
        this.aliAppId = aliAppId;
        return this;
    }

    public CommonConfig setBaiduAnalysisAppKey(String baiduAnalysisAppKey) {
        this.baiduAnalysisAppKey = baiduAnalysisAppKey;
        return this;
    }

    public CommonConfig setTalkingDataAppId(String talkingDataAppId) {
        this.talkingDataAppId = talkingDataAppId;
        return this;
    }

    public CommonConfig setDatarangersAppId(String datarangersAppId) {
        this.datarangersAppId = datarangersAppId;
        return this;
    }

    public CommonConfig addPermission(String title, String content) {
        permissions.add(new String[]{title, content});
        return this;
    }

    /**
     * Ends the configuration. The SDK's parts read the values when they are used, so nothing is
     * started here.
     */
    public void init() {
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The SDK screens' colour theme (1 green, 2 orange, 3 purple, 4 yellow). No theme is set in
     * this build: 0, the screens keep their layouts' own colours.
     */
    public int getThemeType() {
        return themeType;
    }

    // Sign-in and pay: the Alipay merchant (app id above, pid, RSA2 private key), WeChat (app id
    // and secret above), the plan prices, and the base URLs of the maker's server and of WeChat's
    // API, which Api builds its addresses from.
    private String aliPid;
    private String aliRSA2;
    private double defaultOneDayPrice;
    private double defaultThreeDaysPrice;
    private double defaultSevenDaysPrice;
    private double defaultTwoYearsPrice;
    private String serverUrl;
    private String wxApiUrl = "https://api.weixin.qq.com";

    public CommonConfig setAliPid(String aliPid) {
        this.aliPid = aliPid;
        return this;
    }

    /** The merchant's RSA2 private key, base64 PKCS#8, that signs the Alipay auth string. */
    public CommonConfig setAliRSA2(String aliRSA2) {
        this.aliRSA2 = aliRSA2;
        return this;
    }

    public CommonConfig setDefaultOneDayPrice(double price) {
        this.defaultOneDayPrice = price;
        return this;
    }

    public CommonConfig setDefaultThreeDaysPrice(double price) {
        this.defaultThreeDaysPrice = price;
        return this;
    }

    public CommonConfig setDefaultSevenDaysPrice(double price) {
        this.defaultSevenDaysPrice = price;
        return this;
    }

    public CommonConfig setDefaultTwoYearsPrice(double price) {
        this.defaultTwoYearsPrice = price;
        return this;
    }

    public CommonConfig setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        Api.init();
        return this;
    }

    public CommonConfig setWxApiUrl(String wxApiUrl) {
        this.wxApiUrl = wxApiUrl;
        Api.init();
        return this;
    }

    public String getAliAppId() {
        return aliAppId;
    }

    public String getAliPid() {
        return aliPid;
    }

    public String getAliRSA2() {
        return aliRSA2;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public double getOneDayPrice() {
        return defaultOneDayPrice;
    }

    public double getThreeDaysPrice() {
        return defaultThreeDaysPrice;
    }

    public double getSevenDaysPrice() {
        return defaultSevenDaysPrice;
    }

    public double getOneMonthPrice() {
        return defaultOneMonthPrice;
    }

    public double getThreeMonthsPrice() {
        return defaultThreeMonthsPrice;
    }

    public double getOneYearPrice() {
        return defaultOneYearPrice;
    }

    public double getTwoYearsPrice() {
        return defaultTwoYearsPrice;
    }

    public double getPermanentPrice() {
        return defaultPermanentPrice;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWxApiUrl() {
        return wxApiUrl;
    }
}
