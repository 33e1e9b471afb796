/*
 * Screen where a tutor reviews rates. onCreate sets up the toolbar, reads the group-session and
 * packages flags from the intent, and then requests package percentages from the tutor API. Only a
 * successful reply calls setupRates, which builds the row list and attaches a CourseOfferAdapter
 * to the recycler, so on any error the list stays empty and only a toast is shown. The toolbar's
 * select and edit items flip selectionMode through toggleEditMode. Turning the mode on opens a
 * support action mode, and closing that action mode flips the mode back.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.tutor.activity.offering.adapter.CourseOfferAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditRatesActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Set to null when the support action mode is destroyed.
     */
    public ActionMode actionMode;

    CourseOfferAdapter adapter;
    /**
     * Flipped only by toggleEditMode. Its value at the time setupRates runs is the one handed to
     * the adapter's constructor.
     */
    private boolean selectionMode = false;

    /**
     * Both flags come from intent extras, default to false, and seed the two toggle rows built in
     * setupRates.
     */
    private boolean offerPackages = false;
    private boolean offerGroupSessions = false;

    /**
     * Null until setupRates runs after a successful load, which is why selectAll checks for null.
     */
    ArrayList<RateItem> items;

    private final CourseOfferAdapter.CourseOfferListener listener;

    public EditRatesActivity() {
        // The listener is attached to the adapter built in setupRates
        listener = new CourseOfferAdapter.CourseOfferListener() {
            @Override
            public void onCourseOfferPriceClick(CourseOffer offer) {}

            @Override
            public void onSelectionModeChanged(boolean selected) {}
        };
    }

    /**
     * Asynchronous: the rows are built only in onResponse after a 2xx reply. The other outcomes
     * only show a toast.
     */
    private void loadPackagePercentages(){
        ApiService apiService = new ApiService(this);
        Call<List<PackagePercentage>> call = apiService.tutorApi().getPackagePercentage();
        call.enqueue(new Callback<List<PackagePercentage>>() {
            @Override
            public void onResponse(Call<List<PackagePercentage>> call, Response<List<PackagePercentage>> response) {
                if(response.isSuccessful()){
                    List<PackagePercentage> percentages = response.body();
                    setupRates(percentages);
                }else{
                    // The error body is checked for null before reading. A missing body, or one
                    // that is not JSON with a "message" field, gives the generic errors_occurred
                    // text.
                    if(response.errorBody() != null){
                        try {
                            // readText consumes the body's character stream, so the error body can
                            // be read only once.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(EditRatesActivity.this,jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(EditRatesActivity.this,getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(EditRatesActivity.this,getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PackagePercentage>> call, Throwable t) {
                //network error
                showErrorMessage();
            }
        });
    }

    private void showErrorMessage() {
        Toast.makeText(this,getString(R.string.errors_occurred),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first. The slide animation is then applied to
        // that closing transition.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rates);
        // Must follow setContentView, since the generated binding looks up the toolbar and
        // recycler in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.review_your_rates);
        // SRC_ATOP keeps the overflow icon's shape and replaces its color with black.
        toolbar.getOverflowIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // Missing extras fall back to 0 and false.
        if (getIntent() != null) {
            int hourlyRate = getIntent().getIntExtra("HOURLY_RATE", 0);
            offerGroupSessions = getIntent().getBooleanExtra("OFFER_GROUP_SESSION", false);
            offerPackages = getIntent().getBooleanExtra("OFFER_PACKAGES", false);
        }

        loadPackagePercentages();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rates_edit_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Routes the toolbar's up arrow through onBackPressed, so it gets the same slide-out
            // animation as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.select:
                selectAll();
                break;
            case R.id.edit:
                toggleEditMode();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectAll() {
        // Starts at index 2, skipping the group-session and packages toggle rows that setupRates
        // always adds first. Does nothing until items are loaded.
        if (items == null) return;
        for (int i = 2; i < items.size(); i++) {
            items.get(i).setChecked(true);
        }
        // Because toggleEditMode flips the flag, this starts an action mode only when selection
        // mode was off.
        toggleEditMode();
    }

    private void startSelectionMode(){
        // The toolbar is hidden while the action bar is shown and made visible again when the
        // action mode is destroyed.
        startSupportActionMode(new androidx.appcompat.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {

                toolbar.setVisibility(View.GONE);
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.rates_action_menu, menu);

                return true;
            }

            @Override
            public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu inflated in onCreateActionMode was
                // not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
                switch (item.getItemId()){
                    case R.id.deleteBin:
                        showDeleteAllMessage();
                        break;
                    case R.id.editPen:
                        showEditAllMessage();
                        break;
                }
                // Every click is reported as handled, including items not matched above.
                return true;
            }

            @Override
            public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
                toolbar.setVisibility(View.VISIBLE);
                // The action mode only starts when selectionMode has just become true, so this
                // flip sets it back to false. For example, off goes to on when the action mode
                // opens, and closing it brings the flag back to off.
                toggleEditMode();
                actionMode = null;
            }
        });
    }

    private void showDeleteAllMessage() {
        Toast.makeText(EditRatesActivity.this, R.string.delete_all_selected_courses, Toast.LENGTH_SHORT).show();
    }

    private void showEditAllMessage() {
        Toast.makeText(EditRatesActivity.this, R.string.edit_all_selected_courses, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the off-to-on transition does anything beyond flipping the flag. The on-to-off
     * transition does not finish an open action mode; that close goes through onDestroyActionMode.
     */
    private void toggleEditMode() {
        selectionMode = !selectionMode;
        if(selectionMode)
            startSelectionMode();
    }

    /**
     * Rows are built in a fixed order: index 0 is the group-session toggle, 1 is the packages
     * toggle, 2 is the header, and 3 onward are courses. With these five rows, selectAll checks
     * indices 2, 3 and 4.
     */
    private void setupRates(List<PackagePercentage> percentages) {
        items = new ArrayList<>();

        RateItem groupSessionItem = new RateItem();
        groupSessionItem.setTitle(getString(R.string.allow_group_sessions));
        groupSessionItem.groupSessionsEnabled = offerGroupSessions;
        items.add(groupSessionItem);

        RateItem packagesItem = new RateItem();
        packagesItem.setTitle(getString(R.string.allow_packages));
        packagesItem.packagesEnabled = offerPackages;
        items.add(packagesItem);

        RateItem headerItem = new RateItem();
        headerItem.setHeader(getString(R.string.my_courses));
        items.add(headerItem);

        RateItem mathItem = new RateItem();
        Course mathCourse = new Course();
        mathCourse.setCourseName("Math - Grade 1");
        mathItem.setCourse(mathCourse);
        mathItem.setChecked(false);
        items.add(mathItem);

        RateItem physicsItem = new RateItem();
        Course physicsCourse = new Course();
        physicsCourse.setCourseName("Physics - Grade 12");
        physicsItem.setCourse(physicsCourse);
        physicsItem.setChecked(false);
        items.add(physicsItem);

        // The adapter receives a new empty list together with the loaded percentages and the
        // current selectionMode. The items list built above is not passed to it.
        adapter = new CourseOfferAdapter(this, selectionMode, listener, new ArrayList<>(), percentages);
        // Stable ids require the adapter's getItemId to return a distinct, unchanging id for each
        // row.
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Serializable, so instances can be put into an Intent or Bundle. The enclosing activity
     * writes the two private flags directly, which Java allows for nested classes.
     */
    public static class RateItem implements Serializable {

        private boolean packagesEnabled;
        private boolean groupSessionsEnabled;

        public void setChecked(boolean checked) {
        }

        public void setHeader(String header){
        }

        void setTitle(String title){
        }

        public void setCourse(Course course){
        }
    }
}
