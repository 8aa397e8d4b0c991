/*
 * Each call returns a new 200 ms vertical slide, measured in the view's own height: show moves the
 * view up from one height below to its place, and hide moves it down by one height.
 */
package com.eltavik.changehaircut.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The VIP screen's bottom bar slides in from below and out downwards.
 */
public final class AnimationHelper {
    private static final long DURATION_MS = 200L;

    private AnimationHelper() {
    }

    public static Animation showAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION_MS);
        return animation;
    }

    public static Animation hideAnimation() {
        // The view returns to its place when the animation ends, so the caller must also hide the
        // view or it snaps back.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION_MS);
        return animation;
    }
}
