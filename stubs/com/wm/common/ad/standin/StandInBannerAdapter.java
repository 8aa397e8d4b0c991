/*
 * Stand-in for the ad networks' banner ads behind com.wm.common.ad.AdManager (not served, not
 * rebuilt): it puts a plain placeholder ad in the banner layout and reports it loaded and shown; its
 * close mark removes it and reports it closed, as a network's banner does.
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
    private FrameLayout adView;
    private BannerListener listener;

    @Override
    public void show(Activity activity, BannerLayout layout, BannerListener bannerListener) {
        bannerLayout = layout;
        listener = bannerListener;
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(activity);
        label.setText("AD");
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            BannerListener closed = listener;
            destroy();
            if (closed != null) {
                closed.onClose();
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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
