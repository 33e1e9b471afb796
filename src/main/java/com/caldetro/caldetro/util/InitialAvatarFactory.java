/*
 * A drawable that paints a disc in the given colour and centres the upper-cased initial in white
 * on it; it is created only through Builder.build. Its size comes from the bounds its host sets,
 * so draw works out the radius and the text size again on every call.
 */
package com.caldetro.caldetro.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round avatar showing one initial in white on a coloured disc, for chats without a picture.
 */
public class InitialAvatarFactory extends Drawable {

    private final String initial;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private InitialAvatarFactory(String initial, int color) {
        // A null initial becomes an empty string so that drawText always has text; upper-casing
        // uses the default locale.
        this.initial = initial == null ? "" : initial.toUpperCase();
        circlePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public InitialAvatarFactory build(String initial, int color) {
            return new InitialAvatarFactory(initial, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Half of the shorter side, so the disc fits inside bounds that are not square: 80 × 60
        // gives a radius of 30.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        // The text height follows the radius, so the letter scales with the avatar.
        textPaint.setTextSize(radius);
        // ascent is negative and descent positive, so subtracting their average from the centre
        // puts the middle of the glyph box on the centre: ascent −28 and descent 7 place the
        // baseline 10.5 below the centre.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(initial, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the disc is filtered; the initial keeps its white colour.
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
