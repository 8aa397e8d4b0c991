package com.wm.common.ad.banner;

import android.app.Activity;

/**
 * One ad network's banner, driven by AdManager.
 */
public abstract class BannerAdapter {

    public interface BannerListener {
        void onLoaded();

        void onShow();

        void onClose();

        void onClick();

        void onError(String adKey, String error);
    }

    /** Loads a banner into the layout and reports to the listener. */
    public abstract void show(Activity activity, BannerLayout bannerLayout, BannerListener listener);

    /** Removes the banner and drops the listener. */
    public abstract void destroy();
}
