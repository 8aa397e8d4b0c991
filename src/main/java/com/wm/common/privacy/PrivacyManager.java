package com.wm.common.privacy;

import android.content.Context;

import com.wm.common.CommonConfig;

/**
 * Holds back the third-party SDKs until the user has agreed to the privacy policy.
 */
public class PrivacyManager {
    public static final String PREFS_NAME = "wm_privacy";
    public static final String KEY_AGREED = "agreed";
    private static final PrivacyManager instance = new PrivacyManager();

    public interface PrivacyPolicyCallback {
        void initThirdSdk();
    }

    public static PrivacyManager getInstance() {
        return instance;
    }

    /**
     * Starts the third-party SDKs through the callback only when the agreement is stored.
     */
    public void privacyPolicyCheckAndInitThirdSdk(PrivacyPolicyCallback callback) {
        Context context = CommonConfig.getInstance().getContext();
        if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            callback.initThirdSdk();
        }
    }
}
