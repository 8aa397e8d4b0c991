/*
 * Stand-in for the LoadToast library (not served): a small "loading" pill laid over the activity,
 * with the member names the callers use. n sets the text, o the text colour, l the background,
 * m the progress colour, p the distance from the top in pixels; q shows it and u takes it away.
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

    public LoadToast n(String message) {
        text.setText(message);
        return this;
    }

    public LoadToast o(int color) {
        text.setTextColor(color);
        return this;
    }

    public LoadToast l(int color) {
        background.setColor(color);
        return this;
    }

    public LoadToast m(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public LoadToast p(int pixels) {
        pill.setTranslationY(pixels);
        return this;
    }

    public void q() {
        if (pill.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(pill, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void u() {
        if (pill.getParent() != null) {
            ((ViewGroup) pill.getParent()).removeView(pill);
        }
    }
}
