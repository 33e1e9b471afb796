/*
 * Lets a tutor pick course offers to enable for packages and then submits them. onCreate loads the
 * tutor's offerings behind a blocking progress dialog and fills the RecyclerView with them.
 * Tapping a row toggles its check image and adds or removes that offer in selectedCourses. goNext
 * either moves on at once when nothing is selected, or checks the tutor's usual availabilities and
 * sends one Retrofit request per selected offer. A shared countdown makes the last callback
 * dismiss the dialog, and openNext runs only if no request failed. openNext picks the next screen
 * from an intent extra.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Availability;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.CourseOfferAdapter;
import com.caldetro.caldetro.ui.tutor.application.activity.AvailabilityActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.TutorCoursesActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.util.AvailabilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToPackagesActivity
        extends AppCompatActivity
{
    /**
     * These four views are assigned by AddToPackagesActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null before onCreate binds.
     */
    @BindView(R.id.addToTv)     TextView addToTv;
    @BindView(R.id.packagesTv)  TextView        packagesTv;
    @BindView(R.id.coursesRecycler)    RecyclerView coursesRv;
    @BindView(R.id.spannableTv) TextView spannableTv;

    private CourseOfferAdapter   courseAdapter;

    /**
     * Overwritten with the tutor's usual availabilities on each successful check in
     * hasEnoughAvailability.
     */
    List<Availability> availabilities = new ArrayList<>();

    /**
     * Replaced with a new repository on every availability check.
     */
    private TutorRepository tutorService;

    /**
     * Holds the same CourseOffer objects as courseOffers, taken by adapter position, so a change
     * to one is seen through both lists.
     */
    private List<CourseOffer> selectedCourses = new ArrayList<>();
    private List<CourseOffer> courseOffers    = new ArrayList<>();
    /**
     * Any failed add-course callback sets this to false. goNext sets it back to true before
     * sending.
     */
    private boolean allSucceeded = true;

    /**
     * Shown whenever hasEnoughAvailability fails. The positive button opens AvailabilityActivity
     * with the FROM_ADD_COURSE extra set, and this activity stays beneath it in the back stack.
     */
    private void showEditAvailabilityDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.oups));
        builder.setMessage(getString(R.string.to_opt_in_message));
        builder.setPositiveButton(R.string.edit_availability, (dialogInterface, i) -> {

            AnalyticsTracker.getInstance(getApplicationContext()).trackTutorEditAvailabilities("ADD_TO_PACKAGES");

            Intent intent = new Intent(this, AvailabilityActivity.class);
            intent.putExtra("FROM_ADD_COURSE", true);
            startActivity(intent);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Wired to actionTv through the binding class, which drops repeat clicks that come in quick
     * succession.
     */
    @OnClick(R.id.actionTv)
    public void goNext()
    {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The dialog cannot be dismissed by the user; only dismiss() calls in this class close it.
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(AddToPackagesActivity.this, progressDialog);
        boolean sent = false;

        // With an empty selection nothing is sent and the next screen opens directly; sent stays
        // false, so the dialog is closed below.
        if(selectedCourses.size() > 0)
        {
            // When the check fails it has already shown the edit-availability dialog, and sent
            // stays false.
            if(hasEnoughAvailability())
            {
                // One request per selected offer. Each offer is marked package-enabled before it
                // is sent, and results arrive later on the callbacks; the last one moves on.
                final int[] pending = {selectedCourses.size()};
                allSucceeded = true;
                sent = true;
                for(int i = 0; i < selectedCourses.size(); i++)
                {
                    // This changes the shared offer object, so the flag stays set on it even if
                    // its request later fails.
                    selectedCourses.get(i).setPackageEnabled(true);

                    // Retrofit's Android default delivers these callbacks on the main thread, so
                    // the counter and allSucceeded are only touched from one thread.
                    new ApiService(this).tutorApi().addCourseOffering(selectedCourses.get(i)).enqueue(new Callback<Void>()
                    {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response)
                        {
                            // A non-2xx reply counts as a failure but still counts down. For
                            // example, with three offers where the second returns 500, pending
                            // goes 3, 2, 1, 0; allSucceeded is false; the dialog closes after one
                            // toast, and the screen stays.
                            if(!response.isSuccessful())
                            {
                                Toast.makeText(AddToPackagesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                                allSucceeded = false;
                            }
                            if(--pending[0] == 0)
                            {
                                progressDialog.dismiss();
                                if(allSucceeded)
                                    openNext();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t)
                        {
                            // A network failure also counts down, but this path never calls
                            // openNext, even when it is the last reply.
                            allSucceeded = false;
                            if(--pending[0] == 0)
                                progressDialog.dismiss();

                            Toast.makeText(AddToPackagesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        else
        {
            openNext();
        }

        // This covers both unsent cases: an empty selection and a failed availability check. The
        // dialog shown above closes at once.
        if(!sent)
            progressDialog.dismiss();

        // Tracked on every click, whatever path was taken above.
        AnalyticsTracker.getInstance(getApplicationContext()).trackTutorClickedAddToPackages();
    }

    private void openNext()
    {
        // The extra defaults to 0 when absent. Only the value 100 leads to TutorActivity in a
        // cleared new task; any other value stacks TutorCoursesActivity on top of this screen.
        if(getIntent() != null && getIntent().getIntExtra("NEW_COURSE_SELECTED", 0) == 100)
        {
            Intent intent = new Intent(this, TutorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("PROCESS_DONE", true);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(this, TutorCoursesActivity.class);
            intent.putExtra("PROCESS_DONE", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the language is set before the layout is inflated.
        LanguageHelper.setLanguage(AddToPackagesActivity.this, MainActivity.languageOverride);
        setContentView(R.layout.activity_add_to_packages);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // content.
        ButterKnife.bind(this);

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/Summeron.ttf");

        addToTv.setTypeface(tf);
        packagesTv.setTypeface(tf);

        // A fresh dialog is created here and handed on through loading to setupCourses, which
        // closes it.
        setupRatesText(new ProgressDialog(this));
    }

    /**
     * Shows a blocking dialog and starts loading offers; setupCourses, or a load error, dismisses the dialog. Also turns
     * part of the agreement text into a link to PackagesOffersActivity.
     */
    private void setupRatesText(ProgressDialog progressDialog)
    {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(AddToPackagesActivity.this, progressDialog);

        // Loading only starts here; its callbacks arrive after the span below is already set up.
        loadCourseOffers(progressDialog);

        SpannableString ss = new SpannableString(getString(R.string.i_agree_rates));
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default, so only the
                // UnderlineSpan below draws one.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View textView)
            {
                AnalyticsTracker.getInstance(getApplicationContext()).trackTutorMoreInfoPackage();

                Intent intent = new Intent(AddToPackagesActivity.this,
                        PackagesOffersActivity.class);
                intent.putExtra("FROM_DETAILS", true);
                startActivity(intent);
            }
        };

        // These are fixed character offsets into the string resource. Every translation must be at
        // least 48 characters long, or setSpan throws IndexOutOfBoundsException. The underline
        // stops one character before the click range does.
        ss.setSpan(clickableSpan, 37, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 37, 47, 0);
        spannableTv.setText(ss);
        // Without LinkMovementMethod, touches never reach the ClickableSpan; the transparent
        // highlight hides the pressed background.
        spannableTv.setMovementMethod(LinkMovementMethod.getInstance());
        spannableTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void loadCourseOffers(ProgressDialog progressDialog)
    {
        // The returned value is stored first, and onSuccess then replaces it with the delivered
        // list.
        courseOffers = new TutorRepository(this).getCourseOfferings(new ApiCallback<List<CourseOffer>, String>()
        {
            @Override
            public void onSuccess(List<CourseOffer> courseOfferings)
            {
                // Must be assigned before setupCourses, because the adapter and the row positions
                // both read courseOffers.
                courseOffers = courseOfferings;

                setupCourses(progressDialog);
            }

            @Override
            public void onError(String s)
            {
                // On error no adapter is set, so the list stays empty and only a toast is shown.
                progressDialog.dismiss();
                Toast.makeText(AddToPackagesActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupCourses(ProgressDialog progressDialog)
    {
        courseAdapter = new CourseOfferAdapter(this, courseOffers,
                new CourseOfferAdapter.OnCourseSelectListener()
                {
                    @Override
                    public void onCourseSelected(Context context, ImageView imageView, int position)
                    {
                        // The image drawable is the only record of whether a row is selected; a
                        // non-null drawable means checked.
                        if(imageView.getDrawable() != null)
                        {
                            imageView.setBackground(ContextCompat.getDrawable(context,
                                    R.drawable.background_unchecked_box));
                            imageView.setImageDrawable(null);

                            // List.remove(Object) removes the first element equal to the tapped
                            // offer, using CourseOffer.equals.
                            if(selectedCourses.size() > 0)
                                selectedCourses.remove(courseOffers.get(position));
                        }
                        else
                        {
                            imageView.setBackground(ContextCompat.getDrawable(context,
                                    R.drawable.circle_green));
                            imageView.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.ic_check_black_24dp));

                            // Positions index into courseOffers, so the adapter must be built from
                            // this same list.
                            selectedCourses.add(courseOffers.get(position));
                        }
                    }
                });

        coursesRv.setLayoutManager(new LinearLayoutManager(this));
        coursesRv.setAdapter(courseAdapter);

        // Dismissed only after the adapter is attached, which closes the dialog opened in
        // setupRatesText.
        progressDialog.dismiss();
    }

    private boolean hasEnoughAvailability()
    {
        tutorService = new TutorRepository(this);
        // The decision rests only on the value returned here; both callbacks are empty.
        Tutor tutor = tutorService.getTutorProfile(new ApiCallback<Tutor, String>()
        {
            @Override
            public void onSuccess(Tutor tutor)
            {

            }

            @Override
            public void onError(String s)
            {

            }
        });

        // A null tutor or a null availability list counts as not enough.
        if(tutor != null && tutor.getUsualAvailabilities() != null)
        {
            availabilities = tutor.getUsualAvailabilities();

            List<Integer> days = AvailabilityUtil.getDays(availabilities);

            // The days list must hold at least four entries, and every one must also pass
            // allSlotsCovered.
            if (days.size() >= 4)
            {
                if (allSlotsCovered(availabilities, days))
                    return true;
                else
                {
                    showEditAvailabilityDialog();
                    return false;
                }
            }
            else
            {
                showEditAvailabilityDialog();
                return false;
            }
        }
        else
        {
            showEditAvailabilityDialog();
            return false;
        }
    }

    private boolean allSlotsCovered(List<Availability> availabilities, List<Integer> days)
    {
        // A null result from countByDay means not covered. The count is computed once for the null
        // test and once more for use.
        if(AvailabilityUtil.countByDay(availabilities, days) != null)
        {
            Map<Integer, Integer> groupDayDurations = AvailabilityUtil.countByDay(availabilities, days);

            for (int i=0; i<days.size(); i++)
            {
                // Each day needs a count of at least 2. For example, with days [1,2,3,4] and
                // counts {1:2, 2:3, 3:1, 4:2}, day 3 gives false. The map must hold every listed
                // day, since a missing key returns null and unboxing it throws.
                if(groupDayDurations.get(days.get(i)) < 2)
                    return false;
            }

            return true;
        }
        else
            return false;
    }
}
