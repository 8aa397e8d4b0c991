package com.wm.common.user;

import android.app.Activity;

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
 * Signs a third-party account in at the login server and stores the user it answers with.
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
        HttpUtil.post(Api.LOGIN, null, params, new HttpUtil.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtil.dismissLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code", -1) == 0 && json.optJSONObject("data") != null) {
                        UserInfoManager.saveUserInfo(json.getJSONObject("data"));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                    LogUtil.e(TAG, "login refused: " + json.optString("msg"));
                } catch (JSONException e) {
                    LogUtil.e(TAG, "login answer unreadable: " + e);
                }
                ToastUtil.show(activity.getString(R.string.wm_login_fail));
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
