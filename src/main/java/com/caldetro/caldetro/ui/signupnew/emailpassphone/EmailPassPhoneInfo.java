package com.caldetro.caldetro.ui.signupnew.emailpassphone;

import d.h.a.c_2;

/**
 * Holds the contact details gathered at this step. type keeps the int mode exactly as given.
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

    public EmailPassPhoneInfo(c_2 userCredential) {
        this.countryCode = userCredential.a();
        this.phoneNumber = userCredential.e();
        this.email = userCredential.c();
        this.type = userCredential.d();
        userCredential.b();
    }

    public EmailPassPhoneInfo(String countryCode, String phoneNumber, String email, int mode, String password) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.type = mode;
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
