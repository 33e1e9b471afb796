/*
 * Holds one payment card's number, holder name, billing address, expiry, CVV and contact details
 * as strings, filled in through setters. Every field starts as the empty string, so getters return
 * "" rather than null until a setter stores something else. getBinNumber takes the first six
 * characters of the stored number. toString prints the other fields but puts fixed asterisks in
 * place of the number and the CVV.
 */
package com.caldetro.caldetro.api.model;

public class CreditCard {
    /**
     * Each field defaults to "" rather than null. A setter passed null replaces that default, and
     * getters then return null.
     */
    private String cardNumber = "";
    private String cardFirstName = "";
    private String cardLastName = "";
    private String cardType =  "";
    private String cardAddressLine1 = "";
    private String cardAddressCity = "";
    private String cardAddressCountry = "";
    private String cardAddressCountryCode = "";
    private String cardExpiry = "";
    private String cardCvv = "";
    private String cardPhone = "";
    private String cardEmail =  "";
    private String cardAddressStateCode = "";
    private String cardAddressState = "";

    /**
     * Returns the first six characters of cardNumber, so "1234567890" gives "123456". The number
     * must have at least six characters. With the default empty string, or any shorter value,
     * substring throws StringIndexOutOfBoundsException.
     */
    public String getBinNumber(){
        return cardNumber.substring(0, 6);
    }

    public String getCardAddressCity() {
        return cardAddressCity;
    }

    public String getCardAddressCountry() {
        return cardAddressCountry;
    }

    public String getCardAddressCountryCode() {
        return cardAddressCountryCode;
    }

    public String getCardAddressLine1() {
        return cardAddressLine1;
    }

    public String getCardAddressState() {
        return cardAddressState;
    }

    public String getCardAddressStateCode() {
        return cardAddressStateCode;
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public String getCardEmail() {
        return cardEmail;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public String getCardFirstName() {
        return cardFirstName;
    }

    public String getCardLastName() {
        return cardLastName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardAddressCity(String cardAddressCity) {
        this.cardAddressCity = cardAddressCity;
    }

    public void setCardAddressCountry(String cardAddressCountry) {
        this.cardAddressCountry = cardAddressCountry;
    }

    public void setCardAddressCountryCode(String cardAddressCountryCode) {
        this.cardAddressCountryCode = cardAddressCountryCode;
    }

    public void setCardAddressLine1(String cardAddressLine1) {
        this.cardAddressLine1 = cardAddressLine1;
    }

    public void setCardAddressState(String cardAddressState) {
        this.cardAddressState = cardAddressState;
    }

    public void setCardAddressStateCode(String cardAddressStateCode) {
        this.cardAddressStateCode = cardAddressStateCode;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public void setCardEmail(String cardEmail) {
        this.cardEmail = cardEmail;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setCardFirstName(String cardFirstName) {
        this.cardFirstName = cardFirstName;
    }

    public void setCardLastName(String cardLastName) {
        this.cardLastName = cardLastName;
    }

    /**
     * getBinNumber reads this value, so it needs at least six characters before that call.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Prints the fixed text '****' for the number and '***' for the CVV, so neither real value
     * appears in the output. The state and state code fields are not included.
     */
    @Override
    public String toString() {
        return "CreditCard{" +
                "cardNumber='****'" +
                ", cardFirstName='" + cardFirstName + '\'' +
                ", cardLastName='" + cardLastName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardAddressLine1='" + cardAddressLine1 + '\'' +
                ", cardAddressCity='" + cardAddressCity + '\'' +
                ", cardAddressCountry='" + cardAddressCountry + '\'' +
                ", cardAddressCountryCode='" + cardAddressCountryCode + '\'' +
                ", cardExpiry='" + cardExpiry + '\'' +
                ", cardCvv='***'" +
                ", cardPhone='" + cardPhone + '\'' +
                ", cardEmail='" + cardEmail + '\'' +
                '}';
    }
}
