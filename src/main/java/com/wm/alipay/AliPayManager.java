/*
 * Starts an Alipay purchase for one or more paid items and reports the outcome to a
 * caller-supplied callback. pay() checks that the item prices add up to the requested total, logs
 * the user in first if needed, then posts the order to the server to get a signed order string. A
 * background thread runs the Alipay SDK with that string and wraps the SDK result, caller,
 * activity and items in an AliPayResultBean. That bean goes to the shared static handler, which
 * records the outcome, saves the purchased functions on success and calls the callback.
 */
package com.wm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wm.alipay.bean.AliPayOrderBean;
import com.wm.alipay.bean.AliPayResultBean;
import com.wm.alipay.util.JsonUtil;
import com.wm.common.CommonConfig;
import com.wm.common.pay.PayAdapter;
import com.wm.common.pay.PayConstant;
import com.wm.common.pay.PayInfoBean;
import com.wm.common.pay.PayUtil;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.track.InnerPayTrackUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PayAdapter that takes payments through Alipay; its only instance comes from getInstance().
 */
public class AliPayManager implements PayAdapter {

    public static final String TAG = AliPayManager.class.getSimpleName();

    /**
     * Message code that the payment thread sends to mHandler once the SDK returns.
     */
    public static final int PAY_FINISH = 1002;

    /**
     * Holder idiom: INSTANCE is created the first time getInstance() touches this class, and the
     * JVM's class initialisation makes that creation run once.
     */
    public static class AliPayManagerHolder {
        public static final AliPayManager INSTANCE = new AliPayManager();
    }

    public static AliPayManager getInstance() {
        return AliPayManagerHolder.INSTANCE;
    }

    private AliPayManager() {
    }

    @Override
    public void pay(final Activity activity, List<PayInfoBean> payInfoBeans,
                    final double price, final String payDesc, final Callback callback, final String callSrc) {
        // Only the list returned by PayUtil is checked, sent to the server and stored on success,
        // not the list the caller passed in.
        final List<PayInfoBean> beans = PayUtil.checkPurchasingTypeIsNumAndSubscribe(payInfoBeans);
        if (beans.size() == 0) {
            throw new IllegalArgumentException("payInfoBeans size must greater than 0");
        }
        // 检测支付总价
        if (price <= 0) {
            throw new IllegalArgumentException("price must greater than 0");
        }
        // Prices are summed as whole cents so that double rounding does not break the comparison:
        // items of 9.90 and 0.10 give 990 + 10 = 1000, which matches a price of 10.0 (1000 cents).
        int totalPrice = 0;
        for (PayInfoBean bean : beans) {
            if (bean.getPrice() < 0) {
                throw new IllegalArgumentException("func price cant less than 0");
            }
            totalPrice += (int) Math.round(bean.getPrice() * 100);
        }
        if (totalPrice != (int) Math.round(price * 100)) {
            throw new IllegalArgumentException("func total price not equal price");
        }

        // A logged-out user is sent to login first; on success pay() runs again with the filtered
        // list. Login cancel or error ends the flow without calling the payment callback.
        if (!UserInfoManager.isLogin()) {
            AliManager.getInstance().login(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(activity, beans, price, payDesc, callback, callSrc);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError() {
                }
            });
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("app_id", CommonConfig.getInstance().getAliAppId());
        params.put("subject", PayUtil.getPayDesc(payDesc));
        // The separator is forced to '.', so the amount stays "10.00" for a price of 10.0 even
        // under a locale whose default decimal separator is a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        params.put("total_amount", decimalFormat.format(price));
        params.put("vipType", "1");
        params.put("userId", UserInfoManager.getOpenId());
        params.put("packageName", activity.getPackageName());
        params.put("functions", PayUtil.wrapPayInfo(beans));

        // The loading dialog shows in onStart and is dismissed on both success and error before
        // any further step.
        NetUtil.post(PayConstant.ALI_PAY, null, params, new NetUtil.Callback() {

            @Override
            public void onError(String msg) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
            }

            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                // The server reply carries a success flag plus either an order string for the SDK
                // or a message to show the user.
                final AliPayOrderBean aliPayOrderBean = JsonUtil.parseAliPayOrderResult(result);
                if (aliPayOrderBean.isSucc()) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the
                    // second argument asks the SDK to show its own loading view.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(aliPayOrderBean.getData(), true);
                            Message msg = new Message();
                            msg.what = PAY_FINISH;
                            AliPayResultBean aliPayResultBean = new AliPayResultBean(result);
                            aliPayResultBean.setSource(callSrc);
                            aliPayResultBean.setActivity(activity);
                            aliPayResultBean.setPayCallback(callback);
                            aliPayResultBean.setPrice(price);
                            aliPayResultBean.setPayInfoBeans(beans);
                            LogUtil.e(TAG, "alipay  result:" + result.toString());
                            msg.obj = aliPayResultBean;
                            // The result is handed to mHandler so the callback, toasts and
                            // stored-function updates run on the handler's thread, not on the
                            // payment thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.show(aliPayOrderBean.getMsg());
                }
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of whichever
     * thread first initialises AliPayManager.
     */
    public static final Handler mHandler = new AliPayHandler();

    public static class AliPayHandler extends Handler {

        private AliPayHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only PAY_FINISH messages that carry an AliPayResultBean are handled; any other
            // message is ignored.
            switch (msg.what) {
                case AliPayManager.PAY_FINISH:
                    if (msg.obj instanceof AliPayResultBean) {
                        AliPayResultBean aliPayResultBean = (AliPayResultBean) msg.obj;
                        Activity payActivity = aliPayResultBean.getActivity();
                        Callback callback = aliPayResultBean.getPayCallback();
                        String status = aliPayResultBean.getResultStatus();
                        // Status "9000" counts as success and "6001" as a cancel; every other
                        // status, including null, goes to the failure branch.
                        if (TextUtils.equals(status, "9000")) {
                            // 支付成功
                            InnerPayTrackUtil.trackAlipay("success",
                                    aliPayResultBean.getPrice(), aliPayResultBean.getOut_trade_no(), aliPayResultBean.getPayInfoBeans());
                            // The purchased functions are saved before onSuccess runs, so the
                            // callback already sees the new purchase state.
                            UserInfoManager.saveFunctions(aliPayResultBean.getPayInfoBeans());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (TextUtils.equals(status, "6001")) {
                            // 支付取消
                            InnerPayTrackUtil.trackAlipay("cancel",
                                    aliPayResultBean.getPrice(), aliPayResultBean.getOut_trade_no(), aliPayResultBean.getPayInfoBeans());
                            ToastUtil.show(payActivity.getString(R.string.wm_pay_dialog_pay_cancel));
                            if (callback != null) {
                                callback.onCancel();
                            }
                        } else {
                            // 其他状态都是错误
                            InnerPayTrackUtil.trackAlipay("fail",
                                    aliPayResultBean.getPrice(), aliPayResultBean.getOut_trade_no(), aliPayResultBean.getPayInfoBeans());
                            ToastUtil.show(payActivity.getString(R.string.wm_pay_dialog_pay_fail));
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                    break;
            }
        }
    }
}
