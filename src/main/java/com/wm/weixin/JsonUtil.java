/*
 * Turns the pay server's JSON answer into a WXPayOrderBean. succ holds only when code is 0 and a
 * data object is present; a missing code counts as -1, and missing fields read as empty strings. A
 * parse error sets succ to false and puts the exception's message in msg.
 */
package com.wm.weixin;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Reads the pay server's answer {"code":0,"msg":..,"data":{outTradeId, appid, partnerid,
     * prepayid, package, noncestr, timestamp, sign}}; an unreadable answer is a failed order.
     */
    public static WXPayOrderBean parsePayOrderResult(String result) {
        WXPayOrderBean bean = new WXPayOrderBean();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            bean.setSucc(json.optInt("code", -1) == 0 && data != null);
            // msg is read even when the order failed, so the server's error text reaches the
            // caller.
            bean.setMsg(json.optString("msg"));
            if (data != null) {
                bean.setOutTradeId(data.optString("outTradeId"));
                bean.setAppid(data.optString("appid"));
                bean.setPartnerid(data.optString("partnerid"));
                bean.setPrepayid(data.optString("prepayid"));
                bean.setPackageName(data.optString("package"));
                bean.setNoncestr(data.optString("noncestr"));
                bean.setTimestamp(data.optString("timestamp"));
                bean.setSign(data.optString("sign"));
            }
        } catch (JSONException e) {
            bean.setSucc(false);
            bean.setMsg(e.getMessage());
        }
        return bean;
    }
}
