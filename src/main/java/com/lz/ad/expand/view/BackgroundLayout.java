/*
 * A LinearLayout whose background is a solid rounded rectangle built in code. Colour and radius
 * are kept in fields, so each setter can rebuild the whole drawable while changing only one of
 * them. Radii passed to the public setters are in dp and are converted to pixels once, when
 * stored.
 */
package com.lz.ad.expand.view;

import app.util.DimenUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lz.ad.expand.R;

public class BackgroundLayout extends LinearLayout {

    /**
     * Held in pixels, already converted from dp.
     */
    private float cornerRadius;
    private int baseColor;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * The default is the dialog background colour with a 10 dp corner.
     */
    private void initBackground() {
        int baseColor = getContext().getResources().getColor(R.color.exp_dialog_bg_color);
        float cornerRadius = 10f;
        applyColorAndRadius(baseColor, cornerRadius);
    }

    /**
     * Expects the radius already in pixels and does no conversion, unlike the other setters. Each
     * call replaces the background with a new drawable.
     */
    public void drawBackground(int baseColor, float cornerRadius) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setColor(baseColor);
        shapeDrawable.setCornerRadius(cornerRadius);
        setBackground(shapeDrawable);
    }

    public void applyColorAndRadius(int baseColor, float cornerRadius) {
        this.baseColor = baseColor;
        this.cornerRadius = DimenUtils.dpToPx(getContext(), cornerRadius);
        drawBackground(this.baseColor, this.cornerRadius);
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        drawBackground(this.baseColor, this.cornerRadius);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = DimenUtils.dpToPx(getContext(), cornerRadius);
        drawBackground(this.baseColor, this.cornerRadius);
    }
}
