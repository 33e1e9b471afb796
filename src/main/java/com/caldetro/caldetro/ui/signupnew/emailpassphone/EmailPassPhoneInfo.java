package com.caldetro.caldetro.ui.signupnew.emailpassphone;

import com.mukesh.countrypicker.Country;

/**
 * A country as the phone step uses it: region code, name, dial code and flag (kept in the fields
 * below in that order).
 */
public class EmailPassPhoneInfo {

    private String countryCode;
    private String phoneNumber;
    private String email;
    private int type;

    /**
     * Package-private. It leaves every String null and type 0.
     */
    EmailPassPhoneInfo() {

    }

    public EmailPassPhoneInfo(Country userCredential) {
        this.countryCode = userCredential.getCode();
        this.phoneNumber = userCredential.getName();
        this.email = userCredential.getDialCode();
        this.type = userCredential.getFlag();
        userCredential.getCurrency();
    }

    public EmailPassPhoneInfo(String countryCode, String phoneNumber, String email, int mode, String password) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.type = mode;
    }

    /**
     * The region code, e.g. "LB" (the first constructor argument).
     */
    public String getCode() {
        return countryCode;
    }

    /**
     * The dial code, e.g. "+961" (the third constructor argument, which both constructors fill
     * with it).
     */
    public String getDialCode() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public int getType() {
        return type;
    }

}
