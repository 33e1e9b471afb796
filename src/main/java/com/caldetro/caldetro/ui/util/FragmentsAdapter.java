/*
 * Serves a caller-supplied list of fragments to a view pager, with the page index equal to the
 * list index; the pager asks getCount for the page total and getItem for each page's fragment.
 */
package com.caldetro.caldetro.ui.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order.
 */
public class FragmentsAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public FragmentsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With this behaviour only the fragment of the page on screen is resumed; the other pages'
        // fragments stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
