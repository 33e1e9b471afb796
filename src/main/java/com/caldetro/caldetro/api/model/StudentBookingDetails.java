/*
 * Groups a student with the payment method, amount and currency symbol for one booking. All four
 * are set through the constructor and can be changed later through setters. It is not Parcelable,
 * and the amount is kept as a raw double with the symbol stored beside it, so no currency
 * formatting happens here.
 */
package com.caldetro.caldetro.api.model;

public class StudentBookingDetails {
    private Student student;
    private PaymentMethod payment;
    private double paymentAmount;
    private String currencySymbol;

    public StudentBookingDetails(Student student, PaymentMethod payment, double paymentAmount, String currencySymbol) {
        this.student = student;
        this.payment = payment;
        this.paymentAmount = paymentAmount;
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public PaymentMethod getPayment() {
        return payment;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public Student getStudent() {
        return student;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setPayment(PaymentMethod payment) {
        this.payment = payment;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setStudent(Student student) {
        this.student = student;
    }
}
