/*
 * Glide request callback that enables the edit screen's next button as soon as a drawable is
 * delivered. A failed load does nothing and leaves the button unchanged. Both callbacks return
 * false, so Glide still applies the result, or its error handling, to the target itself.
 */
package com.eltavik.changehaircut.activities;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

class EditPictureReadyListener
implements RequestListener<Drawable> {
    final EditPictureActivity activity;

    EditPictureReadyListener(EditPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return this.enableEditButton(resource, model, target, dataSource, isFirstResource);
    }

    /**
     * Every argument is ignored; the only effect is on the activity's button state.
     */
    public boolean enableEditButton(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.nextButton.setEnabled(true);
        return false;
    }
}
