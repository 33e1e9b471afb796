// Stand-in for the country picker (com.github.mukeshsolanki:country-picker-android, not served):
// every region libphonenumber dials, named through Locale, shown in a searchable dialog.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CountryPicker {

    private final Context context;
    private final OnCountryPickerListener listener;
    private final List<Country> countries;

    private CountryPicker(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.countries = allCountries();
    }

    private static List<Country> allCountries() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        List<Country> list = new ArrayList<>();
        for (String region : phoneUtil.getSupportedRegions()) {
            list.add(country(phoneUtil, region));
        }
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    private static Country country(PhoneNumberUtil phoneUtil, String region) {
        Locale locale = new Locale("", region);
        String currency = null;
        try {
            Currency c = Currency.getInstance(locale);
            currency = c == null ? null : c.getCurrencyCode();
        } catch (IllegalArgumentException ignored) {
            // a region without an ISO currency
        }
        return new Country(region, locale.getDisplayCountry(Locale.getDefault()),
                "+" + phoneUtil.getCountryCodeForRegion(region), currency);
    }

    /** The country of the SIM card, or null when there is none or it is unknown. */
    public Country getCountryFromSIM() {
        if (context == null) {
            return null;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return null;
        }
        String iso = telephony.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            return null;
        }
        for (Country country : countries) {
            if (country.getCode().equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }

    /** Shows the countries in a dialog; typing narrows them by name, code or dial code. */
    public void showDialog(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(activity);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(activity);
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new ArrayList<>(countries));
        list.setAdapter(adapter);
        content.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Select Country")
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                adapter.clear();
                for (Country country : countries) {
                    if (query.isEmpty()
                            || country.getName().toLowerCase(Locale.ROOT).contains(query)
                            || country.getCode().equalsIgnoreCase(query)
                            || country.getDialCode().contains(query)) {
                        adapter.add(country);
                    }
                }
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Country country = adapter.getItem(position);
            dialog.dismiss();
            if (listener != null && country != null) {
                listener.onSelectCountry(country);
            }
        });
        dialog.show();
    }

    /**
     * The real library's builder also takes options such as the sort order and whether search is
     * shown. This one takes only a context and a listener, always sorts by name and always shows a
     * search box.
     */
    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
