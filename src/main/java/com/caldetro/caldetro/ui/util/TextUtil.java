/*
 * Static helpers for user-entered text: regex checks for email addresses and phone-like digit
 * runs, libphonenumber parsing and validation against a region code, plain-decimal formatting of
 * doubles, Arabic-script detection, normalization for matching, and copying text to the system
 * clipboard. The methods are independent of each other, except that formatPhoneNumber builds on
 * getValidPhoneNumber.
 */
package com.caldetro.caldetro.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.caldetro.caldetro.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TextUtil {

    /**
     * Whole-string rule used by validEmail: a broad set of characters before an @, then
     * dot-separated domain labels of letters, digits and hyphens. The dotted part may repeat zero
     * times, so "a@b" passes.
     */
    private static final String EMAIL_PATTERN =
            "^[a-zA-Z0-9#_~!$&'\\-()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
    /**
     * An optional prefix (an optional plus sign and three digits), then eight single digits, each
     * optionally separated by a space, dot or hyphen, with the first optionally in parentheses.
     * With find(), any run of eight digits such as "12345678" is enough.
     */
    private static final String PHONE_NUMBER_EXPRESSION =
            "(\\+?\\d{3}[\\s.-]?)?\\(?\\d{1}\\)?[\\s.-]?\\d{1}[\\s.-]?\\d{1}[\\s.-]?\\d{1}[\\s.-]?\\d{1}[\\s.-]?\\d{1}[\\s.-]?\\d{1}[\\s.-]?\\d{1}";
    private static final String EMAIL_EXPRESSION = "([a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z0-9._-]+)";

    /**
     * Compiled once and used by validEmail; containsEmail declares a local of the same name and
     * compiles EMAIL_EXPRESSION on each call instead.
     */
    private static Pattern pattern = Pattern.compile(EMAIL_PATTERN);

    public static boolean containsEmail(String text) {
        Pattern pattern = Pattern.compile(EMAIL_EXPRESSION);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    public static boolean containsPhoneNumber(String text) {
        Pattern pattern = Pattern.compile(PHONE_NUMBER_EXPRESSION);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    public static void copyToClipboard(Context context, String label, String text) {
        // The toast is shown before the copy, and whether or not a clipboard service is available.
        Toast.makeText(context, R.string.message_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }

    public static String formatPhoneNumber(String region, String phone) {

        String formatted = "";
        Phonenumber.PhoneNumber phoneNumber = getValidPhoneNumber(region, phone);
        if (phoneNumber != null) {
            // Only the national significant number is kept, without country code or separators; an
            // unparseable or invalid number leaves "".
            formatted = String.valueOf(phoneNumber.getNationalNumber());
        }

        return formatted;
    }

    public static String formatValue(double value) {
        // Going through String.valueOf avoids the binary expansion of the double, so 0.1 stays
        // "0.1" instead of a long fraction.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        String valueString = decimal.toPlainString();
        // A fraction with any non-zero digit is kept: 2.5 stays "2.5". 2.0 fails the match and is
        // truncated to "2".
        if (!valueString.matches("-?\\d+\\.\\d*[1-9]\\d*")) {
            valueString = decimal.setScale(0, RoundingMode.DOWN).toPlainString();
        }
        return valueString;
    }

    public static Phonenumber.PhoneNumber getValidPhoneNumber(String region, String phone) {
        Phonenumber.PhoneNumber phoneNumber = null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            // region is used when phone has no international prefix; a parse failure throws and
            // leaves phoneNumber null.
            phoneNumber = phoneUtil.parse(phone, region);
            boolean isValid = phoneUtil.isValidNumber(phoneNumber);
            if (!isValid) {
                phoneNumber = null;
            }
        } catch (NumberParseException e) {
        }
        return phoneNumber;
    }

    public static boolean isProbablyArabic(String s) {
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            // One code point between U+0600 and U+06E0 is enough. codePointAt with charCount steps
            // over a surrogate pair as a single character.
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }

    public static String strip(String text) {
        // Lowercases, removes plain spaces only (not tabs), then drops diacritics, so "Café Noir"
        // becomes "cafenoir".
        return StringUtils.stripAccents(text.toLowerCase().replace(" ", ""));
    }

    public static boolean validEmail(String s) {
        Matcher matcher = pattern.matcher(s);
        // matches() needs the whole string to fit EMAIL_PATTERN, unlike the substring search in
        // containsEmail.
        return matcher.matches();
    }

    public static boolean validPhoneNumber(String region, String phone) {
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone, region);
            // Same parse and check as getValidPhoneNumber, returning only the verdict; a parse
            // failure gives false.
            isValid = phoneUtil.isValidNumber(phoneNumber);

        } catch (NumberParseException e) {
        }
        return isValid;
    }
}
