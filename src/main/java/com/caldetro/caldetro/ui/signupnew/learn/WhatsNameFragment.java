/*
 * Collects the first and last name in the sign-up flow and keeps SignUpModel in step with both
 * fields as the user types. The model comes from the fragment arguments. onViewCreated loads it,
 * prefills the fields from it, sets the title and the sign-up step, and only then attaches the
 * text watcher, so later edits, but not the prefill, write back to the model. The Next button is
 * enabled only while both trimmed names are non-empty and leads to the screen showLocation opens;
 * back leads to the screen showWhoLook opens.
 */
package com.caldetro.caldetro.ui.signupnew.learn;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


public class WhatsNameFragment extends BaseFragment {

    public final static String TAG = WhatsNameFragment.class.getSimpleName();

    @BindView(R.id.et_whats_first_name)
    EditText etFirstName;

    @BindView(R.id.et_whats_last_name)
    EditText etLastName;

    @BindView(R.id.btn_whats_next)
    MaterialButton btnNext;

    @BindView(R.id.tv_whats_title)
    TextView tvTitle;

    private SignUpModel signUpModel;

    public static WhatsNameFragment newInstance(SignUpModel signUpModel) {
        Bundle args = new Bundle();
        args.putParcelable(TAG, signUpModel);
        WhatsNameFragment fragment = new WhatsNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_whats_name;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard using the fragment's view before the base class tears the view down.
        hideKeyboard(getView());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The calls below use signUpModel without a check and assume newInstance supplied it.
            signUpModel = bundle.getParcelable(TAG);
        }
        AnalyticsTracker.getInstance(getActivity()).trackLearnWhatIsYourNameScreen();
        PushDownAnim.setPushDownAnimTo(btnNext);

        // A child gets the child title and step 5, anyone else the plain title and step 6;
        // resetSignUpStep(0) follows in both cases.
        if (signUpModel.isChild()) {
            tvTitle.setText(R.string.whats_name_child_title);
            moveToSignUpStep(5);
        } else {
            tvTitle.setText(R.string.whats_name_title);
            moveToSignUpStep(6);
        }
        resetSignUpStep(0);

        // Prefilling happens before the watchers are attached, so these setText calls neither run
        // the letter filter nor rewrite the model.
        if (signUpModel.getFirstName() != null && !signUpModel.getFirstName().isEmpty()) {
            etFirstName.setText(signUpModel.getFirstName());
        }
        if (signUpModel.getLastName() != null && !signUpModel.getLastName().isEmpty()) {
            etLastName.setText(signUpModel.getLastName());
        }
        // Sets the button from the prefilled text; for example, when both names were already
        // saved, Next is enabled at once.
        updateNextButtonState();
        addNameTextWatchers();
        setupBackNavigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the button on each resume from whatever text the fields hold at that
        // moment.
        updateNextButtonState();
    }

    @OnClick(R.id.btn_whats_next)
    void onClick() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showLocation(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    /**
     * Both names are trimmed before the check, so "Ann" with a last name of "  " leaves Next
     * disabled and shaded blue_ribbon_401, while two non-blank names enable it in blue_ribbon.
     */
    private void updateNextButtonState() {
        String first_name = etFirstName.getText().toString().trim();
        String last_name = etLastName.getText().toString().trim();

        if (!first_name.isEmpty() && !last_name.isEmpty()) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        }
    }

    private void addNameTextWatchers() {
        // One watcher serves both fields, so a change to either one rewrites both names in the
        // model from the current text of the two fields.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strip every character that is not a letter
                for (int i = 0; i < s.toString().length(); i++) {
                    char characher = s.charAt(i);
                    if (!Character.isLetter(characher)) {
                        // Editing s inside afterTextChanged calls this watcher again with the
                        // shortened text.
                        s.replace(i, i + 1, "");
                    }
                }

                // Names are stored trimmed, matching the check in updateNextButtonState.
                signUpModel.setFirstName(etFirstName.getText().toString().trim());
                signUpModel.setLastName(etLastName.getText().toString().trim());
                updateNextButtonState();
            }

        };

        etFirstName.addTextChangedListener(textWatcher);
        etLastName.addTextChangedListener(textWatcher);
    }

    /**
     * Sends the toolbar's navigation icon to the activity's back handling, checking the activity
     * again at tap time in case the fragment has been detached.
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

    /**
     * Returns true even when no activity is attached, and passes true to the navigator, where the
     * Next click passes false.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showWhoLook(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }
}
