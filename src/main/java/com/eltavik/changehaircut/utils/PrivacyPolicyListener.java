package com.eltavik.changehaircut.utils;

import android.content.Context;

import com.wm.common.privacy.PrivacyManager;

/**
 * Called once the privacy policy is agreed: the third-party parts of the analytics may then run.
 */
public class PrivacyPolicyListener implements PrivacyManager.PrivacyPolicyCallback {
    private final Context context;

    public PrivacyPolicyListener(Context context) {
        this.context = context;
    }

    @Override
    public void initThirdSdk() {
        AnalyticsInitializer.setAgreed(context);
        AnalyticsHelper.getInstance().onEvent(context, "privacy_policy", "status", "agreed");
    }
}
