package com.eltavik.changehaircut.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.utils.DateFormatter;

/**
 * The VIP screen's retention offer, shown when a user who is not VIP leaves it: the first month
 * at the offer price, paid with Alipay ("alipay") or WeChat ("wx"). The offer runs for a day from
 * its first showing; the VIP screen reads its end to stop offering it on the back key.
 */
public class VipDialog2 extends Dialog {
    private static final long OFFER_MS = 86400000L;
    private final VipDialogListener listener;

    public interface VipDialogListener {
        void onChannelSelected(String channel);

        /** The dialog was closed without paying. */
        void onClose();
    }

    public VipDialog2(Context context, VipDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_retain);
        SharedPreferences prefs = getContext().getSharedPreferences("key_sp_coupons_info", Context.MODE_PRIVATE);
        long end = prefs.getLong("key_sp_retain_coupons_time", -1L);
        if (end < 0) {
            end = System.currentTimeMillis() + OFFER_MS;
            prefs.edit().putLong("key_sp_retain_coupons_time", end).apply();
        }
        ((TextView) findViewById(R.id.tv_retain_expire)).setText(
                getContext().getString(R.string.vip_retain_expire, DateFormatter.format(end)));
        findViewById(R.id.tv_retain_alipay).setOnClickListener(v -> {
            dismiss();
            listener.onChannelSelected("alipay");
        });
        findViewById(R.id.tv_retain_wx).setOnClickListener(v -> {
            dismiss();
            listener.onChannelSelected("wx");
        });
        findViewById(R.id.iv_retain_close).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> listener.onClose());
    }
}
