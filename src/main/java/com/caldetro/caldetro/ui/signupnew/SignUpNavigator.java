/*
 * Shared helper that puts sign-up step fragments into the R.id.container layout. Every show method
 * builds its step fragment from the SignUpModel passed in and sets direction-dependent slide
 * animations. It then replaces whatever fragment the container holds and commits. No show method
 * adds the transaction to the back stack. pauseVerification and resumeVerification look up the
 * fragment now in the container and toggle progress only when it is the verification-code step.
 */
package com.caldetro.caldetro.ui.signupnew;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.UiPlaceholder;
import com.caldetro.caldetro.ui.sign_up.fragment.LoadingFragment;
import com.caldetro.caldetro.ui.signupnew.createyouraccount.CreateYourAccountFragment;
import com.caldetro.caldetro.ui.signupnew.emailpassphone.EmailPassPhoneFragment;
import com.caldetro.caldetro.ui.signupnew.learn.TypeKnowledgeFragment;
import com.caldetro.caldetro.ui.signupnew.learn.WhatsNameFragment;
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationFragment;
import com.caldetro.caldetro.ui.signupnew.learn.other.OtherFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.ChooseSubjectFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.SchoolFragment;
import com.caldetro.caldetro.ui.signupnew.learn.university.UniversityFragment;
import com.caldetro.caldetro.ui.signupnew.learn.who_look.WhoLookFragment;
import com.caldetro.caldetro.ui.signupnew.started.GetStartedFragment;
import com.caldetro.caldetro.ui.signupnew.teach.gender.GenderFragment;
import com.caldetro.caldetro.ui.signupnew.teach.location.LocationTutorFragment;
import com.caldetro.caldetro.ui.signupnew.teach.tutor.AboutTutorFragment;
import com.caldetro.caldetro.ui.signupnew.verification_code.VerificationCodeFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.LetsGetStartedFragment;

public class SignUpNavigator extends UiPlaceholder {
    /**
     * Created when the class loads; getInstance always returns this object, although the
     * constructor is public.
     */
    private static final SignUpNavigator instance = new SignUpNavigator();

    public SignUpNavigator() {
        new LoadingFragment();
    }

    public static SignUpNavigator getInstance() {
        return instance;
    }

    /**
     * foward picks the slide direction: true for moving to a later step, false for going back.
     */
    public void showChooseSubject(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        // Animations must be set before replace, because setCustomAnimations applies only to
        // operations added after it in the same transaction.
        applyTransition(ft, foward);
        ft.replace(R.id.container, ChooseSubjectFragment.newInstance(signupModel));
        // commit runs asynchronously and throws if the activity has already saved its state.
        ft.commit();
    }

    public void popBackStack(FragmentManager fm) {
        // Pops asynchronously. Because the show methods never add back-stack entries, their
        // replacements are not undone here, and on an empty stack nothing happens.
        fm.popBackStack();
    }

    public void showEmailPassPhone(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        // Builds the fragment before opening the transaction; the result is the same as in the
        // other show methods.
        EmailPassPhoneFragment fragment = EmailPassPhoneFragment.newInstance(signupModel);
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    public void showGender(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, GenderFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showLetsGetStarted(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        // Same pattern with a fragment from the tutor onboarding package, which still goes into
        // this navigator's container.
        ft.replace(R.id.container, LetsGetStartedFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showLocation(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, LocationFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showLocationTutor(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, LocationTutorFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showOther(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, OtherFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showSchool(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, SchoolFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showGetStarted(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, GetStartedFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showTypeKnowledge(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, TypeKnowledgeFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showUniversity(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, UniversityFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showVerificationCode(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, VerificationCodeFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showWhatsName(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, WhatsNameFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showWhoLook(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, WhoLookFragment.newInstance(signupModel));
        ft.commit();
    }

    /**
     * Checks whether the manager holds any fragments at all, from getFragments, not how many
     * back-stack entries exist. A null manager counts as empty.
     */
    public boolean isBackStackEmpty(FragmentManager fragmentManager) {
        boolean isEmpty = true;
        if (fragmentManager != null) {
            // Example: after one show call has run, the container holds a fragment and this
            // returns false, even though the back stack has zero entries.
            isEmpty = fragmentManager.getFragments().isEmpty();
        }
        return isEmpty;
    }

    public void showCreateYourAccount(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, CreateYourAccountFragment.newInstance(signupModel));
        ft.commit();
    }

    public void showAboutTutor(FragmentManager fm, SignUpModel signupModel, boolean foward) {
        FragmentTransaction ft = fm.beginTransaction();
        applyTransition(ft, foward);
        ft.replace(R.id.container, AboutTutorFragment.newInstance(signupModel));
        ft.commit();
    }

    public void resumeVerification(FragmentManager fm) {
        // A null manager is tolerated here, unlike in pauseVerification.
        if (fm == null) return;
        Fragment current = fm.findFragmentById(R.id.container);
        // Any fragment other than the verification step, or an empty container, is left unchanged.
        if (current instanceof VerificationCodeFragment)
            ((VerificationCodeFragment) current).hideProgress();
    }

    public void pauseVerification(FragmentManager fm) {
        // fm must be non-null; there is no guard here.
        Fragment current = fm.findFragmentById(R.id.container);
        if (current instanceof VerificationCodeFragment)
            ((VerificationCodeFragment) current).showProgress();
    }

    // slide direction depends on whether the step moves forward or back
    private void applyTransition(FragmentTransaction ft, boolean foward) {
        // Forward: the new step enters from the left and the old one exits to the right, and the
        // pop pair mirrors this. Backward swaps both pairs, so the slide goes the other way.
        if (foward)
            ft.setCustomAnimations(R.anim.enter_from_left_fast, R.anim.exit_to_right_fast, R.anim.enter_from_right_fast, R.anim.exit_to_left_fast);
        else
            ft.setCustomAnimations(R.anim.enter_from_right_fast, R.anim.exit_to_left_fast, R.anim.enter_from_left_fast, R.anim.exit_to_right_fast);
    }

}
