/*
 * First sign-up screen, where the user picks an account type. Each of four tappable views passes
 * the SELECT_ACCOUNT step and a type string to the host activity through SignUpNavigator, which
 * decides what comes next. The back view routes to the activity's back handling. onCreateView
 * binds the views and wires clicks through ButterKnife, and also records the screen view in
 * analytics.
 */
package com.caldetro.caldetro.ui.sign_up.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.ui.sign_up.fragment.BaseSignUpFragment;
import com.caldetro.caldetro.ui.sign_up.util.SignUpNavigator;
import com.caldetro.caldetro.ui.util.ActivityUtil;

public class SelectAccountFragment extends BaseSignUpFragment {

    private SignUpNavigator navigator;

    @Override
    public void onAttach(Context context) {
        // The host context must implement SignUpNavigator; otherwise this cast throws
        // ClassCastException on attach.
        navigator = (SignUpNavigator) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_account, container, false);
        ButterKnife.bind(this, view);
        AppAnalytics.getInstance(getContext()).trackAccountSelectionView();
        return view;
    }

    public SignUpStep getStep() {
        return SignUpStep.SELECT_ACCOUNT;
    }

    @OnClick(R.id.universityTv)
    public void openUniversitySignUp() {
        navigator.onAccountTypeSelected(getStep(), "UNIVERSITY_STUDENT");
    }

    @OnClick(R.id.schoolTv)
    public void openSchoolSignUp() {
        navigator.onAccountTypeSelected(getStep(), "SCHOOL_STUDENT");
    }

    @OnClick(R.id.parentTv)
    public void openParentSignUp() {
        navigator.onAccountTypeSelected(getStep(), "PARENT");
    }

    @OnClick(R.id.tutorTv)
    public void openTutorSignUp() {
        navigator.onAccountTypeSelected(getStep(), "TUTOR");
    }

    @OnClick(R.id.backIv)
    public void goBack() {
        // Back is passed on only when the activity passes ActivityUtil's validity check.
        if (ActivityUtil.isValidActivity(getActivity())) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Same body as goBack; in the binding shown, only goBack is wired to the back view.
     */
    public void back() {
        if (ActivityUtil.isValidActivity(getActivity())) {
            getActivity().onBackPressed();
        }
    }

}
