/*
 * Bundles an appointment with the paying student, the student's payment method name and the amount
 * due on Caldetro, and passes them between Android components as a Parcelable. The student is set
 * only through the constructor and travels inside the parcel; getters and setters cover the other
 * three fields.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentPayment implements Parcelable {
    private Appointment appointment;
    private double amountDueOnCaldetro;
    private String studentPaymentMethod;
    private Student student;

    public AppointmentPayment(String studentPaymentMethod, Student student, double amountDueOnCaldetro, Appointment appointment) {
        this.studentPaymentMethod = studentPaymentMethod;
        this.student = student;
        this.amountDueOnCaldetro = amountDueOnCaldetro;
        this.appointment = appointment;
    }


    public double getAmountDueOnCaldetro() {
        return amountDueOnCaldetro;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public String getStudentPaymentMethod() {
        return studentPaymentMethod;
    }

    public void setAmountDueOnCaldetro(double amountDueOnCaldetro) {
        this.amountDueOnCaldetro = amountDueOnCaldetro;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void setStudentPaymentMethod(String studentPaymentMethod) {
        this.studentPaymentMethod = studentPaymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is payment method, student, amount, appointment; the parcel constructor
        // reads the same sequence, which differs from the field declaration order, so both must be
        // kept in step when a field is added.
        dest.writeString(studentPaymentMethod);
        dest.writeParcelable(student, flags);
        dest.writeDouble(amountDueOnCaldetro);
        dest.writeParcelable(appointment, flags);
    }

    protected AppointmentPayment(Parcel in) {
        studentPaymentMethod = in.readString();
        // Each nested Parcelable is read with its own class loader so Android can locate its
        // CREATOR.
        student = in.readParcelable(Student.class.getClassLoader());
        amountDueOnCaldetro = in.readDouble();
        appointment = in.readParcelable(Appointment.class.getClassLoader());
    }

    public static final Creator<AppointmentPayment> CREATOR = new Creator<AppointmentPayment>() {
        @Override
        public AppointmentPayment createFromParcel(Parcel in) {
            return new AppointmentPayment(in);
        }

        @Override
        public AppointmentPayment[] newArray(int size) {
            return new AppointmentPayment[size];
        }
    };
}
