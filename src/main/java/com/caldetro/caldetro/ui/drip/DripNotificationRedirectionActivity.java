/*
 * Screen shown for a drip notification. onCreate reads the title, description, drip code, promo
 * code, tutor id and course id from intent extras into fields, then labels the button according to
 * the drip code. Pressing the button switches on the same code to show a promo dialog, open the
 * home screen with the code, open a tutor profile, or fetch a course and then open the tutor
 * profile. Each action depends on the fields having been filled in onCreate.
 */
package com.caldetro.caldetro.ui.drip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.caldetro.caldetro.ui.booking.fragment.PromoCodeDialog;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DripNotificationRedirectionActivity extends AppCompatActivity {

    @BindView(R.id.dripTitleTV)
    TextView dripTitleTV;
    @BindView(R.id.dripDescTV)
    TextView dripDescTV;
    @BindView(R.id.dripRedirectBtn)
    Button dripRedirectBtn;

    /**
     * Only this handler and code 281 finish the screen; the other redirects leave it on the back
     * stack.
     */
    @OnClick(R.id.closeIV)
    public void OnClickClose(){
        finish();
    }

    /**
     * Each field keeps its Java default (0 or null) when its extra is absent, so a missing
     * DRIP_CODE selects no case.
     */
    private int dripCode;
    private String promoCode;
    private int tutorId;
    private int courseId;

    @OnClick(R.id.dripRedirectBtn)
    public void OnClickRedirect(){
        // Codes 6 and 284 take the same action, and a code with no case does nothing when tapped.
        switch (dripCode){
            case 2:
                showRedeemDialog(promoCode);
                break;
            case 6:
                openHomeWithDripCode(dripCode);
                break;
            case 284:
                openHomeWithDripCode(dripCode);
                break;
            case 285:
                openTutorProfile(promoCode, tutorId);
                break;
            case 286:
                loadCourseAndOpen(courseId, tutorId);
                break;
            case 281:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
                default:
                    break;
        }

    }

    private void openTutorProfile(String promoCode, int tutorId) {
       Intent tutorIntent = new Intent(this, TutorProfileActivity.class);
       tutorIntent.putExtra("PROMO_CODE",promoCode);
       tutorIntent.putExtra("DRIP_CODE",dripCode);
       // The tutor id is boxed as a Long, so the receiving screen has to read TUTOR_ID as a long,
       // while this screen reads its own TUTOR_ID as an int.
       tutorIntent.putExtra("TUTOR_ID",Long.valueOf(tutorId));
       startActivity(tutorIntent);
    }

    private void showRedeemDialog(String code){
        PromoCodeDialog promoCodeDialog = new PromoCodeDialog(this, dripCode, code, this);
        promoCodeDialog.show();
        // Width is six sevenths of the screen, with integer division; for example, 1080 px gives
        // 6480 / 7 = 925 px. Height wraps the content.
        promoCodeDialog.getWindow().setLayout((getResources().getDisplayMetrics().widthPixels * 6) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void openHomeWithDripCode(int dripCode) {
      Intent homeIntent = new Intent(this, MainActivity.class);
      homeIntent.putExtra("DRIP_NOTIFICATION_CODE",dripCode);
      startActivity(homeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip_notification_redirection);
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // The light-status-bar flag draws status icons dark so they stay visible on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Intent intent = getIntent();
        if (intent.hasExtra("TITLE")){
            dripTitleTV.setText(intent.getStringExtra("TITLE"));
        }
        if (intent.hasExtra("DESCRIPTION")){
            dripDescTV.setText(intent.getStringExtra("DESCRIPTION"));
        }
        if (intent.hasExtra("DRIP_CODE")){
           // Because hasExtra is checked first, the default of 1 is only returned when the stored
           // value is not an int.
           dripCode = intent.getIntExtra("DRIP_CODE",1);
        }
        if (intent.hasExtra("PROMO_CODE")) {
            promoCode = intent.getStringExtra("PROMO_CODE");
        }
        if (intent.hasExtra("TUTOR_ID")){
            // A TUTOR_ID stored as a long here does not match getIntExtra and yields the default
            // 0.
            tutorId = intent.getIntExtra("TUTOR_ID",0);
        }
        if (intent.hasExtra("COURSE_ID")){
            courseId = intent.getIntExtra("COURSE_ID",0);
        }

        // Codes with no case keep whatever text the layout gives the button.
        switch (dripCode){
            case 2:
                dripRedirectBtn.setText(R.string.redeem_code);
                break;
                case 6:
                    dripRedirectBtn.setText(R.string.talk_to_our_support_team);
                    break;
            case 281:
                dripRedirectBtn.setText(R.string.find_your_tutor_now);
                break;
            case 284:
                dripRedirectBtn.setText(R.string.talk_to_our_support_team);
                break;
            case 285:
                dripRedirectBtn.setText(R.string.redeem_code);
                break;
            case 286:
                dripRedirectBtn.setText(R.string.continue_your_booking);
                break;
            default:
                break;
        }
    }

    private void loadCourseAndOpen(int courseId, int tutorId) {
        // Only -1 is rejected; a missing COURSE_ID leaves 0, which is sent to the server.
        if (courseId == -1){
            Toast.makeText(this, "Invalid Course Id", Toast.LENGTH_LONG).show();
            return;
        }
        ApiService apiService = new ApiService(this);
        // Retrofit on Android delivers callbacks on the main thread, so the toasts and
        // startActivity below can touch the UI.
        apiService.courseApi().getCourseById(new Long(courseId)).enqueue(new Callback<Course>() {
            @Override
            public void onResponse(Call<Course> call, Response<Course> response) {
                if (response.isSuccessful()) {
                    Course course = response.body();
                    Intent tutorIntent = new Intent(DripNotificationRedirectionActivity.this, TutorProfileActivity.class);
                    tutorIntent.putExtra("COURSE",course);
                    // Boxed as a Long in the same way as in openTutorProfile.
                    tutorIntent.putExtra("TUTOR_ID",new Long(tutorId));
                    startActivity(tutorIntent);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Expects a JSON error body with a "message" field. If the body is not
                            // JSON or lacks that field, the JSONException is logged and a generic
                            // error toast appears.
                            JSONObject errorObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(DripNotificationRedirectionActivity.this, errorObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // A failed response with no error body gets the generic message.
                            Toast.makeText(DripNotificationRedirectionActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DripNotificationRedirectionActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Course> call, Throwable e) {
                // Network and conversion failures show the throwable's own message, as a short
                // toast.
                Toast.makeText(DripNotificationRedirectionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
