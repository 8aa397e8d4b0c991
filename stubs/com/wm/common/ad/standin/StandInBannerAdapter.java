/*
 * Stand-in for the ad networks' banner ads behind com.wm.common.ad.AdManager (not served, not
 * rebuilt): it puts a plain placeholder view in the banner layout and reports it loaded and shown.
 */
package com.wm.common.ad.standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wm.common.ad.banner.BannerAdapter;
import com.wm.common.ad.banner.BannerLayout;

public class StandInBannerAdapter extends BannerAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerLayout bannerLayout;
    private TextView adView;
    private BannerListener listener;

    @Override
    public void show(Activity activity, BannerLayout layout, BannerListener bannerListener) {
        bannerLayout = layout;
        listener = bannerListener;
        adView = new TextView(activity);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        handler.post(() -> {
            if (listener != null) {
                listener.onLoaded();
                listener.onShow();
            }
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (bannerLayout != null && adView != null) {
            bannerLayout.removeView(adView);
        }
        bannerLayout = null;
        adView = null;
        listener = null;
    }
}
