/*
 * Maps text to one of a fixed list of hex colors based on its first character, and picks a
 * drawable by that color's position in the list.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.R;

import java.util.Arrays;
import java.util.List;

public class ColorPaletteHelper {
  private static List<String> COLORS = Arrays.asList("#386d7f", "#ce5860", "#ffd95e", "#8EA8C3", "#7E6B8F", "#a54255");

  /**
   * Every index, including -1 for the black fallback, returns the same curriculum drawable, so the
   * result does not depend on the text.
   */
  public static Drawable getDrawableFromText(Context context, String text) {
    String hexColorFromText = getHexColorFromText(text);
    switch (COLORS.indexOf(hexColorFromText)) {
      case 0:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);
      case 1:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);

      case 2:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);
      case 3:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);

      case 4:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);
      case 5:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);
      default:
        return ContextCompat.getDrawable(context,R.drawable.ic_curriculum);
    }
  }

  public static String getHexColorFromText(String text) {
    if (!TextUtils.isEmpty(text)) {
      char firstLetter = text.toLowerCase().charAt(0);
      if (firstLetter == 'w') {
        return COLORS.get(COLORS.size() - 1);
      } else {
        // Letters give 10 to 35 and digits give 0 to 9, and modulo 5 keeps the index in 0..4, so
        // the last color is reached only through 'w'. For example, in "math" 'm' is 22, and 22 % 5
        // = 2 gives "#ffd95e".
        int letterNumber = Character.getNumericValue(firstLetter);
        // Characters without a numeric value yield negative numbers
        int index = Math.abs(letterNumber % (COLORS.size() - 1));
        return COLORS.get(index);
      }
    } else {
      // Null or empty text falls back to black, which is not in COLORS.
      return "#000000";
    }
  }
}
