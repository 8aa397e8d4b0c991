package com.wm.weixin;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wm.common.util.LogUtil;

/**
 * Where every WeChat pay answer comes in first: it is logged here before WxManager settles the
 * order it belongs to.
 */
public final class WxPayManager {
    private static final String TAG = "WxPayManager";
    private static final WxPayManager INSTANCE = new WxPayManager();

    private WxPayManager() {
    }

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void payCallback(BaseResp resp) {
        LogUtil.e(TAG, "pay answer: errCode=" + resp.errCode + " errStr=" + resp.errStr);
    }
}
