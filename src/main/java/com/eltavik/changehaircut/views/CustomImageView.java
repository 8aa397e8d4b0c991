/*
 * Image view that lets the user drag with one finger, and pinch-scale and rotate with two, by
 * editing a Matrix applied to the drawable. currentMatrix is what gets displayed. recordMatrix
 * receives the same translations and scales but no rotations, and currentScale holds the product
 * of the scale factors applied. Every layout calls fitImage, which resets both matrices and fits
 * the image to the view width. When the last finger lifts, optional snaps adjust rotation, then
 * scale, then position, and MatrixAnimator moves the image from the old matrix values to the new
 * ones.
 */
package com.eltavik.changehaircut.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.lkllkllkl.transformativeimageview.R;
import cn.lkllkllkl.transformativeimageview.TransformativeImageView;

public class CustomImageView extends TransformativeImageView {
    private int animationDuration = 300;
    private float maxScaleFactor = 2;
    /**
     * -1 means unset; any other value from attributes replaces both minimum scales after each fit.
     */
    private float fixedScale = -1;
    /**
     * Smallest scale allowed when the image is turned about 90 degrees; fitImage computes it with
     * the view's width and height swapped.
     */
    private float minScaleRotated = 1;
    private float minScale = 1;
    /**
     * Exposed through getRecordMatrix; rotations from touch or from snapping never reach it.
     */
    protected Matrix recordMatrix = new Matrix();
    protected Matrix currentMatrix = new Matrix();
    protected RectF imageBounds = new RectF();
    /**
     * All four are set only from XML attributes; with no attributes every snap is off.
     */
    private boolean scaleSnap = false, rotateSnap = false, boundsSnap = false, animateSnap = false;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PointF startPoint1 = new PointF();
    private PointF startPoint2 = new PointF();
    private PointF currentPoint1 = new PointF();
    private PointF currentPoint2 = new PointF();
    /**
     * Running product of the scale factors applied, used by snapScale; rotations and
     * setCurrentMatrix don't change it.
     */
    private float currentScale = 1;
    private boolean isScaling = false;
    /**
     * Midpoint of the pointers at the last down event or drag step; drag offsets are measured from
     * it.
     */
    protected PointF lastTouchPoint = new PointF();
    private PointF midPoint = new PointF();
    protected boolean isDragging = false;
    private PointF startVector = new PointF();
    private PointF currentVector = new PointF();
    private boolean isRotating = false;
    private MatrixAnimator matrixAnimator = new MatrixAnimator();
    /**
     * The nine matrix values before and after snapping; the animator keeps references to these
     * same arrays.
     */
    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    /**
     * 0 scales about the image centre and 1 about lastTouchPoint; any other value keeps whatever
     * scaleCenter last held.
     */
    private int scaleCenterMode = 0;
    private PointF scaleCenter = new PointF();
    /**
     * Scratch vector for getCurrentRotateDegree, reset to (1, 0) before each use.
     */
    private float[] rotateVector = new float[]{1, 0};
    private float fitWidthScale;

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    /**
     * Moves the image so it leaves no gaps. On an axis where it is larger than the view, an edge
     * that has moved inward is pulled back to the view edge; where it is smaller, it is centred.
     * In a 1080-wide view, a 1200-wide image with left at 50 gets tx -50. An 800-wide image
     * centred at x 300 gets tx = 540 - 300 = 240.
     */
    private void translateToBounds() {
        float tx = 0;
        float ty = 0;

        // The bounds must reflect the snapped rotation and scale, which so far exist only in
        // currentMatrix.
        updateBounds();

        if (imageBounds.width() > getWidth()) {
            if (imageBounds.left > 0) {
                tx = -imageBounds.left;
            } else if (imageBounds.right < getWidth()) {
                tx = getWidth() - imageBounds.right;
            }
        } else {
            tx = getWidth() / 2 - imageBounds.centerX();
        }

        if (imageBounds.height() > getHeight()) {
            if (imageBounds.top > 0) {
                ty = -imageBounds.top;
            } else if (imageBounds.bottom < getHeight()) {
                ty = getHeight() - imageBounds.bottom;
            }
        } else {
            ty = getHeight() / 2 - imageBounds.centerY();
        }

        currentMatrix.postTranslate(tx, ty);
        recordMatrix.postTranslate(tx, ty);
    }

    /**
     * Rounds the absolute angle to the nearest multiple of 90, restores its sign, and rotates
     * about the image centre by the difference. At -100 degrees the target is -90 and the rotation
     * is +10; at 170 degrees the target is 180 and the rotation is +10.
     */
    private void snapRotation() {
        float currentDegree = getCurrentRotateDegree();
        float absCurrentDegree = Math.abs(currentDegree);
        int targetDegree = 0;
        if (absCurrentDegree > 45 && absCurrentDegree <= 135) {
            targetDegree = 90;
        } else if (absCurrentDegree > 135 && absCurrentDegree <= 225) {
            targetDegree = 180;
        } else if (absCurrentDegree > 225 && absCurrentDegree <= 315) {
            targetDegree = 270;
        }

        targetDegree = currentDegree < 0 ? -targetDegree : targetDegree;

        currentMatrix.postRotate(targetDegree - currentDegree, imageBounds.centerX(), imageBounds.centerY());
    }

    /**
     * Brings currentScale back into range. Below the minimum for the current orientation, it
     * scales up to that minimum and stops; otherwise anything above maxScaleFactor is scaled down
     * to it. Within range, scaleTo stays 1. With currentScale 0.5 and minScale 1.5, scaleTo is 3.
     * The quadrant is read after snapRotation, so an image near 90 degrees uses minScaleRotated.
     */
    private void snapScale() {
        float scaleTo = 1;
        PointF scaleCenter = getScaleCenter();
        int rotationQuadrant = getRotationQuadrant();
        if (rotationQuadrant == 0) {
            if (currentScale < minScale) {
                scaleTo = minScale / currentScale;
                currentMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
                recordMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
                currentScale *= scaleTo;
                return;
            }
        }
        if (rotationQuadrant == 1) {
            if (currentScale < minScaleRotated) {
                scaleTo = minScaleRotated / currentScale;
                currentMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
                recordMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
                currentScale *= scaleTo;
                return;
            }
        }
        if (currentScale > maxScaleFactor) {
            scaleTo = maxScaleFactor / currentScale;
        }
        currentMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
        recordMatrix.postScale(scaleTo, scaleTo, scaleCenter.x, scaleCenter.y);
        currentScale *= scaleTo;
    }

    private float distance(PointF point1, PointF point2) {
        float dx = point2.x - point1.x;
        float dy = point2.y - point1.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Averages all pointer positions into the shared midPoint object, which the next call
     * overwrites; with one finger the result is that finger's position.
     */
    private PointF getMidPoint(MotionEvent event) {
        midPoint.set(0, 0);
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            midPoint.x += event.getX(i);
            midPoint.y += event.getY(i);
        }

        midPoint.x /= pointerCount;
        midPoint.y /= pointerCount;

        return midPoint;
    }

    /**
     * Signed difference in degrees between the two vectors' directions. Crossing the -180/180 seam
     * gives values such as -340 instead of +20; both describe the same rotation.
     */
    private float angleBetween(PointF vector1, PointF vector2) {
        double angle1 = Math.atan2(vector1.y, vector1.x);
        double angle2 = Math.atan2(vector2.y, vector2.x);
        return (float) Math.toDegrees(angle2 - angle1);
    }

    /**
     * Maps the unit x vector through currentMatrix. Vector mapping ignores translation and uniform
     * scale keeps direction, so atan2 yields the rotation in (-180, 180].
     */
    private float getCurrentRotateDegree() {
        rotateVector[0] = 1;
        rotateVector[1] = 0;
        currentMatrix.mapVectors(rotateVector);
        return (float) Math.toDegrees(Math.atan2(rotateVector[1], rotateVector[0]));
    }

    private PointF getScaleCenter() {
        switch (scaleCenterMode) {
            case 0:
                scaleCenter.set(imageBounds.centerX(), imageBounds.centerY());
                break;
            case 1:
                scaleCenter.set(lastTouchPoint.x, lastTouchPoint.y);
                break;
        }
        return scaleCenter;
    }

    /**
     * 1 when the image is within 45 degrees of sideways, 0 otherwise.
     */
    private int getRotationQuadrant() {
        float currentDegree = Math.abs(getCurrentRotateDegree());
        if (currentDegree > 45 && currentDegree <= 135) {
            return 1;
        } else {
            return 0;
        }
    }

    private void initView() {
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ImageView.ScaleType.MATRIX);
        // Runs after readAttributes in the constructor, so the duration from attributes is used.
        matrixAnimator.setDuration(animationDuration);
    }

    /**
     * animateSnap defaults to true here, unlike the field.
     */
    private void readAttributes(AttributeSet attrs) {
        // Without attrs, every field keeps its initializer, so animateSnap stays false.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TransformativeImageView);
            maxScaleFactor = typedArray.getFloat(R.styleable.TransformativeImageView_tiv_max_scale, 2);
            fixedScale = typedArray.getFloat(R.styleable.TransformativeImageView_tiv_fixed_scale, -1);
            animationDuration = typedArray.getInteger(R.styleable.TransformativeImageView_tiv_anim_duration, 300);
            scaleSnap = typedArray.getBoolean(R.styleable.TransformativeImageView_tiv_scale_snap, false);
            rotateSnap = typedArray.getBoolean(R.styleable.TransformativeImageView_tiv_rotate_snap, false);
            boundsSnap = typedArray.getBoolean(R.styleable.TransformativeImageView_tiv_bounds_snap, false);
            animateSnap = typedArray.getBoolean(R.styleable.TransformativeImageView_tiv_animate_snap, true);
            scaleCenterMode = typedArray.getInt(R.styleable.TransformativeImageView_tiv_scale_center, 0);
            typedArray.recycle();
        }
    }

    /**
     * 根据当前矩阵更新图像在视图中的边界
     */
    private void updateBounds() {
        // With no drawable, imageBounds keeps its previous value.
        if (getDrawable() != null) {
            imageBounds.set(getDrawable().getBounds());
            currentMatrix.mapRect(imageBounds, imageBounds);
        }
    }

    @Override
    protected void applyMatrix() {
        // The bounds are refreshed on each display, so the rotation and scale centres follow the
        // image's current place.
        updateBounds();
        setImageMatrix(currentMatrix);
    }

    public Matrix getRecordMatrix() {
        return recordMatrix;
    }

    /**
     * Recomputes the fit from the untransformed drawable bounds. For a 1080x1920 view and a
     * 540x1280 image: minScale = min(2, 1.5) = 1.5, minScaleRotated = min(3.56, 0.84) = 0.84, and
     * fitWidthScale = 2.
     */
    public void fitImage() {
        currentMatrix.reset();
        recordMatrix.reset();
        updateBounds();
        minScale = Math.min(getWidth() / imageBounds.width(), getHeight() / imageBounds.height());
        minScaleRotated = Math.min(getHeight() / imageBounds.width(), getWidth() / imageBounds.height());

        fitWidthScale = getWidth() / imageBounds.width();
        // currentScale is a running product of applied factors, not read from the matrix. It
        // starts at the fitWidthScale applied below.
        currentScale = fitWidthScale;
        // A point at y 0 stays fixed under this scale, so a drawable whose bounds start at 0 keeps
        // its top at the view's top. Horizontal centring follows from the updated bounds.
        currentMatrix.postScale(fitWidthScale, fitWidthScale, imageBounds.centerX(), 0);

        updateBounds();
        float tx = (getRight() - getLeft()) / 2 - imageBounds.centerX();
        float ty = 0;
        currentMatrix.postTranslate(tx, ty);

        applyMatrix();
        // After the fit, a fixed scale replaces both minimums.
        if (fixedScale != -1) {
            minScale = fixedScale;
            minScaleRotated = fixedScale;
        }
    }

    @Override
    protected void translate(PointF newPoint) {
        // Uses the offset since the previous step, so each move adds only its own delta;
        // lastTouchPoint then advances.
        float offsetX = newPoint.x - lastTouchPoint.x;
        float offsetY = newPoint.y - lastTouchPoint.y;
        currentMatrix.postTranslate(offsetX, offsetY);
        recordMatrix.postTranslate(offsetX, offsetY);
        lastTouchPoint.set(newPoint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further frames once detached.
        matrixAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Antialiasing and bitmap filtering smooth the edges and pixels of a scaled or rotated
        // bitmap.
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass refits, so any layout change drops the user's transform.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes touches, so its parents don't receive them, but nothing
        // moves.
        if (!isEnabled()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            long time = System.currentTimeMillis();
        }
        PointF newPoint = getMidPoint(event);
        // One pointer drags; exactly two pinch-scale and rotate together; three or more do nothing
        // until the count changes.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.set(newPoint);
                // Cancelling a running snap animation fires its end listener, so the matrix jumps
                // to the snap target before the new gesture builds on it.
                matrixAnimator.cancel();
                isDragging = false;
                isScaling = false;
                isRotating = false;
                if (event.getPointerCount() == 2) {
                    isScaling = true;
                    startPoint1.set(event.getX(0), event.getY(0));
                    startPoint2.set(event.getX(1), event.getY(1));
                    isRotating = true;
                    // The vector from finger 0 to finger 1 is the reference direction for
                    // rotation.
                    startVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                } else if (event.getPointerCount() == 1) {
                    isDragging = true;
                }
                super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // When another finger lands, the state is rebuilt for the new pointer count, and
                // the new midpoint becomes the drag origin.
                lastTouchPoint.set(newPoint);
                matrixAnimator.cancel();
                isDragging = false;
                isScaling = false;
                isRotating = false;
                if (event.getPointerCount() == 2) {
                    isScaling = true;
                    startPoint1.set(event.getX(0), event.getY(0));
                    startPoint2.set(event.getX(1), event.getY(1));
                    isRotating = true;
                    startVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                } else if (event.getPointerCount() == 1) {
                    isDragging = true;
                }
                super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    translate(newPoint);
                }
                if (isScaling) {
                    scaleByTouch(event);
                }
                if (isRotating) {
                    rotateByTouch(event);
                }
                getImageMatrix().equals(currentMatrix);
                // Only redisplays while some mode is active.
                if (isDragging || isScaling || isRotating) {
                    applyMatrix();
                }
                super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends every mode, so the remaining finger doesn't drag
                // until it is lifted and put down again.
                isScaling = false;
                isDragging = false;
                isRotating = false;
                super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (boundsSnap || scaleSnap || rotateSnap) {
                    // Taken before any snap edits currentMatrix, so the animation starts where the
                    // gesture left the image.
                    currentMatrix.getValues(startValues);
                    // Order matters: scale snapping reads the quadrant that rotation snapping
                    // leaves, and bounds snapping measures the image after both.
                    if (rotateSnap) {
                        snapRotation();
                    }
                    if (scaleSnap) {
                        snapScale();
                    }
                    if (boundsSnap) {
                        translateToBounds();
                    }
                    currentMatrix.getValues(endValues);
                    if (animateSnap) {
                        matrixAnimator.setStartAndEnd(startValues, endValues);
                        matrixAnimator.cancel();
                        matrixAnimator.start();
                    } else {
                        applyMatrix();
                    }
                }
                isScaling = false;
                isDragging = false;
                isRotating = false;
                super.onTouchEvent(event);
                break;

            default:
                super.onTouchEvent(event);
                break;
        }
        // Always true, so this view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Back to the untransformed image: both matrices become identity.
     */
    public void reset() {
        // Cancelled first, since a running animation would otherwise keep writing its values into
        // currentMatrix.
        matrixAnimator.cancel();
        currentMatrix.reset();
        recordMatrix.reset();
        applyMatrix();
    }

    /**
     * Drops any user transform and fits the image again on the next layout.
     */
    public void refresh() {
        reset();
        requestLayout();
    }

    public void setCurrentMatrix(Matrix matrix) {
        // Composes the given matrix after the existing transform instead of replacing it;
        // recordMatrix and currentScale are left unchanged.
        currentMatrix.postConcat(matrix);
        applyMatrix();
    }

    /**
     * 处理两指手势的缩放
     */
    private void scaleByTouch(MotionEvent event) {
        PointF scaleCenter = getScaleCenter();
        currentPoint1.set(event.getX(0), event.getY(0));
        currentPoint2.set(event.getX(1), event.getY(1));
        // The start points advance after each move, so the factor is incremental. Fingers moving
        // from 200 to 220 pixels apart give 1.1, which is multiplied into currentScale.
        float scaleFactor = distance(currentPoint1, currentPoint2) / distance(startPoint1, startPoint2);
        currentScale *= scaleFactor;
        currentMatrix.postScale(scaleFactor, scaleFactor, scaleCenter.x, scaleCenter.y);
        recordMatrix.postScale(scaleFactor, scaleFactor, scaleCenter.x, scaleCenter.y);
        startPoint1.set(currentPoint1);
        startPoint2.set(currentPoint2);
    }

    /**
     * 图像跟随手指移动旋转
     */
    private void rotateByTouch(MotionEvent event) {
        currentVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        float angleTo = angleBetween(startVector, currentVector);
        // Also incremental. It rotates about the image centre from the last applyMatrix and
        // touches only currentMatrix, so recordMatrix stays unrotated.
        currentMatrix.postRotate(angleTo, imageBounds.centerX(), imageBounds.centerY());
        startVector.set(currentVector);
    }

    @Override
    public void setmMaxScaleFactor(float maxScaleFactor) {
        // Takes effect at the next scale snap.
        this.maxScaleFactor = maxScaleFactor;
    }

    /**
     * 针对图像缩放、旋转的矩阵动画
     */
    private class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Scratch array, rewritten on every frame.
         */
        private float[] tempMatrix = new float[9];
        private float[] startMatrix;
        private float[] endMatrix;

        MatrixAnimator() {
            // Animates a fraction from 0 to 1 and serves as its own update listener.
            setFloatValues(0, 1);
            addUpdateListener(this);
        }

        void setStartAndEnd(float[] start, final float[] end) {
            // Keeps references to the caller's arrays.
            startMatrix = start;
            endMatrix = end;
            // Only this gesture's end listener stays.
            removeAllListeners();
            addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Writes the exact end values even if the last frame's fraction wasn't 1 or
                    // the animation was cancelled.
                    currentMatrix.setValues(end);
                    applyMatrix();
                }
            });
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (startMatrix == null || endMatrix == null || tempMatrix == null) {
                return;
            }
            // Each of the nine entries is interpolated linearly: with start 1, end 2 and fraction
            // 0.5, the entry becomes 1.5.
            for (int i = 0; i < 9; i++) {
                float ans = (Float) animation.getAnimatedValue();
                tempMatrix[i] = startMatrix[i] + (endMatrix[i] - startMatrix[i]) * ans;
            }
            currentMatrix.setValues(tempMatrix);
            applyMatrix();
        }
    }
}
