/*
 * Runs an Alipay account authorization and turns its result into an app login. login builds a
 * fixed set of auth parameters and joins them into a URL-encoded query string. It appends an RSA
 * signature computed over the same pairs, sorted by key and left unencoded, and hands the whole
 * string to the SDK's AuthTask on a new thread. The worker wraps the SDK result, the Activity and
 * the caller's Callback in an AliAuthBean and posts it to the shared static handler. The handler
 * decides success and forwards the user identifiers to ThirdAuthManager.
 */
package com.wm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.wm.alipay.bean.AliAuthBean;
import com.wm.alipay.util.Base64Util;
import com.wm.common.CommonConfig;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.ThirdAuthManager;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 第三方授权登录接口调用类
 */
public class AliAuthManager implements AuthAdapter {
    public static final String TAG = "AliAuthManager";
    /**
     * Message code set by the worker thread in login and matched by AliAuthHandler.
     */
    public static final int AUTH_FINISH = 1001;

    /**
     * Built with the no-argument Handler constructor when this class is initialized, so results
     * are delivered on the looper of the thread that first touches the class; that thread must
     * already have a looper or the constructor throws.
     */
    public static final Handler mHandler = new AliAuthHandler();

    private AliAuthManager() {
    }

    /**
     * The holder class loads only on the first call, and JVM class initialization makes the single
     * instance lazy and created once across threads.
     */
    public static AliAuthManager getInstance() {
        return AliAuthManagerHolder.INSTANCE;
    }

    public static class AliAuthManagerHolder {
        public static final AliAuthManager INSTANCE = new AliAuthManager();
    }

    @Override
    public void login(Activity activity, final Callback callback) {
        // A user who is already logged in only gets a toast; no auth request is built or sent.
        if (UserInfoManager.getInstance().isLogin()) {
            ToastUtil.show(activity.getString(R.string.wm_is_login));
            return;
        }
        // A non-empty RSA2 key selects sign_type "RSA2", otherwise "RSA"; the same key string is
        // what getSign signs with.
        boolean isRSA2 = !TextUtils.isEmpty(CommonConfig.getInstance().getAliRSA2());
        Map<String, String> authInfoMap = buildAuthInfoMap(CommonConfig.getInstance().getAliPid(), CommonConfig.getInstance().getAliAppId(), isRSA2);
        String info = buildOrderParam(authInfoMap);
        String privateKey = CommonConfig.getInstance().getAliRSA2();
        String sign = getSign(authInfoMap, privateKey);
        // The final string is the encoded pairs followed by the sign pair, as
        // "<pairs>&sign=<encoded signature>", or "<pairs>&sign=" if signing failed.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // authV2 returns only when the Alipay flow ends, so it runs on this worker thread;
                // its result map is wrapped below.
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                LogUtil.e(TAG, "resultStatus:" + result.get("resultStatus"));
                Message msg = new Message();
                msg.what = AUTH_FINISH;
                // The bean carries the Activity and Callback to the handler, which is static and
                // has no other link to this login call.
                AliAuthBean authBean = new AliAuthBean(result, true);
                authBean.setActivity(activity);
                authBean.setCallback(callback);
                msg.obj = authBean;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private Map<String, String> buildAuthInfoMap(String pid, String appId,
                                                 boolean rsa2) {
        // Ten pairs, of which only app_id, pid and sign_type vary; the same map feeds both
        // buildOrderParam and getSign, so a pair added here is both sent and signed.
        Map<String, String> keyValues = new HashMap<>();
        // 商户签约拿到的app_id
        keyValues.put("app_id", appId);
        // 商户签约拿到的pid
        keyValues.put("pid", pid);
        // 服务接口名称， 固定值
        keyValues.put("apiname", "com.alipay.account.auth");
        // 商户类型标识， 固定值
        keyValues.put("app_name", "mc");
        // 业务类型， 固定值
        keyValues.put("biz_type", "openservice");
        // 产品码， 固定值
        keyValues.put("product_id", "APP_FAST_LOGIN");
        // 授权范围， 固定值
        keyValues.put("scope", "kuaijie");
        // 商户唯一标识
        keyValues.put("target_id", "1");
        // 授权类型， 固定值
        keyValues.put("auth_type", "AUTHACCOUNT");
        // 签名类型
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return keyValues;
    }

    /**
     * 拼接键值对
     */
    private String buildKeyValue(String key, String value, boolean isEncode) {
        // With isEncode the value is URL-encoded as UTF-8 form data, so a Base64 value "a+b/c="
        // becomes "a%2Bb%2Fc%3D", while letters, digits, '.', '-', '_' and '*' stay unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                // A null or empty value yields just "key=".
                if (!TextUtils.isEmpty(value)) {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            // On the unencoded path a null value is appended by StringBuilder as the text "null".
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 拼接键值对
     */
    private String buildOrderParam(Map<String, String> authInfo) {
        // Keys come in HashMap iteration order, which is unspecified; unlike getSign, no sorting
        // happens here.
        List<String> keys = new ArrayList<>(authInfo.keySet());

        StringBuilder sb = new StringBuilder();
        // Every pair but the last gets a trailing "&", so ten pairs give nine separators and none
        // at the end.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = authInfo.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }

        // Needs at least one entry; an empty map makes the index -1 and throws
        // IndexOutOfBoundsException.
        String tailKey = keys.get(keys.size() - 1);
        String tailValue = authInfo.get(tailKey);
        sb.append(buildKeyValue(tailKey, tailValue, true));

        return sb.toString();
    }

    /**
     * 获取签名字符串
     *
     * @param authInfo 键值对参数
     */
    private String getSign(Map<String, String> authInfo, String privateKey) {
        // Sorted in natural String order, the auth keys run apiname, app_id, app_name, auth_type,
        // biz_type, pid, product_id, scope, sign_type, target_id.
        List<String> keys = new ArrayList<>(authInfo.keySet());
        // key排序
        Collections.sort(keys);

        StringBuilder authInfoStr = new StringBuilder();
        // Values are joined raw here, as "apiname=com.alipay.account.auth&app_id=..."; only the
        // finished signature is encoded.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = authInfo.get(key);
            authInfoStr.append(buildKeyValue(key, value, false));
            authInfoStr.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = authInfo.get(tailKey);
        authInfoStr.append(buildKeyValue(tailKey, tailValue, false));

        String oriSign = sign(authInfoStr.toString(), privateKey);
        String encodedSign = "";

        // Base64 text can hold '+', '/' and '=', which would otherwise be taken as query-string
        // syntax.
        try {
            if (!TextUtils.isEmpty(oriSign)) {
                encodedSign = URLEncoder.encode(oriSign, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null signature still yields the pair "sign=", and login sends the request anyway.
        return "sign=" + encodedSign;
    }

    /**
     * 要求外部商户将待签名的字段使用 RSA2 私钥签名得到的字符串。
     */
    private String sign(String content, String privateKey) {
        try {
            // The key text is Base64-decoded and parsed as a PKCS#8 RSA private key; the content
            // is signed as UTF-8 bytes.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] signed = signature.sign();
            return Base64Util.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception in decoding, key parsing or signing, once the stack trace is
        // printed.
        return null;
    }

    /**
     * Runs on mHandler's looper and turns an AUTH_FINISH message into either a third-party login
     * or a failure toast; it never calls the Callback itself.
     */
    public static class AliAuthHandler extends Handler {

        private AliAuthHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTH_FINISH:
                    // Messages that carry no AliAuthBean are dropped silently.
                    if (!(msg.obj instanceof AliAuthBean)) {
                        return;
                    }
                    AliAuthBean authBean = (AliAuthBean) msg.obj;
                    Activity activity = authBean.getActivity();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(authBean.getResultStatus(), "9000")
                            && TextUtils.equals(authBean.getResultCode(), "200")) {
                        // Either identifier alone is enough; both are passed on even if one is
                        // empty.
                        if (!TextUtils.isEmpty(authBean.getUser_id()) || !TextUtils.isEmpty(authBean.getAlipayOpenId())) {
                            LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
                            // Hands the open id, the value 1, the user id and the caller's
                            // Callback to ThirdAuthManager.
                            ThirdAuthManager.getInstance().login(activity, authBean.getAlipayOpenId(),
                                    1, authBean.getUser_id(), authBean.getCallback());
                        } else {
                            // 未拿到用户标识，视为授权失败
                            ToastUtil.show(activity.getString(R.string.wm_ali_login_fail));
                        }
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.show(activity.getString(R.string.wm_ali_login_fail));
                    }
                default:
                    break;
            }
        }
    }
}
