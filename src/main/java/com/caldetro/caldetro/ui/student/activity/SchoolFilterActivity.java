/*
 * Lets the user pick one school from a list fetched from the school API and hands its name back to
 * the launching screen. Tapping the select area opens a search panel, loads the schools on an IO
 * thread and gives them to SchoolAdapter; each edit of the search box re-filters that adapter, and
 * its count callback switches between the result list and a no-result message. Picking a school
 * through the SchoolAdapter.SchoolSelectionListener callback closes the panel, shows the name and
 * enables Next. Next returns the name only when the launching intent carries a true "FILTERING"
 * extra, and the fetch subscriptions live in one CompositeDisposable that is cleared in onDestroy.
 */
package com.caldetro.caldetro.ui.student.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.signupnew.learn.school.SchoolAdapter;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

public class SchoolFilterActivity extends AppCompatActivity implements SchoolAdapter.SchoolSelectionListener {

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frameLayoutSelectSchool)
    FrameLayout frameLayoutSelectSchool;
    @BindView(R.id.textViewSelectSchool)
    TextView textViewSelectSchool;
    @BindView(R.id.btn_school_next)
    MaterialButton btnSchoolNext;
    @BindView(R.id.constraintLayoutButtons)
    ConstraintLayout constraintLayoutButtons;
    @BindView(R.id.constraintLayoutPicker)
    ConstraintLayout constraintLayoutPicker;
    @BindView(R.id.editTextSearch)
    EditText editTextSearch;
    @BindView(R.id.progressPicker)
    ProgressBar progressBarPicker;
    @BindView(R.id.textViewNoResult)
    TextView textViewNoResult;
    @BindView(R.id.cardViewSchoolResult)
    FrameLayout cardViewSchoolResult;
    @BindView(R.id.recyclerViewSchoolResult)
    RecyclerView recyclerViewSchoolResult;

    /**
     * Created in setupAdapter during onCreate; the null checks below guard callbacks that could
     * arrive before that.
     */
    private SchoolAdapter schoolAdapter;
    /**
     * Null until onSchoolSelected runs; onClickNext reads its schoolName.
     */
    private School selectedSchool;
    /**
     * Each showSchoolPicker call adds one more fetch subscription here, so repeated taps can have
     * several in flight until onDestroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_filter);
        // Must come after setContentView, because the @BindView fields are looked up in the
        // window's decor view and stay null until this call; it also attaches the @OnClick and
        // @OnTextChanged handlers.
        ButterKnife.bind(SchoolFilterActivity.this);
        setSupportActionBar(toolbar);
        setTitle(R.string.filter_by_school);
        // Runs after setSupportActionBar so that getSupportActionBar returns the action bar built
        // from this toolbar.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
        setupAdapter();
        frameLayoutSelectSchool.setOnClickListener(view -> showSchoolPicker());
    }

    private void setupAdapter() {
        schoolAdapter = new SchoolAdapter(this, this, false);
        recyclerViewSchoolResult.setAdapter(schoolAdapter);
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending fetch stops its success or error lambda from touching views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Swaps the button area for the picker panel, focuses the search box and starts a fresh school
     * fetch on every tap.
     */
    private void showSchoolPicker() {
        constraintLayoutPicker.setVisibility(View.VISIBLE);
        constraintLayoutButtons.setVisibility(View.GONE);
        editTextSearch.setHint(R.string.school_select_school);
        editTextSearch.setFocusableInTouchMode(true);
        editTextSearch.requestFocus();
        // Any keyboard action key only hides the keyboard; returning true marks the action as
        // consumed.
        editTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard(v);
            return true;
        });
        showKeyboard(editTextSearch);

        // The request runs on an IO thread and its results are delivered on the main thread, so
        // the lambdas below may touch views; doOnSubscribe shows the spinner as soon as the
        // subscription starts.
        disposables.add(new ApiService(this).schoolApi().getSchools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBarPicker.setVisibility(View.VISIBLE))
                .subscribe(schools -> {
                    if (schoolAdapter != null) {
                        schoolAdapter.setSchools(schools);
                        // Filtering with an empty query makes the adapter show the whole freshly
                        // loaded list.
                        schoolAdapter.getFilter().filter("");
                    }

                    progressBarPicker.setVisibility(View.GONE);
                }, e -> {
                    // On failure only a toast appears and the spinner hides; tapping the select
                    // area again starts a new request.
                    Toast.makeText(SchoolFilterActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                    progressBarPicker.setVisibility(View.GONE);
                }));
    }

    /**
     * Uses toggleSoftInput with SHOW_FORCED, so the keyboard opens without waiting for the view to
     * gain input focus.
     */
    protected void showKeyboard(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    @Override
    public void onSchoolSelected(School school) {
        // Uses the root view's window token, which belongs to the same window as the search box.
        hideKeyboard(rootView);
        selectedSchool = school;
        // Clear the search view
        editTextSearch.setText("");
        // The setText above has already re-filtered with empty text through onTextChanged. This
        // also resets the adapter's own search state (an empty query restores the full list).
        schoolAdapter.getFilter().filter("");
        // Hides the picker and brings back the button area, reversing what showSchoolPicker did.
        constraintLayoutPicker.setVisibility(View.GONE);
        constraintLayoutButtons.setVisibility(View.VISIBLE);
        textViewSelectSchool.setText(school.getSchoolName());

                textViewSelectSchool.setTextColor(getResources().getColor(R.color.colorSelectSubject));
        textViewSelectSchool.setGravity(2);
        // The font is read from the app's assets again on every selection.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        textViewSelectSchool.setTypeface(tf);
        // Next is enabled here once a school exists, which gives onClickNext a non-null
        // selectedSchool after a pick.
        btnSchoolNext.setEnabled(true);
        btnSchoolNext.setBackgroundColor(androidx.core.content.ContextCompat.getColor(SchoolFilterActivity.this, R.color.blue_ribbon));
    }


    /**
     * Required by the listener interface; this screen only reacts to school picks and count
     * changes.
     */
    @Override
    public void onAddItemClicked() {
        // Not Handling for filler
    }
    @Override
    public void onCurriculumSelected(Curriculum curriculum) {
        // Not Handling for fillers
    }
    @Override
    public void onGradeSelected(Grade grade) {
        // Not Handling for fillers
    }

    /**
     * The toolbar's home arrow acts as Back, and the call then still falls through to the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through the binding's TextWatcher on every text change, including the setText("") in
     * onSchoolSelected.
     */
    @OnTextChanged(R.id.editTextSearch)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (schoolAdapter != null) {
            schoolAdapter.getFilter().filter(s);
        }
    }

    /**
     * Called with the adapter's current result count; zero hides the result card and shows the
     * no-result text, any other count does the reverse.
     */
    @Override
    public void onCountChanged(int count) {
        if (count == 0) {
            cardViewSchoolResult.setVisibility(View.GONE);
            textViewNoResult.setVisibility(View.VISIBLE);
        } else {
            cardViewSchoolResult.setVisibility(View.VISIBLE);
            textViewNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the intent extras hold a true "FILTERING" flag; otherwise it logs the
     * pick, returns the school name under "SCHOOL" with result code 300 and closes.
     */
    @OnClick(R.id.btn_school_next)
    void onClickNext() {
        if (getIntent() != null && getIntent().getExtras().getBoolean("FILTERING")) {
            AnalyticsTracker.getInstance(this).trackStudentNextSchoolFilter(selectedSchool.schoolName);
            Intent data = new Intent();
            data.putExtra("SCHOOL", selectedSchool.schoolName);
            setResult(300, data);
            finish();
        }
    }

    /**
     * Hiding needs a window token, so any attached view of the window serves; a null view is
     * ignored.
     */
    protected void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
