/*
 * Builds a confirm dialog once in the constructor and shows it on show(). The pay button hands the
 * purchase and the callback to WeChat or Alipay, which report the outcome.
 */
package com.wm.common.user.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.wm.alipay.AliManager;
import com.wm.common.R;
import com.wm.common.user.UserManager;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.weixin.WxManager;

import java.util.Locale;

/**
 * Confirms a purchase before it is paid: payWay 1 pays with Alipay, 2 with WeChat. Cancelling
 * reports onCancel.
 */
public class PayDialog {
    /**
     * Shared by every dialog and read at click time, so it must be set before the user taps pay;
     * any value but 2, including the default 0, pays with Alipay.
     */
    public static int payWay;

    private final AlertDialog dialog;

    public PayDialog(final Activity activity, final String vipType, final double price,
                     final UserManager.Callback callback, final String source) {
        String message = activity.getString(R.string.wm_pay_dialog_message,
                UserCommonUtil.getPayDesc(vipType), String.format(Locale.US, "%.2f", price));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.wm_pay_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.wm_pay_dialog_pay, (d, which) -> {
                    if (payWay == 2) {
                        WxManager.getInstance().pay(activity, vipType, price, callback, source);
                    } else {
                        AliManager.getInstance().pay(activity, vipType, price, callback, source);
                    }
                })
                .setNegativeButton(R.string.wm_cancel, (d, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
