/*
 * Lets a tutor set up one course offer: pick a course, type an hourly rate, turn group and package
 * options on or off, and then save or delete it. onCreate chooses the mode from the intent extras
 * ADD_COURSE, EDIT_COURSE or SUGGEST_COURSE and fills the form through bindCourseOffer. The
 * courseOffer field is the shared state that every later handler reads and changes. A save runs
 * from save, through checkUsualAvailability when packages are on, to submitWithAppealIfNeeded and
 * then applyRateAndFinish. That last step either hands the offer back to the caller as an activity
 * result or posts it through submitCourseOffer. Deleting, and saving an edit that has a list
 * position, only return a result and make no network call.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Availability;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.AvailabilityActivity;
import com.caldetro.caldetro.ui.tutor.fragment.AppealFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ChromeTabHelper;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.AvailabilityUtil;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TutorCourseOfferRatingDetailActivity extends AppCompatActivity {

    private static final String TAG = TutorCourseOfferRatingDetailActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.course)
    TextView courseTv;
    @BindView(R.id.course_source)
    TextView courseSourceTv;
    @BindView(R.id.course_rate)
    EditText courseRateEt;
    @BindView(R.id.course_group)
    Switch courseGroup;
    @BindView(R.id.course_package)
    Switch coursePackage;
    @BindView(R.id.delete_button)
    TextView delete;
    @BindView(R.id.symbol1)
    TextView symbol1;
    @BindView(R.id.symbol2)
    TextView symbol2;
    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.reason_layout)
    View reasonLayout;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.caldetro_fee)
    TextView caldetroFeeTv;
    @BindView(R.id.listing_price)
    TextView listingPriceTv;

    /**
     * Written by the rate field's text watcher on every edit for the live preview;
     * applyRateAndFinish computes its own local listing price instead of reading this field.
     */
    private double listingPrice;

    /**
     * Set to true only when the course label is tapped to pick again. In onActivityResult it keeps
     * a cancelled re-pick from closing the screen, while a cancelled first pick (still false)
     * leaves through onBackPressed.
     */
    private boolean awaitingCourseResult;
    /**
     * In add mode this stays null until a picked course comes back in onActivityResult; edit and
     * suggest modes set it in onCreate.
     */
    private CourseOffer courseOffer;
    /**
     * Set by bindCourseOffer from the offer's own currency if it has one, otherwise from
     * CurrencyUtil.getCurrency, and copied onto the offer when it is saved.
     */
    private String currencySymbol;

    /**
     * True only in EDIT_COURSE mode. It blocks picking a new course in openAddCourseActivity and
     * chooses which extra submitCourseOffer returns.
     */
    private boolean editingCourse;
    /**
     * The caller's list index from COURSE_POSITION, defaulting to 0, and sent back with edit and
     * delete results.
     */
    private int coursePosition;
    List<Availability> usualAvailabilities = new ArrayList<>();

    private TutorRepository tutorLoader;
    /**
     * Stops several profile responses from stacking availability dialogs. Cancelling the dialog
     * clears it, and so does onResume, so coming back from AvailabilityActivity lets the next save
     * prompt again.
     */
    private boolean availabilityPromptShown = false;

    private void  checkUsualAvailability() {


        // A new repository is made on each call. The profile arrives asynchronously, so the save
        // continues, or stops, inside the callback.
        tutorLoader = new TutorRepository(this);
        tutorLoader.getTutorProfile(new ApiCallback<Tutor, String>() {
            @Override
            public void onSuccess(Tutor result) {
                // A missing profile or a missing availability list is handled the same way as too
                // few days: the dialog is shown and nothing is saved.
                if(result != null && result.getUsualAvailabilities() != null) {
                    usualAvailabilities = result.getUsualAvailabilities();

                    List<Integer> mWeekDays = AvailabilityUtil.getDays(usualAvailabilities);

                    // Example: slots on only 3 distinct weekdays give a size of 3, so the dialog
                    // opens without counting slots. With 5 days where only 3 have two or more
                    // slots, hasSufficientAvailability returns false and the dialog opens as well.
                    if(mWeekDays.size() < 4){
                        if (!availabilityPromptShown) {
                            showAvailabilityDialog();
                            availabilityPromptShown = true;
                        }
                    } else {
                        // Only this branch lets a package-enabled save continue.
                        if(hasSufficientAvailability(usualAvailabilities, mWeekDays)){
                            submitWithAppealIfNeeded();
                        } else if (!availabilityPromptShown) {
                            showAvailabilityDialog();
                            availabilityPromptShown = true;
                        }
                    }
                } else {
                    if (!availabilityPromptShown) {
                        showAvailabilityDialog();
                        availabilityPromptShown = true;
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On error the save stops with no dialog, and the tutor has to tap save again.
                Log.e(TAG, "Failed to check availabilities");
                Toast.makeText(TutorCourseOfferRatingDetailActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * STATUS_REJECTED is the state whose rejection reason is shown in onCreate. Saving it needs an
     * appeal comment before the rate is applied.
     */
    private void submitWithAppealIfNeeded(){
        if (courseOffer.getStatus() == CourseOffer.STATUS_REJECTED) {
            // create fragment and pass in a submit callback that applies rate & finishes
            AppealFragment appealFragment = new AppealFragment();
            // Runs only when AppealFragment reports a comment. The comment is set on the offer
            // first, so it goes out with the returned or posted offer.
            appealFragment.setListener(comment -> {
                courseOffer.setAppeal(comment);
                applyRateAndFinish();
            });
            appealFragment.show(getSupportFragmentManager(), appealFragment.getTag());
        } else {
            applyRateAndFinish();
        }
    }


    /**
     * Stores the typed value as the original rate and the derived listing price as the rate. A
     * blank, unparsable (e.g. a lone ".") or zero rate only shows a toast.
     */
    private void applyRateAndFinish() {
        try {
            // This parse only rejects text that is not a number before any dialog appears; the
            // value is parsed again below wherever it is used.
            Double.parseDouble(courseRateEt.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.rate_cannot_be_empty_or_zero), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!courseRateEt.getText().toString().equals("")) {

            // Example: "0" or "0.00" parses to 0.0, so it falls through to the toast below, while
            // "12.5" passes.
            if (TextUtils.isEmpty(courseRateEt.getText().toString()) || (Double.parseDouble(courseRateEt.getText().toString()) != 0)) {
                // Cannot be cancelled, so the tutor cannot act while the result is built or the
                // request is in flight. It is dismissed in the branch below or in the callbacks of
                // submitCourseOffer.
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.please_wait));
                dialog.setCancelable(false);
                DialogHelper.showDialog(this, dialog);

                // The original rate keeps what the tutor typed. The rate becomes the listing price
                // that CourseOffer.getTutorListingPrice derives from it, the offer and the
                // currency symbol.
                courseOffer.setOriginalRate(Double.parseDouble(courseRateEt.getText().toString()));
                double listingPrice = CourseOffer.getTutorListingPrice(Double.parseDouble(courseRateEt.getText().toString()), courseOffer, currencySymbol, this);
                courseOffer.setRate(listingPrice);
                // The switches are read at save time, so their current state overrides whatever
                // optInToPackage stored before.
                courseOffer.setGroupEnabled(courseGroup.isChecked());
                courseOffer.setPackageEnabled(coursePackage.isChecked());
                courseOffer.setCurrencySymbol(currencySymbol);

                // With a list position, the edited offer goes back to the caller without a network
                // call. Otherwise it is sent to the server.
                if (getIntent().hasExtra("COURSE_POSITION") && getIntent().hasExtra("EDIT_COURSE")) {
                    Intent intent = new Intent();
                    intent.putExtra("courseOffer", courseOffer);
                    intent.putExtra("coursePosition", coursePosition);
                    setResult(RESULT_OK, intent);
                    dialog.dismiss();
                    finish();
                } else {
                    submitCourseOffer(dialog);
                }
            } else {
                Toast.makeText(this, getString(R.string.rate_cannot_be_empty_or_zero), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.rate_cannot_be_empty_or_zero), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The positive button starts AvailabilityActivity with FROM_ADD_COURSE as a plain
     * startActivity. No result comes back, so the save does not resume, and the tutor must tap
     * save again after editing availability.
     */
    private void showAvailabilityDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.oups));
        alertDialogBuilder.setMessage(getString(R.string.to_opt_in_message));

        alertDialogBuilder.setPositiveButton(getString(R.string.edit_availability), (dialog, which) -> {
            // The analytics event, tagged COURSE_EDIT, is logged before the availability screen
            // opens.
            AnalyticsTracker.getInstance(getApplicationContext()).trackTutorEditAvailabilities("COURSE_EDIT");

            Intent intent = new Intent(this, AvailabilityActivity.class);

            intent.putExtra("FROM_ADD_COURSE", true);
            startActivity(intent);

        });

        alertDialogBuilder.setNegativeButton(
                getString(R.string.cancel), (dialog, id) -> {
                    dialog.dismiss();
                    availabilityPromptShown = false; // Allow prompt to show after cancellation
                }
        );

        // The profile response arrives asynchronously and can come after the screen has started
        // closing; in that case no dialog is shown.
        if(!isFinishing()){
            alertDialogBuilder.show();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to the views
        // inflated in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Deletion makes no network call: the offer goes back under removeCourse with its position,
     * and the caller acts on it. The progress dialog is shown and dismissed within the same click.
     */
    @OnClick(R.id.delete_button)
    public void delete() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_course));
        builder.setMessage(getString(R.string.confirm_delete_course_dialog_description));
        builder.setPositiveButton(getString(R.string.yes).toUpperCase(), (DialogInterface.OnClickListener) (dialog, which) -> {
            ProgressDialog progressDialog = new ProgressDialog(TutorCourseOfferRatingDetailActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            DialogHelper.showDialog(TutorCourseOfferRatingDetailActivity.this, progressDialog);

            Intent intent = new Intent();
            intent.putExtra("removeCourse", courseOffer);
            intent.putExtra("coursePosition", coursePosition);
            setResult(RESULT_OK, intent);
            progressDialog.dismiss();

            finish();
        });
        // "No" does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton(getString(R.string.no).toUpperCase(), (dialogInterface, i) ->{});
        DialogHelper.showDialog(this, builder.create());
    }

    @OnClick(R.id.learn_more_caldetro_fee)
    public void learnMoreCaldetroFee(){
        // Opens the page that explains the fee in a Custom Tab, which closes back to this screen.
        new ChromeTabHelper(this).openUrl("https://www.tutorapp.example/tutor-payment-system.html", ChromeTabHelper.Animations.NORMAl, ChromeTabHelper.CloseOptions.CLOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is used both by the automatic pick in onCreate and by openAddCourseActivity. A
        // picked course replaces courseOffer with a new offer that has group sessions on, so any
        // earlier rate or package choice is dropped.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            courseOffer = new CourseOffer();
            Bundle extras = data.getExtras();
            if (null != extras) {
                Course mSelectedCourse = extras.getParcelable("ADD_COURSE");
                courseOffer.setCourse(mSelectedCourse);
                courseOffer.setGroupEnabled(true);
                bindCourseOffer(courseOffer);
                //clear out the field
                courseRateEt.setText("");
            }
        } else if (!awaitingCourseResult) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The guard stops repeated back presses, or a late callback, from finishing twice. The
        // slide-out animation is applied right after finish.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The language is set before the layout is inflated.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_tutor_course_offer_rating_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.requestFocus();
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // The three extras are checked one after another; if more than one is present, a later
        // block overwrites the state set by an earlier one. In ADD_COURSE mode the picker opens at
        // once with code 100, and the form stays empty until onActivityResult.
        if (getIntent().hasExtra("ADD_COURSE")) {
            awaitingCourseResult = false;
            editingCourse = false;
            setTitle(getString(R.string.add_course));
            delete.setVisibility(View.GONE);
            Intent intent = new Intent(this, AddCourseActivity.class);
            intent.putExtra("NEW_COURSE_SELECTED", 100);
            startActivityForResult(intent, 100);
            saveButton.setText(getString(R.string.request_course));
        }

        if (getIntent().hasExtra("EDIT_COURSE")) {
            editingCourse = true;
            setTitle(getString(R.string.edit_course));
            // The EDIT_COURSE extra must hold an offer: bindCourseOffer and the status switch
            // below read it straight away.
            courseOffer = getIntent().getParcelableExtra("EDIT_COURSE");
            coursePosition = getIntent().getIntExtra("COURSE_POSITION", 0);
            bindCourseOffer(courseOffer);

            // Any status other than pending, accepted or rejected keeps the button label from the
            // layout.
            switch (courseOffer.getStatus()) {
                case CourseOffer.STATUS_PENDING:
                case CourseOffer.STATUS_ACCEPTED:
                    saveButton.setText(getString(R.string.save_));
                    break;
                case CourseOffer.STATUS_REJECTED:
                    saveButton.setText(getString(R.string.write_an_appeal));
                    reasonLayout.setVisibility(View.VISIBLE);
                    reasonTv.setText(courseOffer.getReason());
                    break;
            }
            if (courseOffer.isGroupEnabled()) {
                courseGroup.setChecked(true);
            } else {
                courseGroup.setChecked(false);
            }
            if (courseOffer.isPackageEnabled()) {
                coursePackage.setChecked(true);
            } else {
                coursePackage.setChecked(false);
            }
        }

        // The caller supplies the course, so no picker opens. Group sessions start on and packages
        // start off.
        if (getIntent().hasExtra("SUGGEST_COURSE")) {
            Course sourceCourse = getIntent().getParcelableExtra("SUGGEST_COURSE");
            setTitle(getString(R.string.add_course));
            awaitingCourseResult = false;
            editingCourse = false;
            delete.setVisibility(View.GONE);
            courseOffer = new CourseOffer();
            courseOffer.setCourse(sourceCourse);
            courseOffer.setGroupEnabled(true);
            bindCourseOffer(courseOffer);
            //clear out the field
            courseRateEt.setText("");
            courseGroup.setChecked(true);
            coursePackage.setChecked(false);
        }

        // A live preview of the listing price. Any failure shows "-". Example: "" or "." throws
        // NumberFormatException, and so does a missing courseOffer before a course is picked.
        courseRateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    double courseRate = Double.parseDouble(courseRateEt.getText().toString());
                    listingPrice = CourseOffer.getTutorListingPrice(courseRate, courseOffer, CurrencyUtil.getCurrencySymbol(TutorCourseOfferRatingDetailActivity.this, courseOffer.getCurrencySymbol()), TutorCourseOfferRatingDetailActivity.this);
                    listingPriceTv.setText(TextFormatters.formatWhole(listingPrice));
                } catch (Exception e) {
                    listingPriceTv.setText("-");
                }
            }
        });

        // Returning false lets the default editor action still run after the keyboard is hidden.
        courseRateEt.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtil.hideKeyboard(this, courseRateEt);
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home press closes the screen through onBackPressed and is still passed on to
                // super.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including from AvailabilityActivity, allows one new
        // availability prompt.
        availabilityPromptShown = false;
    }

    @OnClick(R.id.course)
    public void openAddCourseActivity() {
        // In edit mode the course is fixed. In the other modes the flag set here keeps the screen
        // open if this pick is cancelled. It passes the same 100 that onActivityResult checks.
        if (!editingCourse) {
            awaitingCourseResult = true;
            ActivityUtil.startActivity(this, new Intent(this, AddCourseActivity.class), 100);
        }
    }

    /**
     * Keeps the offer's package flag in step with the switch. setChecked calls made in code, as in
     * bindCourseOffer, also reach here when the state changes.
     */
    @OnCheckedChanged(R.id.course_package)
    public void optInToPackage() {
        if (coursePackage.isChecked()) {
            courseOffer.setPackageEnabled(true);
        } else {
            courseOffer.setPackageEnabled(false);
        }
    }

    @OnClick(R.id.save_button)
    public void save() {
        // The availability check runs only when packages are on and the button is not showing the
        // appeal label. Example: a pending offer with packages on fetches the profile first, while
        // a rejected offer with packages on goes straight to the appeal.
        if(coursePackage.isChecked()){
            if(!saveButton.getText().equals(getString(R.string.write_an_appeal))){
                checkUsualAvailability();
            } else {
                submitWithAppealIfNeeded();
            }
        } else{
            submitWithAppealIfNeeded();
        }
    }

    @OnClick(R.id.hint_question)
    public void showMore() {
        // An information dialog only; OK just closes it.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.group_sessions));
        builder.setMessage(R.string.enable_group_sessions);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
        });
        DialogHelper.showDialog(TutorCourseOfferRatingDetailActivity.this, builder.create());
    }

    @OnClick(R.id.hint_question_2)
    public void showPackageDetails() {
        // Opens the package information screen with FROM_DETAILS; no result is expected.
        final Intent intent = new Intent(this, PackagesOffersActivity.class);
        intent.putExtra("FROM_DETAILS", true);
        startActivity(intent);
    }

    // Counts the weekdays that have at least two availability slots; four such days are required
    private boolean hasSufficientAvailability(List<Availability> availabilities, List<Integer> mWeekDays) {
        // The result is used as a map from each weekday in mWeekDays to its number of slots; a
        // null map means the availability is not enough.
        Map<Integer, Integer> counts = AvailabilityUtil.countByDay(availabilities, mWeekDays);
        if (counts != null) {
            Map<Integer, Integer> sortedDays = AvailabilityUtil.countByDay(availabilities, mWeekDays);
            int count = 0;
            // Example: counts {1:2, 2:3, 3:1, 4:2, 5:2} give days 1, 2, 4 and 5, so count is 4 and
            // the result is true.
            for (int i = 0; i < mWeekDays.size(); i++) {
                if (sortedDays.get(mWeekDays.get(i)) >= 2) {
                    count++;
                }
            }
            return count >= 4;
        }
        return false;
    }

    /**
     * Fills the form from the offer; a null offer leaves the form as it is. Setting the rate text
     * fires the text watcher, so this must run only after courseOffer refers to the shown offer.
     */
    private void bindCourseOffer(CourseOffer courseOffer) {
        if (courseOffer != null) {

            if (courseOffer.getCurrencySymbol() != null) {
                currencySymbol = CurrencyUtil.getCurrencySymbol(this, courseOffer.getCurrencySymbol());
            } else {
                currencySymbol = CurrencyUtil.getCurrency(this);
            }

            // Both rate labels show the same currency symbol followed by the per-hour suffix.
            symbol1.setText(String.format("%s%s", currencySymbol, getString(R.string.per_hour)));
            symbol2.setText(String.format("%s%s", currencySymbol, getString(R.string.per_hour)));

            courseTv.setText(courseOffer.getCourse().getFullCourseName());
            courseSourceTv.setText(courseOffer.getCourse().getCourseSource());

            if (courseOffer.getOriginalRate() != 0) {
                courseRateEt.setText(String.valueOf(TextUtil.formatValue((int) courseOffer.getOriginalRate())));
            }
            courseGroup.setChecked(courseOffer.isGroupEnabled());
            coursePackage.setChecked(courseOffer.isPackageEnabled());

            // The fee label is formatted with the course's commission.
            caldetroFeeTv.setText(String.format(getString(R.string.caldetro_fee), courseOffer.getCourse().getCommission()));

        // A zero original rate means no rate has been entered yet, so the field is cleared and
        // shows "-" as a hint.
        if (courseOffer.getOriginalRate() == 0.0) {
            courseRateEt.setHint("-");
            courseRateEt.setText("");
        } else {
            courseRateEt.setText(String.valueOf(TextUtil.formatValue(courseOffer.getOriginalRate())));
        }
        // This runs after the setText above, whose text watcher has already written a recomputed
        // price, so the stored rate is what stays on screen.
        listingPriceTv.setText(TextFormatters.formatWhole(courseOffer.getRate()));
    }
}

/**
 * Posts courseOffer through addCourseOffering for both new and edited offers. The progress dialog
 * passed in from applyRateAndFinish is dismissed in both callbacks.
 */
private void submitCourseOffer(ProgressDialog progressDialog){
    new ApiService(this).tutorApi().addCourseOffering(courseOffer).enqueue(new Callback<Void>() {
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // Any failure dismisses the progress dialog and keeps the screen open, so the tutor can
            // save again.
            progressDialog.dismiss();
            Toast.makeText(TutorCourseOfferRatingDetailActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            progressDialog.dismiss();

            // On success the offer goes back under EDIT_COURSE with DELETED set to false, or under
            // ADD_COURSE, and the screen closes through onBackPressed. A response that is not
            // successful shows the same toast as a failure and keeps the screen open.
            if (response.isSuccessful()) {
                Intent resultIntent = new Intent();
                if (editingCourse) {
                    resultIntent.putExtra("EDIT_COURSE", courseOffer);
                    resultIntent.putExtra("DELETED", false);
                } else {
                    resultIntent.putExtra("ADD_COURSE", courseOffer);
                }
                setResult(RESULT_OK, resultIntent);
                onBackPressed();
            } else {
                Toast.makeText(TutorCourseOfferRatingDetailActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    });
}
}
