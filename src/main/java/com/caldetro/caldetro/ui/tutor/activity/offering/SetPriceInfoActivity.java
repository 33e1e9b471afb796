/*
 * Shows four price ranges with descriptions fetched from the pricing hint endpoint. onCreate binds
 * the views, sets up the toolbar and calls loadPricingHint, which hides the prices behind a
 * spinner until a callback returns. The response fills the range texts and renders each
 * description as HTML, using a local string when a description is null. Error responses show the
 * server's "message" or a generic toast, and hideLoading runs at the end of every callback except
 * when the activity is no longer valid.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PricingHint;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPriceInfoActivity extends AppCompatActivity {

    /**
     * Used as the log tag for every error logged by the request callbacks.
     */
    public static final String TAG = SetPriceInfoActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.prices_layout)
    LinearLayout pricesLayout;

    @BindView(R.id.price_one_text)
    TextView firstRangeTv;
    @BindView(R.id.price_two_text)
    TextView secondRangeTv;
    @BindView(R.id.price_three_text)
    TextView thirdRangeTv;
    @BindView(R.id.price_four_text)
    TextView fourthRangeTv;
    @BindView(R.id.price_one_desc)
    TextView firstDescTv;
    @BindView(R.id.price_two_desc)
    TextView secondDescTv;
    @BindView(R.id.price_three_desc)
    TextView thirdDescTv;
    @BindView(R.id.price_four_desc)
    TextView fourthDescTv;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Guards against a repeated Back press calling finish and starting the slide transition a
        // second time.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.choosing_what_to_charge);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // Called last, once the views are bound, because showLoading and the callbacks use the
        // bound layout and text views.
        loadPricingHint();
    }

    private void showLoading(){
        pricesLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        pricesLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    //Attempt to query the API for pricing hints
    private void loadPricingHint() {
        showLoading();
        new ApiService(this).tutorApi().getPricingHint()
                .enqueue(new Callback<PricingHint>() {
                    @Override
                    public void onResponse(Call<PricingHint> call, Response<PricingHint> response) {
                        // Leaves at once when the activity is no longer valid, so neither the
                        // views nor the spinner are touched after it has gone.
                        if (!ActivityUtil.isValidActivity(SetPriceInfoActivity.this)) {
                            return;
                        }
                        // The views are filled only when the response succeeded and the activity
                        // is still valid. An unsuccessful response falls into the error branch.
                        if (response.isSuccessful() && ActivityUtil.isValidActivity(SetPriceInfoActivity.this)){
                            if (response.body() != null) {
                                PricingHint hints = response.body();
                                // The range texts are set as they arrive, with no local fallback,
                                // unlike the descriptions below.
                                firstRangeTv.setText(hints.firstRange);
                                secondRangeTv.setText(hints.secondRange);
                                thirdRangeTv.setText(hints.thirdRange);
                                fourthRangeTv.setText(hints.fourthRange);

                                // When the description is null, it falls back to the
                                // local string resource for that position.
                                firstDescTv.setText(hints.firstDescription != null ? Html.fromHtml(hints.firstDescription) : getString(R.string.price_one_desc));
                                secondDescTv.setText(hints.secondDescription != null ? Html.fromHtml(hints.secondDescription) : getString(R.string.price_two_desc));
                                // The field name thridDescription is used exactly as the model
                                // declares it.
                                thirdDescTv.setText(hints.thridDescription != null ? Html.fromHtml(hints.thridDescription) : getString(R.string.price_three_desc));
                                fourthDescTv.setText(hints.fourthDescription != null ? Html.fromHtml(hints.fourthDescription) : getString(R.string.price_four_desc));


                            } else {
                                // A successful but empty body is only logged; the layout is still
                                // revealed below, showing its default texts.
                                Log.e(TAG, "Something went wrong");
                            }
                        }else{
                            try {
                                if(response.errorBody() != null) {
                                    // Reads the error body as text and shows its "message" field;
                                    // a JSONException from parsing or a missing key falls back to
                                    // the generic error toast.
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(SetPriceInfoActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(SetPriceInfoActivity.this,getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(SetPriceInfoActivity.this,getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                            }
                            Log.e(TAG, "Something went wrong");
                        }
                        // Runs for both the success and the error outcome, so the prices layout
                        // always replaces the spinner.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<PricingHint> call, Throwable t) {
                        Log.e(TAG, "Something went wrong");
                        // A network failure is only logged; the layout is revealed with its
                        // default texts and no message is shown.
                        hideLoading();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen through the
        // same guarded Back handling.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
