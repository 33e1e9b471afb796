/*
 * Formats amounts with currency symbols and stores the user's chosen currency. The choice is
 * written to the student repository's account preference and mirrored under "CURRENCY" in the
 * default shared preferences, while getCurrency reads back only the repository copy. Names,
 * symbols and the offered list cover a small fixed set of codes.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import androidx.core.util.Pair;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.util.TextUtil;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CurrencyUtil {
    
    /**
     * A null symbol becomes "$". Arabic-script symbols follow the amount, with no space when
     * shouldFillChars is true. Other symbols always come before the amount with one space,
     * whatever the flag.
     */
    public static String formatCurrency(String currencySymbol, double amount, boolean shouldFillChars) {
        if (currencySymbol == null) currencySymbol = "$";
        if (TextUtil.isProbablyArabic(currencySymbol)) {
            return shouldFillChars ?
                    TextFormatters.formatWhole(amount) + currencySymbol :
                    TextFormatters.formatWhole(amount) + " " + currencySymbol;
        }

        return shouldFillChars ?
                currencySymbol + " " + TextFormatters.formatWhole(amount) :
                currencySymbol + " " + TextFormatters.formatWhole(amount);
    }

    public static String getCurrencyName(Context context, String currencyCode) {
        // Codes other than the four listed fall back to the USD name; a null code throws, as
        // switching on a null String does.
        switch (currencyCode) {
            case "AED":
                return context.getResources().getString(R.string.aed);
            case "USD":
                return context.getResources().getString(R.string.usd);
            case "SAR":
                return context.getResources().getString(R.string.sar);
            case "LBP":
                return context.getResources().getString(R.string.lbp);
            default:
                return context.getResources().getString(R.string.usd);
        }
    }

    public static void setCurrency(Context context, String currency) {
        StudentRepository sr = new StudentRepository(context);
        AccountPreference ap = sr.getAccountPreference();
        // A fresh preference is created when none is stored yet, and only its currency is set
        // before it is written back.
        if (ap == null) ap = new AccountPreference();
        ap.setCurrency(currency);
        sr.replaceAccountPreference(ap);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("CURRENCY", currency)
                .apply();
    }

    public static String getCurrency(Context context) {
        StudentRepository sr = new StudentRepository(context);
        AccountPreference ap = sr.getAccountPreference();
        // Returns "" when no account preference is stored.
        return ap == null ? "" : ap.getCurrency();
    }

    public static Pair<List<String>, List<String>> getAvailableCurrencies() {

        List<String> names = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        // Locales without a country make Currency.getInstance throw and are skipped. Of the rest,
        // only USD from a locale whose country is US and AED are kept, each code once. Names read
        // "CODE | symbol" with that locale's symbol, and both lists share indexes.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                String string = currency.getCurrencyCode() + " | " + currency.getSymbol(locale);
                if (!codes.contains(currency.getCurrencyCode()) && (currency.getCurrencyCode().equals("USD") || currency.getCurrencyCode().equals("AED"))) {
                    if (currency.getCurrencyCode().equals("USD")) {
                        if (locale.getCountry().equals("US")) {
                            names.add(string);
                            codes.add(currency.getCurrencyCode());
                        }
                    } else {
                        names.add(string);
                        codes.add(currency.getCurrencyCode());
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return new Pair<>(names, codes);
    }

    static public String getCurrencySymbol(Context context, String currencyCode) {
        String selectedLanguage = LanguageHelper.getSavedLanguage(context);
        // Under the "ar" language, three codes map to Arabic-script symbols and any other code,
        // USD included, maps to "$". In other languages the code itself is returned, for example
        // "AED".
        if (selectedLanguage.equals("ar")) {
            switch (currencyCode) {
                case "AED":
                    return "د.ا";
                case "SAR":
                    return "ريال";
                case "LBP":
                    return "ل.ل";
                default:
                    return "$";
            }
        } else {
            return currencyCode;
        }
    }
}
