/*
 * Holds a cancellation reason with an id, a code and an English and an Arabic label, and returns
 * the label that fits the app-wide language override.
 */
package com.caldetro.caldetro.api.model;

import com.caldetro.caldetro.ui.MainActivity;

public class CancelReason {

    private long id;
    private String name;
    private String code;
    private String cancelationReasonAr;

    public CancelReason(long id, String name, String code, String cancelationReasonAr) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.cancelationReasonAr = cancelationReasonAr;
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        // When the override is "ar" this returns the Arabic label even if it is null or empty,
        // with no fallback to the English name. setName changes only the English label.
        if (MainActivity.languageOverride.equals("ar")) {
            return this.cancelationReasonAr;
        } else {
            return this.name;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
