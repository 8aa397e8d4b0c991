/*
 * Puts a full-screen overlay into the activity's content frame and paints the first-run guide on
 * it from a CropConfigBuilder's settings. start adds the overlay; each layout pass works out where
 * the anchor is, turns it into a padded hole rectangle and places the hint below or above it, and
 * onDraw dims everything but that hole. dismiss takes the overlay away and tells the listener.
 * cancelable and checkLocation are read at tap and layout time, so changing them after start still
 * takes effect.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the first-run guide over an activity: the screen is dimmed except around the highlighted
 * view, with the hint below it. A cancelable guide closes on a tap.
 */
public class CropController {
    private final CropConfigBuilder config;
    /**
     * False by default: a tap on the overlay is then consumed but does not close the guide.
     */
    private boolean cancelable;
    private boolean checkLocation = true;
    private ViewGroup parent;
    private GuideView guideView;

    CropController(CropConfigBuilder config) {
        this.config = config;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * true (the default) places the highlight where the anchor is in the window; false takes the
     * anchor's position in its parent.
     */
    public void setCheckLocation(boolean checkLocation) {
        this.checkLocation = checkLocation;
    }

    public void start(Activity activity) {
        parent = activity.findViewById(android.R.id.content);
        guideView = new GuideView(activity);
        // Added last to the content frame, the overlay is drawn above the activity's views and,
        // being MATCH_PARENT, covers all of them.
        parent.addView(guideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // The null check makes a repeated call do nothing, so onDismiss fires at most once per
        // start.
        if (guideView != null) {
            parent.removeView(guideView);
            guideView = null;
            if (config.dismissListener != null) {
                config.dismissListener.onDismiss();
            }
        }
    }

    private class GuideView extends FrameLayout {
        private final RectF hole = new RectF();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this the dimming would never be
            // painted.
            setWillNotDraw(false);
            // The CLEAR paint needs a buffer of the view's own to erase only the dimming; the
            // software layer gives it one, so the hole shows the activity below.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // With passTouches true no listener is set, the overlay stays non-clickable and taps
            // reach the views below; otherwise every tap stops here.
            if (!config.passTouches) {
                setOnClickListener(v -> {
                    if (cancelable) {
                        dismiss();
                    }
                });
            }
            if (config.shape != null) {
                // The hint is the only child, which onLayout relies on when it takes child 0.
                addView(config.shape.createView(context), new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // origin stays {0, 0} when checkLocation is false, so the anchor's left and top within
            // its own parent serve directly as overlay coordinates.
            int[] origin = new int[2];
            int[] anchor = {config.anchor.getLeft(), config.anchor.getTop()};
            if (checkLocation) {
                getLocationInWindow(origin);
                config.anchor.getLocationInWindow(anchor);
            }
            // Example: overlay at window (0, 80), anchor at window (40, 200), anchor 100x50,
            // padding 8 gives x 40, y 120 and a hole of (32, 112, 148, 178).
            float x = anchor[0] - origin[0];
            float y = anchor[1] - origin[1];
            hole.set(x - config.padding, y - config.padding, x + config.anchor.getWidth() + config.padding,
                    y + config.anchor.getHeight() + config.padding);
            if (getChildCount() > 0) {
                View hint = getChildAt(0);
                // Follows the hole's left edge but is clamped to keep the hint inside the overlay;
                // width 300, hint 120, hole.left 250 gives min(250, 180) = 180.
                int hintLeft = (int) Math.max(0, Math.min(hole.left, getWidth() - hint.getMeasuredWidth()));
                int hintTop = (int) (hole.bottom + config.padding);
                // The hint goes padding below the hole; if that would run past the bottom, it
                // moves to padding above the hole instead.
                if (hintTop + hint.getMeasuredHeight() > getHeight()) {
                    hintTop = (int) (hole.top - config.padding - hint.getMeasuredHeight());
                }
                hint.layout(hintLeft, hintTop, hintLeft + hint.getMeasuredWidth(), hintTop + hint.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The builder's alpha, 150 of 255 unless changed, over black dims the whole overlay
            // first; the hole is then erased from it.
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (!config.coverAnchor) {
                if (config.mode == CropConfigBuilder.MODE_CIRCLE) {
                    // Half the hole's longer side, so the circle spans the hole's full width or
                    // height, whichever is larger; a 116x66 hole gives radius 58.
                    float radius = Math.max(hole.width(), hole.height()) / 2;
                    canvas.drawCircle(hole.centerX(), hole.centerY(), radius, clear);
                } else {
                    canvas.drawRoundRect(hole, config.corner, config.corner, clear);
                }
            }
        }
    }
}
