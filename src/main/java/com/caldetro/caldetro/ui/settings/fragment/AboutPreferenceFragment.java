/*
 * Shows the About settings screen from an XML resource and turns taps on its entries into external
 * actions. onAttach saves the Context, which onCreateView uses for the white background and each
 * open helper uses to build a ChromeTabHelper. onCreatePreferences makes the fragment the click
 * listener, and onPreferenceClick dispatches by key to one helper for each of four keys.
 */
package com.caldetro.caldetro.ui.settings.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ChromeTabHelper;

public class AboutPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Set in onAttach, which the Fragment lifecycle runs before onCreateView and before any
     * preference click, so those paths see it non-null.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The background is set only when the superclass returned a view.
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return view;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.about_preferences);

        // Route clicks on every preference of the screen to this fragment
        PreferenceGroup root = getPreferenceScreen();
        // Only direct children of the screen get the listener; preferences nested inside a
        // category are not reached by this loop.
        int countIntroduction = root.getPreferenceCount();
        for (int i = 0; i < countIntroduction; i++) {
            Preference preference = root.getPreference(i);
            preference.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys with no case here fall through and nothing happens.
        switch (preference.getKey()) {
            case "like_facebook":
                this.openFacebookPage();
                break;
            case "rate_google_play":
                this.rateOnGooglePlay();
                break;
            case "terms_conditions":
                this.openTermsAndConditions();
                break;
            case "privacy_policy":
                this.openPrivacyPolicy();
                break;
        }
        // Returning false reports the click as not handled, so the Preference still goes on with
        // its own default handling.
        return false;
    }

    /**
     * Opens the page in a custom tab through ChromeTabHelper with SLIDE and BACK, the same options
     * the terms and privacy helpers use.
     */
    public void openFacebookPage() {
        ChromeTabHelper helper = new ChromeTabHelper(context);
        helper.openUrl("https://www.facebook.com/exampleapp", ChromeTabHelper.Animations.SLIDE,
                ChromeTabHelper.CloseOptions.BACK);
    }

    /**
     * Tries the store app's market scheme first; if no installed app handles it, startActivity
     * throws ActivityNotFoundException and the same package id opens as a web page instead.
     */
    public void rateOnGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + "com.example.app")));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed, fall back to the web page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.app")));
        }
    }

    public void openTermsAndConditions() {
        ChromeTabHelper helper = new ChromeTabHelper(context);
        helper.openUrl("https://www.company.example/english/term-of-use", ChromeTabHelper.Animations.SLIDE,
                ChromeTabHelper.CloseOptions.BACK);
    }

    public void openPrivacyPolicy() {
        ChromeTabHelper helper = new ChromeTabHelper(context);
        helper.openUrl("https://www.company.example/english/privacy-policy", ChromeTabHelper.Animations.SLIDE,
                ChromeTabHelper.CloseOptions.BACK);
    }
}
