/*
 * Base class for the sign-up screens: it adds a check on the "PARAMS" string array in the
 * fragment's arguments and defines the SignUpStep values that screens report to the navigator.
 */
package com.caldetro.caldetro.ui.sign_up.fragment;

import androidx.fragment.app.Fragment;

public class BaseSignUpFragment extends Fragment {

    /**
     * True only when "PARAMS" exists and has no null entries; an empty array passes.
     */
    public boolean hasAllParams() {
        String[] selectedIds = getArguments().getStringArray("PARAMS");

        if (selectedIds != null) {
            for (String selectedId : selectedIds) {
                if (selectedId == null) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    public enum SignUpStep {
        SELECT_ACCOUNT,
        STUDENT_SIGN_UP,
        PARENT,
        SCHOOL_STUDENT,
        UNIVERSITY_STUDENT,
        PROFESSIONAL_INTERESTS,
        TUTOR_INFO,
        TUTOR_SIGN_UP,
        TUTOR_PREFERRED_LOCATION,
        TUTOR_PHONE,
        UNDEFINED,
        STUDENT_PHONE
    }

}
