/*
 * Carries a set of proposed appointments with a settled flag, a mode string and a selected index,
 * as a Parcelable. The parcel holds settled as a byte, then the appointments as a typed list, then
 * mode, then selectedIndex. The Parcel constructor reads them in that order and uses
 * Appointment.CREATOR for the list items.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Proposal implements Parcelable {
    private boolean settled;
    private List<Appointment> appointments;
    /**
     * The only mode value named here; mode is a free String, so other values pass through
     * unchanged.
     */
    public static final String MODE_EDIT = "EDIT";
    private String mode;
    private int selectedIndex;

    public Proposal() {
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public String getMode() {
        return mode;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isSettled() {
        return settled;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.settled ? (byte) 1 : (byte) 0);
        // Each Appointment is written through its own writeToParcel. A null list is written as a
        // count of -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.appointments);
        dest.writeString(this.mode);
        dest.writeInt(this.selectedIndex);
    }

    /**
     * selectedIndex is not a parameter, so it stays 0 until setSelectedIndex is called.
     */
    public Proposal(boolean settled, List<Appointment> appointments, String mode) {
        this.settled = settled;
        this.appointments = appointments;
        this.mode = mode;
    }

    protected Proposal(Parcel in) {
        this.settled = in.readByte() != 0;
        // Builds a new ArrayList, so the restored object never shares its list with the one that
        // was written.
        this.appointments = in.createTypedArrayList(Appointment.CREATOR);
        this.mode = in.readString();
        this.selectedIndex = in.readInt();
    }

    public static final Creator<Proposal> CREATOR = new Creator<Proposal>() {
        @Override
        public Proposal createFromParcel(Parcel source) {
            return new Proposal(source);
        }

        @Override
        public Proposal[] newArray(int size) {
            return new Proposal[size];
        }
    };
}
