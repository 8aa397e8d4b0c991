/*
 * Shows the given content text and reports the user's choice to the listener. The video and VIP
 * buttons dismiss before calling their callback, and dismiss does not run the cancel listener, so
 * onClose fires only when the dialog is cancelled.
 */
package com.eltavik.changehaircut.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * Offers two ways to unlock the tapped item: watch a rewarded video or open VIP.
 */
public class RewardDialog extends Dialog {
    private final String content;
    private final RewardDialogListener listener;

    public interface RewardDialogListener {
        void onVipClick();

        void onWatchVideoClick();

        /** The dialog was closed without choosing. */
        void onClose();
    }

    public RewardDialog(Context context, String content, RewardDialogListener listener) {
        super(context);
        this.content = content;
        // The listener is called without a null check, so it must not be null.
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_reward);
        ((TextView) findViewById(R.id.reward_dialog_content)).setText(content);
        findViewById(R.id.reward_dialog_video).setOnClickListener(v -> {
            dismiss();
            listener.onWatchVideoClick();
        });
        findViewById(R.id.reward_dialog_vip).setOnClickListener(v -> {
            dismiss();
            listener.onVipClick();
        });
        findViewById(R.id.reward_dialog_close).setOnClickListener(v -> cancel());
        // The close button and the back key both cancel, so either one ends in onClose.
        setOnCancelListener(dialog -> listener.onClose());
    }
}
