/*
 * Collects the user's MOF number, or the choice of having none, and saves it to the profile.
 * Typing in the field or toggling the checkbox runs validateMof, which copies the text into
 * mofNumber. The finish button is enabled only for a seven-character entry or a ticked box.
 * Tapping finish sends mofNumber through ProfileService. On success it opens
 * MissingInfoUpdatedActivity, marking the flow as TUTOR when a TUTOR extra came in, and the
 * hardware back key is ignored.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

public class MissingMOFActivity extends AppCompatActivity {

    @BindView(R.id.updateTv)
    TextView updateTv;

    @BindView(R.id.descriptionTv)
    TextView descriptionTv;

    @BindView(R.id.finishTv)
    TextView finishTv;

    @BindView(R.id.mofLayout)
    TextInputLayout mofLayout;

    @BindView(R.id.mofEt)
    EditText mofEt;

    @BindView(R.id.noMOFBox)
    CheckBox noMOFBox;

    @BindView(R.id.finishLayout)
    View finishLayout;

    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ProgressBarHelper progressHelper;

    /**
     * Holds the field text as last validated, or NO_MOF while the checkbox is ticked; saveInfo
     * sends whatever it holds.
     */
    private String mofNumber;
    /**
     * saveInfo writes the new number into this object when a TUTOR extra was given.
     */
    private Tutor tutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_missing_mof);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRebook));
        }

        // Validates again on an editor action such as done; returning false lets the keyboard's
        // default handling go on.
        mofEt.setOnEditorActionListener((v, actionId, event) -> {
            validateMof();
            return false;
        });

        // Stored only when the extra is non-null; otherwise tutor stays null and saveInfo skips
        // it.
        if (getIntent().getParcelableExtra("TUTOR") != null) {
            tutor = getIntent().getParcelableExtra("TUTOR");
        }

        initViews();

    }

    private void initViews() {
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        updateTv.setTypeface(boldTypeface);
        finishTv.setTypeface(mediumTypeface);
        descriptionTv.setTypeface(boldTypeface);

        addMofWatcher();
        // The button starts disabled, since the field is empty until the user types.
        disableFinishButton();

        mofEt.requestFocus();
    }

    @Override
    public void onBackPressed() { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item calls the superclass version directly, so it still closes the
                // screen although onBackPressed here is empty.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.finishLayout)
    public void saveInfo() {
        // The progress bar replaces the finish label until one of the listener callbacks hides it
        // again.
        showProgress();

        PersonInfoModel updateProfileModel = new PersonInfoModel();
        updateProfileModel.setMofNumber(mofNumber);

        if (tutor != null) {
            tutor.getPerson().setMofNumber(mofNumber);
        }

        // Only the failure path hides the progress here; on success, onUpdateSuccess does that
        // before moving on.
        ProfileService profileService = new ProfileService(this);
        profileService.saveProfileAndReload(updateProfileModel, new ProfileService.UploadListener() {

            @Override
            public void onFailure() {
                hideProgress();
                Toast.makeText(MissingMOFActivity.this, getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                onUpdateSuccess();
            }

        });
    }

    private void showProgress() {
        // The helper is created on first use by either showProgress or hideProgress, and the same
        // instance is reused after that.
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
        }
        progressHelper.show();
        finishTv.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
        }
        progressHelper.hide();
        finishTv.setVisibility(View.VISIBLE);
    }

    private void onUpdateSuccess() {
        AnalyticsTracker.getInstance(getApplicationContext()).trackSaveEditProfileScreen();
        hideProgress();
        Toast.makeText(MissingMOFActivity.this, getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, MissingInfoUpdatedActivity.class);
        // The TUTOR extra becomes FROM_SCREEN TUTOR, which the next screen uses to open
        // TutorActivity; without it, no FROM_SCREEN is passed.
        if (getIntent() != null && getIntent().getParcelableExtra("TUTOR") != null) {
            intent.putExtra("FROM_SCREEN", "TUTOR");
        }
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.noMOFBox)
    public void checkedNoMOF() {
        if (noMOFBox.isChecked()) {
            mofLayout.setEnabled(false);
            mofEt.setEnabled(false);
            // Clearing the text fires the watcher, whose validateMof sets mofNumber to the empty
            // text. NO_MOF must therefore be assigned afterwards, or it would be overwritten.
            mofEt.setText("");
            mofNumber = "NO_MOF";
        } else {
            mofLayout.setEnabled(true);
            mofEt.setEnabled(true);
            // On unticking, validateMof reads the field, which was emptied when the box was
            // ticked, and disables the button until a valid number is typed.
            mofNumber = "";
            validateMof();
        }
    }

    private void addMofWatcher() {
        TextWatcher mofWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                validateMof();
            }
        };

        mofEt.addTextChangedListener(mofWatcher);
    }

    private void validateMof() {
        mofNumber = mofEt.getText().toString();

        if (noMOFBox.isChecked()) {
            enableFinishButton();
        } else if (!TextUtils.isEmpty(mofNumber) && mofNumber.length() == 7) {
            enableFinishButton();
        } else {
            disableFinishButton();
        }
    }

    private void disableFinishButton() {
        finishLayout.setEnabled(false);
        finishLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
    }

    private void enableFinishButton() {
        finishLayout.setEnabled(true);
        finishLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_white_30));
    }

}
