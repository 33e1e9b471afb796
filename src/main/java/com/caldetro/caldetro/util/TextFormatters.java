/*
 * Null-safe conversions of values to display text: null numbers and booleans become "0", while
 * format and orEmpty give "".
 */
package com.caldetro.caldetro.util;

import java.text.DecimalFormat;

public class TextFormatters {

    public static String formatDouble(Double value) {
        return value == null ? String.valueOf(0) : String.valueOf(value);
    }

    public static String formatDecimal(double value) {
        // Groups thousands and keeps up to two decimals, so 1234.567 becomes "1,234.57"; the
        // separators follow the default locale.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        return (value == 0) ? "0" : formatter.format(value);
    }

    public static String formatLong(Long value) {
        return value == null ? String.valueOf(0) : String.valueOf(value);
    }

    public static String formatInteger(Integer value) {
        return value == null ? String.valueOf(0) : String.valueOf(value);
    }

    public static String formatBoolean(Boolean value) {
        // A null Boolean yields "0", not "false".
        return value == null ? String.valueOf(0) : String.valueOf(value);
    }

    public static String formatWhole(double value) {
        // Rounds to a whole number with grouping, so 1234567.8 becomes "1,234,568".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return (value == 0) ? "0" : formatter.format(value);
    }

    /**
     * Text for an analytics value of any type; null gives "".
     */
    public static String format(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
