package com.wm.common.analysis;

import org.json.JSONObject;

/**
 * 网幂分析适配器
 *
 */
public interface NetpowerAnalysisAdapter extends BaseAnalysisAdapter {

    /**
     * 网幂 分析统计
     *
     * @param eventName  事件名称
     * @param paramsJsonObject  参数
     */
    void onNetpowerAnalysisEvent(String eventName, JSONObject paramsJsonObject);

    /**
     * 网幂分析统计 重载
     *
     * @param eventName  事件名称
     * @param paramsJsonObject  参数
     * @param extraDataJsonObject 额外参数（扩展参数）
     */
    void onNetpowerAnalysisEvent(String eventName, JSONObject paramsJsonObject, JSONObject extraDataJsonObject);

}
