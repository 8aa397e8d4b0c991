/*
 * Holds the values tracking events report about the user, app, device and location, each filled
 * lazily by its getter. Most getters fetch from the platform or helper utilities only while the
 * field is empty, then return the cached field. getChannelName, getOaid and getAndWriteWmDeviceId
 * read fresh on every call. Longitude and latitude come from parsing the IP lookup's rectangle.
 * Only getAndWriteWmDeviceId is synchronized, so two threads calling another lazy getter at once
 * can both run its fill step.
 */
package com.wm.netpoweranalysis.bean;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.bean.IPLocationBean;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.HiddenFileUtils;
import com.wm.netpoweranalysis.utils.IPParseUtils;
import com.wm.netpoweranalysis.utils.Utils;

import java.util.List;

public class TrackParamsBean {

    // 用户ID（string类型）
    public String userId;
    // 应用包名
    public String appBundle;
    // 应用版本名
    public String appVersion;
    // 应用版本号
    public String appVersionCode;
    // 分发渠道
    public String installSource;
    // 设备ID
    public String deviceId;
    // 屏幕大小
    public String screen;
    // 设备分类
    public String category;
    // 操作系统
    public String os;
    // 系统版本
    public String osVersion;
    // 开发者定义的语言
    public String language;
    // 设备的品牌
    public String deviceBrand;
    /**
     * 设型号
     */
    public String deviceModels;
    /**
     * 物理内存
     */
    public String physicalMemory;
    /**
     * 屏幕高度
     */
    public String screenHeight;
    /**
     * 屏幕宽度
     */
    public String screenWidth;

    /**
     * 雪花id
     */
    public String wmDeviceId;

    /**
     * Longitude sits at index 0 and latitude at index 1, as read by getLongitude and getLatitude.
     */
    public List<String> lonLatValues;

    /**
     * Device location for reverse geocoding, kept by getLocation once non-null.
     */
    public Location location;

    /**
     * Replaced by getIpLocationBean whenever it is null or reports no value.
     */
    public IPLocationBean ipLocationBean;


    /**
     * This is cached after the first non-null parse and is not refreshed when ipLocationBean
     * changes later. It stays null while the IP lookup gives no bean.
     */
    private List<String> getLonLatValues() {
        if (lonLatValues == null) {
            IPLocationBean ipLocation = getIpLocationBean();
            lonLatValues = ipLocation == null ? null : Utils.parseLonLatValue(ipLocation.getRectangle());
        }
        return lonLatValues;
    }

    /**
     * 获取并写出wmDeviceId，如果为空就创建并写入到隐藏文件
     */
    public synchronized String getAndWriteWmDeviceId() {
        // The field is overwritten on each call, so the hidden file is read every time; a new id
        // is generated and saved only when the file gives none.
        wmDeviceId = HiddenFileUtils.getHideFileWmDeviceId();
        if (TextUtils.isEmpty(wmDeviceId)) {
            wmDeviceId = HiddenFileUtils.generatorAndSaveWmDeviceIdToHideFile();
        }
        return wmDeviceId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            // Calls getDeviceId and getAppBundle, filling those fields too. The token input is
            // their plain concatenation: device id "abc" and bundle "com.x" give
            // generateToken("abccom.x").
            userId = Utils.generateToken(getDeviceId() + getAppBundle());
        }
        return userId;
    }

    public String getAppBundle() {
        if (TextUtils.isEmpty(appBundle)) {
            appBundle = AppInfoUtil.getPackageName();
        }
        return appBundle;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppInfoUtil.getVersionName(CommonConfig.getInstance().getContext());
        }
        return appVersion;
    }

    public String getAppVersionCode() {
        if (TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = String.valueOf(AppInfoUtil.getVersionCode());
        }
        return appVersionCode;
    }

    public String getInstallSource() {
        if (TextUtils.isEmpty(installSource)) {
            installSource = CommonConfig.getInstance().getFlavor();
        }
        return installSource;
    }

    public String getChannelName() {
        // Not cached, unlike getInstallSource, though both return the same flavor.
        return CommonConfig.getInstance().getFlavor();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Utils.getDeviceId();
        }
        // Falls back to the Android ID only when the primary device id comes back empty.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = Utils.getAndroidID();
        }
        return deviceId;
    }

    public String getScreen() {
        if (TextUtils.isEmpty(screen)) {
            // This getter never assigns screen itself; it returns whatever the field holds after
            // initScreenInfo, which may still be empty. The same holds for category, screenHeight
            // and screenWidth.
            Utils.initScreenInfo();
        }
        return screen;
    }

    public String getCategory() {
        if (TextUtils.isEmpty(category)) {
            Utils.initScreenInfo();
        }
        return category;
    }

    public String getOs() {
        if (TextUtils.isEmpty(os)) {
            os = "android";
        }
        return os;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = AppInfoUtil.getLanguageCode();
        }
        return language;
    }

    public String getDeviceBrand() {
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = Build.BRAND;
        }
        return deviceBrand;
    }

    public String getDeviceModels() {
        if (TextUtils.isEmpty(deviceModels)) {
            deviceModels = Build.MODEL;
        }
        return deviceModels;
    }


    public String getPhysicalMemory() {
        if (TextUtils.isEmpty(physicalMemory)) {
            physicalMemory = Utils.getTotalMemory(CommonConfig.getInstance().getContext());
        }
        return physicalMemory;
    }

    public String getScreenHeight() {
        if (TextUtils.isEmpty(screenHeight)) {
            Utils.initScreenInfo();
        }
        return screenHeight;
    }

    public String getScreenWidth() {
        if (TextUtils.isEmpty(screenWidth)) {
            Utils.initScreenInfo();
        }
        return screenWidth;
    }

    public String getLongitude() {
        // Needs at least one parsed value; otherwise the result is "".
        if (getLonLatValues() != null && getLonLatValues().size() >= 1) {
            return getLonLatValues().get(0);
        }
        return "";
    }

    public String getLatitude() {
        // Needs both values, so a one-element list gives a longitude but an empty latitude.
        if (getLonLatValues() != null && getLonLatValues().size() >= 2) {
            return getLonLatValues().get(1);
        }
        return "";
    }

    public IPLocationBean getIpLocationBean() {
        // A bean that reports no value is replaced by a new lookup, so calls keep repeating the
        // lookup until one returns a value; a null result is stored and retried on the next call.
        if (ipLocationBean == null || !ipLocationBean.isHasValue()) {
            ipLocationBean = IPParseUtils.getIPInfo();
        }
        return ipLocationBean;
    }

    public Location getLocation() {
        // Only a non-null result is kept, so a missing location is requested again on each call.
        if (location == null) {
            location = Utils.getLocationInfo();
        }
        return location;
    }

    public String getOaid() {
        return CommonConfig.getInstance().getOaid();
    }


}
