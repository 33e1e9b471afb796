/*
 * Collects invitees for a shared session and keeps a per-person price in step with them. Every
 * change to the list goes through refresh(), which hands the list to the adapter and asks the
 * server for the group total. The priceRequest counter lets only the newest price request update
 * the screen. The list starts from the INVITEES extra, so reopening the screen continues an
 * earlier list, and done() hands that same list back.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Invitee;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.InviteeAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.TextFormatters;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the student invite friends (name and phone number) to share a session's cost. The group
 * price for the tutor's course (TUTOR_KEY, COURSE_KEY) is shown per person; done returns the
 * INVITEES list with RESULT_OK.
 */
public class SplitCostActivity extends AppCompatActivity implements InviteeAdapter.OnInviteeRemoveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.inviteesRv)
    RecyclerView inviteesRv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.errorTv)
    TextView errorTv;

    private TutorCourse tutorCourse;
    private Course course;
    /**
     * The one list that addInvitee, onRemove and done all work on; when the INVITEES extra is
     * present it starts as that list.
     */
    private ArrayList<Invitee> invitees;
    private InviteeAdapter adapter;
    /**
     * Counts the price requests made so far. A reply is applied only while its number still equals
     * this count, so a slow reply for an older list can't overwrite a newer price.
     */
    private int priceRequest;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_cost);
        // Binding must follow setContentView, because the bindings look the views up in the
        // content just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.split_cost);
        // getSupportActionBar() returns a bar only after setSupportActionBar above has run.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
        course = getIntent().getParcelableExtra("COURSE_KEY");
        invitees = getIntent().getParcelableArrayListExtra("INVITEES");
        // With no extra the screen starts with an empty list; otherwise the earlier invitees are
        // shown again and can be edited.
        if (invitees == null) {
            invitees = new ArrayList<>();
        }

        adapter = new InviteeAdapter(this);
        inviteesRv.setLayoutManager(new LinearLayoutManager(this));
        inviteesRv.setAdapter(adapter);
        // With no invitees this only hides the price.
        refresh();
    }

    /**
     * An empty name, a phone number that is not one, or a number already invited is refused with
     * a message; otherwise the friend joins the list.
     */
    @OnClick(R.id.addTv)
    public void addInvitee() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.invitee_name_missing));
            return;
        }
        // The number needs at least 7 digits once everything else is stripped, and the whole text
        // must fit Patterns.PHONE; for example "555-12" keeps 5 digits and is refused.
        if (phone.replaceAll("[^0-9]", "").length() < 7 || !Patterns.PHONE.matcher(phone).matches()) {
            showError(getString(R.string.invitee_phone_invalid));
            return;
        }
        // The duplicate check compares the trimmed text exactly, so "555 1234" and "5551234" count
        // as different numbers.
        for (Invitee invitee : invitees) {
            if (invitee.getPhoneNumber().equals(phone)) {
                showError(getString(R.string.invitee_already_added));
                return;
            }
        }
        // An earlier error message is hidden only once an invitee is accepted.
        errorTv.setVisibility(View.GONE);
        invitees.add(new Invitee(name, phone));
        nameEt.setText("");
        phoneEt.setText("");
        refresh();
    }

    @Override
    public void onRemove(Invitee invitee) {
        // Removes the first entry equal to the given one by Invitee.equals.
        invitees.remove(invitee);
        refresh();
    }

    private void showError(String message) {
        errorTv.setText(message);
        errorTv.setVisibility(View.VISIBLE);
    }

    private void refresh() {
        adapter.setInvitees(invitees);
        loadPrice();
    }

    /**
     * The total for the whole group (the student and the invitees) split evenly.
     */
    private void loadPrice() {
        // The number is taken before the early return, so removing the last invitee also discards
        // any price reply still in flight.
        final int request = ++priceRequest;
        if (invitees.isEmpty() || tutorCourse == null || course == null) {
            priceTv.setVisibility(View.GONE);
            return;
        }
        // The student counts too: two invitees give a count of 3, and a total of 90 shows as 30
        // per person.
        final int count = invitees.size() + 1;
        new ApiService(this).tutorApi()
                .getInviteTotalPrice(tutorCourse.getTutor().getId(), course.getCourseId(), count)
                .enqueue(new Callback<Double>() {
                    @Override
                    public void onResponse(Call<Double> call, Response<Double> response) {
                        // The reply is dropped if the activity is gone or a newer request was made
                        // since. An unsuccessful or empty reply leaves the previous price text as
                        // it was.
                        if (!ActivityUtil.isValidActivity(SplitCostActivity.this) || request != priceRequest) return;
                        if (response.isSuccessful() && response.body() != null) {
                            // Without a course offering the symbol is empty, and the amount is
                            // still preceded by the space.
                            String symbol = tutorCourse.getCourseOffering() != null
                                    ? tutorCourse.getCourseOffering().getCurrencySymbol() : "";
                            priceTv.setText(getString(R.string.split_cost_each_pays, String.valueOf(count),
                                    symbol + " " + TextFormatters.formatDecimal(response.body() / count)));
                            priceTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Double> call, Throwable t) {
                        // The same checks stop a stale failure from hiding a newer price.
                        if (ActivityUtil.isValidActivity(SplitCostActivity.this) && request == priceRequest) {
                            priceTv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick(R.id.doneTv)
    public void done() {
        Intent result = new Intent();
        // Returns the working list itself, including any invitees that were passed in.
        result.putParcelableArrayListExtra("INVITEES", invitees);
        setResult(RESULT_OK, result);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like back and closes without a result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // setResult is never called on this path, so the caller gets no INVITEES and the default
        // RESULT_CANCELED.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }
}
