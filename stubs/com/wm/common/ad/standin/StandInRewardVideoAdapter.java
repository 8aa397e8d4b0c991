/*
 * Stand-in for the ad networks' rewarded video ads behind com.wm.common.ad.AdManager (not served,
 * not rebuilt): the video is loaded at once, and showing it plays nothing but reports it shown,
 * watched to the end (reward) and closed.
 */
package com.wm.common.ad.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wm.common.ad.rewardvideo.RewardVideoAdapter;

public class StandInRewardVideoAdapter extends RewardVideoAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean loaded;

    @Override
    public void load(Activity activity, RewardVideoListener videoListener) {
        listener = videoListener;
        handler.post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onLoaded();
            }
        });
    }

    @Override
    public boolean show(Activity activity) {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        final RewardVideoListener shown = listener;
        handler.post(() -> {
            shown.onShow();
            shown.onReward();
            shown.onClose();
        });
        return true;
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
