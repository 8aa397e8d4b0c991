/*
 * Parses the raw map the Alipay app returns for a payment. The order's trade number is read from
 * JSON nested in the result string. Source, vipType, price, activity and callback are attached by
 * setters so the code handling the answer knows which order it was.
 */
package com.wm.alipay.bean;

import android.app.Activity;

import com.wm.common.user.UserManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The Alipay app's answer to a payment (resultStatus, result, memo; out_trade_no read from the
 * result's JSON), with the order it belongs to.
 */
public class AliPayResultBean {
    private String resultStatus;
    private String result;
    private String memo;
    private String out_trade_no;
    private String source;
    private Activity activity;
    private UserManager.Callback callback;
    private String vipType;
    private double price;

    public AliPayResultBean(Map<String, String> rawResult) {
        // A null map leaves every field null and price at 0.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // A result that does not start with { leaves out_trade_no null without trying to parse it.
        if (result != null && result.startsWith("{")) {
            try {
                // optJSONObject gives null when the key is missing or is not an object.
                JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
                if (response != null) {
                    // optString gives "" when the response has no out_trade_no, unlike the null of
                    // the other failing cases.
                    out_trade_no = response.optString("out_trade_no");
                }
            } catch (org.json.JSONException e) {
                // Malformed JSON leaves the trade number null.
                out_trade_no = null;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserManager.Callback getCallback() {
        return callback;
    }

    public void setCallback(UserManager.Callback callback) {
        this.callback = callback;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
