package guide;

import android.view.View;

/**
 * Settings of the first-run guide: the view it highlights and how. build() gives the
 * CropController that shows it.
 */
public class CropConfigBuilder {
    /** The highlight's shape: a rectangle with rounded corners. */
    public static final int MODE_RECTANGLE = 0;
    /** The highlight's shape: a circle around the view. */
    public static final int MODE_CIRCLE = 1;

    View anchor;
    int alpha = 150;
    int corner;
    int padding;
    boolean coverAnchor;
    boolean passTouches;
    int mode = MODE_RECTANGLE;
    CropShapeHelper shape;
    OnDismissListener dismissListener;

    /** Hears the guide close. */
    public interface OnDismissListener {
        void onDismiss();

        /** The user skipped the guide. */
        void onSkip();
    }

    /** The view to highlight. */
    public CropConfigBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** How dark the dimming is, 0 (none) to 255 (opaque). */
    public CropConfigBuilder setMaxSize(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The corner radius of a rectangular highlight, in pixels. */
    public CropConfigBuilder setMinSize(int corner) {
        this.corner = corner;
        return this;
    }

    /** How far the highlight reaches beyond the view, in pixels. */
    public CropConfigBuilder setStrokeWidth(int padding) {
        this.padding = padding;
        return this;
    }

    /** true dims the highlighted view too; false leaves it clear. */
    public CropConfigBuilder setShowGrid(boolean coverAnchor) {
        this.coverAnchor = coverAnchor;
        return this;
    }

    /** true lets touches pass through to the screen below; false keeps them on the guide. */
    public CropConfigBuilder setFixed(boolean passTouches) {
        this.passTouches = passTouches;
        return this;
    }

    /** MODE_RECTANGLE or MODE_CIRCLE. */
    public CropConfigBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** The hint shown beside the highlight. */
    public CropConfigBuilder setShape(CropShapeHelper shape) {
        this.shape = shape;
        return this;
    }

    public CropConfigBuilder setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public CropController build() {
        return new CropController(this);
    }
}
