/*
 * Shows a sign-up step with a title and three tappable cards for school student, university
 * student and professional, each of which edits the shared SignUpModel before asking
 * SignUpNavigator to show the next screen. The model arrives as a Parcelable argument from
 * newInstance and is read in onViewCreated, so the click handlers and back navigation depend on
 * that step having run. Each card clears the data belonging to the other two choices, sets the
 * educational preference and sign-up type, logs an analytics event and navigates forward. Back,
 * from the system or the toolbar, goes to the screen showLocation opens.
 */
package com.caldetro.caldetro.ui.signupnew.learn;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


public class TypeKnowledgeFragment extends BaseFragment {

    /**
     * TAG is also the argument-bundle key under which the model is stored.
     */
    public final static String TAG = TypeKnowledgeFragment.class.getSimpleName();

    @BindView(R.id.card_knowledge_top)
    FrameLayout frameTop;

    @BindView(R.id.card_knowledge_medium)
    FrameLayout frameMedium;

    @BindView(R.id.card_knowledge_bottom)
    FrameLayout frameBottom;

    @BindView(R.id.tv_knowledge_title)
    TextView tvTitle;

    private SignUpModel signUpModel;

    /**
     * Packs the model under TAG, where onViewCreated reads it back; a fragment created without
     * these arguments leaves signUpModel null.
     */
    public static TypeKnowledgeFragment newInstance(SignUpModel signUpModel) {
        Bundle args = new Bundle();
        args.putParcelable(TAG, signUpModel);
        TypeKnowledgeFragment fragment = new TypeKnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PushDownAnim.setPushDownAnimTo(frameTop, frameMedium, frameBottom);
        Bundle b = getArguments();
        if (b != null) {
            signUpModel = b.getParcelable(TAG);
            // When the model already carries a type other than STUDENT, such as PROFESSIONAL,
            // moveToSignUpStep(6) is called; a null type or STUDENT skips it. resetSignUpStep(2)
            // below runs in every case.
            if (signUpModel.getSignUpType() != null && !signUpModel.getSignUpType().equals(SignUpModel.SignUpType.STUDENT)) {
                moveToSignUpStep(6);
            }
        }
        resetSignUpStep(2);


        AnalyticsTracker.getInstance(getActivity()).trackLearnWhatDoYouDo();
        // Assumes the arguments supplied a model. For a child, String.format puts the model's
        // first name into the knowledge_title_child text; otherwise the plain title is shown.
        if (signUpModel.isChild()) {
            String firstName = signUpModel.getFirstName();
            tvTitle.setText(String.format(getString(R.string.knowledge_title_child), firstName));
        } else {
            tvTitle.setText(getString(R.string.knowledge_title));
        }
        setupBackNavigation();
    }

    @OnClick(R.id.card_knowledge_top)
    void onClickSchool() {
        // Clearing the other and university data first leaves only school data in the model when
        // the user comes back and changes an earlier choice.
        signUpModel.clearOther();
        signUpModel.clearUniversity();
        signUpModel.setEducationalPreference(Person.Preference.SCHOOL.getValue());
        signUpModel.setSignUpType(SignUpModel.SignUpType.STUDENT);
        AnalyticsTracker.getInstance(getActivity()).trackLearnIAmSchoolStudent();
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showSchool(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    @OnClick(R.id.card_knowledge_medium)
    void onClickUniversity() {
        // Same pattern as onClickSchool, keeping only university data.
        signUpModel.clearSchool();
        signUpModel.clearOther();
        signUpModel.setEducationalPreference(Person.Preference.UNIVERSITY.getValue());
        signUpModel.setSignUpType(SignUpModel.SignUpType.STUDENT);
        AnalyticsTracker.getInstance(getActivity()).trackLearnIAmUniversityStudent();
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showUniversity(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    @OnClick(R.id.card_knowledge_bottom)
    void onClickOther() {
        signUpModel.clearSchool();
        signUpModel.clearUniversity();
        signUpModel.setEducationalPreference(Person.Preference.PROFESSIONAL.getValue());
        signUpModel.setSignUpType(SignUpModel.SignUpType.PROFESSIONAL);
        // Interests are cleared only on the professional path; both student paths leave them in
        // place.
        if (signUpModel.getInterestsList() != null) {
            signUpModel.setInterestsList(null);
        }
        AnalyticsTracker.getInstance(getActivity()).trackLearnIAmProfessional();
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showOther(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    /**
     * Asks the navigator for the location screen, passing true where the forward clicks pass
     * false, and returns true even when no activity is attached.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showLocation(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    /**
     * Routes the toolbar's navigation icon to the activity's back handling; the activity is
     * checked again inside the lambda because the tap can come after the fragment has been
     * detached.
     */
    private void setupBackNavigation() {
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(view -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }
}
