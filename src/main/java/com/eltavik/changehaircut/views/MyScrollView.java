/*
 * Scroll view that reports each new vertical scroll offset to a single listener.
 */
package com.eltavik.changehaircut.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnScrollListener listener = null;

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super, so the scroll state is already updated; t is the new vertical offset.
        if (listener != null) {
            listener.onScrolled(t);
        }
    }

    /**
     * Replaces any previous listener, and null stops reporting. It takes this class's own
     * interface, so it overloads the platform method of the same name rather than overriding it.
     */
    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.listener = listener;
    }
}
