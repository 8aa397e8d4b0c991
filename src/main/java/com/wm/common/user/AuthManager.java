package com.wm.common.user;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.R;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs an account in at the login server and stores the user it answers with.
 */
public final class AuthManager {
    private static final String TAG = "AuthManager";

    private AuthManager() {
    }

    /**
     * @param openId    the account's id at the provider
     * @param loginType 1 Alipay, 2 WeChat
     * @param name      the provider's user name or id, shown until the user sets another
     */
    public static void login(final Activity activity, String openId, int loginType, String name,
                             final UserManager.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("loginType", String.valueOf(loginType));
        params.put("name", name);
        params.put("packageName", activity.getPackageName());
        signIn(activity, Api.LOGIN, params, callback);
    }

    /**
     * Posts a sign-in to the login server and stores the user a {"code":0,"data":{...}} answer
     * names; a refusal is told with the server's reason, and reported as onError like a network
     * failure.
     */
    public static void signIn(final Activity activity, String url, Map<String, String> params,
                              final UserManager.Callback callback) {
        HttpUtil.post(url, null, params, new HttpUtil.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtil.dismissLoading();
                String msg = activity.getString(R.string.wm_login_fail);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code", -1) == 0 && json.optJSONObject("data") != null) {
                        UserInfoManager.saveUserInfo(json.getJSONObject("data"));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(json.optString("msg"))) {
                        msg = msg + ": " + json.optString("msg");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "login answer unreadable: " + e);
                }
                ToastUtil.show(msg);
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
