/*
 * Opens one of two legal texts from the settings page. A click on either row picks a text name by
 * the device language and passes it, with a localized title, to ReadTxtActivity; the back icon
 * closes the page.
 */
package com.eltavik.changehaircut.activities;

import base.BaseActivity;

import android.os.Bundle;
import android.view.View;

import com.eltavik.changehaircut.R;

import java.util.Locale;

/**
 * Settings: the user agreement and the privacy policy, each shown by ReadTxtActivity in Chinese
 * for a Chinese locale and in English otherwise.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.userxieyi).setOnClickListener(this);
        findViewById(R.id.yinsizhengce).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the language part of the default locale counts, so zh_CN and zh_TW both give "_cn",
        // for example "policy_cn". Every other language gives "_en".
        String suffix = "zh".equals(Locale.getDefault().getLanguage()) ? "_cn" : "_en";
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.userxieyi) {
            ReadTxtActivity.present(this, getString(R.string.user_agreement), "protocol" + suffix);
        } else if (viewId == R.id.yinsizhengce) {
            ReadTxtActivity.present(this, getString(R.string.privacy_policy), "policy" + suffix);
        }
    }
}
