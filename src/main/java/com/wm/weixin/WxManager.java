/*
 * Drives WeChat login, payment and web-page sharing for the account and share adapters. Login
 * sends an auth request, and the code that comes back through getWxToken is exchanged for an
 * access token and then for user info. That user info, its unionid and nickname, goes to
 * AuthManager.login together with the stored login callback. Payment records the activity,
 * callback, vipType and source in static fields, settles a price, posts an order to the server,
 * and hands the returned prepay fields to the WeChat app. payCallback later reads those same
 * statics to track the result, save VIP info and notify the caller, then clears them. Because the
 * state is static, a new pay or login call made before the previous result arrives overwrites the
 * earlier callback and type.
 */
package com.wm.weixin;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.common.CommonConfig;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.Api;
import com.wm.common.user.AuthManager;
import com.wm.common.user.ShareAdapter;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.track.TrackUserUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.user.view.PayDialog;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private and the one instance lives in WxManagerHolder.
 */
@Deprecated
public final class WxManager implements AccountAdapter, ShareAdapter {

    /**
     * Instance field, so it is only reachable inside instance code such as the HTTP callbacks.
     */
    public final String TAG = WxManager.class.getSimpleName();

    /**
     * Weak reference, so a pending login does not keep a finished activity alive. Every use checks
     * both the reference and get() for null, and skips the toast or login step when the activity
     * is gone.
     */
    public static WeakReference<Activity> loginCallActivity;
    /**
     * Set by login and handed to AuthManager.login, then cleared. The failure branches leave it in
     * place until the next login call overwrites it.
     */
    public static UserManager.Callback loginCallback;

    /**
     * Set by every pay entry point and read by payCallback to show result toasts. payCallback does
     * not reset it.
     */
    public static WeakReference<Activity> payCallActivity;
    /**
     * Cleared by payCallback once a result has been handled, so one payment notifies its caller at
     * most once through this field.
     */
    public static UserManager.Callback payCallback;

    /**
     * Doubles as the pending-payment flag: payCallback returns early while it is null and sets it
     * back to null when done.
     */
    public static String vipType;
    public static String source;

    /**
     * Filled from each order response, including unsuccessful ones, and only used for tracking.
     */
    public static String outTradeId;
    /**
     * Assigned only after the WeChat app passes the pay support check, so tracking reports the
     * price that was actually ordered.
     */
    public static double price;

    private WxManager() {
    }

    /**
     * The holder class is initialized on the first call, and the JVM makes that initialization
     * thread-safe without explicit locking.
     */
    public static WxManager getInstance() {
        return WxManagerHolder.INSTANCE;
    }

    public static class WxManagerHolder {
        public static final WxManager INSTANCE = new WxManager();
    }

    // 生成交易订单号
    private String buildTransaction(final String type) {
        // The current time in milliseconds is appended to the prefix, e.g. "webpage" and 12345
        // give "webpage12345". A null prefix yields just the digits, and two calls in the same
        // millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取ip地址，转换成字符串
     */
    private String getLocalHostIP() {
        try {
            // Walks every interface and every address on it, and returns the first match in
            // enumeration order.
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress ip = inetAddresses.nextElement();
                    // Loopback and IPv6 addresses are skipped. If no IPv4 address is found, or a
                    // SocketException occurs, the method returns "", and pay sends that as
                    // spbill_create_ip.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 通过access_token和openID获取微信用户信息
     */
    private void getWxUserInfo(String accessToken, String openId) {
        // The token and id are appended to the query string as they are, with no encoding.
        String url = Api.GET_WX_USER_INFO + "?access_token=" + accessToken + "&openid=" + openId;
        HttpUtil.get(url, null, new HttpUtil.Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseBody) {
                LogUtil.e(TAG, "wxUserInfo:" + responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // getString throws JSONException when a key is missing, so a body without
                    // nickname or unionid lands in the catch branch and shows the login-failure
                    // toast.
                    String nickName = jsonObject.getString("nickname");
                    // The unionid, not the openid, is what is passed to AuthManager.login as the
                    // account id.
                    String openid = jsonObject.getString("unionid");
                    // If the activity has been collected, no login happens and loginCallback is
                    // kept.
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        AuthManager.login(loginCallActivity.get(), openid, 2, nickName, loginCallback);
                        loginCallback = null;
                    }
                } catch (JSONException e) {
                    // The loading dialog opened in getWxToken's onStart stays up across this
                    // second request; the failure paths close it here.
                    LoadingUtil.dismissLoading();
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                }
            }

        });
    }

    /**
     * 使用微信回调的code换取access_token
     */
    public void getWxToken(String code) {
        // Standard authorization-code exchange: the app id, the secret and the code from the auth
        // response are sent to get an access token and openid.
        String url = Api.GET_WX_TOKEN + "?appid=" + CommonConfig.getInstance().getWxAppId()
                + "&secret=" + CommonConfig.getInstance().getWxSecret()
                + "&code=" + code
                + "&grant_type=authorization_code";
        HttpUtil.get(url, null, new HttpUtil.Callback() {

            @Override
            public void onStart() {
                // The loading dialog appears only while the activity that started login is still
                // alive.
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    LoadingUtil.showLoading(loginCallActivity.get(), loginCallActivity.get()
                            .getString(R.string.wm_progress_dialog_login_loading));
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // Logs only a marker, not the response body that carries the token.
                LogUtil.e(TAG, "wxToken received");
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String accessToken = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    // Chains the second request; on success the loading dialog stays visible until
                    // the user-info step finishes.
                    getWxUserInfo(accessToken, openid);
                } catch (JSONException e) {
                    LoadingUtil.dismissLoading();
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                }
            }

        });
    }

    @Override
    public void login(Activity activity, UserManager.Callback callback) {
        // The client is registered with the configured app id before the install and version
        // checks are made.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, CommonConfig.getInstance().getWxAppId(), false);
        api.registerApp(CommonConfig.getInstance().getWxAppId());
        // Uses the same minimum API level as shareUrl.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345) {
            // The activity and callback are stored only when a request will really be sent. In the
            // unsupported case the user sees a toast and the callback is never invoked.
            loginCallActivity = new WeakReference<>(activity);
            loginCallback = callback;
            SendAuth.Req sendReq = new SendAuth.Req();
            // The user-info scope matches the later getWxUserInfo call. The state string is sent
            // as is and is not checked by the code shown here.
            sendReq.scope = "snsapi_userinfo";
            sendReq.state = "snsapi_login_lnint";
            api.sendReq(sendReq);
        } else {
            ToastUtil.show(activity.getString(R.string.wm_wx_auth_not_support));
        }
    }

    @Override
    public void pay(Activity activity, String vipType, UserManager.Callback callback, String source) {
        // A price of 0.0 makes the full overload fall back to the configured price for vipType.
        pay(activity, vipType, 0.0, callback, source);
    }

    @Override
    public void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source) {
        // A null payParams means no extra fields are added to the order request.
        pay(activity, vipType, price, callback, source, null);
    }

    /**
     * The caller's state is recorded before the login check, so payCallback still finds it after
     * the login detour in the else branch.
     */
    public void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> payParams) {
        WxManager.source = source;
        // 记录微信支付activity信息
        payCallActivity = new WeakReference<>(activity);
        payCallback = callback;
        // 单独记录vipType
        WxManager.vipType = vipType;
        // 判断是否登陆，已登陆直接生成订单，未登陆先引导登陆
        if (UserInfoManager.isLogin()) {
            double normalPrice = 0.0;
            // Maps the type codes to configured prices; any other code leaves normalPrice at 0.0.
            // vipType must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (vipType) {
                case "-1":
                    normalPrice = CommonConfig.getInstance().getOneDayPrice();
                    break;
                case "-3":
                    normalPrice = CommonConfig.getInstance().getThreeDaysPrice();
                    break;
                case "-7":
                    normalPrice = CommonConfig.getInstance().getSevenDaysPrice();
                    break;
                case "1":
                    normalPrice = CommonConfig.getInstance().getOneMonthPrice();
                    break;
                case "3":
                    normalPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                    break;
                case "12":
                    normalPrice = CommonConfig.getInstance().getOneYearPrice();
                    break;
                case "24":
                    normalPrice = CommonConfig.getInstance().getTwoYearsPrice();
                    break;
                case "13":
                    normalPrice = CommonConfig.getInstance().getPermanentPrice();
                    break;
            }
            // The negated comparison also catches negative values and NaN. For example, -5 or NaN
            // becomes the configured price, while 9.9 is kept.
            if (!(price > 0.0)) {
                // 未传有效价格则使用配置的固定价格
                price = normalPrice;
            }
            String ip = getLocalHostIP();
            // Created with a null app id and then registered with the configured one, unlike
            // login, which passes the id directly.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(CommonConfig.getInstance().getWxAppId());
            if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                WxManager.price = price;
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("appid", CommonConfig.getInstance().getWxAppId());
                requestMap.put("body", UserCommonUtil.getPayDesc(vipType));
                requestMap.put("spbill_create_ip", ip);
                // Forces '.' as the decimal separator so locales that use ',' still send "9.90".
                // The pattern gives two decimals (9.9 becomes "9.90", 12 becomes "12.00") with
                // DecimalFormat's default HALF_EVEN rounding (0.125 becomes "0.12").
                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(dfs);
                requestMap.put("total_fee", df.format(price));
                requestMap.put("vipType", vipType);
                requestMap.put("userId", UserInfoManager.getOpenId());
                requestMap.put("packageName", activity.getPackageName());
                // Caller parameters are added last, so a key such as total_fee or body in
                // payParams replaces the default value.
                if (payParams != null && payParams.size() > 0) {
                    for (Map.Entry<String, String> entry : payParams.entrySet()) {
                        requestMap.put(entry.getKey(), entry.getValue());
                    }
                }
                HttpUtil.post(Api.WX_PAY, null, requestMap, new HttpUtil.Callback() {

                    @Override
                    public void onStart() {
                        // 展示加载动画
                        LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        Log.e(TAG, "wxPay:" + responseBody);
                        // 隐藏加载动画
                        LoadingUtil.dismissLoading();
                        // outTradeId is stored before the success check, so a failed order still
                        // overwrites it.
                        WXPayOrderBean payOrderBean = JsonUtil.parsePayOrderResult(responseBody);
                        outTradeId = payOrderBean.getOutTradeId();
                        // Only a successful order launches WeChat. Otherwise the server's message
                        // is shown as a toast and the stored callback is not called from here.
                        if (payOrderBean.isSucc()) {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // Copies the signed prepay fields from the server response
                                    // unchanged into the SDK pay request.
                                    PayReq request = new PayReq();
                                    request.appId = payOrderBean.getAppid();
                                    request.partnerId = payOrderBean.getPartnerid();
                                    request.prepayId = payOrderBean.getPrepayid();
                                    request.packageValue = payOrderBean.getPackageName();
                                    request.nonceStr = payOrderBean.getNoncestr();
                                    request.timeStamp = payOrderBean.getTimestamp();
                                    request.sign = payOrderBean.getSign();
                                    // 调起微信APP
                                    api.sendReq(request);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.show(payOrderBean.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        // 隐藏加载动画
                        LoadingUtil.dismissLoading();
                        ToastUtil.show(activity.getString(R.string.wm_network_error));
                    }

                });
            } else {
                ToastUtil.show(activity.getString(R.string.wm_wx_auth_not_support));
            }
        } else {
            // The copy is needed because price is reassigned earlier in the method, so the
            // parameter itself cannot be captured by the anonymous class.
            double finalPrice = price;
            // After a successful login the five-argument overload runs again, so the retry does
            // not include payParams. Cancel and error do nothing, which leaves the payment
            // abandoned.
            login(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(activity, vipType, finalPrice, callback, source);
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
     * Records the same static state and settles the price the same way as pay, but shows the pay
     * dialog instead of placing the order directly. The price is settled before the login check so
     * both branches use the same value.
     */
    public void payWithConfirm(Activity activity, String vipType, double price, UserManager.Callback callback, String source) {
        WxManager.source = source;
        // 记录微信支付activity信息
        payCallActivity = new WeakReference<>(activity);
        payCallback = callback;
        // 单独记录vipType
        WxManager.vipType = vipType;
        // 判断是否登陆，如果登陆了则继续支付，如果没有登陆则登陆，登陆成功后继续支付，没有登陆成功直接取消支付
        double normalPrice = 0.0;
        switch (vipType) {
            case "-1":
                normalPrice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                normalPrice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                normalPrice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
            case "1":
                normalPrice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                normalPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "12":
                normalPrice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                normalPrice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                normalPrice = CommonConfig.getInstance().getPermanentPrice();
                break;
        }
        if (!(price > 0.0)) {
            // 未传有效价格则使用配置的固定价格
            price = normalPrice;
        }
        if (UserInfoManager.isLogin()) {
            // The static PayDialog.payWay is set right before each dialog is built.
            PayDialog.payWay = 2;
            UserManager.getInstance().getPayDialog(activity, vipType, price, callback, source).show();
        } else {
            // Same capture rule as in pay: price was reassigned above, so a final copy goes into
            // the callback.
            double finalPrice = price;
            // Only a successful login opens the pay dialog; cancel or error close the flow without
            // notifying the caller.
            UserManager.getInstance().getLoginDialog(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    PayDialog.payWay = 2;
                    UserManager.getInstance().getPayDialog(activity, vipType, finalPrice, callback, source).show();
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
     * Every response is forwarded to WxPayManager first, even when this class has no pending
     * payment.
     */
    public void payCallback(BaseResp resp) {
        // 回调统一交给WxPayManager统一处理
        WxPayManager.getInstance().payCallback(resp);
        // A null vipType means no payment started here is pending, or its result was already
        // handled, so nothing is tracked or notified.
        if (vipType == null) {
            return;
        }
        // Only the three codes below are handled. Any other errCode skips tracking and callbacks,
        // but still clears the state below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                TrackUserUtil.trackWechat("success", vipType, price, outTradeId, source);
                // VIP info is saved before onSuccess, so the caller already sees the new status
                // when notified.
                UserInfoManager.saveVipInfo(vipType);
                if (payCallback != null) {
                    payCallback.onSuccess();
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                TrackUserUtil.trackWechat("fail", vipType, price, outTradeId, source);
                if (payCallActivity != null && payCallActivity.get() != null) {
                    ToastUtil.show(payCallActivity.get().getString(R.string.wm_pay_dialog_pay_fail));
                }
                if (payCallback != null) {
                    payCallback.onError();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                TrackUserUtil.trackWechat("cancel", vipType, price, outTradeId, source);
                if (payCallActivity != null && payCallActivity.get() != null) {
                    ToastUtil.show(payCallActivity.get().getString(R.string.wm_pay_dialog_pay_cancel));
                }
                if (payCallback != null) {
                    payCallback.onCancel();
                }
                break;
        }
        // 回调结束，重置支付状态
        vipType = null;
        payCallback = null;
        source = null;
    }

    @Override
    public void shareUrl(Activity activity, String webpageUrl, String title, String description, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, CommonConfig.getInstance().getWxAppId(), false);
        api.registerApp(CommonConfig.getInstance().getWxAppId());
        // Uses the same minimum API level as login; otherwise the user sees the not-supported
        // toast.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each share request a time-based id built from the "webpage" prefix.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // 1：微信好友，2：朋友圈
            if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (type == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        } else {
            ToastUtil.show(activity.getString(R.string.wm_wx_auth_not_support));
        }
    }

}
