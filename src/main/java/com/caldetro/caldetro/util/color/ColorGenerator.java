package com.caldetro.caldetro.util.color;

import android.graphics.Color;

/**
 * Picks colours that are easy to tell apart, e.g. one per chat participant.
 */
public class ColorGenerator {

    /**
     * count colours with hues spread evenly around the colour wheel (same saturation and
     * brightness, dark enough for white text).
     */
    public int[] generateColors(int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            float hue = count == 0 ? 0 : 360f * i / count;
            colors[i] = Color.HSVToColor(new float[]{hue, 0.65f, 0.75f});
        }
        return colors;
    }
}
