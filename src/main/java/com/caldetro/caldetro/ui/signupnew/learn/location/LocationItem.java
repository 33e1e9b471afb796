/*
 * Holds one row of the location list: a display name, optional secondary text, and a Places ID
 * that is set only for autocomplete predictions.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

public class LocationItem {

    /**
     * Null for nearby rows and the no-results placeholder; LocationFragment uses this to choose
     * how a selection is resolved.
     */
    private String placeId;
    private String primaryText;
    private String secondaryText;

    public LocationItem() {
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * Builds a name-only row, as used for nearby results and the placeholder.
     */
    public LocationItem(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
