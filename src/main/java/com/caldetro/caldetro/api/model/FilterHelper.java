/*
 * Filters a list of tutor course offerings by an optional budget band and an optional distance
 * from a chosen location, and carries the filter choices across Android components as a
 * Parcelable. The caller sets the currency symbol, budget mode and location before calling
 * applyFilter. The currency symbol decides the price bounds that getMin and getMax return.
 * applyFilter keeps a tutor only if it passes every filter that is set, checking budget first and
 * location second. The input list is read but not changed, and the result keeps the input order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper implements Parcelable {

    /**
     * Holds one of the three mode constants, or null for no budget filtering; any other string
     * matches no case and filters nothing.
     */
    private String budgetFilter;
    private Location locationFilter;
    /**
     * Must be set before applyFilter runs, because getMin and getMax switch on it and a switch on
     * a null String throws NullPointerException.
     */
    private String currencySymbol;
    public static final String USD = "$";
    public static final String AED = "د.إ";
    public static final String BETWEEN_MIN_AND_MAX = "BETWEEN_MIN_AND_MAX";
    public static final String LESS_THAN_MIN = "LESS_THAN_MIN";
    public static final String MORE_THAN_MAX = "MORE_THAN_MAX";

    public FilterHelper() {

    }

    public List<TutorOfferingCourse> applyFilter(List<TutorOfferingCourse> tutors) {

        List<TutorOfferingCourse> filteredTutors = new ArrayList<>();
        // The bounds are computed once per call, not once per tutor; for the symbol "$" they are
        // 25 and 50.
        int min = getMin();
        int max = getMax();
        for (int i = 0; i < tutors.size(); i++) {
            boolean canAddTutor = true;

            if (budgetFilter != null) {
                switch (budgetFilter) {
                    case BETWEEN_MIN_AND_MAX:
                        // Both ends are inclusive; with "$", a rate of 25 or 50 is kept and a rate
                        // of 51 is dropped.
                        if (!(tutors.get(i).getHourlyRate() >= min) || !(tutors.get(i).getHourlyRate() <= max)) {
                            canAddTutor = false;
                        }
                        break;
                    case LESS_THAN_MIN:
                        // LESS_THAN_MIN keeps rates at or below min, so a rate equal to min passes
                        // this mode and also BETWEEN_MIN_AND_MAX.
                        if (!(tutors.get(i).getHourlyRate() <= min)) {
                            canAddTutor = false;
                        }
                        break;
                    case MORE_THAN_MAX:
                        if (!(tutors.get(i).getHourlyRate() >= max)) {
                            canAddTutor = false;
                        }
                        break;
                }
            }

            // Skipped for a tutor the budget check already rejected, which avoids reading its
            // person and position.
            if (locationFilter != null && canAddTutor) {
                double userLatitude = locationFilter.getLat();
                double userLongitude = locationFilter.getLng();
                double tutorLatitude = tutors.get(i).getPerson().getLatitude();
                double tutorLongitude = tutors.get(i).getPerson().getLongitude();
                Log.d("TutorLoc", tutorLatitude + " " + tutorLongitude);
                // The arguments go longitude first, then latitude, to match the parameter order of
                // calculateDistance.
                double distance = calculateDistance(userLongitude, userLatitude, tutorLongitude, tutorLatitude);
                // Tutors without a known position (0, 0) are kept
                if ((distance >= 10000) && !(tutorLatitude == 0 && tutorLongitude == 0)) {
                    canAddTutor = false;
                }
            }

            if (canAddTutor) {
                filteredTutors.add(tutors.get(i));
            }

        }


        return filteredTutors;
    }

    private int getMax() {
        // Any symbol other than the two constants falls back to the same bound as USD.
        switch (currencySymbol) {
            case FilterHelper.USD:
                return 50;
            case FilterHelper.AED:
                return 184;
            default:
                return 50;
        }
    }

    // Haversine distance in metres, rounded
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        // Radius in metres, so the result is in metres; d2r is pi/180 and converts degrees to
        // radians.
        double R = 6367.0E3;
        double d2r = 0.017453292519943295;
        double dLat = (lat2 - lat1) * d2r;
        double dLon = (lon2 - lon1) * d2r;
        double a = Math.pow(Math.sin(dLat / 2.0), 2.0) + Math.cos(lat1 * d2r) * Math.cos(lat2 * d2r) * Math.pow(Math.sin(dLon / 2.0), 2.0);
        double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
        double d = R * c;
        // Math.round returns a long, which is widened back to double, so the result is always a
        // whole number of metres.
        return Math.round(d);
    }

    private int getMin() {
        switch (currencySymbol) {
            case FilterHelper.USD:
                return 25;
            case FilterHelper.AED:
                return 92;
            default:
                return 25;
        }
    }

    public String getBudgetFilter() {
        return budgetFilter;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Location getLocationFilter() {
        return locationFilter;
    }

    public void setBudgetFilter(String budgetFilter) {
        this.budgetFilter = budgetFilter;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setLocationFilter(Location locationFilter) {
        this.locationFilter = locationFilter;
    }

    /**
     * Replaces any earlier location with a new object rather than changing the one held, so a
     * Location passed in through the other setter is left untouched.
     */
    public void setLocationFilter(String name, double lat, double lng) {
        this.locationFilter = new Location();
        this.locationFilter.setLocation(name);
        this.locationFilter.setLat(lat);
        this.locationFilter.setLng(lng);
    }

    public enum LocationFilter {
        LOCATION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the same order the Parcel constructor reads them; changing one
        // side without the other mixes up the fields.
        dest.writeString(this.budgetFilter);
        dest.writeParcelable(this.locationFilter, flags);
        dest.writeString(this.currencySymbol);
    }

    protected FilterHelper(Parcel in) {
        this.budgetFilter = in.readString();
        // The Location class loader is needed so the nested Parcelable can be rebuilt.
        this.locationFilter = in.readParcelable(Location.class.getClassLoader());
        this.currencySymbol = in.readString();
    }

    public static final Parcelable.Creator<FilterHelper> CREATOR = new Parcelable.Creator<FilterHelper>() {
        @Override
        public FilterHelper createFromParcel(Parcel source) {
            return new FilterHelper(source);
        }

        @Override
        public FilterHelper[] newArray(int size) {
            return new FilterHelper[size];
        }
    };
}
