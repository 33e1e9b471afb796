// Stand-in for the country picker's Country (com.github.mukeshsolanki:country-picker-android, not
// served): region code, name, international dial code, currency and a flag image.
package com.mukesh.countrypicker;

import com.caldetro.caldetro.R;

public class Country {

    private final String code;
    private final String name;
    private final String dialCode;
    private final String currency;

    Country(String code, String name, String dialCode, String currency) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.currency = currency;
    }

    /** ISO 3166 region code, e.g. "LB". */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** International dial code with its plus sign, e.g. "+961". */
    public String getDialCode() {
        return dialCode;
    }

    /** ISO 4217 currency code of the region, or null when it has none. */
    public String getCurrency() {
        return currency;
    }

    /** Drawable of the flag (one plain placeholder image for every country). */
    public int getFlag() {
        return R.drawable.cp_flag_placeholder;
    }

    @Override
    public String toString() {
        return name + " (" + dialCode + ")";
    }
}
