/*
 * Callback for sign-up steps to report the user's chosen interests, tags or account type. Each
 * call names the step it comes from and can carry extra string parameters.
 */
package com.caldetro.caldetro.ui.sign_up.util;

import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.ui.sign_up.fragment.BaseSignUpFragment;

import java.util.ArrayList;

public interface SignUpNavigator {
    void onInterestsSelected(BaseSignUpFragment.SignUpStep fromStep, ArrayList<Interest> interests, String... params);

    void onTagsSelected(BaseSignUpFragment.SignUpStep fromStep, String... params);

    void onAccountTypeSelected(BaseSignUpFragment.SignUpStep fromStep, String accountType);
}
