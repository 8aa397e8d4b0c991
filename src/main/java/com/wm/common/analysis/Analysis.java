package com.wm.common.analysis;

import android.content.Context;

import java.util.Map;

/**
 * 统计分析
 *
 */
public interface Analysis {

    /**
     * 广告点击统计
     * 调用分析
     *
     * @param adEventKey
     * @param adTypeKey
     * @param adPlatform
     * @param adStatus
     * @param adSource
     */
    void onAnalysisAdClickEvent(String adEventKey, String adTypeKey,
                                String adPlatform, String adStatus, String adSource);

    /**
     * 统一统计分析
     *
     * @param context
     * @param eventKey
     * @param eventLabel
     * @param objectParams
     * @param stringParams
     * @param analysisFlag
     */
    void onAnalysisCommonEvent(Context context, String eventKey, String eventLabel,
                               Map<String, Object> objectParams, Map<String, String> stringParams,
                               int analysisFlag);

    /**
     * 内购统计
     *
     * @param purchaseState
     * @param purchaseMode
     * @param purchaseLength
     * @param purchaseAmount
     * @param purchaseOrder
     * @param purchaseSource
     * @param purchaseTimes
     * @param purchaseDiscount
     */
    void onAnalysisPayEvent(String purchaseState, String purchaseMode, String purchaseLength,
                            double purchaseAmount, String purchaseOrder, String purchaseSource,
                            String purchaseTimes, String purchaseDiscount);

}
