package com.eltavik.changehaircut.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.eltavik.changehaircut.R;

/**
 * Tells the user that the tapped item is for VIP members and offers to open VIP.
 */
public class VipDialog extends Dialog {
    private final VipDialogListener listener;

    public interface VipDialogListener {
        void onVipClick();

        /** The dialog was closed without opening VIP. */
        void onClose();
    }

    public VipDialog(Context context, VipDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_vip);
        findViewById(R.id.vip_dialog_open).setOnClickListener(v -> {
            dismiss();
            listener.onVipClick();
        });
        findViewById(R.id.vip_dialog_close).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> listener.onClose());
    }
}
