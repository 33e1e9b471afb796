/*
 * Draws a drawable through an image matrix built from two parts: baseMatrix fits the picture into
 * the view, and zoomMatrix collects the pinch, drag and double-tap changes on top of it. apply
 * composes the two into drawMatrix, moves the result so no empty gap shows, and sets it on the
 * view. A new drawable or a size change calls fit, which rebuilds the base and drops any zoom. The
 * scale field tracks the factor held in zoomMatrix so that zoomBy can clamp it.
 */
package com.caldetro.caldetro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is fitted to the view and can be zoomed with a pinch (1x to 4x), moved
 * with a drag while zoomed, and toggled between 1x and 2x with a double tap.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom factor relative to the fitted picture; only zoomBy and fit change it, and both change
     * zoomMatrix with it, so the two stay in step.
     */
    private float scale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the MATRIX scale type makes the view draw through setImageMatrix; the other types
        // compute their own matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging acts only while zoomed in; at 1x the whole picture fits and apply would
                // centre it again anyway.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1/scale returns to 1x (scale 3 gives 1/3, and 3 × 1/3 =
                // 1); at 1x the factor 2 zooms to 2x around the tapped point.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The clamp limits the total, not the step: at scale 3 a pinch factor of 2 asks for 6, the
        // target becomes 4, and applied = 4/3 is all that is added to zoomMatrix.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        scale = target;
        // Scaling about the focus point keeps the spot under the fingers or the tap in place.
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        apply();
    }

    /** Fits the picture to the view (centred, whole picture shown). */
    private void fit() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // A view that has not been measured yet, or a drawable without an intrinsic size, leaves
        // the base as the identity matrix.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.reset();
        scale = 1f;
        apply();
    }

    /** Keeps the zoomed picture over the view (no empty margin is dragged in) and draws it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            // Each axis is corrected on its own: a picture no larger than the view is centred
            // (view 1000 wide, picture 600 wide at left 100 gives dx = 200 − 100 = 100); a larger
            // one is pulled back only when an edge has moved inside the view (left at 50 gives dx
            // = −50).
            float dx = 0;
            float dy = 0;
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction goes into zoomMatrix so the next gesture starts from the clamped
            // position, and into drawMatrix because that was already composed from the uncorrected
            // zoom.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from the super constructor (android:src), before the matrices exist
        if (zoomMatrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on a size change also resets the zoom to 1x.
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can run in the same gesture;
        // returning true keeps the rest of the event stream coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
