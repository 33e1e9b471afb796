/*
 * Shows a tutor's profile in a dialog, filling text views from four string arguments that the
 * factory stores in the fragment's argument Bundle. newInstance delegates to Factory.create, which
 * writes the values under fixed keys. bindArguments reads the same keys once onViewCreated runs
 * and hides each optional row whose value is missing. View lookups go through a per-instance cache
 * that onDestroyView empties, so a recreated view never gets views from the old hierarchy.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldetro.caldetro.R;

import java.util.HashMap;

public final class TutorProfileDialogFragment extends DialogFragment {
    /**
     * Shared builder with no state; its private constructor keeps callers on this one instance or
     * on newInstance.
     */
    public static final Factory factory = new Factory();
    /**
     * Maps a boxed view id to the View found for it; created on the first lookup and emptied when
     * the view is destroyed.
     */
    private HashMap viewCache;

    public TutorProfileDialogFragment() {
    }

    public final static class Factory {
        private Factory() {
        }

        /**
         * Hobbies may be null, which later hides both the hobbies label and its text. The key
         * strings here must match the ones read in bindArguments.
         */
        public final TutorProfileDialogFragment create(String whyHireMe, String university, String major, @Nullable String hobbies) {
            TutorProfileDialogFragment tutorProfileFragment = new TutorProfileDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("WHY_HIRE_ME", whyHireMe);
            bundle.putString("UNIVERSITY", university);
            bundle.putString("MAJOR", major);
            bundle.putString("HOBBIES", hobbies);
            tutorProfileFragment.setArguments(bundle);
            return tutorProfileFragment;
        }
    }


    /**
     * A null hobbies value hides the hobbies row, while an empty hobbies string still shows the
     * row with blank text. Major and university are hidden when null or empty. For example,
     * create("text", "", null, null) leaves only the why-hire-me text, with majorTitle, schoolName
     * and the hobbies row all GONE.
     */
    private final void bindArguments() {
        TextView whyHireMe = (TextView) _$_findCachedViewById(R.id.whyHireMeTv);
        Bundle arguments = getArguments();
        whyHireMe.setText(arguments != null ? arguments.getString("WHY_HIRE_ME") : null);
        if ((arguments != null ? arguments.getString("HOBBIES") : null) == null) {
            hideHobbies();
        } else {
            TextView hobbies = (TextView) _$_findCachedViewById(R.id.hobbies);
            hobbies.setText(arguments != null ? arguments.getString("HOBBIES") : null);
        }
        if ((arguments != null ? arguments.getString("MAJOR") : null) == null) {
            // GONE, so the title takes no space in the layout.
            _$_findCachedViewById(R.id.majorTitle).setVisibility(View.GONE);
        } else {
            String major = arguments != null ? arguments.getString("MAJOR") : null;
            if (major != null) {
                if (!TextUtils.isEmpty(major)) {
                    TextView majorTitle = (TextView) _$_findCachedViewById(R.id.majorTitle);
                    majorTitle.setText(arguments != null ? arguments.getString("MAJOR") : null);
                } else {
                    _$_findCachedViewById(R.id.majorTitle).setVisibility(View.GONE);
                }
            } else {
                throw new NullPointerException();
            }
        }
        if ((arguments != null ? arguments.getString("UNIVERSITY") : null) == null) {
            _$_findCachedViewById(R.id.schoolName).setVisibility(View.GONE);
            return;
        }
        String university = arguments != null ? arguments.getString("UNIVERSITY") : null;
        if (university != null) {
            if (!TextUtils.isEmpty(university)) {
                TextView schoolName = (TextView) _$_findCachedViewById(R.id.schoolName);
                schoolName.setText(arguments != null ? arguments.getString("UNIVERSITY") : null);
                return;
            }
        } else {
            throw new NullPointerException();
        }
        _$_findCachedViewById(R.id.schoolName).setVisibility(View.GONE);
    }

    /**
     * Hides the label as well as the value, so no empty heading is left.
     */
    private final void hideHobbies() {
        _$_findCachedViewById(R.id.my_hobbies).setVisibility(View.GONE);
        _$_findCachedViewById(R.id.hobbies).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_fragment_tutor_profile, viewGroup, true);
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            // Full width, with height fitting the content. When there is no dialog window, onStart
            // throws NullPointerException.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding happens here rather than in onCreateView because the cached lookups need
        // getView() to return the inflated layout.
        bindArguments();
    }

    public static final TutorProfileDialogFragment newInstance(String whyHireMe, String university, String major, @Nullable String hobbies) {
        return factory.create(whyHireMe, university, major, hobbies);
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. When the
     * fragment has no view, it returns null without caching. A lookup that finds nothing stores
     * null, and the next call looks again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed hierarchy; otherwise a recreated
        // view would be handed the old, detached views.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
