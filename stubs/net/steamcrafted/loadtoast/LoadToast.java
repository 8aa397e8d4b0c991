/*
 * Stand-in for the LoadToast library (not served): a small "loading" pill laid over the activity,
 * with the library's member names that the callers use.
 */
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadToast {
    private final Activity activity;
    private final LinearLayout pill;
    private final TextView text;
    private final ProgressBar progress;
    private final GradientDrawable background = new GradientDrawable();

    public LoadToast(Activity activity) {
        this.activity = activity;
        pill = new LinearLayout(activity);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        background.setCornerRadius(100);
        pill.setBackground(background);
        progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        text = new TextView(activity);
        pill.addView(progress, new LinearLayout.LayoutParams(64, 64));
        pill.addView(text);
    }

    public LoadToast setText(String message) {
        text.setText(message);
        return this;
    }

    public LoadToast setTextColor(int color) {
        text.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public LoadToast setProgressColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        pill.setTranslationY(pixels);
        return this;
    }

    /**
     * The pill is added at once, with no slide-in animation, unlike the LoadToast library, which
     * animates it into view.
     */
    public void show() {
        if (pill.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(pill, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    /**
     * The pill is removed at once, with no animation, unlike the library, which animates it out.
     */
    public void hide() {
        if (pill.getParent() != null) {
            ((ViewGroup) pill.getParent()).removeView(pill);
        }
    }
}
