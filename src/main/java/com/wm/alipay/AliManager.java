/*
 * Handles Alipay login and VIP purchases and routes both SDK results through one shared static
 * handler. login builds and signs a fixed auth request and runs AuthTask on a worker thread. pay
 * resolves a price from the VIP type, asks the app server for an order string, runs PayTask on a
 * worker thread and posts the outcome; without a logged-in user it logs in first and then retries.
 * payWithConfirm resolves the price the same way but shows the app's pay dialog instead of paying
 * directly. AliHandler finishes each flow on its looper: app login for auth, and tracking, VIP
 * saving and callbacks for payment.
 */
package com.wm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.wm.alipay.bean.AliAuthResultBean;
import com.wm.alipay.bean.AliPayOrderBean;
import com.wm.alipay.bean.AliPayResultBean;
import com.wm.alipay.util.Base64Util;
import com.wm.alipay.util.JsonUtil;
import com.wm.common.CommonConfig;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.Api;
import com.wm.common.user.AuthManager;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.track.TrackUserUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.user.view.PayDialog;
import com.wm.common.util.HttpUtil;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝相关接口调用类
 */
@Deprecated
public final class AliManager implements AccountAdapter {
    public static final String TAG = "AliManager";
    /**
     * Sent as target_id in every auth request built here.
     */
    public static final String TARGET_ID = "1";
    /**
     * The two codes select which bean type AliHandler expects in msg.obj: AUTH_FINISH an
     * AliAuthResultBean, PAY_FINISH an AliPayResultBean.
     */
    public static final int AUTH_FINISH = 1001;
    public static final int PAY_FINISH = 1002;

    /**
     * Created with Handler() when the class is initialized, so both login and pay results are
     * handled on that thread's looper; the field is not final and can be reassigned.
     */
    public static Handler mHandler = new AliHandler();

    private AliManager() {
    }

    /**
     * The holder class loads on first call, so JVM class initialization creates the instance
     * lazily and once.
     */
    public static AliManager getInstance() {
        return AliManagerHolder.INSTANCE;
    }

    public static class AliManagerHolder {
        public static final AliManager INSTANCE = new AliManager();
    }

    @Override
    public void login(Activity activity, final UserManager.Callback callback) {
        // A logged-in user only gets a toast and no request is sent.
        if (UserInfoManager.isLogin()) {
            ToastUtil.show(activity.getString(R.string.wm_is_login));
            return;
        }
        // A non-empty RSA2 key selects sign_type "RSA2", otherwise "RSA"; that key is also what
        // getSign signs with.
        boolean isRSA2 = !TextUtils.isEmpty(CommonConfig.getInstance().getAliRSA2());
        Map<String, String> authInfoMap = buildAuthInfoMap(CommonConfig.getInstance().getAliPid(), CommonConfig.getInstance().getAliAppId(), isRSA2);
        String info = buildOrderParam(authInfoMap);
        String privateKey = CommonConfig.getInstance().getAliRSA2();
        String sign = getSign(authInfoMap, privateKey);
        // Encoded pairs first, then the sign pair, as "<pairs>&sign=<encoded signature>"; a failed
        // signature leaves "sign=".
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // authV2 returns only when the Alipay flow ends, which is why this runs on its own
                // thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                LogUtil.e(TAG, "resultStatus:" + result.get("resultStatus"));
                Message msg = new Message();
                msg.what = AUTH_FINISH;
                AliAuthResultBean authBean = new AliAuthResultBean(result, true);
                authBean.setActivity(activity);
                authBean.setCallback(callback);
                msg.obj = authBean;
                // Gives the worker thread a looper and shuts it at once: quitSafely before loop
                // makes loop return after the empty queue is drained, so the thread still ends.
                // The message itself goes to mHandler's looper, not this one.
                Looper.prepare();
                mHandler.sendMessage(msg);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private Map<String, String> buildAuthInfoMap(String pid, String appId,
                                                 boolean rsa2) {
        // Ten pairs, only app_id, pid and sign_type vary; the map is both sent by buildOrderParam
        // and signed by getSign.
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
        keyValues.put("target_id", TARGET_ID);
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
        // With isEncode, a Base64 value "a+b/c=" becomes "a%2Bb%2Fc%3D" under UTF-8 form encoding;
        // letters, digits, '.', '-', '_' and '*' stay unchanged.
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
            // Unencoded path for the signed text; a null value becomes the text "null".
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 拼接键值对
     */
    private String buildOrderParam(Map<String, String> authInfo) {
        // Unspecified HashMap iteration order; no sorting happens here.
        List<String> keys = new ArrayList<>(authInfo.keySet());

        StringBuilder sb = new StringBuilder();
        // Nine separators for ten pairs, none at the end.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = authInfo.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }

        // An empty map would give index -1 and throw IndexOutOfBoundsException; buildAuthInfoMap
        // always supplies ten entries.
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
        // The signed text uses natural String key order, starting apiname, app_id, app_name and
        // ending sign_type, target_id.
        List<String> keys = new ArrayList<>(authInfo.keySet());
        // key排序
        Collections.sort(keys);

        StringBuilder authInfoStr = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = authInfo.get(key);
            authInfoStr.append(buildKeyValue(key, value, false));
            authInfoStr.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = authInfo.get(tailKey);
        authInfoStr.append(buildKeyValue(tailKey, tailValue, false));

        // sign returns Base64 text, or null after any failure such as an unparsable key.
        String oriSign = sign(authInfoStr.toString(), privateKey);
        String encodedSign = "";

        // Base64 may hold '+', '/' and '=', which must be percent-encoded to survive as a query
        // value.
        try {
            if (!TextUtils.isEmpty(oriSign)) {
                encodedSign = URLEncoder.encode(oriSign, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "sign=" + encodedSign;
    }

    /**
     * 要求外部商户将待签名的字段使用 RSA2 私钥签名得到的字符串。
     */
    private String sign(String content, String privateKey) {
        try {
            // Base64-decoded PKCS#8 RSA private key; the content is signed with SHA256WithRSA over
            // its UTF-8 bytes.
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
        // Reached after any exception, once the stack trace is printed.
        return null;
    }

    @Override
    public void pay(Activity activity, String selectVipType, UserManager.Callback callback, String source) {
        // A price of 0 means the configured price for the VIP type is used.
        pay(activity, selectVipType, 0, callback, source);
    }

    @Override
    public void pay(Activity activity, String vipType, double inPrice, UserManager.Callback callback, String source) {
        // Delegates with no extra order parameters.
        pay(activity, vipType, inPrice, callback, source, null);
    }

    public void pay(final Activity activity, final String vipType, final double inPrice,
                    final UserManager.Callback callback, final String source, Map<String, String> payParams) {
        // A known vipType reads its configured price, e.g. "3" the three-month price and "-7" the
        // seven-day price; any other string leaves 0.0, and a null vipType throws
        // NullPointerException at the String switch.
        double price = 0.0;
        switch (vipType) {
            case "1":
                price = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                price = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "12":
                price = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                price = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                price = CommonConfig.getInstance().getPermanentPrice();
                break;
            case "-1":
                price = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                price = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                price = CommonConfig.getInstance().getSevenDaysPrice();
                break;
            default:
                break;
        }
        // A positive inPrice replaces the looked-up price, e.g. vipType "12" with inPrice 9.9
        // charges 9.9; zero or a negative value keeps the configured one.
        if (inPrice > 0) {
            price = inPrice;
        }
        if (UserInfoManager.isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("app_id", CommonConfig.getInstance().getAliAppId());
            params.put("subject", UserCommonUtil.getPayDesc(vipType));
            // The pattern "0.00" with '.' forced as separator formats 9.9 as "9.90" and 15 as
            // "15.00" whatever the default locale's separator; rounding is DecimalFormat's default
            // half-even.
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            params.put("total_amount", df.format(price));
            params.put("vipType", vipType);
            params.put("userId", UserInfoManager.getOpenId());
            params.put("packageName", activity.getPackageName());

            // 合并支付参数
            if (null != payParams && payParams.size() > 0) {
                for (Map.Entry<String, String> entry : payParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // Effectively final copy so the pay thread can store the charged price for tracking.
            final double finalPrice = price;
            HttpUtil.post(Api.ALI_PAY, null, params, new HttpUtil.Callback() {
                @Override
                public void onStart() {
                    // The loading dialog shown here is dismissed in both onSuccess and onError.
                    LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.e(TAG, "aliPay:" + result);
                    LoadingUtil.dismissLoading();
                    // The server reply is parsed into an order bean; only a successful one
                    // supplies, through getData, the order string PayTask consumes.
                    final AliPayOrderBean orderBean = JsonUtil.parseAliPayOrderResult(result);
                    if (orderBean.isSucc()) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // payV2 returns only when the payment flow ends, so it runs on a
                                // worker thread; the result map is wrapped below.
                                Map<String, String> result = alipay.payV2(orderBean.getData(), true);
                                Message msg = new Message();
                                msg.what = PAY_FINISH;
                                // Everything AliHandler needs travels in the bean: vipType, price
                                // and source for tracking, the Activity for toasts and the
                                // Callback for the outcome.
                                AliPayResultBean payBean = new AliPayResultBean(result);
                                payBean.setSource(source);
                                payBean.setActivity(activity);
                                payBean.setCallback(callback);
                                payBean.setVipType(vipType);
                                payBean.setPrice(finalPrice);
                                msg.obj = payBean;
                                // Sending to a Handler works from any thread, so no looper is set
                                // up here.
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        // A failed order shows the server's message and starts no payment.
                        ToastUtil.show(orderBean.getMsg());
                    }
                }

                @Override
                public void onError() {
                    LoadingUtil.dismissLoading();
                    // On a network failure only a toast is shown; the Callback is not called.
                    ToastUtil.show(activity.getString(R.string.wm_network_error));
                }
            });
        } else {
            // The retry after a successful login goes through the five-argument overload, so
            // payParams are not carried into it; a cancelled or failed login ends silently.
            login(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    AliManager.this.pay(activity, vipType, inPrice, callback, source);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * 带确认框的支付
     */
    public void payWithConfirm(Activity activity, String selectVipType, double inPrice, final UserManager.Callback callback, String source) {
        // Same price resolution as pay: configured price per vipType, overridden by a positive
        // inPrice.
        double payPrice = 0.0;
        switch (selectVipType) {
            case "1":
                payPrice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                payPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "12":
                payPrice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                payPrice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                payPrice = CommonConfig.getInstance().getPermanentPrice();
                break;
            case "-1":
                payPrice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                payPrice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                payPrice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
            default:
                break;
        }
        if (inPrice > 0) {
            payPrice = inPrice;
        }
        // Final copies so the anonymous login callback can read them.
        final String finalSelectVipType = selectVipType;
        final Activity finalActivity = activity;
        final double finalPayPrice = payPrice;
        if (UserInfoManager.isLogin()) {
            // payWay is a static field, so the value 1 stays set for whatever reads it later.
            PayDialog.payWay = 1;
            UserManager.getInstance().getPayDialog(activity,
                    finalSelectVipType, finalPayPrice, callback, source).show();
        } else {
            // Without a logged-in user the login dialog comes first, and only its onSuccess opens
            // the pay dialog; cancel and error do nothing.
            UserManager.getInstance().getLoginDialog(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    PayDialog.payWay = 1;
                    UserManager.getInstance().getPayDialog(finalActivity,
                            finalSelectVipType, finalPayPrice, callback, source).show();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }).show();
        }
    }

    /**
     * Runs on mHandler's looper and dispatches by msg.what to the auth or pay branch.
     */
    public static class AliHandler extends Handler {

        private AliHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTH_FINISH:
                    // A message without the expected bean is dropped silently.
                    if (!(msg.obj instanceof AliAuthResultBean)) {
                        return;
                    }
                    AliAuthResultBean authBean = (AliAuthResultBean) msg.obj;
                    Activity activity = authBean.getActivity();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(authBean.getResultStatus(), "9000")
                            && TextUtils.equals(authBean.getResultCode(), "200")) {
                        // Success needs status "9000", code "200" and at least one non-empty
                        // identifier; both identifiers are passed on even if one is empty.
                        if (!TextUtils.isEmpty(authBean.getUser_id()) || !TextUtils.isEmpty(authBean.getAlipayOpenId())) {
                            LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
                            // Hands the open id, the value 1, the user id and the caller's
                            // Callback to AuthManager; this branch never calls the Callback
                            // itself.
                            AuthManager.login(activity, authBean.getAlipayOpenId(),
                                    1, authBean.getUser_id(), authBean.getCallback());
                        } else {
                            // 未拿到用户标识，视为授权失败
                            ToastUtil.show(activity.getString(R.string.wm_ali_login_fail));
                        }
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.show(activity.getString(R.string.wm_ali_login_fail));
                    }
                    // Without this break, an auth result would fall into the pay branch.
                    break;
                case PAY_FINISH:
                    if (!(msg.obj instanceof AliPayResultBean)) {
                        return;
                    }
                    AliPayResultBean payBean = (AliPayResultBean) msg.obj;
                    Activity payActivity = payBean.getActivity();
                    // Logs status, raw result and memo before any branch runs.
                    LogUtil.e(TAG, payBean.getResultStatus() + "--" +
                            payBean.getResult() + "--" + payBean.getMemo());
                    // The Callback may be null; each branch checks before calling it.
                    UserManager.Callback callback = payBean.getCallback();
                    // Status "9000" is treated as paid: tracked as "success", saveVipInfo records
                    // the VIP type, then onSuccess runs.
                    if (TextUtils.equals(payBean.getResultStatus(), "9000")) {
                        TrackUserUtil.trackAlipay("success", payBean.getVipType(), payBean.getPrice(),
                                payBean.getOut_trade_no(), payBean.getSource());
                        UserInfoManager.saveVipInfo(payBean.getVipType());
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } else if (TextUtils.equals(payBean.getResultStatus(), "6001")) {
                        TrackUserUtil.trackAlipay("cancel", payBean.getVipType(), payBean.getPrice(),
                                payBean.getOut_trade_no(), payBean.getSource());
                        ToastUtil.show(payActivity.getString(R.string.wm_pay_dialog_pay_cancel));
                        if (null != callback) {
                            callback.onCancel();
                        }
                    } else {
                        // Every other status, including a missing one, counts as failure: tracked
                        // as "fail", a toast, then onError.
                        TrackUserUtil.trackAlipay("fail", payBean.getVipType(), payBean.getPrice(),
                                payBean.getOut_trade_no(), payBean.getSource());
                        ToastUtil.show(payActivity.getString(R.string.wm_pay_dialog_pay_fail));
                        if (null != callback) {
                            callback.onError();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
