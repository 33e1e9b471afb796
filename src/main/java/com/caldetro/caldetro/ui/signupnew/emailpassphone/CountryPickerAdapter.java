/*
 * Builds a country list from libphonenumber's supported regions and narrows it as the user types.
 * allCountries is filled and sorted once in the constructor. shownCountries points either to
 * allCountries or to the latest filter result. Android's Filter runs performFiltering off the main
 * thread and then publishResults on it, which swaps in the matches and refreshes the list.
 */
package com.caldetro.caldetro.ui.signupnew.emailpassphone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The searchable country list of the phone step: every region with a dial code, by name. A tap
 * hands the country to the listener.
 */
public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>
        implements Filterable {

    private final EmailPassPhoneListener listener;
    private final List<EmailPassPhoneInfo> allCountries = new ArrayList<>();
    private List<EmailPassPhoneInfo> shownCountries;

    public CountryPickerAdapter(EmailPassPhoneListener listener) {
        this.listener = listener;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneUtil.getSupportedRegions()) {
            // A Locale with an empty language and only a region gives the country name in the
            // device's language, so region "DE" shows as "Germany" on an English device, with dial
            // code "+49".
            allCountries.add(new EmailPassPhoneInfo(region, new Locale("", region).getDisplayCountry(),
                    "+" + phoneUtil.getCountryCodeForRegion(region), 0, null));
        }
        // Ignoring case keeps names that differ only in capital letters next to each other.
        Collections.sort(allCountries, (a, b) -> a.getPhoneNumber().compareToIgnoreCase(b.getPhoneNumber()));
        // Both fields point to the same list until the first filter run replaces shownCountries
        // with a new one.
        shownCountries = allCountries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmailPassPhoneInfo country = shownCountries.get(position);
        // getPhoneNumber() holds the country's name (see EmailPassPhoneInfo).
        holder.nameTv.setText(country.getPhoneNumber() + " (" + country.getDialCode() + ")");
        // The country captured for this position is the one sent, so the listener gets the row the
        // user tapped.
        holder.itemView.setOnClickListener(v -> listener.onSubmit(country));
    }

    @Override
    public int getItemCount() {
        return shownCountries.size();
    }

    /**
     * Keeps the countries whose name, region code or dial code contains the typed text.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or blank query keeps every country. Matching ignores case and surrounding
                // spaces, so " GER " finds Germany.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<EmailPassPhoneInfo> matches = new ArrayList<>();
                for (EmailPassPhoneInfo country : allCountries) {
                    if (query.isEmpty()
                            || country.getPhoneNumber().toLowerCase(Locale.ROOT).contains(query)
                            || country.getCode().toLowerCase(Locale.ROOT).contains(query)
                            || country.getDialCode().contains(query)) {
                        matches.add(country);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownCountries = (List<EmailPassPhoneInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(android.R.id.text1);
        }
    }
}
