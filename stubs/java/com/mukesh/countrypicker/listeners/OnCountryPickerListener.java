// Stand-in for the country picker's listener (com.github.mukeshsolanki:country-picker-android,
// not served): told which country the user tapped.
package com.mukesh.countrypicker.listeners;

import com.mukesh.countrypicker.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
