package com.caldetro.caldetro.ui.util;

import java.util.Calendar;

/**
 * Checks on the card form's fields. The payment form takes Visa and MasterCard only; any other
 * number is "UNSUPPORTED".
 */
public class CreditCardUtil {

    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";
    public static final String UNSUPPORTED = "UNSUPPORTED";

    /**
     * Card brand from the leading digits: 4 is Visa; 51-55 and 2221-2720 are MasterCard.
     */
    public static String getCreditCardTypeFromText(String number) {
        if (number == null) return UNSUPPORTED;
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.startsWith("4")) return VISA;
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two >= 51 && two <= 55) return MASTERCARD;
        }
        if (digits.length() >= 4) {
            int four = Integer.parseInt(digits.substring(0, 4));
            if (four >= 2221 && four <= 2720) return MASTERCARD;
        }
        return UNSUPPORTED;
    }

    /** Visa and MasterCard security codes have three digits. */
    public static boolean validCvv(String cvv) {
        return cvv != null && cvv.matches("[0-9]{3}");
    }

    /**
     * Expiry as "MM/YY": a month 01-12 and a date not before the current month.
     */
    public static boolean validMonthYear(String expiry) {
        if (expiry == null || !expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) return false;
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3, 5));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }

    /**
     * A name on card: at least a first and a last name, made of letters, with spaces, hyphens,
     * apostrophes or dots between them.
     */
    public static boolean validName(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.matches("[\\p{L}][\\p{L}.'-]*(\\s+[\\p{L}][\\p{L}.'-]*)+");
    }
}
