/*
 * Models one stored way to pay, either a card or a non-card method such as cash or credit, along
 * with the package credit balance, tier and currency shown with it. Instances are parceled field
 * by field in a fixed order. Static helpers scan a list of them to find a credit entry, the
 * default entry, the default's position, or whether cash is the default. The helpers read only
 * paymentMethod and the default flag, and none of them changes the list.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentMethod implements Parcelable {

    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";

    /**
     * These are the values of paymentMethod that the static helpers test for. The comparison is
     * exact and case-sensitive, so "credit" would not match CREDIT.
     */
    public static final String CREDIT = "CREDIT";
    public static final String CASH = "CASH";

    /**
     * Boxed Long so an entry without an id can hold null; it is parceled with writeValue for that
     * reason.
     */
    private Long id;
    private String cardNumber;
    private String cardExpiryDate;
    private String paymentToken;
    private String paymentMethod;
    private String cardType;
    /**
     * When several entries in a list set this flag, getDefaultFromList takes the first one and
     * getDefaultPaymentMethodIndexFromList takes the last.
     */
    private boolean defaultMethod;
    private double packageCreditBalance;
    private String packageTier;
    private String currency;
    private String currencySymbol;

    public PaymentMethod() {
    }

    public PaymentMethod(Long id, String cardNumber, String cardExpiryDate, String paymentToken, String paymentMethod, String cardType, boolean defaultMethod, double packageCreditBalance, String packageTier, String currency, String currencySymbol) {
        this.id = id;
        this.cardNumber = cardNumber;
        this.cardExpiryDate = cardExpiryDate;
        this.paymentToken = paymentToken;
        this.paymentMethod = paymentMethod;
        this.cardType = cardType;
        this.defaultMethod = defaultMethod;
        this.packageCreditBalance = packageCreditBalance;
        this.packageTier = packageTier;
        this.cardExpiryDate = cardExpiryDate;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Long getId() {
        return id;
    }

    public double getPackageCreditBalance() {
        return packageCreditBalance;
    }

    public String getPackageTier() {
        return packageTier;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public boolean isDefaultMethod() {
        return defaultMethod;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDefaultMethod(boolean defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPackageCreditBalance(double packageCreditBalance) {
        this.packageCreditBalance = packageCreditBalance;
    }

    public void setPackageTier(String packageTier) {
        this.packageTier = packageTier;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    @Override
    public String toString() {
        return "PaymentMethod{" +
                "id=" + id +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardExpiryDate='" + cardExpiryDate + '\'' +
                ", paymentToken='" + paymentToken + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", cardType='" + cardType + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", packageCreditBalance=" + packageCreditBalance +
                ", packageTier='" + packageTier + '\'' +
                ", currency='" + currency + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                '}';
    }

    /**
     * Checks if credit card is present in the list
     *
     * @param paymentMethods List of PaymentMethods
     * @return True if contains credit card, false otherwise. Returns false if paymentMethods is null.
     */
    public static boolean containsCreditCard(List<PaymentMethod> paymentMethods) {
        if (paymentMethods == null)
            return false;

        boolean cardExists = false;
        for (PaymentMethod pm : paymentMethods) {
            // equals is called on the field itself, so a null paymentMethod on any entry reached
            // before a match throws NullPointerException.
            if (pm.paymentMethod.equals(CREDIT)) {
                cardExists = true;
                break;
            }
        }
        return cardExists;
    }

    /**
     * Returns the first entry whose default flag is set, or null when the list is null, empty, or
     * has no default.
     */
    public static PaymentMethod getDefaultFromList(List<PaymentMethod> paymentMethods) {
        if (paymentMethods == null)
            return null;

        PaymentMethod defaultPaymentMethod = null;

        for (PaymentMethod pm : paymentMethods) {
            if (pm.isDefaultMethod()) {
                defaultPaymentMethod = pm;
                break;
            }
        }
        return defaultPaymentMethod;
    }

    /**
     * Returns the position of the last default entry plus one, so 0 means no default was found.
     * For example, flags [false, true, false] give 2, and [true, false, true] give 3. A null list
     * throws NullPointerException because size() is called without a check.
     */
    public static int getDefaultPaymentMethodIndexFromList(List<PaymentMethod> paymentMethods) {
        int defaultIndex = 0;

        // The loop does not stop at a match, which is why a later default overwrites an earlier
        // one.
        for (int i = 0; i < paymentMethods.size(); i++)
            if (paymentMethods.get(i).isDefaultMethod())
                defaultIndex = i + 1;
        return defaultIndex;
    }

    /**
     * Returns true when any entry is both CASH and default, and the loop runs to the end without
     * stopping. An entry with a null method name throws before that check, and a null list throws
     * as well.
     */
    public static boolean checkIfCashIsDefaultInList(List<PaymentMethod> paymentMethods) {
        boolean isCashDefault = false;
        for (PaymentMethod pm : paymentMethods)
            if (pm.getPaymentMethod().equals(CASH) && pm.isDefaultMethod())
                isCashDefault = true;
        return isCashDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor must read the same eleven
     * values in the same order and with the same types, or later fields are decoded from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardExpiryDate);
        dest.writeString(this.paymentToken);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.cardType);
        // The flag travels as a byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.defaultMethod ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.packageCreditBalance);
        dest.writeString(this.packageTier);
        dest.writeString(this.currency);
        dest.writeString(this.currencySymbol);
    }

    protected PaymentMethod(Parcel in) {
        // readValue returns an Object, hence the cast; a null id written by writeValue comes back
        // as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cardNumber = in.readString();
        this.cardExpiryDate = in.readString();
        this.paymentToken = in.readString();
        this.paymentMethod = in.readString();
        this.cardType = in.readString();
        this.defaultMethod = in.readByte() != 0;
        this.packageCreditBalance = in.readDouble();
        this.packageTier = in.readString();
        this.currency = in.readString();
        this.currencySymbol = in.readString();
    }

    /**
     * Android locates this field by name to rebuild entries, including when a list of them is read
     * with createTypedArrayList.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
