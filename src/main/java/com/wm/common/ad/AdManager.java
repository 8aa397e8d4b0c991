package com.wm.common.ad;

import android.app.Activity;
import android.util.Log;

import com.wm.common.ad.banner.BannerAdapter;
import com.wm.common.ad.banner.BannerLayout;
import com.wm.common.ad.rewardvideo.RewardVideoAdapter;
import com.wm.common.ad.standin.StandInBannerAdapter;
import com.wm.common.ad.standin.StandInRewardVideoAdapter;

/**
 * Shows the banner and rewarded video ads. The ad networks are not part of the app: their
 * stand-ins (stubs/) serve a plain banner and a video that loads at once and rewards when shown.
 * One banner and one rewarded video are held at a time; a new request replaces the old one.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager instance = new AdManager();
    private BannerAdapter bannerAdapter;
    private RewardVideoAdapter rewardVideoAdapter;

    public static AdManager getInstance() {
        return instance;
    }

    public void showBanner(Activity activity, String adKey, BannerLayout bannerLayout,
                           BannerAdapter.BannerListener listener, String page) {
        Log.d(TAG, "showBanner " + adKey + " on " + page);
        destroyBanner();
        bannerAdapter = new StandInBannerAdapter();
        bannerAdapter.show(activity, bannerLayout, listener);
    }

    public void destroyBanner() {
        if (bannerAdapter != null) {
            bannerAdapter.destroy();
            bannerAdapter = null;
        }
    }

    public void preloadRewardVideo(Activity activity, String adKey,
                                   RewardVideoAdapter.RewardVideoListener listener, String page) {
        Log.d(TAG, "preloadRewardVideo " + adKey + " on " + page);
        destroyRewardVideo();
        rewardVideoAdapter = new StandInRewardVideoAdapter();
        rewardVideoAdapter.load(activity, listener);
    }

    /** Plays the preloaded video; without one nothing happens. */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAdapter == null || !rewardVideoAdapter.show(activity)) {
            Log.d(TAG, "no reward video loaded");
        }
    }

    public void destroyRewardVideo() {
        if (rewardVideoAdapter != null) {
            rewardVideoAdapter.destroy();
            rewardVideoAdapter = null;
        }
    }
}
