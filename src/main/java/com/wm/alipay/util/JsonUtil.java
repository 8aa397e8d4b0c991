/*
 * Builds an AliPayOrderBean from the pay server's answer text.
 */
package com.wm.alipay.util;

import com.wm.alipay.bean.AliPayOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Reads the pay server's answer {"code":0,"msg":..,"data":"order string"}; an unreadable
     * answer is a failed order.
     */
    public static AliPayOrderBean parseAliPayOrderResult(String result) {
        AliPayOrderBean bean = new AliPayOrderBean();
        try {
            JSONObject json = new JSONObject(result);
            // Both parts are needed: a missing code counts as -1, and {"code":0,"data":""} still
            // fails.
            bean.setSucc(json.optInt("code", -1) == 0 && json.optString("data").length() > 0);
            bean.setMsg(json.optString("msg"));
            bean.setData(json.optString("data"));
        } catch (JSONException e) {
            // For text that is not a JSON object, data stays null and msg holds the parser's
            // message.
            bean.setSucc(false);
            bean.setMsg(e.getMessage());
        }
        return bean;
    }
}
