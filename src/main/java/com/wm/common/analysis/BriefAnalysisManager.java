/*
 * Offers one entry point for each kind of event (ad click, generic event, purchase) and fans each
 * out to the analytics platforms forwarded by its superclass. A generic event is stripped of null
 * and empty values and converted once into a Bundle and two JSON objects. It is then sent to each
 * platform whose bit is set in an integer flag, and Baidu gets its parameters in groups of five
 * when there are more. Ad clicks reuse that path with a fixed flag. Purchases send only
 * TalkingData and Baidu through it and call the other four platforms directly, each with the
 * amount in its own format.
 */
package com.wm.common.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.user.track.TrackUserUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.util.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析管理类
 * 该类作用：统一接口，使调用者无需关心接入的分析平台，只需调用该类方法即可
 *
 */
public class BriefAnalysisManager extends AnalysisManager implements Analysis{

    public static final String TAG = "BriefAnalysisManager";
    /**
     * 单例模式：懒汉式（同步锁实现，双重检测）
     */
    public static BriefAnalysisManager INSTANCE = null;
    /**
     * Each call runs init() again while isInit is false, so the adapters load on the first
     * getInstance() after consent is stored. Until then, every platform call through the instance
     * does nothing.
     */
    public static BriefAnalysisManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BriefAnalysisManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BriefAnalysisManager();
                }
            }
        }
        if (!INSTANCE.isInit) {
            INSTANCE.init();
        }
        return INSTANCE;
    }

    public interface AdClickKey {
        String AD_TYPE = "ad_type";
        String AD_PLATFORM = "ad_platform";
        String AD_SOURCE = "ad_source";
        String AD_STATUS = "ad_status";
    }

    /**
     * PURCHASE doubles as the event name sent to every platform for a payment, and the last two
     * keys carry times taken from the app's package info.
     */
    public interface PayKey {
        String PURCHASE = "purchase";
        String PURCHASE_AMOUNT = "purchase_amount";
        String PURCHASE_MODE = "purchase_mode";
        String PURCHASE_LENGTH = "purchase_length";
        String PURCHASE_STATE = "purchase_state";
        String PURCHASE_SOURCE = "purchase_source";
        String PURCHASE_TIMES = "purchase_times";
        String PURCHASE_DISCOUNT = "purchase_discount";
        String PURCHASE_ORDER = "purchase_order";
        String PURCHASE_INSTALL_TIME = "install_time";
        String PURCHASE_LAST_UPDATE_TIME = "last_update_time";
    }

    // 百度分析每个事件最多带5个参数，超出时按每5个拆分为 eventId1、eventId2…… 分别上报
    private void baiduAnalysisEvent(String eventId, String label, Map<String, String> params) {
        // Only reached with more than five parameters. For example, 7 entries give eventId1 with 5
        // and eventId2 with 2. The map is a HashMap, so which entries share a group follows its
        // iteration order.
        try {
            // Null until an entry arrives and reset after each full group, so a count that is a
            // multiple of five, such as 10, sends eventId1 and eventId2 and makes no trailing
            // call.
            Map<String, String> paramsWithCount = null;
            int count = 1;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (paramsWithCount == null) {
                    paramsWithCount = new HashMap<>();
                }
                paramsWithCount.put(entry.getKey(), entry.getValue());
                if (paramsWithCount.size() == 5) {
                    String id = eventId + count;
                    onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), id, label, 1, paramsWithCount);
                    count++;
                    paramsWithCount = null;
                }
            }
            if (paramsWithCount != null) {
                onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), eventId + count, label, 1, paramsWithCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both methods hold the same four ad fields. A null argument, such as the null source that the
     * shorter TrackUtil overloads pass, is stored as a null value and removed later by the filters
     * in onAnalysisCommonEvent.
     */
    public static class AdClickGenerator {
        public static synchronized Map<String, Object> generatorAdClickMapWithObject(String adTypeKey, String adPlatform,
                                                                                     String adStatus, String adSource) {
            Map<String, Object> paramsWithObject = new HashMap<>(3);
            paramsWithObject.put(AdClickKey.AD_TYPE, adTypeKey);
            paramsWithObject.put(AdClickKey.AD_PLATFORM, adPlatform);
            paramsWithObject.put(AdClickKey.AD_SOURCE, adSource);
            paramsWithObject.put(AdClickKey.AD_STATUS, adStatus);
            return paramsWithObject;
        }

        public static synchronized Map<String, String> generatorAdClickMapWithString(String adTypeKey, String adPlatform,
                                                                                     String adStatus, String adSource) {
            Map<String, String> paramsWithString = new HashMap<>(3);
            paramsWithString.put(AdClickKey.AD_TYPE, adTypeKey);
            paramsWithString.put(AdClickKey.AD_PLATFORM, adPlatform);
            paramsWithString.put(AdClickKey.AD_SOURCE, adSource);
            paramsWithString.put(AdClickKey.AD_STATUS, adStatus);
            return paramsWithString;
        }
    }

    public static class PayGenerator {
        public static synchronized Map<String, Object> generatorPayMapWithObject(String purchaseState, String purchaseMode,
                                                                                 String purchaseLength, String purchaseOrder,
                                                                                 String purchaseSource, String purchaseTimes,
                                                                                 String purchaseDiscount) {
            // Holds the seven purchase fields and, when package info is available, the install and
            // last-update times as long values. The amount is added afterwards by
            // onAnalysisPayEvent.
            Map<String, Object> paramsWithObject = new HashMap<>(9);
            paramsWithObject.put(PayKey.PURCHASE_MODE, purchaseMode);
            paramsWithObject.put(PayKey.PURCHASE_LENGTH, purchaseLength);
            paramsWithObject.put(PayKey.PURCHASE_STATE, purchaseState);
            paramsWithObject.put(PayKey.PURCHASE_SOURCE, purchaseSource);
            paramsWithObject.put(PayKey.PURCHASE_TIMES, purchaseTimes);
            paramsWithObject.put(PayKey.PURCHASE_DISCOUNT, purchaseDiscount);
            paramsWithObject.put(PayKey.PURCHASE_ORDER, purchaseOrder);
            PackageInfo pkgInfo = UserCommonUtil.getPackageInfo();
            if (pkgInfo != null) {
                paramsWithObject.put(PayKey.PURCHASE_INSTALL_TIME, pkgInfo.firstInstallTime);
                paramsWithObject.put(PayKey.PURCHASE_LAST_UPDATE_TIME, pkgInfo.lastUpdateTime);
            }
            return paramsWithObject;
        }

        public static synchronized Map<String, String> generatorPayMapWithString(String purchaseState, String purchaseMode,
                                                                                 String purchaseLength, String purchaseOrder,
                                                                                 String purchaseSource, String purchaseTimes,
                                                                                 String purchaseDiscount) {
            // Same fields as the Object map, but the two package times become decimal strings so
            // that every value is a String.
            Map<String, String> paramsWithString = new HashMap<>(9);
            paramsWithString.put(PayKey.PURCHASE_MODE, purchaseMode);
            paramsWithString.put(PayKey.PURCHASE_LENGTH, purchaseLength);
            paramsWithString.put(PayKey.PURCHASE_STATE, purchaseState);
            paramsWithString.put(PayKey.PURCHASE_SOURCE, purchaseSource);
            paramsWithString.put(PayKey.PURCHASE_TIMES, purchaseTimes);
            paramsWithString.put(PayKey.PURCHASE_DISCOUNT, purchaseDiscount);
            paramsWithString.put(PayKey.PURCHASE_ORDER, purchaseOrder);
            PackageInfo pkgInfo = UserCommonUtil.getPackageInfo();
            if (pkgInfo != null) {
                paramsWithString.put(PayKey.PURCHASE_INSTALL_TIME, String.valueOf(pkgInfo.firstInstallTime));
                paramsWithString.put(PayKey.PURCHASE_LAST_UPDATE_TIME, String.valueOf(pkgInfo.lastUpdateTime));
            }
            return paramsWithString;
        }
    }

    /**
     * Carries one parameter set in three forms: a Bundle for Firebase and Huawei, one JSON object
     * for Datarangers and a separate one for Netpower. onAnalysisPayEvent relies on the separate
     * copies to give the amount a different type in each.
     */
    public static class BundleAndJSONObject {
        public Bundle bundleParams;
        public JSONObject jsonObject;
        public JSONObject netPowerJsonObject;

        public BundleAndJSONObject(Bundle bundleParams, JSONObject jsonObject, JSONObject netPowerJsonObject) {
            this.bundleParams = bundleParams;
            this.jsonObject = jsonObject;
            this.netPowerJsonObject = netPowerJsonObject;
        }

        @Override
        public String toString() {
            return "BundleAndJSONObject{" +
                    "bundleParams=" + bundleParams +
                    ", jsonObject=" + jsonObject +
                    ", netPowerJsonObject=" + netPowerJsonObject +
                    '}';
        }
    }

    private BundleAndJSONObject generatorBundleAndJSONObject(Map<String, String> params) {
        // A null map yields all three containers as null, and onAnalysisCommonEvent passes these
        // nulls on to the platforms unchanged.
        if (params == null) {
            return new BundleAndJSONObject(null, null, null);
        }
        Bundle bundleParams = new Bundle();
        JSONObject jsonObject = new JSONObject();
        JSONObject netPowerJsonObject = new JSONObject();
        // The try wraps the whole loop, so an exception stops the copying and the containers keep
        // only the entries copied before it.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                bundleParams.putString(key, value);
                jsonObject.put(key, value);
                netPowerJsonObject.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "genratorParams" + bundleParams.toString() + "\n" + jsonObject.toString() + "\n" +
                netPowerJsonObject.toString());
        return new BundleAndJSONObject(bundleParams, jsonObject, netPowerJsonObject);
    }

    @Override
    public void onAnalysisAdClickEvent(String adEventKey, String adTypeKey, String adPlatform,
                                       String adStatus, String adSource) {
        Map<String, Object> paramsWithObject = null;
        Map<String, String> paramsWithString = null;
        // If building fails, both maps stay null and the event is still sent, without parameters.
        try {
            paramsWithString = AdClickGenerator.generatorAdClickMapWithString(adTypeKey, adPlatform, adStatus, adSource);
            paramsWithObject = AdClickGenerator.generatorAdClickMapWithObject(adTypeKey, adPlatform, adStatus, adSource);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // firebase | 华为 | talkingdata | 百度 | 网幂
        int analysisFlag = 59;
        // 59 = 1 + 2 + 8 + 16 + 32, so every platform except Datarangers (4) receives the ad
        // event, with a null label.
        onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), adEventKey, null, paramsWithObject, paramsWithString,
                analysisFlag);

    }

    /**
     * Form for callers with only String values, which are copied into an Object map for
     * TalkingData. A null map gives an empty Object map, while the String map is passed on as
     * null.
     */
    public void onAnalysisCommonEvent(Context context, String eventKey, String eventLabel, Map<String, String> params, int analysisFlag) {
        Map<String, Object> paramsWithObject = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsWithObject.put(entry.getKey(), entry.getValue());
            }
        }
        onAnalysisCommonEvent(context, eventKey, eventLabel, paramsWithObject, params, analysisFlag);
    }

    // analysisFlag 各位：1 firebase，2 华为，4 datarangers，8 talkingdata，16 百度，32 网幂
    @Override
    public void onAnalysisCommonEvent(Context context, String eventKey, String eventLabel, Map<String, Object> paramsWithObject, Map<String, String> paramsWithString, int analysisFlag) {
        // Both filters return new maps and leave the caller's maps untouched. The Object map loses
        // only null values, while the String map also loses empty strings, so an empty value still
        // reaches TalkingData but none of the String-based platforms.
        Map<String, Object> removeInValidParamsWithObject = removeInValidSOParams(paramsWithObject);
        Map<String, String> removeInValidParamsWithString= removeInValidSSParams(paramsWithString);
        // Built once from the filtered String map and shared by Firebase, Huawei, Datarangers and
        // Netpower below. TalkingData gets the filtered Object map instead, which keeps non-String
        // values.
        BundleAndJSONObject bundleAndJSONObject = generatorBundleAndJSONObject(removeInValidParamsWithString);
        if ((analysisFlag & 1) == 1) {
            logFirebaseEvent(eventKey, bundleAndJSONObject.bundleParams);
            LogUtil.e(TAG, "firebase 埋点  1");
        }
        if ((analysisFlag & 2) == 2) {
            onHuaweiEvent(eventKey, bundleAndJSONObject.bundleParams);
            LogUtil.e(TAG, "华为埋点  2");
        }
        if ((analysisFlag & 4) == 4) {
            onDatarangersAnalysisEvent(eventKey, bundleAndJSONObject.jsonObject);
            LogUtil.e(TAG, "datarangers埋点  4");
        }
        if ((analysisFlag & 8) == 8) {
            onTalkingdataAnalysisEvent(eventKey, eventLabel, removeInValidParamsWithObject);
            LogUtil.e(TAG, "talkingdata埋点  8");
        }
        if ((analysisFlag & 16) == 16) {
            // The split only happens above five. With 5 entries, one call goes out under eventKey
            // itself; with 6, eventKey1 carries five and eventKey2 carries one. A null map takes
            // the single-call branch.
            if (removeInValidParamsWithString != null && removeInValidParamsWithString.size() > 5) {
                baiduAnalysisEvent(eventKey, eventLabel, removeInValidParamsWithString);
            } else {
                onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), eventKey, eventLabel, 1, removeInValidParamsWithString);
            }
            LogUtil.e(TAG, "百度分析埋点  16");
        }
        if ((analysisFlag & 32) == 32) {
            LogUtil.e(TAG, "网幂埋点  32");
            onNetpowerAnalysisEvent(eventKey, bundleAndJSONObject.netPowerJsonObject);
        }
    }

    @Override
    public void onAnalysisPayEvent(String purchaseState, String purchaseMode, String purchaseLength,
                                   double purchaseAmount, String purchaseOrder, String purchaseSource,
                                   String purchaseTimes, String purchaseDiscount) {
        // An amount of 12.5 becomes "12.50" and 1250, whatever the device's locale. The cents are
        // rounded, so 19.99 gives 1999.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double doubleAmount = purchaseAmount;
        String stringAmount = df.format(doubleAmount);
        int  intAmount = (int) Math.round(doubleAmount * 100);
        Map<String, Object> paramsWithObject = null;
        Map<String, String> paramsWithString = null;
        try {
            paramsWithObject = PayGenerator.generatorPayMapWithObject(purchaseState, purchaseMode, purchaseLength,
                    purchaseOrder, purchaseSource, purchaseTimes, purchaseDiscount);
            // TalkingData's map gets the amount as a Double parsed back from stringAmount, for
            // example 12.5. The String map used for Baidu gets the hundredths, for example "1250".
            paramsWithObject.put(PayKey.PURCHASE_AMOUNT, Double.valueOf(stringAmount));

            paramsWithString = PayGenerator.generatorPayMapWithString(purchaseState, purchaseMode, purchaseLength,
                    purchaseOrder, purchaseSource, purchaseTimes, purchaseDiscount);
            paramsWithString.put(PayKey.PURCHASE_AMOUNT, Integer.toString(intAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built from the unfiltered String map, so unlike in onAnalysisCommonEvent these
        // containers keep empty values. Their amount starts as the string "1250" and is then
        // replaced for each platform.
        BundleAndJSONObject bundleAndJSONObject = generatorBundleAndJSONObject(paramsWithString);
        if (bundleAndJSONObject.bundleParams != null) {
            if (bundleAndJSONObject.bundleParams.containsKey(PayKey.PURCHASE_AMOUNT)) {
                bundleAndJSONObject.bundleParams.remove(PayKey.PURCHASE_AMOUNT);
            }
            // Firebase and Huawei receive the amount as an int in hundredths, for example 1250 for
            // 12.5.
            bundleAndJSONObject.bundleParams.putInt(PayKey.PURCHASE_AMOUNT, intAmount);
        }
        if (bundleAndJSONObject.jsonObject != null) {
            if (bundleAndJSONObject.jsonObject.has(PayKey.PURCHASE_AMOUNT)) {
                bundleAndJSONObject.jsonObject.remove(PayKey.PURCHASE_AMOUNT);
            }
            try {
                // The Datarangers JSON gets the amount as a double, for example 12.5; this object
                // is only sent on the cancel branch below.
                bundleAndJSONObject.jsonObject.put(PayKey.PURCHASE_AMOUNT, Double.parseDouble(stringAmount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtil.e(TAG, "firebase 埋点  1");
        LogUtil.e(TAG, "华为埋点  2");
        LogUtil.e(TAG, "datarangers埋点  4");
        // talkingdata | 百度
        int analysisFlag = 24;
        // 24 = 8 + 16, so only TalkingData and Baidu go through the common path, which builds its
        // own containers from paramsWithString. The other four platforms are called below with the
        // amount formats set above.
        onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), PayKey.PURCHASE, null, paramsWithObject,
                paramsWithString, analysisFlag);
        // Neither call checks for a null bundle, so when the String map could not be built,
        // Firebase and Huawei are still called, with null parameters.
        logFirebaseEvent(PayKey.PURCHASE, bundleAndJSONObject.bundleParams);
        onHuaweiEvent(PayKey.PURCHASE, bundleAndJSONObject.bundleParams);
        // A state of exactly "cancel" sends a plain Datarangers event named purchase_cancel. Any
        // other state, null included, sends a Datarangers purchase with quantity 1, purchaseLength
        // as content id, purchaseSource as content type and purchaseMode as status, marked
        // successful only for "success". Its amount is 12.5 when TrackUserUtil.isOriginPrice is
        // true, and otherwise 12.5 × 100 = 1250.0.
        if ("cancel".equals(purchaseState)) {
            onDatarangersAnalysisEvent("purchase_cancel", bundleAndJSONObject.jsonObject);
        } else {
            onDatarangersEventPurchase(PayKey.PURCHASE, purchaseLength, purchaseSource, 1, purchaseMode, "￥",
                    "success".equals(purchaseState),
                    TrackUserUtil.isOriginPrice ? Double.parseDouble(stringAmount) :
                            (Double.parseDouble(stringAmount) * 100));
        }

        LogUtil.e(TAG, "网幂埋点  32");
        // Netpower gets the amount as an int in hundredths, for example 1250, and is skipped
        // entirely when the String map could not be built.
        if (bundleAndJSONObject.netPowerJsonObject != null) {
            try {
                if (bundleAndJSONObject.netPowerJsonObject.has(PayKey.PURCHASE_AMOUNT)) {
                    bundleAndJSONObject.netPowerJsonObject.remove(PayKey.PURCHASE_AMOUNT);
                }
                bundleAndJSONObject.netPowerJsonObject.put(PayKey.PURCHASE_AMOUNT, intAmount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onNetpowerAnalysisEvent(PayKey.PURCHASE, bundleAndJSONObject.netPowerJsonObject);
        }
    }

    private Map<String, Object> removeInValidSOParams(Map<String, Object> paramsWithObject) {
        // A null map gives null back, so the caller can tell "no parameters" from an empty set;
        // otherwise a new map holding only the non-null values is returned.
        if (paramsWithObject == null) {
            return null;
        }
        Map<String, Object> paramsWithNonNull = new HashMap<>();
        for (Map.Entry<String, Object> entry : paramsWithObject.entrySet()) {
            if (entry.getValue() != null) {
                paramsWithNonNull.put(entry.getKey(), entry.getValue());
            }
        }
        return paramsWithNonNull;
    }

    private Map<String, String> removeInValidSSParams(Map<String, String> paramsWithString) {
        if (paramsWithString == null) {
            return null;
        }
        Map<String, String> paramsWithNonEmpty = new HashMap<>();
        for (Map.Entry<String, String> entry : paramsWithString.entrySet()) {
            // TextUtils.isEmpty is true for both null and "", so this filter drops empty strings
            // that the Object filter keeps.
            if (!TextUtils.isEmpty(entry.getValue())) {
                paramsWithNonEmpty.put(entry.getKey(), entry.getValue());
            }
        }
        return paramsWithNonEmpty;
    }

}
