/*
 * Stand-in for cn.lkllkllkl.transformativeimageview.TransformativeImageView, the pan/zoom/rotate
 * image view library, which no Maven repository serves. Only the members the app calls or
 * overrides are here.
 */
package cn.lkllkllkl.transformativeimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that one finger drags and two fingers zoom and rotate. */
public class TransformativeImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final PointF lastPoint = new PointF();
    private final PointF point = new PointF();
    private float maxScaleFactor = 2;
    private float lastDistance;
    private float lastAngle;

    public TransformativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /** Applies the matrix to the image. */
    protected void applyMatrix() {
        setImageMatrix(matrix);
    }

    /** Moves the image by the distance from the last touch point to newPoint. */
    protected void translate(PointF newPoint) {
        matrix.postTranslate(newPoint.x - lastPoint.x, newPoint.y - lastPoint.y);
        lastPoint.set(newPoint);
    }

    public void setmMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        point.set(0, 0);
        for (int i = 0; i < count; i++) {
            point.offset(event.getX(i) / count, event.getY(i) / count);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastPoint.set(point);
                if (count >= 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                translate(point);
                if (count >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
                    float factor = lastDistance > 0 ? distance / lastDistance : 1;
                    if (scale * factor > maxScaleFactor) {
                        factor = maxScaleFactor / scale;
                    }
                    matrix.postScale(factor, factor, point.x, point.y);
                    matrix.postRotate(angle - lastAngle, point.x, point.y);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                applyMatrix();
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
