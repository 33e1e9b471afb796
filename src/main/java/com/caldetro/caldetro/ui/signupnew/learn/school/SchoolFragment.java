/*
 * Runs a sign-up step where the user picks a school, then a curriculum, then a grade, each from a
 * searchable list loaded over the network, before moving on to subject choice. Three option cards
 * sit in a buttons view. Tapping an active card swaps that view for either the school picker or
 * the shared curriculum-and-grade picker. One SchoolAdapter feeds both lists and reports picks
 * back through the selection callbacks here. Every pick is written into the SignUpModel passed in
 * through the arguments, and choosing an earlier step clears the later ones, greys the grade card
 * and disables Next until a grade is picked again. A single Disposable holds whichever list load
 * is running, and a school name the user types in is kept in default shared preferences so it
 * reappears in later school lists until the server returns it.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import com.thekhaeng.pushdownanim.PushDownAnim;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Acts as the adapter's selection listener, so SchoolAdapter calls back into this fragment for
 * school, curriculum and grade picks, result counts and add requests.
 */
public class SchoolFragment extends BaseFragment implements SchoolAdapter.SchoolSelectionListener {
    /**
     * Doubles as the Bundle key under which newInstance stores the SignUpModel and onViewCreated
     * reads it back.
     */
    public static final String TAG = SchoolFragment.class.getSimpleName();
    @BindView(R.id.btn_school_next)
    MaterialButton btnSchoolNext;

    @BindView(R.id.cardViewSchoolResult)
    FrameLayout cardViewSchoolResult;
    @BindView(R.id.constraintLayoutButtons)
    ConstraintLayout constraintLayoutButtons;
    @BindView(R.id.constraintLayoutPicker)
    ConstraintLayout constraintLayoutPicker;
    @BindView(R.id.frameLayoutSelectCurriculum)
    FrameLayout frameLayoutSelectCurriculum;
    @BindView(R.id.frameLayoutSelectGrade)
    FrameLayout frameLayoutSelectGrade;
    @BindView(R.id.frameLayoutSelectSchool)
    FrameLayout frameLayoutSelectSchool;
    @BindView(R.id.progressPicker)
    ProgressBar progressBarPicker;
    @BindView(R.id.progressPicker2)
    ProgressBar progressBarPicker2;
    @BindView(R.id.recyclerViewCurriculumAndGrade)
    RecyclerView recyclerViewCurriculumAndGrade;

    @BindView(R.id.recyclerViewSchoolResult)
    RecyclerView recyclerViewSchoolResult;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.textViewNoResult)
    TextView textViewNoResult;
    @BindView(R.id.textViewSelectCurriculum)
    TextView textViewSelectCurriculum;
    @BindView(R.id.textViewSelectGrade)
    TextView textViewSelectGrade;
    @BindView(R.id.textViewSelectSchool)
    TextView textViewSelectSchool;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    /**
     * Input field of the most recently opened add-school dialog; reassigned each time the dialog
     * opens and read by the dialog's Add button and the letters-only watcher.
     */
    private EditText  dialogEditText;
    @BindView(R.id.curriculumAndGradePicker)
    FrameLayout curriculumAndGradePicker;
    @BindView(R.id.editTextSearch)
    EditText editTextSearch;
    @BindView(R.id.editTextSearchCurriculumAndGrade)
    EditText editTextSearchCurriculumAndGrade;
    /**
     * Gates the curriculum card: the listener set by setOptionState opens the curriculum picker
     * only while this is non-null.
     */
    private School selectedSchool;
    /**
     * Gates the grade card and supplies the id that showGradePicker uses to load that curriculum's
     * grades.
     */
    private Curriculum selectedCurriculum;
    /**
     * Holds whichever list request is in flight. Each picker disposes it before starting its own
     * load, so a response from an older request can no longer reach the adapter; onPause and
     * onDestroy dispose it too.
     */
    private Disposable subscription;
    /**
     * Shared by both result RecyclerViews and filled with schools, curricula or grades depending
     * on which picker loaded last; each pick callback clears it.
     */
    private SchoolAdapter schoolAdapter;
    /**
     * Carries the user's answers across sign-up steps; every pick here writes into it, and it is
     * handed to the next or previous screen.
     */
    private SignUpModel signUpModel;


    /**
     * Sets up back button functionality for the toolbar, closing the pickers when they are shown.
     */
    private void setupToolbarBackNavigation() {
        // Only the sign-up activity exposes a toolbar; under any other host the back arrow keeps
        // its existing behaviour.
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    // Same rule as the first branch of onBackPressed: with a picker open the arrow
                    // only closes it and returns to the cards.
                    if (constraintLayoutPicker.getVisibility() == View.VISIBLE || curriculumAndGradePicker.getVisibility() == View.VISIBLE) {
                        // Go to buttons view if on pickers.
                        constraintLayoutPicker.setVisibility(View.GONE);
                        curriculumAndGradePicker.setVisibility(View.GONE);
                        constraintLayoutButtons.setVisibility(View.VISIBLE);

                        // Hide keyboard
                        hideKeyboard(editTextSearch);
                    } else {
                        // Leave the screen if on buttons view.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Lets the user enter a school that is not in the list, starting from whatever was typed in
     * the search field. On Add, a non-empty name is saved to preferences and becomes the selected
     * school, and the curriculum and grade are reset, so the rest of the chain must be completed
     * again. An empty field keeps the dialog open and shows a snackbar.
     */
    private void showAddSchoolDialog() {
        final Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.dialog_request_input_new);
        // A transparent window background, so only the dialog layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RelativeLayout  continueLayout = dialog.findViewById(R.id.continueLayout);
        final TextView title = dialog.findViewById(R.id.titleTv);
        final TextView add = dialog.findViewById(R.id.addTv);
        final TextView cancel = dialog.findViewById(R.id.cancelTv);
        dialogEditText = dialog.findViewById(R.id.inputEt);
        title.setText(R.string.school_add);
        dialogEditText.setHint(R.string.school_name);
        dialogEditText.setText(editTextSearch.getText());
        dialogEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Puts the cursor after the copied search text so typing continues from its end.
        dialogEditText.setSelection(dialogEditText.length());
        add.setOnClickListener(v -> {
            if (dialogEditText.length() != 0) {
                dialog.dismiss();

                KeyboardUtil.hideKeyboard(getContext(), dialogEditText);
                hidePickers();

                // Save to preferences.
                saveRequestedSchoolName(new School(dialogEditText.getText().toString()));
                setSelectedSchoolText(dialogEditText.getText().toString());
                // Built from the label just set, which holds the same text as the dialog field.
                selectedSchool = new School(textViewSelectSchool.getText().toString());
                signUpModel.setSchoolObject(selectedSchool);
                signUpModel.setCurriculumObject(null);
                signUpModel.setGradeObject(null);
                textViewSelectCurriculum.setText(getResources().getString(R.string.school_select_curriculum));
                // A typed-in school stores the "other" string as the university, where
                // onSchoolSelected would store the school's own name.
                signUpModel.setUniversity(getResources().getString(R.string.other));
                // Reopens the curriculum card and greys the grade card; the inactive call also
                // resets the grade label to its placeholder.
                setOptionState(frameLayoutSelectCurriculum, textViewSelectCurriculum, true);
                setOptionState(frameLayoutSelectGrade, textViewSelectGrade, false);
                btnSchoolNext.setEnabled(false);
                btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_40));
            } else {
                showSnackbarMessage(R.string.enter_valid_school_name);
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Posted to the field's queue, so the keyboard is requested after dialog.show() has taken
        // effect.
        dialogEditText.post(() -> KeyboardUtil.showKeyboard(getContext(), dialogEditText));
        // Registered after setText, so the copied search text is not filtered at first. On the
        // next edit, the watcher checks the whole text again.
        addLettersOnlyWatcher();
    }

    /**
     * Clears the saved user requested school.
     */
    private void clearRequestedSchoolName() {
        // Called once the server's school list already contains the saved name, so the local entry
        // is no longer needed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("requested_school_name");
        editor.apply();
    }

    /**
     * Show's the curriculum picker
     */
    private void showCurriculumPicker() {
        // Swaps the cards for the shared curriculum-and-grade picker, then loads every curriculum
        // into the adapter.
        curriculumAndGradePicker.setVisibility(View.VISIBLE);
        constraintLayoutButtons.setVisibility(View.GONE);
        // Setup curriculum search EditText
        editTextSearchCurriculumAndGrade.setHint(R.string.school_select_curriculum);
        editTextSearchCurriculumAndGrade.requestFocus();
        // Any editor action, whatever its id, just hides the keyboard and consumes the event.
        editTextSearchCurriculumAndGrade.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard(v);
            return true;
        });
        // Set keyboard visible
        showKeyboard(editTextSearchCurriculumAndGrade);
        // Load data
        if (subscription != null)
            subscription.dispose();
        // Results arrive on the main thread, so the adapter and progress bar can be updated
        // directly. The spinner shows on subscribe and hides on both success and error, and a
        // failure shows a retry toast.
        subscription = new ApiService(getContext()).schoolApi().getSchoolsCurriculaObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBarPicker2.setVisibility(View.VISIBLE))
                .subscribe(curricula -> {
                    // Guarded so that a result arriving while no adapter exists is discarded
                    // rather than dereferenced.
                    if (schoolAdapter != null)
                        schoolAdapter.setCurricula(curricula);
                    progressBarPicker2.setVisibility(View.GONE);
                }, throwable -> {
                    Toast.makeText(getContext(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                    progressBarPicker2.setVisibility(View.GONE);
                });
    }

    /**
     * Show's the grade picker
     */
    private void showGradePicker() {
        // Follows the same flow as the curriculum picker, but loads only the grades of the chosen
        // curriculum.
        curriculumAndGradePicker.setVisibility(View.VISIBLE);
        constraintLayoutButtons.setVisibility(View.GONE);
        // Setup curriculum search EditText
        editTextSearchCurriculumAndGrade.setHint(R.string.school_select_grade);
        editTextSearchCurriculumAndGrade.requestFocus();
        // Set keyboard visible
        showKeyboard(editTextSearchCurriculumAndGrade);
        if (subscription != null)
            subscription.dispose();
        // Reads selectedCurriculum's id, so a curriculum must be set before this picker opens; the
        // card listener installed by setOptionState checks that.
        subscription = new ApiService(getContext()).schoolApi().getCurriculumGrades(selectedCurriculum.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBarPicker2.setVisibility(View.VISIBLE))
                .subscribe(grades -> {
                    if (schoolAdapter != null)
                        schoolAdapter.setGrades(grades);
                    progressBarPicker2.setVisibility(View.GONE);
                }, throwable -> {
                    Toast.makeText(getContext(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                    progressBarPicker2.setVisibility(View.GONE);
                });
    }

    /**
     * Shows's the school picker.
     */
    private void showSchoolPicker() {
        // Opens the school search and loads all schools, merging in a school the user added
        // earlier.
        constraintLayoutPicker.setVisibility(View.VISIBLE);
        constraintLayoutButtons.setVisibility(View.GONE);
        // Set EditText
        editTextSearch.setHint(R.string.school_select_school);
        // Made focusable in touch mode so that requestFocus can succeed and the keyboard can
        // attach to the search field.
        editTextSearch.setFocusableInTouchMode(true);
        editTextSearch.requestFocus();
        editTextSearch.setOnEditorActionListener((view, actionId, event) -> {
            hideKeyboard(view);
            return true;
        });
        // Show keyboard.
        showKeyboard(editTextSearch);

        // Load schools
        if (subscription != null)
            subscription.dispose();
        subscription = new ApiService(getContext()).schoolApi().getSchools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBarPicker.setVisibility(View.VISIBLE))
                .subscribe(schools -> {
                    if (schoolAdapter != null) {
                        // Merges a user-added school. With a saved name X and a server list of A
                        // and B, X is appended and the list becomes A, B, X. If the server already
                        // returns X, the list is left as is and the saved name is removed. Names
                        // are compared exactly, case included.
                        School requestedSchool = getRequestedSchool();
                        if (requestedSchool != null) {
                            boolean found = false;
                            for (School school : schools) {
                                if (school.schoolName.equals(requestedSchool.schoolName))
                                    found = true;
                            }
                            if (!found)
                                schools.add(requestedSchool);
                            else
                                clearRequestedSchoolName();
                        }

                        schoolAdapter.setSchools(schools);
                        // Runs the adapter's filter with an empty query, so the freshly set list
                        // is published without a search term applied.
                        schoolAdapter.getFilter().filter("");
                    }
                    progressBarPicker.setVisibility(View.GONE);
                }, throwable -> {
                    Toast.makeText(getContext(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                    progressBarPicker.setVisibility(View.GONE);
                });
    }

    /**
     * Add text watcher to EditText to only allow letters
     */
    private void addLettersOnlyWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only allow letters
                for (int index = 0; index < editable.toString().length(); index++) {
                    if (!Character.isLetter(editable.charAt(index))) {
                        editable.replace(index, index + 1, "");
                    }
                }
            }
        };
        dialogEditText.addTextChangedListener(textWatcher);

    }

    private void setupAdapters() {
        // Both RecyclerViews share this one adapter and its data; the fragment is passed in as the
        // listener for picks, counts and add requests.
        schoolAdapter = new SchoolAdapter(this ,getContext());
        recyclerViewSchoolResult.setAdapter(schoolAdapter);
        recyclerViewCurriculumAndGrade.setAdapter(schoolAdapter);
    }

    private void setupTitle() {
        // Uses signUpModel, so it must run after the arguments are read in onViewCreated; a child
        // sign-up gets the child's first name formatted into the title.
        if (signUpModel.isChild()) {
            String firstName = signUpModel.getFirstName();
            textViewTitle.setText(String.format(getString(R.string.school_title), firstName));
        } else {
            textViewTitle.setText(getString(R.string.school_title_));
        }
    }

    public static SchoolFragment newInstance(SignUpModel signUpModel) {
        // Passes the model through the arguments Bundle, which the framework keeps across fragment
        // recreation; onViewCreated reads it back under the same TAG key.
        Bundle args = new Bundle();
        args.putParcelable(TAG, signUpModel);
        SchoolFragment fragment = new SchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return returns the users requested school, null if it hasn't been requested and saved to preferences.
     */
    private School getRequestedSchool() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key and an empty saved name both read back as "", so either case returns null.
        if (prefs.getString("requested_school_name", "").equals(""))
            return null;
        else
            return new School(prefs.getString("requested_school_name", ""));
    }

    private void hidePickers() {
        // Returns to the buttons view from either picker and hides the keyboard using the
        // fragment's root view.
        constraintLayoutPicker.setVisibility(View.GONE);
        curriculumAndGradePicker.setVisibility(View.GONE);
        constraintLayoutButtons.setVisibility(View.VISIBLE);
        hideKeyboard(getView());
    }

    public boolean onBackPressed() {
        // Always reports the back press as handled. With a picker open it only closes the picker.
        // Otherwise it navigates to the previous sign-up step: the location screen for a parent
        // sign-up and the knowledge-type screen for any other type.
        if (constraintLayoutPicker.getVisibility() == View.VISIBLE || curriculumAndGradePicker.getVisibility() == View.VISIBLE) {
            constraintLayoutPicker.setVisibility(View.GONE);
            curriculumAndGradePicker.setVisibility(View.GONE);
            constraintLayoutButtons.setVisibility(View.VISIBLE);
            hideKeyboard(editTextSearch);
            return true;
        } else {
            if (getActivity() != null) {
                if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.PARENT)) {
                    SignUpNavigator.getInstance().showLocation(getActivity().getSupportFragmentManager(), signUpModel, true);
                } else {
                    SignUpNavigator.getInstance().showTypeKnowledge(getActivity().getSupportFragmentManager(), signUpModel, true);
                }
            }
            return true;
        }
    }
    @OnClick(R.id.btn_school_next)
    void onClickNext() {
        // Forwards the model, as filled so far, to the subject step; the button's enabled state,
        // set by the restore logic and the selection callbacks, controls when this can run.
        hideKeyboard(getView());
        SignUpNavigator.getInstance().showChooseSubject(getFragmentManager(), signUpModel, false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a late response from touching views that are gone.
        if (subscription != null)
            subscription.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any list load when the fragment pauses; the next picker opened starts a fresh
        // request.
        if (subscription != null)
            subscription.dispose();

        if (getActivity() != null)
            KeyboardUtil.hideKeyboard(getActivity());
    }
    @OnTextChanged(value = {R.id.editTextSearch, R.id.editTextSearchCurriculumAndGrade})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both search fields are bound here and feed the same adapter filter, so typing in either
        // narrows whichever list the adapter currently holds.
        if (schoolAdapter != null) {
            schoolAdapter.getFilter().filter(s);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restores the step from the model. With nothing chosen, only the school card is active.
        // Otherwise each stored choice is shown in medium type and its card is wired to reopen its
        // picker. Adapters and toolbar handling are set up last.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            signUpModel = getArguments().getParcelable(TAG);
        AnalyticsTracker.getInstance(getActivity()).trackLearnHowCanWeHelp();
        // Adds the library's press-down animation to the Next button.
        PushDownAnim.setPushDownAnimTo(btnSchoolNext);

        // Starts Next in its inactive colour; the restore logic below may switch it to the active
        // one.
        btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        resetSignUpStep(getSignUpStepIndex() - 3);
        setupTitle();
        if (signUpModel != null) {
            selectedSchool = signUpModel.getSchoolObject();
            selectedCurriculum = signUpModel.getCurriculumObject();
            signUpModel.getGradeObject();
        }
        // All three empty means a fresh visit: school is the only active card, and the two
        // inactive calls reset their labels and disable Next.
        if (signUpModel.getSchoolObject() == null && signUpModel.getCurriculumObject() == null && signUpModel.getGradeObject() == null) {
            setOptionState(frameLayoutSelectSchool, textViewSelectSchool, true);
            setOptionState(frameLayoutSelectCurriculum, textViewSelectCurriculum, false);
            setOptionState(frameLayoutSelectGrade, textViewSelectGrade, false);
        } else {
            // A restored school wires its own card and the curriculum card directly rather than
            // through setOptionState, so these listeners do not check selectedSchool.
            if (signUpModel.getSchoolObject() != null) {
                if (getContext() != null) {
                    textViewSelectSchool.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
                    textViewSelectSchool.setGravity(Gravity.AXIS_PULL_BEFORE);
                    Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                    textViewSelectSchool.setTypeface(tfMedium);
                }
                frameLayoutSelectSchool.setOnClickListener(v -> showSchoolPicker());
                frameLayoutSelectCurriculum.setOnClickListener(v -> showCurriculumPicker());

                textViewSelectSchool.setText(signUpModel.getSchoolObject().getSchoolName());
            } else {
                // With no school, the curriculum card is greyed, which also disables Next.
                setOptionState(frameLayoutSelectCurriculum, textViewSelectCurriculum, false);
            }
            if (signUpModel.getCurriculumObject() != null) {
                if (getContext() != null) {
                    textViewSelectCurriculum.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
                    textViewSelectCurriculum.setGravity(Gravity.AXIS_PULL_BEFORE);
                    Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                    textViewSelectCurriculum.setTypeface(tfMedium);
                }
                frameLayoutSelectCurriculum.setOnClickListener(v -> showCurriculumPicker());
                frameLayoutSelectGrade.setOnClickListener(v -> showGradePicker());
                textViewSelectCurriculum.setText(signUpModel.getCurriculumObject().getName());
            } else {
                // With no curriculum, the grade card is greyed and Next is disabled.
                setOptionState(frameLayoutSelectGrade, textViewSelectGrade, false);
            }
            if (signUpModel.getGradeObject() != null) {
                if (getContext() != null) {
                    textViewSelectGrade.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
                    textViewSelectGrade.setGravity(Gravity.AXIS_PULL_BEFORE);
                    Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                    textViewSelectGrade.setTypeface(tfMedium);
                }
                frameLayoutSelectGrade.setOnClickListener(v -> showGradePicker());
                textViewSelectGrade.setText(signUpModel.getGradeObject().getGradeName());
            }

            // Next is switched on here only when all three choices were restored together.
            if (signUpModel.getSchoolObject() != null && signUpModel.getCurriculumObject() != null && signUpModel.getGradeObject() != null) {
                btnSchoolNext.setEnabled(true);
                btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
            }
        }
        setupAdapters();
        setupToolbarBackNavigation();
    }

    private void setSelectedSchoolText(String text) {
        // Used for a typed-in school: the label gets the brand colour and start gravity, unlike
        // the medium-weight style applied to a school picked from the list.
        textViewSelectSchool.setText(text);
        textViewSelectSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        textViewSelectSchool.setGravity(Gravity.START);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_school_signup;
    }

    @Override
    public void onCountChanged(int count) {
        // Swaps the result card for the no-result text when the adapter reports zero rows, and
        // back again for any positive count.
        if (count == 0) {
            cardViewSchoolResult.setVisibility(View.GONE);
            textViewNoResult.setVisibility(View.VISIBLE);
        } else {
            cardViewSchoolResult.setVisibility(View.VISIBLE);
            textViewNoResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddItemClicked() {
        // Triggered from the adapter's add entry; opens the add-school dialog seeded with the
        // current search text.
        showAddSchoolDialog();
    }
    private void setOptionState(FrameLayout frameLayout, TextView textView, boolean active) {
        // An active card gets a white background, a bold black label and a click listener that
        // routes by view id. The curriculum and grade cases open their picker only once the
        // previous step's choice exists, so earlier taps do nothing. An inactive card turns grey
        // and unclickable, its label reverts to its placeholder, and Next is disabled. Without a
        // context, nothing changes.
        if (active) {
            if (getContext() != null) {
                frameLayout.setBackground(getContext().getResources().getDrawable(R.drawable.square_card_background_white));
                frameLayout.setClickable(true);
                textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto-bold.ttf"));
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                frameLayout.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case (R.id.frameLayoutSelectCurriculum): {
                            if (selectedSchool != null) {
                                showCurriculumPicker();

                            }
                            break;
                        }
                        case (R.id.frameLayoutSelectGrade): {
                            if (selectedCurriculum != null) {
                               showGradePicker();
                            }
                            break;
                        }
                        case (R.id.frameLayoutSelectSchool): {
                          showSchoolPicker();
                            break;
                        }
                    }
                });
            }

        } else {
            if (getContext() != null) {
                frameLayout.setBackground(getContext().getResources().getDrawable(R.drawable.square_card_background_grey));
                frameLayout.setClickable(false);
                textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
                textView.setTextColor(getContext().getResources().getColor(R.color.light_grey_2_text));
                // The placeholder is chosen by which label was passed; any TextView other than
                // these three keeps its text.
                if (textView.equals(textViewSelectSchool)) {
                    textView.setText(getContext().getResources().getString(R.string.school_select_school));
                } else if (textView.equals(textViewSelectCurriculum)) {
                    textView.setText(getContext().getResources().getString(R.string.school_select_curriculum));
                } else if (textView.equals(textViewSelectGrade)) {
                    textView.setText(getContext().getResources().getString(R.string.school_select_grade));
                }

                // Greying any card means the chain is incomplete, so Next is turned off.
                btnSchoolNext.setEnabled(false);
                btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_40));

            }

        }
    }


    private void saveRequestedSchoolName(School school) {
        // Stores one name under the key shared with getRequestedSchool and
        // clearRequestedSchoolName; a new request overwrites the previous one, and apply writes it
        // in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("requested_school_name", school.getSchoolName());
        // Commits the changes to the file
        editor.apply();
    }

    @Override
    public void onSchoolSelected(School school) {

        // A new school invalidates the curriculum and grade. Both are cleared in the model, the
        // curriculum card becomes active with its placeholder, and the grade card is greyed. Next
        // stays disabled until a grade is chosen again. The university field takes the school's
        // name.
        hideKeyboard(rootView);
        signUpModel.setSchoolObject(school);
        signUpModel.setUniversity(school.getSchoolName());
        signUpModel.setCurriculumObject(null);
        signUpModel.setGradeObject(null);
        selectedSchool = school;
        // Clearing the search text fires onTextChanged, which filters the adapter with an empty
        // query before clearAll empties it.
        editTextSearch.setText("");
        schoolAdapter.clearAll();
        constraintLayoutPicker.setVisibility(View.GONE);
        constraintLayoutButtons.setVisibility(View.VISIBLE);
        textViewSelectSchool.setText(school.getSchoolName());
        if (getContext() != null) {
            textViewSelectSchool.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
            textViewSelectSchool.setGravity(Gravity.AXIS_PULL_BEFORE);
            Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            textViewSelectSchool.setTypeface(tfMedium);
            textViewSelectCurriculum.setText(getContext().getResources().getString(R.string.school_select_curriculum));
        }
        setOptionState(frameLayoutSelectCurriculum, textViewSelectCurriculum, true);
        setOptionState(frameLayoutSelectGrade, textViewSelectGrade, false);
        btnSchoolNext.setEnabled(false);
        btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_40));
        AnalyticsTracker.getInstance(getActivity()).trackLearnSelectSchool();
    }
    @Override
    public void onCurriculumSelected(Curriculum curriculum) {
        // Picking a curriculum clears any grade in the model and activates the grade card. It is
        // also kept in selectedCurriculum, because showGradePicker reads its id.
        hideKeyboard(rootView);
        signUpModel.setCurriculumObject(curriculum);
        signUpModel.setCurriculum(curriculum.getName());
        signUpModel.setGradeObject(null);
        selectedCurriculum = curriculum;
        editTextSearchCurriculumAndGrade.setText("");
        schoolAdapter.clearAll();
        curriculumAndGradePicker.setVisibility(View.GONE);
        constraintLayoutButtons.setVisibility(View.VISIBLE);
        textViewSelectCurriculum.setText(curriculum.getName());
        if (getContext() != null) {
            textViewSelectCurriculum.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
            textViewSelectCurriculum.setGravity(Gravity.AXIS_PULL_BEFORE);
            Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            textViewSelectCurriculum.setTypeface(tfMedium);
            textViewSelectGrade.setText(getContext().getResources().getString(R.string.school_select_grade));
        }
        setOptionState(frameLayoutSelectGrade, textViewSelectGrade, true);
        btnSchoolNext.setEnabled(false);
        btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_40));
        AnalyticsTracker.getInstance(getActivity()).trackLearnSelectCurriculum();
    }
    @Override
    public void onGradeSelected(Grade grade) {
        // Last pick in the chain: it records the grade in the model and enables Next when all
        // three labels have text.
        hideKeyboard(rootView);
        signUpModel.setGradeObject(grade);
        signUpModel.setGrade(grade.getGradeName());
        editTextSearchCurriculumAndGrade.setText("");
        schoolAdapter.clearAll();
        curriculumAndGradePicker.setVisibility(View.GONE);
        constraintLayoutButtons.setVisibility(View.VISIBLE);
        textViewSelectGrade.setText(grade.getGradeName());
        if (getContext() != null) {
            textViewSelectGrade.setTextColor(getContext().getResources().getColor(R.color.colorSelectSubject));
            textViewSelectGrade.setGravity(Gravity.AXIS_PULL_BEFORE);
            Typeface tfMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            textViewSelectGrade.setTypeface(tfMedium);
        }
        // Checks the labels shown on screen, not the model objects.
        if (!textViewSelectSchool.getText().toString().isEmpty() && !textViewSelectCurriculum.getText().toString().isEmpty() && !textViewSelectGrade.getText().toString().isEmpty()) {
            btnSchoolNext.setEnabled(true);
            btnSchoolNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }
        AnalyticsTracker.getInstance(getActivity()).trackLearnSelectGrade();
    }
}
