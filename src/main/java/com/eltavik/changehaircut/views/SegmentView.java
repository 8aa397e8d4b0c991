/*
 * Draws a rounded, outlined horizontal bar of equal-width text segments, with the current one
 * filled and drawn in the selected text colour. Items live in a list apart from the children:
 * addItem only stores them, and refresh rebuilds the children from the list and reapplies the
 * selection. Taps go through setCurrentItem before the listener hears of them.
 */
package com.eltavik.changehaircut.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is current. Items are made with newItem, added with addItem and
 * shown by refresh; a tap on another segment makes it current and tells the listener.
 */
public class SegmentView extends LinearLayout {

    public interface OnSegmentClickListener {
        void onSegmentClick(int position, View view);
    }

    public class SegmentItem {
        private final TextView view;

        /**
         * The text size is in pixels, taken from the enclosing view, for example 14 * density = 42
         * px at density 3.
         */
        SegmentItem() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        public SegmentItem setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    private final List<SegmentItem> items = new ArrayList<>();
    /**
     * Starts at 0 and is not range-checked; a position outside the list leaves every segment
     * unselected.
     */
    private int currentItem;
    private OnSegmentClickListener listener;
    private final int textColor;
    private final int selectedTextColor;
    private final int selectedBgColor;
    private final float radius;
    private final float textSize;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentView);
        float density = getResources().getDisplayMetrics().density;
        // Defaults scale with density: at density 2 the radius is 8 px and the text 28 px, while
        // the stroke default casts density to int, so density 2.75 gives a 2 px line.
        radius = a.getDimension(R.styleable.SegmentView_sv_bg_radius, 4 * density);
        textColor = a.getColor(R.styleable.SegmentView_sv_text_color, Color.WHITE);
        selectedTextColor = a.getColor(R.styleable.SegmentView_sv_selected_text_color, Color.BLACK);
        selectedBgColor = a.getColor(R.styleable.SegmentView_sv_selected_bg_color, Color.WHITE);
        textSize = a.getDimension(R.styleable.SegmentView_sv_text_size, 14 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(a.getColor(R.styleable.SegmentView_sv_bg_color, Color.TRANSPARENT));
        background.setCornerRadius(radius);
        background.setStroke(a.getDimensionPixelSize(R.styleable.SegmentView_sv_line_width, (int) density),
                a.getColor(R.styleable.SegmentView_sv_line_color, Color.WHITE));
        a.recycle();
        setBackground(background);
        setOrientation(HORIZONTAL);
    }

    public SegmentItem newItem() {
        return new SegmentItem();
    }

    public void addItem(SegmentItem item) {
        items.add(item);
    }

    /** Shows the added items, in the order they were added. */
    public void refresh() {
        // Clearing first lets refresh run again after more items are added; an item added twice
        // would put one view in the layout twice, which Android rejects.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View view = items.get(i).view;
            view.setOnClickListener(v -> {
                // A tap on the current segment does nothing; otherwise the selection is restyled
                // before the listener runs.
                if (position != currentItem) {
                    setCurrentItem(position);
                    if (listener != null) {
                        listener.onSegmentClick(position, v);
                    }
                }
            });
            // Zero width with weight 1 shares the bar evenly, so three segments get a third each.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            TextView view = items.get(i).view;
            boolean current = i == position;
            view.setSelected(current);
            view.setTextColor(current ? selectedTextColor : textColor);
            // Unselected segments get no background, so the bar's own fill shows through; the
            // current one gets its own rounded fill.
            GradientDrawable background = null;
            if (current) {
                background = new GradientDrawable();
                background.setColor(selectedBgColor);
                background.setCornerRadius(radius);
            }
            view.setBackground(background);
        }
    }

    public void setOnItemClickListener(OnSegmentClickListener listener) {
        this.listener = listener;
    }
}
