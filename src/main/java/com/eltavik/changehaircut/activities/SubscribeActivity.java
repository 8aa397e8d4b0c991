package com.eltavik.changehaircut.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * The VIP subscription agreement: a bundled raw text shown on ReadTxtActivity's page, the way it
 * shows the privacy policy and the user agreement.
 */
public class SubscribeActivity extends ReadTxtActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SubscribeActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tt_name)).setText(R.string.vip_agreement_title);
    }

    @Override
    public void initRaw() {
        ((TextView) findViewById(R.id.tv_tv1)).setText(
                getString(getResources().openRawResource(R.raw.subscribe_agreement)));
    }
}
