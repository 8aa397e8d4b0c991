/*
 * Parses the raw map the Alipay app returns for an auth request. The result string is split on &
 * into key=value pairs, and only four keys are kept. The activity and callback are attached by
 * setters after parsing, so the code handling the answer can finish the login it belongs to.
 */
package com.wm.alipay.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.user.UserManager;

import java.util.Map;

/**
 * The Alipay app's answer to an auth request: resultStatus and memo, and the fields of its result
 * string (success, result_code, auth_code, alipay_open_id, user_id), with the activity and
 * callback of the login it belongs to.
 */
public class AliAuthResultBean {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String user_id;
    private Activity activity;
    private UserManager.Callback callback;

    /**
     * @param removeBrackets strip the quotes some Alipay versions put around each value
     */
    public AliAuthResultBean(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string only the status and memo are set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For the result success=true&auth_code="a1"&user_id="u1" with removeBrackets set,
        // authCode becomes a1 and user_id becomes u1.
        for (String pair : result.split("&")) {
            // The first '=' splits the pair, so a value that contains '=' is kept whole.
            int eq = pair.indexOf('=');
            // A pair with no '=' is skipped.
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote as it is, because substring(1, 0) would throw on
            // a one-character value.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys such as success are dropped; a repeated key keeps its last value.
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                case "user_id":
                    user_id = value;
                    break;
                default:
                    break;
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

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUser_id() {
        return user_id;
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
}
