/*
 * Loads an adapter class for each analytics platform by reflection and forwards platform-specific
 * calls to whichever adapters were loaded. The constructor fills a table that maps each platform
 * key to a class name. Once the stored isPrivacyPolicyAgree flag is true, init() creates each
 * listed class (only when AppInfoUtil.isMainProcess() returns true), stores it under its key and
 * calls that adapter's own init(). Every forwarding method looks up its platform's adapter, casts
 * it to that platform's interface and calls it. When the adapter is absent the call does nothing,
 * so callers may use any method before loading or for platforms that never load.
 */
package com.wm.common.analysis;

import android.content.Context;
import android.os.Bundle;

import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分析管理类
 * 该类作用：管理所有分析平台
 *
 */
public class AnalysisManager implements BaiduAnalysisAdapter, TalkingdataAnalysisAdapter,
                                        DatarangersAnalysisAdapter, FirebaseAnalysisAdapter,
                                        HuaweiAnalysisAdapter, NetpowerAnalysisAdapter {
    /**
     * Platform keys shared by the class-name table and the loaded-adapter map; each forwarding
     * method reads the adapter stored under its own key.
     */
    public static final String ANALYSIS_PLATFORM_BAIDU = "baiduAnalysis";
    public static final String ANALYSIS_PLATFORM_TALKINGDATA = "talkingdataAnalysis";
    public static final String ANALYSIS_PLATFORM_DATARANGERS = "datarangersAnalysis";
    public static final String ANALYSIS_PLATFORM_FIREBASE = "firebaseAnalysis";
    public static final String ANALYSIS_PLATFORM_HUAWEI = "huaweiAnalysis";
    public static final String ANALYSIS_PLATFORM_NETPOWER = "netpowerAnalysis";

    /**
     * Both maps are static, so every instance, subclass instances included, shares them, and each
     * constructor call replaces them with new maps. The first maps a key to a fully qualified
     * class name; the second holds only adapters that init() managed to create.
     */
    public static HashMap<String, String> analysisManagerClassNames;
    public static HashMap<String, BaseAnalysisAdapter> analysisManagers;
    /**
     * Stays false until init() finds the consent flag set; getInstance() in the subclass checks it
     * to decide whether init() still has to run.
     */
    public boolean isInit;

    /**
     * 单例模式：静态内部类实现
     */
    public static final class AnalysisManagerHolder {
        /**
         * Created on first access to the holder class, which JVM class initialization makes
         * thread-safe without explicit locking. This instance is distinct from the
         * BriefAnalysisManager singleton, whose static getInstance() hides this one.
         */
        public static final AnalysisManager INSTANCE = new AnalysisManager();
    }
    public static AnalysisManager getInstance() {
        return AnalysisManagerHolder.INSTANCE;
    }

    /**
     * Only class names are registered here; nothing is loaded, so construction succeeds even when
     * a listed class is not on the classpath.
     */
    public AnalysisManager() {
        analysisManagerClassNames = new HashMap<>();
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_BAIDU, "com.wm.baiduanalysis.BaiduAnalysisManager");
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_TALKINGDATA, "com.wm.talkingdataanalysis.TalkingdataAnalysisManager");
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_DATARANGERS, "com.wm.datarangersanalysis.DatarangersAnalysisManager");
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_FIREBASE, "com.wm.firebaseanalysis.FirebaseAnalysisManager");
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_HUAWEI, "com.wm.huaweianalysis.HuaweiAnalysisManager");
        analysisManagerClassNames.put(ANALYSIS_PLATFORM_NETPOWER, "com.wm.netpoweranalysis.NetpowerAnalysisManager");
        analysisManagers = new HashMap<>();
    }

    @Override
    public void init() {
        // When the flag is false or unset, init returns early and leaves isInit false, so a later
        // call repeats the check and can load the adapters once consent is saved.
        if (!SPUtil.getBoolean("isPrivacyPolicyAgree", false)) {
            return;
        }
        // Set before the process check, so when AppInfoUtil.isMainProcess() is false, isInit still
        // becomes true but no adapter is created, and every forwarding call in that process does
        // nothing.
        isInit = true;
        if (AppInfoUtil.isMainProcess()) {
            // Each platform is loaded on its own. If its class cannot be found, cannot be
            // instantiated, does not implement BaseAnalysisAdapter, or its init() throws, the
            // exception is printed and the loop moves on to the next key.
            for (String key : analysisManagerClassNames.keySet()) {
                try {
                    String className = analysisManagerClassNames.get(key);
                    if (className != null) {
                        BaseAnalysisAdapter analysisManager = (BaseAnalysisAdapter) Class.forName(className).newInstance();
                        // Stored before the adapter's own init() runs, so an adapter whose init()
                        // throws stays in the map and still receives later calls.
                        analysisManagers.put(key, analysisManager);
                        analysisManager.init();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBaiduAnalysisPageStart(Context context, String pageId) {
        // The adapter stored under each key must implement that platform's interface, or this cast
        // throws ClassCastException. A null lookup means the platform did not load, and the call
        // is dropped.
        BaiduAnalysisAdapter adapter = (BaiduAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_BAIDU);
        if (adapter != null) {
            adapter.onBaiduAnalysisPageStart(context, pageId);
        }
    }

    @Override
    public void onBaiduAnalysisPageEnd(Context context, String pageId) {
        BaiduAnalysisAdapter adapter = (BaiduAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_BAIDU);
        if (adapter != null) {
            adapter.onBaiduAnalysisPageEnd(context, pageId);
        }
    }

    @Override
    public void onBaiduAnalysisEvent(Context context, String eventId, String label) {
        BaiduAnalysisAdapter adapter = (BaiduAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_BAIDU);
        if (adapter != null) {
            adapter.onBaiduAnalysisEvent(context, eventId, label);
        }
    }

    @Override
    public void onBaiduAnalysisEvent(Context context, String eventId, String label, int acc) {
        BaiduAnalysisAdapter adapter = (BaiduAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_BAIDU);
        if (adapter != null) {
            adapter.onBaiduAnalysisEvent(context, eventId, label, acc);
        }
    }

    @Override
    public void onBaiduAnalysisEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        BaiduAnalysisAdapter adapter = (BaiduAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_BAIDU);
        if (adapter != null) {
            adapter.onBaiduAnalysisEvent(context, eventId, label, acc, attributes);
        }
    }

    @Override
    public void onTalkingdataAnalysisEvent(String eventId) {
        TalkingdataAnalysisAdapter adapter = (TalkingdataAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_TALKINGDATA);
        if (adapter != null) {
            adapter.onTalkingdataAnalysisEvent(eventId);
        }
    }

    @Override
    public void onTalkingdataAnalysisEvent(String eventId, String label) {
        TalkingdataAnalysisAdapter adapter = (TalkingdataAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_TALKINGDATA);
        if (adapter != null) {
            adapter.onTalkingdataAnalysisEvent(eventId, label);
        }
    }

    @Override
    public void onTalkingdataAnalysisEvent(String eventId, String label, Map<String, Object> params) {
        TalkingdataAnalysisAdapter adapter = (TalkingdataAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_TALKINGDATA);
        if (adapter != null) {
            adapter.onTalkingdataAnalysisEvent(eventId, label, params);
        }
    }

    @Override
    public void setTalkingdataAnalysisGlobalKV(String key, Object value) {
        TalkingdataAnalysisAdapter adapter = (TalkingdataAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_TALKINGDATA);
        if (adapter != null) {
            adapter.setTalkingdataAnalysisGlobalKV(key, value);
        }
    }

    @Override
    public void removeTalkingdataAnalysisGlobalKV(String key) {
        TalkingdataAnalysisAdapter adapter = (TalkingdataAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_TALKINGDATA);
        if (adapter != null) {
            adapter.removeTalkingdataAnalysisGlobalKV(key);
        }
    }

    @Override
    public void onDatarangersAnalysisEvent(String eventName) {
        DatarangersAnalysisAdapter adapter = (DatarangersAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_DATARANGERS);
        if (adapter != null) {
            adapter.onDatarangersAnalysisEvent(eventName);
        }
    }

    @Override
    public void onDatarangersAnalysisEvent(String eventName, JSONObject paramsJsonObject) {
        DatarangersAnalysisAdapter adapter = (DatarangersAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_DATARANGERS);
        if (adapter != null) {
            adapter.onDatarangersAnalysisEvent(eventName, paramsJsonObject);
        }
    }

    @Override
    public void onDatarangersEventPurchase(String contentName, String contentId, String contentType, int quantity, String status, String paymentType, boolean success, double amount) {
        DatarangersAnalysisAdapter adapter = (DatarangersAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_DATARANGERS);
        if (adapter != null) {
            adapter.onDatarangersEventPurchase(contentName, contentId, contentType, quantity, status, paymentType, success, amount);
        }
    }

    /**
     * When the Datarangers adapter is absent, the caller's default is handed back, so callers get
     * a usable value before loading or without consent; otherwise the adapter's result is
     * returned.
     */
    @Override
    public <T> T getDatarangersAnalysisAbConfig(String param, T defaultObject) {
        DatarangersAnalysisAdapter adapter = (DatarangersAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_DATARANGERS);
        if (adapter != null) {
            return adapter.getDatarangersAnalysisAbConfig(param, defaultObject);
        }
        return defaultObject;
    }

    @Override
    public void logFirebaseEvent(String eventName, Bundle params) {
        FirebaseAnalysisAdapter adapter = (FirebaseAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_FIREBASE);
        if (adapter != null) {
            adapter.logFirebaseEvent(eventName, params);
        }
    }

    @Override
    public void logFirebaseEventForSpendVirtualCurrency(String sku, String purchaseType, double spendAmount) {
        FirebaseAnalysisAdapter adapter = (FirebaseAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_FIREBASE);
        if (adapter != null) {
            adapter.logFirebaseEventForSpendVirtualCurrency(sku, purchaseType, spendAmount);
        }
    }

    @Override
    public void onHuaweiEvent(String eventName, Bundle params) {
        HuaweiAnalysisAdapter adapter = (HuaweiAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_HUAWEI);
        if (adapter != null) {
            adapter.onHuaweiEvent(eventName, params);
        }
    }

    @Override
    public void onNetpowerAnalysisEvent(String eventName, JSONObject paramsJsonObject) {
        NetpowerAnalysisAdapter adapter = (NetpowerAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_NETPOWER);
        if (adapter != null) {
            adapter.onNetpowerAnalysisEvent(eventName, paramsJsonObject);
        }
    }

    /**
     * Forwarded the same way as the two-argument form above; BriefAnalysisManager only calls the
     * two-argument form.
     */
    @Override
    public void onNetpowerAnalysisEvent(String eventName, JSONObject paramsJsonObject, JSONObject extraDataJsonObject) {
        NetpowerAnalysisAdapter adapter = (NetpowerAnalysisAdapter) analysisManagers.get(ANALYSIS_PLATFORM_NETPOWER);
        if (adapter != null) {
            adapter.onNetpowerAnalysisEvent(eventName, paramsJsonObject, extraDataJsonObject);
        }
    }

}
