/*
 * Runs a sign-up step where the user picks a university and then a major, using one search picker
 * that replaces the main form while it is visible. The university and major lists are fetched in
 * the background when the view is created. Tapping a field opens the cached list, or fetches it
 * first when the cache is empty. The universityMode flag decides whether picker clicks and search
 * text work on universities (remote suggestions) or on majors (local filtering). Choices go into
 * the SignUpModel from the arguments. A university name the user types in is kept in default
 * shared preferences under requested_university_name, so it reappears in later lists and is sent
 * as 'Other'.
 */
package com.caldetro.caldetro.ui.signupnew.learn.university;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Major;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row clicks from UniversityAdapter through onItemClick and interprets them according to
 * the current picker mode.
 */
public class UniversityFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    public static final String TAG = UniversityFragment.class.getSimpleName();

    /**
     * Full university list from the API, plus at most the appended requested entry. It starts
     * empty, so onClickUnversity fetches until data arrives.
     */
    private List<University> universities = new ArrayList<>();
    /**
     * Null until the prefetch or an on-demand load succeeds; onClickMajor checks for null or empty
     * before opening the picker.
     */
    private List<Major> majors;
    /**
     * Read from the arguments in onViewCreated. onResume and the click handlers dereference it
     * without a null check, so the arguments are expected to carry it, as newInstance provides.
     */
    private SignUpModel signUpModel;
    /**
     * Reassigned by every university load and by loadOpenMajors; onDestroy disposes whatever it
     * holds at that point.
     */
    private Disposable disposable;
    private Disposable majorsDisposable;
    private UniversityAdapter adapter;

    /**
     * True while the picker shows universities, false for majors. It is set by
     * showUniversityPicker and showMajorPicker, and read by onItemClick and the search stream to
     * pick a branch.
     */
    private boolean universityMode = true;

    @BindView(R.id.cl_univer)
    ConstraintLayout clMain;
    @BindView(R.id.tv_univer_title)
    TextView tvTitle;
    @BindView(R.id.tv_univer_university)
    TextView tvUniversity;
    @BindView(R.id.tv_univer_major)
    TextView tvMajor;
    @BindView(R.id.card_univer_major)
    FrameLayout cardMajor;
    @BindView(R.id.btn_univer_next)
    MaterialButton btnNext;
    @BindView(R.id.cl_univer_picker)
    ConstraintLayout clPicker;
    @BindView(R.id.et_univer_picker_search)
    EditText etSearch;
    @BindView(R.id.progress_univer_picker)
    ProgressBar progressBar;
    @BindView(R.id.rv_univer)
    RecyclerView recyclerView;

    /**
     * Input of the most recently shown add-university dialog, read by that dialog's Add click
     * listener.
     */
    private EditText dialogInput;

    /**
     * Stores the model under TAG, the same key onViewCreated uses to read it back, so it survives
     * fragment recreation.
     */
    public static UniversityFragment newInstance(SignUpModel signUpModel) {
        Bundle args = new Bundle();
        args.putParcelable(TAG, signUpModel);
        UniversityFragment fragment = new UniversityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_university;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PushDownAnim.setPushDownAnimTo(btnNext);
        goToPreviousSignUpStep();

        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
            // A child's first name is formatted into the title; otherwise a fixed title is used.
            if (signUpModel.isChild()) {
                String name = signUpModel.getFirstName();
                tvTitle.setText(String.format(getString(R.string.university_title_child), name));
            } else {
                tvTitle.setText(R.string.university_title);
            }
        }

        etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0, 0, 0);
        // Arrows are black on the university field and gray on the major field, until
        // updateMajorViews turns the major arrow black once a university is chosen.
        tvUniversity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        tvMajor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_gray_24dp, 0);

        // Runs before the search setup because the search stream and the picker methods write into
        // adapter.
        setupRecyclerView();
        setupSearch();
        // Both lists are requested up front, so a later tap can usually open the picker from cache
        // without waiting.
        loadUniversities();
        prefetchMajors();
        setupToolbar();

        // On a fresh view both labels are empty, which leaves Next disabled.
        updateNextButton();
    }


    @Override
    public void onItemClick(int position) {
        // NO_POSITION comes, for example, for a row that is being removed. It is skipped, and the
        // Next button is left untouched.
        if (position != RecyclerView.NO_POSITION) {
            // For universities
            if (universityMode) {
                // The 'add university' item opens the dialog instead
                if (!notUniversityInList(adapter.getItem(position))) {
                    // The row text is the university name; choosing it fills the label and the
                    // model, then closes the picker.
                    selectUniversity(adapter.getItem(position));
                    hidePicker();
                } else {
                    showAddUniversityDialog();
                }
            } else {
                // The message 'no results found' should be ignored
                if (!adapter.getItem(position).equals(getString(R.string.no_results_found))) {
                    tvMajor.setText(adapter.getItem(position));
                    tvMajor.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.blue_ribbon));
                    tvMajor.setGravity(Gravity.START);
                    // The major is stored only as its display name.
                    signUpModel.setMajor(adapter.getItem(position));
                    AnalyticsTracker.getInstance(getActivity()).trackLearnSelectMajor();
                    hidePicker();
                }
            }
            // Runs after either branch, including an ignored 'no results' click, so the button
            // always matches the labels.
            updateNextButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restore a previously chosen university
        if (signUpModel.getUniversityObject() != null) {

            tvUniversity.setText(signUpModel.getUniversityObject().getUniversityName());
            // A name the user typed in themselves is sent as 'Other'.
            String name = signUpModel.getUniversityObject().getUniversityName();
            University requested = getRequestedUniversity();
            // Example: with 'X College' saved as requested and the stored object also named 'X
            // College', the model's university becomes the 'Other' string while the label still
            // shows 'X College'.
            if (requested != null && requested.getUniversityName().equals(name)) {
                signUpModel.setUniversity(getString(R.string.other));
            } else {
                signUpModel.setUniversity(name);
            }
            tvUniversity.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.blue_ribbon));
            tvUniversity.setGravity(Gravity.START);

            // A restored university also unlocks the major field and switches the title.
            updateMajorViews();
        }

        if (signUpModel.getMajor() != null && !signUpModel.getMajor().isEmpty()) {
            tvMajor.setText(signUpModel.getMajor());
            tvMajor.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.blue_ribbon));
            tvMajor.setGravity(Gravity.START);
        }

        updateNextButton();
    }


    public boolean onBackPressed() {
        // Returns true in both branches, so back is always consumed. An open picker is closed
        // first; otherwise navigation goes to the type-knowledge step with the current model.
        if (clPicker.getVisibility() == View.VISIBLE) {
            clPicker.setVisibility(View.GONE);
            clMain.setVisibility(View.VISIBLE);
            hideKeyboard(etSearch);
        } else {
            if (getActivity() != null)
                SignUpNavigator.getInstance().showTypeKnowledge(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before super.onDestroy, then disposes both stored requests so their
        // callbacks no longer run against the views.
        hideKeyboard(getView());
        super.onDestroy();
        if (disposable != null) disposable.dispose();
        if (majorsDisposable != null) majorsDisposable.dispose();
    }

    /*****************************************
     *
     * UI Methods
     *
     * ***************************************/


    @OnClick(R.id.cl_univer)
    void onClickRoot() {
        // hidePicker also clears etSearch, which feeds an empty query into the debounced search
        // stream and resets the list.
        hidePicker();
    }

    @OnClick({R.id.tv_univer_university, R.id.card_univer})
    void onClickUnversity() {
        // Opens from cache when the list has entries; otherwise loadOpenUniversities shows a
        // spinner and opens the picker on success.
        if (universities != null && universities.size() != 0) {
            showUniversityPicker();
        } else {
            loadOpenUniversities();
        }
    }

    @OnClick({R.id.tv_univer_major, R.id.card_univer_major})
    void onClickMajor() {
        // Same rule for majors, except the on-demand load blocks the screen with a progress
        // dialog.
        if (majors != null && majors.size() != 0) {
            showMajorPicker();
        } else {
            loadOpenMajors();
        }
    }

    @OnClick(R.id.btn_univer_next)
    void onClickNext() {
        // No validation happens here; updateNextButton only enables the button once both labels
        // have text.
        if (getActivity() != null)
            SignUpNavigator.getInstance().showEmailPassPhone(getActivity().getSupportFragmentManager(), signUpModel, false);
    }

    /**
     * On success, replaces universities with the response, appends the requested name if it is
     * missing, and opens the picker. On failure, it only hides the spinner and shows a retry
     * toast.
     */
    private void loadOpenUniversities() {
        progressBar.setVisibility(View.VISIBLE);
        disposable = new ApiService(getContext()).universityApi()
                .getUniversitiesObx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    progressBar.setVisibility(View.GONE);
                    universities = items;
                    // addRequestedUniversity appends to this.universities, which at this point is
                    // the same list object as items.
                    addRequestedUniversity(items);
                    showUniversityPicker();

                }, throwable -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(),
                            getString(R.string.failed_to_load_please_retry),
                            Toast.LENGTH_SHORT).show();
                });
    }

    private void loadOpenMajors() {
        // Non-cancelable, so input is blocked until the success or error callback dismisses it.
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setTitle(getString(R.string.loading));
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), dialog);
        disposable = new ApiService(getContext()).universityApi()
                .getUniversityMajors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    DialogHelper.dismissDialog(getActivity(), dialog);
                    majors = items;
                    showMajorPicker();

                }, throwable -> {
                    DialogHelper.dismissDialog(getActivity(), dialog);
                    Toast.makeText(getContext(),
                            getString(R.string.failed_to_load_please_retry),
                            Toast.LENGTH_SHORT).show();
                });
    }

    private void showPicker() {
        clPicker.setVisibility(View.VISIBLE);
        clMain.setVisibility(View.GONE);
    }

    private void hidePicker() {
        // Clearing the text first sends an empty query to the search stream, which restores the
        // unfiltered list for the current mode.
        etSearch.setText("");
        clPicker.setVisibility(View.GONE);
        clMain.setVisibility(View.VISIBLE);
        hideKeyboard(getView());
    }


    private void showUniversityPicker() {
        // Focusing the field and opening the keyboard lets the user start typing at once.
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        showKeyboard(etSearch);
        etSearch.setHint(R.string.university_search);
        universityMode = true;
        // The string list is rebuilt on each call. The 'add it' entry goes last, and onItemClick
        // recognises it by its text.
        List<String> items = University.Helper.universitiesToStringList(universities);
        // Add the 'add university' item
        items.add(getString(R.string.university_add_it));
        adapter.setItems(items);
        showPicker();
    }

    private void showMajorPicker() {
        etSearch.requestFocus();
        showKeyboard(etSearch);
        etSearch.setHint(R.string.university_search_major);
        // Majors mode has no 'add it' row; it lists every major's name in response order.
        universityMode = false;
        List<String> items = new ArrayList<>();
        for (Major major : majors) {
            items.add(major.getName());
        }
        adapter.setItems(items);
        showPicker();
    }

    private void updateNextButton() {
        // Goes by label text, not the model. Both labels must be non-empty to enable Next with the
        // solid colour; otherwise the button is disabled with the lighter colour.
        boolean uni = !tvUniversity.getText().toString().isEmpty();
        boolean major = !tvMajor.getText().toString().isEmpty();

        if (uni && major) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.blue_ribbon));
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.blue_ribbon_401));
        }
    }

    private void updateMajorViews() {
        // Unlocks the major field once a university is known, and changes the title to the major
        // prompt with the child's first name or the 'your' string.
        tvMajor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        tvMajor.setEnabled(true);
        tvMajor.setClickable(true);
        tvMajor.setHintTextColor(Color.BLACK);

        if (signUpModel.isChild()) {
            String name = signUpModel.getFirstName();
            tvTitle.setText(String.format(getString(R.string.university_title_major), name));
        } else {
            tvTitle.setText(String.format(getString(R.string.university_title_major),
                    getString(R.string.your)));
        }
    }

    private void setupToolbar() {
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                // Mirrors onBackPressed for the toolbar arrow: an open picker is closed; otherwise
                // the activity's own back handling runs.
                toolbar.setNavigationOnClickListener(view -> {
                    if (clPicker.getVisibility() == View.VISIBLE) {
                        clPicker.setVisibility(View.GONE);
                        clMain.setVisibility(View.VISIBLE);
                        hideKeyboard(etSearch);
                    } else {
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    private void setupRecyclerView() {
        adapter = new UniversityAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void setupSearch() {
        // The keyboard action key only hides the keyboard; returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard(v);
            return true;
        });

        // skipInitialValue drops the text present at subscription, and debounce waits 200 ms after
        // the last change, so typing 'abc' quickly gives a single search for 'abc'. debounce emits
        // on RxJava's computation scheduler, which is why the map body posts view changes through
        // runOnUiThread. The returned Object is an unused placeholder.
        RxTextView.textChanges(etSearch).skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(charSequence -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                    }

                    // universityMode is read when the query is emitted, so the query applies to
                    // whichever list is showing at that moment.
                    if(universityMode) {
                        searchUniversities(charSequence.toString());
                    } else {
                        filterMajors(charSequence.toString());
                    }

                    return new Object();

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void searchUniversities(String query) {
        // An empty query restores the full cached list, without the 'add it' row.
        if (query.length() == 0) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    adapter.setItems(University.Helper.universitiesToStringList(universities));
                });
            }
        } else {
            // Non-empty queries go to the suggestion endpoint. On success, the list becomes the
            // suggestions plus the requested name and the 'add it' row.
            new ApiService(getContext()).universityApi().getUniversitiesSuggestionsList(query)
                    .enqueue(new Callback<List<String>>() {
                        @Override
                        public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                            progressBar.setVisibility(View.GONE);
                            // A non-successful response keeps the previous list; only the spinner
                            // is hidden.
                            if (response.isSuccessful()) {
                                List<String> newItems = addRequestedToList(response.body());
                                // Add the 'add university' item
                                newItems.add(getString(R.string.university_add_it));
                                // Passes the field's current text, which can be newer than query,
                                // to the adapter.
                                adapter.setSearchText(etSearch.getText().toString());
                                adapter.setItems(newItems);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<String>> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Filters cached majors locally by case-insensitive substring, so 'eng' matches 'Engineering'
     * and 'English'. When nothing matches, a single 'no results' row is shown, which onItemClick
     * ignores.
     */
    private void filterMajors(String s) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                if (s.length() > 0) {
                    adapter.setSearchText(s);

                    List<String> list = new ArrayList<>();
                    for (Major major : majors) {
                        // Null entries are skipped in the filtered branch.
                        if (major != null)
                            if (major.getName().toLowerCase().contains(s.toLowerCase())) {
                                list.add(major.getName());
                            }
                    }
                    if (list.isEmpty()) {
                        list.add(getString(R.string.no_results_found));
                    }
                    adapter.setItems(list);

                } else {
                    // Show all majors
                    List<String> list = new ArrayList<>();
                    for (Major major : majors) {
                        list.add(major.getName());
                    }
                    adapter.setItems(list);
                }
            });
        }
    }

    private void loadUniversities() {
        // Silent load at view creation. On failure universities stays as it was, and a tap on the
        // field retries through loadOpenUniversities.
        disposable = new ApiService(getContext()).universityApi()
                .getUniversitiesObx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                            universities = items;
                            addRequestedUniversity(items);
                        },
                        throwable -> {
                            // Ignore.
                        });
    }

    private void prefetchMajors() {
        // Stores majors on success; an error leaves majors null, so onClickMajor loads them on
        // demand.
        majorsDisposable = new ApiService(getContext()).universityApi()
                .getUniversityMajors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> majors = items,
                        throwable -> {
                            // Ignore.
                        });
    }

    private void selectUniversity(String name) {
        // Writes the name to the label, to the model's university string and to a new University
        // object; onResume later reads the object to restore the label.
        tvUniversity.setText(name);
        tvUniversity.setTextColor(ContextCompat.getColor(getContext(),
                R.color.blue_ribbon));
        tvUniversity.setGravity(Gravity.START);

        // For a typed-in name, showAddUniversityDialog overwrites this with 'Other' right after
        // this call.
        signUpModel.setUniversity(name);
        signUpModel.setUniversityObject(new University(name));

        AnalyticsTracker.getInstance(getActivity()).trackLearnSelectUniversity();

        updateMajorViews();
    }

    private List<String> addRequestedToList(List<String> list) {
        // If the server's suggestions already contain the requested name, the stored request is
        // cleared, so later lists stop appending it and onResume no longer maps it to 'Other'.
        // Otherwise the name is appended to the list.
        University requestedUniversity = getRequestedUniversity();
        if (requestedUniversity != null) {
            // Add the requested university unless the list already contains it
            boolean found = false;
            for (String string : list) {
                if (string.equals(requestedUniversity.getUniversityName())) {
                    found = true;
                }
            }
            if (found) {
                clearRequestedUniversity();
            } else {
                list.add(requestedUniversity.getUniversityName());
            }
        }
        return list;
    }

    private void addRequestedUniversity(List<University> universities) {
        // Same check against the full University list. A missing name is appended to
        // this.universities, not to the parameter; from the load callbacks the two are the same
        // list.
        University requestedUniversity = getRequestedUniversity();
        if (requestedUniversity != null) {
            boolean found = false;
            for (University university : universities) {
                if (university.getUniversityName().equals(requestedUniversity.getUniversityName())) {
                    found = true;
                }
            }
            if (found) {
                clearRequestedUniversity();
            } else {
                this.universities.add(requestedUniversity);
            }
        }
    }

    private void clearRequestedUniversity() {
        SharedPreferences.Editor editor;
        editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // Removing the key makes getRequestedUniversity return null from then on.
        editor.remove("requested_university_name");
        editor.apply();
    }

    private University getRequestedUniversity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String requestedUniversity = prefs.getString("requested_university_name", "");
        // A missing key reads back as the default empty string, which is treated as no request, so
        // null is returned and callers skip the append and 'Other' logic.
        if (requestedUniversity.equals("")) {
            return null;
        } else {
            return new University(prefs.getString("requested_university_name", ""));
        }
    }

    private void saveRequestedUniversity(University university) {
        SharedPreferences.Editor editor;
        editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // Persists the typed name under the key that getRequestedUniversity and
        // clearRequestedUniversity use.
        editor.putString("requested_university_name", university.getUniversityName());
        editor.apply();
    }

    private boolean notUniversityInList(String university) {
        // Returns true when the row text is the 'add it' entry; onItemClick then opens the dialog.
        return university.equals(getString(R.string.university_add_it));
    }

    private void showAddUniversityDialog() {

        final Dialog mUniversityDialog = new Dialog(getContext());
        mUniversityDialog.setContentView(R.layout.dialog_request_input_new);
        // A transparent window background lets the layout's own shape show.
        mUniversityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout continueButton = mUniversityDialog.findViewById(R.id.continueLayout);
        TextView title = mUniversityDialog.findViewById(R.id.titleTv);
        TextView addLayout = mUniversityDialog.findViewById(R.id.addTv);
        TextView cancelLayout = mUniversityDialog.findViewById(R.id.cancelTv);
        dialogInput = mUniversityDialog.findViewById(R.id.inputEt);

        title.setText(R.string.university_add);
        dialogInput.setHint(R.string.university_name);
        // Prefills the dialog with the current search text and puts the cursor at the end, so the
        // user can finish what they typed.
        dialogInput.setText(etSearch.getText());
        dialogInput.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogInput.setSelection(dialogInput.length());

        addLayout.setOnClickListener(v -> {
            // An empty name shows a snackbar and keeps the dialog open.
            if (dialogInput.length() == 0) {
                showSnackbarMessage(R.string.enter_valid_university_name);
            } else {
                mUniversityDialog.dismiss();
                KeyboardUtil.hideKeyboard(getContext(), dialogInput);

                // The picker closes, the name is saved as the request, and selectUniversity fills
                // the label and model. Only then is the model's university replaced by 'Other',
                // which keeps that replacement from being overwritten.
                hidePicker();
                saveRequestedUniversity(new University(dialogInput.getText().toString()));
                selectUniversity(dialogInput.getText().toString());

                // Set user's college to 'Other'.
                signUpModel.setUniversity(getResources().getString(R.string.other));
            }
        });

        cancelLayout.setOnClickListener(v -> mUniversityDialog.dismiss());

        mUniversityDialog.show();

        // Posted so the keyboard request runs after show() has returned.
        dialogInput.post(() ->
                KeyboardUtil.showKeyboard(getContext(), dialogInput));
    }
}
