/*
 * Carries a saved postal address with coordinates and a default flag, and passes it between
 * Android components as a Parcelable. It can be built with a known server id or without one. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * always change together.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {

    private long id;
    private String nicknameAddress;
    private String streetName;
    private String buildingName;
    private String floor;
    private String apartmentBlock;
    private String interphoneName;
    private String additionalDetails;
    private double longitude;
    /**
     * Backing field for getLatitude and setLatitude; the constructors take it under this same
     * spelling.
     */
    private double lattitude;
    private boolean defaultAddress;
    private String country;

    /**
     * Used by Android to rebuild Address objects from a parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public String getApartmentBlock() {
        return apartmentBlock;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCountry() {
        return country;
    }

    public String getFloor() {
        return floor;
    }

    public long getId() {
        return id;
    }

    public String getInterphoneName() {
        return interphoneName;
    }

    public double getLatitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNicknameAddress() {
        return nicknameAddress;
    }

    public String getStreetName() {
        return streetName;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setAdditionalDetails(String additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public void setApartmentBlock(String apartmentBlock) {
        this.apartmentBlock = apartmentBlock;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterphoneName(String interphoneName) {
        this.interphoneName = interphoneName;
    }

    public void setLatitude(double latitude) {
        this.lattitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNicknameAddress(String nicknameAddress) {
        this.nicknameAddress = nicknameAddress;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    /**
     * Each read must mirror writeToParcel position by position: a Parcel stores no field names, so
     * swapping two reads would shift every later value, for example putting the longitude into
     * lattitude.
     */
    protected Address(Parcel in) {
        id = in.readLong();
        nicknameAddress = in.readString();
        streetName = in.readString();
        buildingName = in.readString();
        floor = in.readString();
        apartmentBlock = in.readString();
        interphoneName = in.readString();
        additionalDetails = in.readString();
        longitude = in.readDouble();
        lattitude = in.readDouble();
        // The flag was written as one byte of 1 or 0, so any nonzero byte reads back as true.
        defaultAddress = in.readByte() != 0;
        country = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings come first, then the two coordinate doubles, then the flag and country;
        // createFromParcel depends on this exact sequence.
        dest.writeLong(id);
        dest.writeString(nicknameAddress);
        dest.writeString(streetName);
        dest.writeString(buildingName);
        dest.writeString(floor);
        dest.writeString(apartmentBlock);
        dest.writeString(interphoneName);
        dest.writeString(additionalDetails);
        dest.writeDouble(longitude);
        dest.writeDouble(lattitude);
        // The boolean is stored as a byte, with true as 1 and false as 0.
        dest.writeByte((byte) (defaultAddress ? 1 : 0));
        dest.writeString(country);
    }

    /**
     * Full form including id, for addresses that already have an identifier.
     */
    public Address(long id, String nicknameAddress, String streetName, String buildingName, String floor, String apartmentBlock, String interphoneName, String additionalDetails, double longitude, double lattitude, boolean defaultAddress, String country) {
        this.id = id;
        this.nicknameAddress = nicknameAddress;
        this.streetName = streetName;
        this.buildingName = buildingName;
        this.floor = floor;
        this.apartmentBlock = apartmentBlock;
        this.interphoneName = interphoneName;
        this.additionalDetails = additionalDetails;
        this.longitude = longitude;
        this.lattitude = lattitude;
        this.defaultAddress = defaultAddress;
        this.country = country;
    }

    /**
     * Same as the full constructor but without an id, so id keeps its default of 0.
     */
    public Address(String nicknameAddress, String streetName, String buildingName, String floor, String apartmentBlock, String interphoneName, String additionalDetails, double longitude, double lattitude, boolean defaultAddress, String country) {
        this.nicknameAddress = nicknameAddress;
        this.streetName = streetName;
        this.buildingName = buildingName;
        this.floor = floor;
        this.apartmentBlock = apartmentBlock;
        this.interphoneName = interphoneName;
        this.additionalDetails = additionalDetails;
        this.longitude = longitude;
        this.lattitude = lattitude;
        this.defaultAddress = defaultAddress;
        this.country = country;
    }
}
