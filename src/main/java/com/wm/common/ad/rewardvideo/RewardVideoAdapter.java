package com.wm.common.ad.rewardvideo;

import android.app.Activity;

/**
 * One ad network's rewarded video, driven by AdManager.
 */
public abstract class RewardVideoAdapter {

    public interface RewardVideoListener {
        void onLoaded();

        void onShow();

        void onReward();

        void onClose();

        void onError(String adKey, String error);

        void onClick();
    }

    /** Loads a video; the listener hears onLoaded (or onError) and, once shown, the rest. */
    public abstract void load(Activity activity, RewardVideoListener listener);

    /** Plays the loaded video. Returns false when none is loaded. */
    public abstract boolean show(Activity activity);

    public abstract void destroy();
}
