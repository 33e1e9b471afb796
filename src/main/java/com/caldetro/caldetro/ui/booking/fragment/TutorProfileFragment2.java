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

/**
 * Dialog that shows a tutor's pitch, major, university and hobbies. All four values come from the
 * arguments bundle that Factory.create builds.
 */
public final class TutorProfileFragment2 extends DialogFragment {
    public static final Factory factory = new Factory();
    private HashMap viewCache;

    public TutorProfileFragment2() {
    }

    public final static class Factory {
        private Factory() {
        }

        /**
         * Each value goes under its own key. Passing null for hobbies makes bindArguments hide
         * both the hobbies label and its text.
         */
        public final TutorProfileFragment2 create(String whyHireMe, String university, String major, @Nullable String hobbies) {
            TutorProfileFragment2 tutorProfileFragment = new TutorProfileFragment2();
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
     * A null or empty major or university hides that view instead of showing blank text. This has
     * to run after the view exists, because _$_findCachedViewById returns null before then.
     */
    private final void bindArguments() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.whyHireMeTv);
        Bundle arguments = getArguments();
        textView.setText(arguments != null ? arguments.getString("WHY_HIRE_ME") : null);
        Bundle arguments2 = getArguments();
        if ((arguments2 != null ? arguments2.getString("HOBBIES") : null) == null) {
            hideHobbies();
        } else {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.hobbies);
            Bundle arguments3 = getArguments();
            textView2.setText(arguments3 != null ? arguments3.getString("HOBBIES") : null);
        }
        Bundle arguments4 = getArguments();
        if ((arguments4 != null ? arguments4.getString("MAJOR") : null) == null) {
            TextView textView3 = (TextView) _$_findCachedViewById(R.id.majorTitle);
            // 8 is View.GONE, so the title takes no space in the layout.
            textView3.setVisibility(8);
        } else {
            Bundle arguments5 = getArguments();
            String string2 = arguments5 != null ? arguments5.getString("MAJOR") : null;
            if (string2 != null) {
                if (!TextUtils.isEmpty(string2)) {
                    TextView textView4 = (TextView) _$_findCachedViewById(R.id.majorTitle);
                    Bundle arguments6 = getArguments();
                    textView4.setText(arguments6 != null ? arguments6.getString("MAJOR") : null);
                } else {
                    TextView textView5 = (TextView) _$_findCachedViewById(R.id.majorTitle);
                    textView5.setVisibility(8);
                }
            } else {
                throw new NullPointerException();
            }
        }
        Bundle arguments7 = getArguments();
        if ((arguments7 != null ? arguments7.getString("UNIVERSITY") : null) == null) {
            TextView textView6 = (TextView) _$_findCachedViewById(R.id.schoolName);
            textView6.setVisibility(8);
            return;
        }
        Bundle arguments8 = getArguments();
        String string3 = arguments8 != null ? arguments8.getString("UNIVERSITY") : null;
        if (string3 != null) {
            if (!TextUtils.isEmpty(string3)) {
                TextView textView7 = (TextView) _$_findCachedViewById(R.id.schoolName);
                Bundle arguments9 = getArguments();
                textView7.setText(arguments9 != null ? arguments9.getString("UNIVERSITY") : null);
                return;
            }
        } else {
            throw new NullPointerException();
        }
        // Reached only when the university is non-null but empty.
        TextView textView8 = (TextView) _$_findCachedViewById(R.id.schoolName);
        textView8.setVisibility(8);
    }

    private final void hideHobbies() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.my_hobbies);
        textView.setVisibility(View.GONE);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.hobbies);
        textView2.setVisibility(View.GONE);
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
            // content. When there is no dialog window, onStart throws NullPointerException.
            window.setLayout(-1, -2);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Bound here rather than in onCreateView, because the view cache finds views through
        // getView(), which is only set after onCreateView returns.
        bindArguments();
    }

    public static final TutorProfileFragment2 newInstance(String whyHireMe, String university, String major, @Nullable String hobbies) {
        return factory.create(whyHireMe, university, major, hobbies);
    }

    /**
     * Caches findViewById results by id. While there is no view it returns null and caches
     * nothing. An id that isn't found caches null and is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view is never served views from the destroyed one.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
