/*
 * Asks the user to pick an account type from a dialog and sends Continue to the follow-up screen
 * for that type. The picker sets both the text shown in edtAccountType and the internal
 * accountType code, and Continue is enabled only once that text is non-empty. goContinue maps the
 * code to an index, then starts MissingUniversityActivity, MissingSchoolActivity with a TYPE
 * extra, or MissingProfessionalActivity, passing FROM_SCREEN along. Back presses are swallowed;
 * the cancel icon, visible only in tutor mode, finishes the screen.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.util.TutorStatusChecker;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;

import java.util.Arrays;

public class MissingProfileActivity extends AppCompatActivity {

    @BindView(R.id.updateTv)
    TextView updateTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.continueTv)
    TextView continueTv;
    @BindView(R.id.edtAccountType)
    EditText edtAccountType;
    @BindView(R.id.continueLayout)
    RelativeLayout continueLayout;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.cancelView)
    ImageView cancelView;

    private AlertDialog accountTypeDialog;

    /**
     * One of UNIVERSITY_STUDENT, SCHOOL_STUDENT, PARENT or PROFESSIONAL; kept across recreation
     * under the "accountType" key in onSaveInstanceState.
     */
    private String accountType;

    private void setupUi() {

        // Starts disabled; onResume and the picker callback decide its state later.
        continueLayout.setEnabled(false);

        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        updateTv.setTypeface(boldTypeface);
        continueTv.setTypeface(mediumTypeface);
        descriptionTv.setTypeface(boldTypeface);
    }

    private void updateContinueButton() {
        if (!TextUtils.isEmpty(edtAccountType.getText())) {
            continueLayout.setEnabled(true);
            continueLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_white_30));
        } else {
            continueLayout.setEnabled(false);
            continueLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
        }
    }

    @OnClick(R.id.cancelView)
    public void cancelUpdate() {
        finish();
    }

    @OnClick(R.id.continueLayout)
    public void goContinue() {

        // Two-step mapping, from code to index and then from index to screen. A code that matches
        // no case leaves -1, and no screen starts.
        int whatToDoInt = -1;

        switch (accountType) {
            case "UNIVERSITY_STUDENT":
                whatToDoInt = 0;
                break;
            case "SCHOOL_STUDENT":
                whatToDoInt = 1;
                break;
            case "PARENT":
                whatToDoInt = 2;
                break;
            case "PROFESSIONAL":
                whatToDoInt = 3;
                break;
        }


        switch (whatToDoInt) {
            case 0:
                Intent universityActivityIntent = new Intent(this, MissingUniversityActivity.class);
                if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null)
                    universityActivityIntent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
                startActivity(universityActivityIntent);
                break;
            case 1:
                Intent schoolActivityIntent = new Intent(this, MissingSchoolActivity.class);
                // SCHOOL_STUDENT and PARENT share MissingSchoolActivity and differ only in the
                // TYPE extra.
                schoolActivityIntent.putExtra("TYPE", "SCHOOL_STUDENT");
                if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null)
                    schoolActivityIntent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
                startActivity(schoolActivityIntent);
                break;
            case 2:
                Intent parentIntent = new Intent(this, MissingSchoolActivity.class);
                parentIntent.putExtra("TYPE", "PARENT");
                if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null)
                    parentIntent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
                startActivity(parentIntent);
                break;
            case 3:
                Intent professionalActivityIntent = new Intent(this, MissingProfessionalActivity.class);
                if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null)
                    professionalActivityIntent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
                startActivity(professionalActivityIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_missing_profile);

        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorRebook));
        }

        // Hidden by default and shown only when tutor mode is active.
        cancelView.setVisibility(View.INVISIBLE);
        if (TutorStatusChecker.getInstance().isTutorModeActive(this)) {
            cancelView.setVisibility(View.VISIBLE);
        }

        setupUi();

        // Restores the code after recreation; the dialog callback is the only other place that
        // sets it.
        if (savedInstanceState != null)
            accountType = savedInstanceState.getString("accountType");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("accountType", accountType);
    }

    /**
     * The empty body makes the back button do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the button matches the field again after returning from a
        // follow-up screen.
        if (!TextUtils.isEmpty(edtAccountType.getText()))
            updateContinueButton();
        else {
            continueLayout.setEnabled(false);
            continueLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
        }
    }

    @OnClick({R.id.edtAccountType, R.id.accountTypeLayout})
    public void openAccountTypePicker() {
        String[] items = new String[]{
                getString(R.string.university_student),
                getString(R.string.school_student),
                getString(R.string.parent),
                getString(R.string.professional)
        };
        // setItems takes a CharSequence[]; the order here must match the which indexes 0 to 3
        // handled below.
        CharSequence[] itemsCharSequence = Arrays.asList(items).toArray(new CharSequence[items.length]);
        accountTypeDialog = new AlertDialog.Builder(this)
                .setItems(itemsCharSequence, (dialog, which) -> {
                    String asText;
                    // Any index other than 0, 1 or 2 falls through to PROFESSIONAL.
                    if (which == 0) {
                        accountType = "UNIVERSITY_STUDENT";
                        asText = getString(R.string.university_student);
                    } else if (which == 1) {
                        accountType = "SCHOOL_STUDENT";
                        asText = getString(R.string.school_student);
                    } else if (which == 2) {
                        accountType = "PARENT";
                        asText = getString(R.string.parent);
                    } else {
                        accountType = "PROFESSIONAL";
                        asText = getString(R.string.professional);
                    }
                    edtAccountType.setText(asText);
                    // The callback runs only after the dialog is created and assigned, so
                    // accountTypeDialog is set by the time it is read here.
                    accountTypeDialog.dismiss();

                    updateContinueButton();
                })
                .create();
        // show picker
        DialogHelper.showDialog(this, accountTypeDialog);
    }


}
