// Stand-in for DotProgressBar (com.github.silvestrpredko:dot-progress-bar, not served): a row of
// dots in the start colour where one dot at a time, moving left to right, takes the end colour.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    private static final int DOT_COUNT = 5;
    private static final long STEP_MS = 150;
    // the size it draws at when left to wrap its content: one 16dp slot per dot, 24dp high
    private static final int SLOT_DP = 16;
    private static final int HEIGHT_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = Color.LTGRAY;
    private int endColor = Color.DKGRAY;
    private int activeDot;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            activeDot = (activeDot + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public DotProgressBar(Context context) {
        super(context);
    }

    /**
     * The AttributeSet is only passed to View, so dot colours set in XML have no effect here and
     * only setStartColor and setEndColor change them; the library's view reads its colours and
     * other settings from these attributes.
     */
    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(step);
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(DOT_COUNT * SLOT_DP * density) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) DOT_COUNT;
        float radius = Math.min(slot, height) / 4f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(i == activeDot ? endColor : startColor);
            canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2f, cy, radius, paint);
        }
    }
}
