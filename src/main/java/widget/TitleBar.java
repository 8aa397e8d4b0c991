/*
 * Looks up the activity's title bar views once, in the constructor, and changes their look on
 * request. The activity must have set its content view first, since the lookups happen at
 * construction and are never repeated.
 */
package widget;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * Styles the title bar of an activity's layout (the views title_bar, title_bar_title,
 * title_bar_back and title_bar_loading) and shows its loading indicator. The setters return the
 * TitleBar so they chain.
 */
public class TitleBar {
    private final View bar;
    private final TextView title;
    private final ImageView backIcon;
    private final View loading;

    /**
     * A layout without one of these ids leaves that field null, and the setter using it then
     * throws.
     */
    public TitleBar(Activity activity) {
        this.bar = activity.findViewById(R.id.title_bar);
        this.title = activity.findViewById(R.id.title_bar_title);
        this.backIcon = activity.findViewById(R.id.title_bar_back);
        this.loading = activity.findViewById(R.id.title_bar_loading);
    }

    public TitleBar setTitle(String text) {
        this.title.setText(text);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        this.title.setTextColor(color);
        return this;
    }

    public TitleBar setBackgroundColor(int color) {
        this.bar.setBackgroundColor(color);
        return this;
    }

    public TitleBar setBackIconColor(int color) {
        // SRC_IN keeps the icon's shape and transparency but replaces its colours with the given
        // one.
        this.backIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    /** Height in pixels. */
    public TitleBar setHeight(int height) {
        // The bar must already have layout params, as it does once inflated inside a layout;
        // setLayoutParams then requests a new layout at the new height.
        ViewGroup.LayoutParams params = this.bar.getLayoutParams();
        params.height = height;
        this.bar.setLayoutParams(params);
        return this;
    }

    public void startLoading() {
        this.loading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        // GONE rather than INVISIBLE, so the indicator also gives up its space in the bar.
        this.loading.setVisibility(View.GONE);
    }
}
