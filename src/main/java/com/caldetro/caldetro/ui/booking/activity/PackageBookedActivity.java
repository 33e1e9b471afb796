/*
 * Shows the details of a booked hour package, fetched from the server with the tutor, course and
 * package ids passed in the launching intent. onCreate binds the views, sets up the toolbar and
 * starts loadPackage, whose Retrofit callback either hands the result to bindPackage or shows
 * emptyView. bindPackage copies the model's values into fields and then renders a tutor-side or
 * student-side layout, chosen by the "TYPE" extra. Tapping the refresh layout inside emptyView
 * repeats the request with the same stored ids. The chat button opens the conversation named by
 * the "DIALOG_ID" extra, and a ViewStub-backed helper shows progress while the request runs.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.PackageModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageBookedActivity extends AppCompatActivity {

    /**
     * ViewStub given to ProgressBarHelper, which shows the loading indicator from it.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.firstCard)
    CardView firstCard;

    @BindView(R.id.tutorCard)
    CardView tutorCard;

    @BindView(R.id.caldetroCard)
    CardView caldetroCard;

    @BindView(R.id.studentCard)
    CardView studentCard;

    @BindView(R.id.chatNowTv)
    TextView chatNowTv;

    @BindView(R.id.packageRateTv)
    TextView packageRateTv;

    @BindView(R.id.youReceivedTv)
    TextView youReceivedTv;

    @BindView(R.id.withStudentTv)
    TextView withStudentTv;

    @BindView(R.id.paymentTv)
    TextView paymentTv;

    @BindView(R.id.paymentDetailTv)
    TextView paymentDetailTv;

    @BindView(R.id.caldetroTeamTv)
    TextView caldetroTeamTv;

    @BindView(R.id.youBookedTv)
    TextView youBookedTv;

    @BindView(R.id.withTutorTv)
    TextView withTutorTv;

    @BindView(R.id.studentPaymentTv)
    TextView studentPaymentTv;

    @BindView(R.id.studentPaymentDetailTv)
    TextView studentPaymentDetailTv;

    @BindView(R.id.chatNowLayout)
    FrameLayout chatNowLayout;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.refreshLayout)
    RelativeLayout refreshLayout;

    // Heart symbol appended to the team signature
    int heartCodePoint = 0x2764;

    /**
     * Filled by bindPackage and read by showStudentView and showTutorView, so those two must only
     * run after bindPackage has set them.
     */
    private String studentName;
    private String paymentMethod;
    private String tutorName;
    private String courseName;
    private int packageHours;
    private PackageModel packageModel;
    private ProgressBarHelper progressHelper;

    /**
     * Set only in onCreate, and only when all four id extras are present; otherwise they stay
     * null, and reloadPackageModel passes them on unchanged.
     */
    private Long tutorId;
    private Long courseId;
    private String dialogId;
    private Long packageId;

    /**
     * Student layout: shows the first card, the student card and the chat button, and hides the
     * tutor card, the team card and the empty view. It reuses the with_student string, filled with
     * the tutor's name and then the course name. For example, packageHours 10 is substituted into
     * both hour_package and you_booked.
     */
    private void showStudentView(){
        firstCard.setVisibility(View.VISIBLE);
        studentCard.setVisibility(View.VISIBLE);
        chatNowLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tutorCard.setVisibility(View.GONE);
        caldetroCard.setVisibility(View.GONE);
        packageRateTv.setText(String.format(getString(R.string.hour_package), packageHours));
        youBookedTv.setText(String.format(getString(R.string.you_booked), packageHours));
        withTutorTv.setText(Html.fromHtml(String.format(getString(R.string.with_student), tutorName, courseName)));
        studentPaymentTv.setText(String.format(getString(R.string.your_payment_method), paymentMethod));
    }

    /**
     * Tutor layout: shows the first card, the tutor card, the team card and the chat button, and
     * hides the student card and the empty view. paymentMethod must be non-null here because
     * equals is called on it.
     */
    private void showTutorView(){
        firstCard.setVisibility(View.VISIBLE);
        tutorCard.setVisibility(View.VISIBLE);
        caldetroCard.setVisibility(View.VISIBLE);
        chatNowLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        studentCard.setVisibility(View.GONE);
        packageRateTv.setText(String.format(getString(R.string.hour_package), packageHours));
        youReceivedTv.setText(String.format(getString(R.string.you_received), packageHours));
        withStudentTv.setText(Html.fromHtml(String.format(getString(R.string.with_student), studentName, courseName)));
        paymentTv.setText(String.format(getString(R.string.payment_method), studentName, paymentMethod));
        // Exact, case-sensitive match: only "CASH" selects the cash text, and every other value,
        // including "cash", selects the card text.
        if (paymentMethod.equals("CASH")) {
            paymentDetailTv.setText(Html.fromHtml(getString(R.string.chat_with_student_cash)));
        } else {
            paymentDetailTv.setText(Html.fromHtml(getString(R.string.chat_with_student_card)));
        }
        // Character.toChars turns the code point into UTF-16 chars; this one lies in the Basic
        // Multilingual Plane, so it becomes a single char.
        caldetroTeamTv.setText(String.format(getString(R.string.caldetro_team), new String(Character.toChars(heartCodePoint))));
    }

    /**
     * Creates the helper on first use, as hideProgress also does, so the two can be called in
     * either order.
     */
    private void showProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        }

        progressHelper.show();
    }

    private void hideProgress() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        }

        progressHelper.hide();
    }

    /**
     * The title is fixed text, and the back arrow is tinted black with SRC_IN. If the drawable
     * cannot be loaded, null is passed as the indicator.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Package Details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    @OnClick(R.id.chatNowLayout)
    public void openChat() {
        // String.valueOf turns a null dialogId into the text "null" rather than throwing.
        String dialogKey = String.valueOf(dialogId);
        // ChatHelper gives back an intent, which is then started through ActivityUtil.
        new ChatHelper(this, dialogKey, (intent) -> {
            ActivityUtil.startActivity(this, intent);
        });
    }

    /**
     * Retry from the empty state: hides emptyView, then repeats the request with the ids stored in
     * onCreate.
     */
    @OnClick(R.id.refreshLayout)
    public void reloadPackageModel() {
        emptyView.setVisibility(View.GONE);
        loadPackage(tutorId, courseId, packageId);
    }

    /**
     * Runs asynchronously; the progress indicator stays visible until one of the callback branches
     * hides it. The API receives courseId first, then tutorId, which differs from this method's
     * own parameter order.
     */
    private void loadPackage(Long tutorId, Long courseId, Long packageId) {

        showProgress();
        new ApiService(this).packageApi().getPackageModel(courseId, tutorId, packageId).enqueue(new Callback<PackageModel>() {
            @Override
            public void onFailure(Call<PackageModel> call, Throwable t) {
                hideProgress();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<PackageModel> call, Response<PackageModel> response) {
                // A successful response arriving after the activity is no longer valid also falls
                // into the else branch below.
                if (response.isSuccessful() && ActivityUtil.isValidActivity(PackageBookedActivity.this)) {
                    hideProgress();
                    if (response.body() != null) {
                        packageModel = response.body();
                        bindPackage(packageModel);
                    } else {
                        // Successful but empty body: treated like a failure, so the retry view
                        // appears.
                        hideProgress();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Show the server's error message when one is returned
                    try {
                        if (response.errorBody() != null) {
                            // Reads the whole error body as text and parses it as JSON, then shows
                            // its "message" field. If the body is not JSON or has no "message",
                            // JSONException is caught and no toast appears.
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(PackageBookedActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PackageBookedActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the toast or after a caught exception, so the retry view appears
                    // in both cases.
                    hideProgress();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requires getCourse, getTutor and getStudent to be non-null. A "TYPE" of "TUTOR" picks the
     * tutor layout and any other value picks the student layout. Without a "TYPE" extra, neither
     * runs and the cards keep the visibility set in the layout.
     */
    private void bindPackage(PackageModel packageModel) {

        paymentMethod = packageModel.getPaymentMethod();
        courseName = packageModel.getCourse().getCourseName();
        packageHours = packageModel.getPackageNumberOfHours();
        tutorName = packageModel.getTutor().getShortName();
        studentName = packageModel.getStudent().getShortName();

        if (getIntent() != null && getIntent().hasExtra("TYPE")) {
            if (getIntent().getStringExtra("TYPE").equals("TUTOR")) {
                showTutorView();
            } else {
                showStudentView();
            }
        }
    }

    /**
     * Back closes the screen with a sliding animation instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(R.layout.activity_package_booked);
        ButterKnife.bind(this);

        setUpToolbar();

        emptyView.setVisibility(View.GONE);

        // The package is loaded only when all four extras are present; getLongExtra falls back to
        // 0 only if a key holds no long.
        if (getIntent() != null && getIntent().hasExtra("TUTOR_ID") && getIntent().hasExtra("COURSE_ID")
                && getIntent().hasExtra("DIALOG_ID") && getIntent().hasExtra("PACKAGE_ID")) {

            tutorId = getIntent().getLongExtra("TUTOR_ID", 0);
            courseId = getIntent().getLongExtra("COURSE_ID", 0);
            dialogId = getIntent().getStringExtra("DIALOG_ID");
            packageId = getIntent().getLongExtra("PACKAGE_ID", 0);

            loadPackage(tutorId, courseId, packageId);
        }

        // Records that the screen was opened from a notification; "IN_APP" defaults to false when
        // it is absent.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String key = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (key != null) {
                AnalyticsTracker.getInstance(this)
                        .trackUserOpenedNotification(key, inApp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through onBackPressed, so it uses the same sliding close.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
