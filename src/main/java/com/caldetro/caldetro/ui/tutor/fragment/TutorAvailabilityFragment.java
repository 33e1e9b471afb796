/*
 * Lets a tutor toggle hourly slots on a weekly grid and save the changes to the server. When the
 * fragment is created it loads the tutor's course offers and usual availabilities. Each slot
 * toggle records the slot in addedAvailabilities or removedAvailabilities, mirrors it in
 * currentAvailabilities and tells the host activity, through EditStateListener, that unsaved edits
 * exist. Tapping the edit label runs edit(). If any offer has packages enabled and
 * currentAvailabilities fails the day rule in hasEnoughDays, edit() first offers to disable those
 * packages. Saving sends the pending adds and removes, clears both lists, then refetches the
 * profile to reset the edit state.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.caldetro.caldetro.ui.adapter.AvailabilityGridAdapter;
import com.caldetro.caldetro.ui.adapter.HourLabelAdapter;
import com.caldetro.caldetro.ui.tutor.application.activity.AvailabilityActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.WeekGridDecoration;
import com.caldetro.caldetro.util.AvailabilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be an activity that implements EditStateListener, or onAttach throws. The three
 * availability lists below are shared by the grid callbacks, the save path and the package check.
 */
public class TutorAvailabilityFragment extends Fragment {

    public static final String TAG = TutorAvailabilityFragment.class.getSimpleName();
    /**
     * hoursRv holds the hour labels and weekRv the slot grid. Both are bound in onCreateView but
     * only get their layout managers and adapters in onActivityCreated.
     */
    @BindView(R.id.hoursRecyclerView)
    RecyclerView hoursRv;
    @BindView(R.id.weekRv)
    RecyclerView weekRv;
    /**
     * A click runs edit(). The text is empty when nothing is pending and shows the save string
     * while edits are unsaved.
     */
    @BindView(R.id.edit)
    TextView editTv;
    /**
     * True when no unsaved edits are pending. Each change to it is passed to listener so the host
     * can react.
     */
    private boolean editEnabled = true;
    /**
     * Created in onActivityCreated. edit() and the save helpers use it, so they must not run
     * before that.
     */
    private TutorRepository tutorService;
    /**
     * Host activity, set in onAttach. It is never null once attached, because onAttach throws
     * otherwise.
     */
    public EditStateListener listener;
    private AvailabilityGridAdapter weekAdapter;
    /**
     * Starts empty and is replaced by the server list when loadCourseOffers succeeds. Until then
     * the package check in edit() finds no offers and skips the dialog.
     */
    List<CourseOffer> courseOffers = new ArrayList<>();
    /**
     * Slots toggled on since the last save, waiting to be sent. saveAvailabilityChanges clears it
     * right after queueing the request.
     */
    List<Availability> addedAvailabilities = new ArrayList<>();
    /**
     * Slots toggled off since the last save, waiting to be sent as removals.
     */
    List<Availability> removedAvailabilities = new ArrayList<>();
    /**
     * The grid's slots as currently edited. It is seeded from the profile and updated on each
     * toggle, and hasEnoughDays reads it to decide whether packages must be disabled.
     */
    List<Availability> currentAvailabilities = new ArrayList<>();

    public TutorAvailabilityFragment() {
    }

    /**
     * Returns true as soon as one offer has its package flag on; an empty list gives false.
     */
    private boolean hasEnabledPackage(List<CourseOffer> courseOffers) {

        for (int i = 0; i < courseOffers.size(); i++) {

            if (courseOffers.get(i).isPackageEnabled()) {

                return true;
            }
        }

        return false;
    }

    /**
     * True only when the list has an offer with packages enabled and currentAvailabilities fails
     * hasEnoughDays; a null or empty list gives false. For example, slots on only three distinct
     * days fail the day check, so with one package-enabled offer this returns true.
     */
    private boolean hasPackagesToDisable(List<CourseOffer> courseOffers) {

        if (courseOffers != null && courseOffers.size() > 0) {

            if (hasEnabledPackage(courseOffers)) {

                return !hasEnoughDays(currentAvailabilities);
            }
        }

        return false;
    }

    /**
     * Fetches the tutor's offers asynchronously and stores them on success. A failed HTTP status
     * shows the server's message from the JSON error body, or a generic error when there is no
     * body. A network failure is only logged.
     */
    private void loadCourseOffers() {

        Call<List<CourseOffer>> call = new ApiService(getActivity())
                .tutorApi()
                .getMyCourseOffering();

        call.enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {

                if (response.isSuccessful()) {

                    // Replaces the list rather than appending, so each load reflects the server's
                    // state.
                    courseOffers = response.body();

                } else {

                    try {

                        if (response.errorBody() != null) {

                            // Reads the error body as text and expects a JSON object with a
                            // message field. A body that is not JSON, or lacks that field, lands
                            // in the catch and shows no toast.
                            String body = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jObject = new JSONObject(body);

                            Toast.makeText(getActivity(), jObject.getString("message"), Toast.LENGTH_LONG)
                                    .show();

                        } else {

                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG)
                                    .show();

                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                Log.e(TAG, "Failed to retrieve courses");
            }
        });
    }

    /**
     * Sends a copy of removedAvailabilities, so the clear that follows in saveAvailabilityChanges
     * does not change the request. The outcome is only logged.
     */
    private void removeAvailabilities() {

        tutorService.removeAvailabilities(new ArrayList<>(removedAvailabilities), new ApiCallback<Void, Void>() {
            @Override
            public void onError(Void error) {
                Log.e(TAG, "Failed to remove availabilities");
            }

            @Override
            public void onSuccess(Void result) {
                Log.i(TAG, "Success: Availabilities have been removed");
            }
        });
    }

    /**
     * Queues the pending adds and removes, then clears both lists at once, without waiting for the
     * server. If the add request fails, onError puts the copied slots back into
     * addedAvailabilities and marks the screen as having unsaved edits again. A later save then
     * sends them once more.
     */
    private void saveAvailabilityChanges() {

        if (addedAvailabilities != null && addedAvailabilities.size() > 0) {

            // The copy is taken before the clear below, and serves both as the request body and
            // for restoring on failure.
            final List<Availability> pendingAdds = new ArrayList<>(addedAvailabilities);

            tutorService.addAvailabilities(pendingAdds, new ApiCallback<Void, Void>() {
                @Override
                public void onError(Void error) {
                    Log.e(TAG, "Failed to add availabilities");
                    addedAvailabilities.addAll(pendingAdds);
                    editEnabled = false;
                    listener.onEditStateChanged(editEnabled);
                    // The UI is touched only while the activity is still valid, since this
                    // callback can arrive after the screen has gone.
                    if (ActivityUtil.isValidActivity(getActivity())) {
                        editTv.setText(getString(R.string.save_));
                        Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public void onSuccess(Void result) {

                    AnalyticsTracker.getInstance(getActivity())
                            .trackTutorAddAvailability();
                    // Only the stand-alone availability screen closes; the tutor home's tab stays.
                    if (getActivity() instanceof AvailabilityActivity) {
                        getActivity().finish();
                    }
                    Log.i(TAG, "Success: Availabilities have been added");
                }
            });
        }

        if (removedAvailabilities != null && removedAvailabilities.size() > 0) {
            removeAvailabilities();
        }

        // Runs straight after the requests are queued. By the time edit()'s profile callback
        // checks the lists they are empty, unless a failed add has refilled them.
        addedAvailabilities.clear();
        removedAvailabilities.clear();
    }

    /**
     * Asks whether to disable packages before saving availabilities that fail the day rule. Yes
     * shows a blocking progress dialog, disables the packages and calls edit() again.
     * disablePackages switches the flags off on the local offers before it returns, so that second
     * edit() finds no enabled package and goes straight to saving. No leaves everything unchanged.
     */
    private void showDisablePackagesDialog() {

        if (getActivity() != null) {

            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(getActivity());

            builder.setTitle(getString(R.string.updating_availabilities));
            builder.setMessage(getString(R.string.disable_packages));

            builder.setPositiveButton(getString(R.string.yes).toUpperCase(), (dialogInterface, i) -> {

                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);

                DialogHelper.showDialog(getActivity(), progressDialog);

                disablePackages(courseOffers, progressDialog);
                edit();

            });

            builder.setNegativeButton(getString(R.string.no).toUpperCase(), (dialogInterface, i) -> {

            });

            //Launch the dialog
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            DialogHelper.showDialog(getActivity(), dialog);
        }
    }

    /**
     * Either routes through the package dialog or saves. On the save path it sends the pending
     * changes, then refetches the profile. The progress dialog closes on either outcome of that
     * call, and the edit state is recomputed only on success.
     */
    @OnClick(R.id.edit)
    public void edit() {

        if (hasPackagesToDisable(courseOffers)) {

            showDisablePackagesDialog();

        } else {

            // Keeps the grid accepting toggles after a save.
            weekAdapter.setEditable(true);

            editTv.setText("");

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.saving));
            progressDialog.setMessage(getString(R.string.please_wait));

            DialogHelper.showDialog(getActivity(), progressDialog);

            saveAvailabilityChanges();

            tutorService.getTutorProfile(new ApiCallback<Tutor, String>() {
                @Override
                public void onError(String error) {

                    DialogHelper.dismissDialog(getActivity(), progressDialog);
                }

                @Override
                public void onSuccess(Tutor result) {

                    DialogHelper.dismissDialog(getActivity(), progressDialog);

                    if (ActivityUtil.isValidActivity(getActivity())) {

                        // Empty pending lists mean each change was sent. A failed add that has
                        // already refilled addedAvailabilities leaves editEnabled false and the
                        // save label showing.
                        editEnabled = addedAvailabilities.isEmpty() && removedAvailabilities.isEmpty();
                        listener.onEditStateChanged(editEnabled);

                        editTv.setText(editEnabled ? "" : getString(R.string.save_));

                        // With the FROM_ADD_COURSE argument true, a refreshed profile also sends
                        // the activity back.
                        if (getArguments() != null && getArguments().getBoolean("FROM_ADD_COURSE", false)) {

                            getActivity().onBackPressed();
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows a non-cancellable progress dialog, requests the tutor profile and builds both lists.
     * The profile call both returns a Tutor and reports through the callback. A non-null return
     * value seeds the grid and currentAvailabilities right away, and onSuccess later gives the
     * adapter the fetched availabilities and replaces currentAvailabilities with a copy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        DialogHelper.showDialog(getActivity(), progressDialog);


        tutorService = new TutorRepository(getActivity());
        Tutor tutor = tutorService.getTutorProfile(new ApiCallback<Tutor, String>() {
            @Override
            public void onError(String error) {
                DialogHelper.dismissDialog(getActivity(), progressDialog);
            }

            @Override
            public void onSuccess(Tutor result) {
                List<Availability> availabilities = result.getUsualAvailabilities();
                weekAdapter.setAvailabilities(availabilities);
                if (availabilities != null) {
                    // A fresh list, so later edits to currentAvailabilities do not alter the
                    // profile's list. When the profile has no availabilities, the previous list
                    // stays.
                    currentAvailabilities = new ArrayList<>(availabilities);
                }
                DialogHelper.dismissDialog(getActivity(), progressDialog);
            }
        });

        // Defaults to an empty list, so the adapter gets a list even when no profile is returned.
        List<Availability> entries = new ArrayList<>();
        if (tutor != null && tutor.getUsualAvailabilities() != null) {
            entries = tutor.getUsualAvailabilities();
            // currentAvailabilities now refers to the same list object that is passed to the
            // adapter below.
            currentAvailabilities = entries;
        }


        // Hours

        hoursRv.setHasFixedSize(true);
        hoursRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        HourLabelAdapter hourAdapter = new HourLabelAdapter(getActivity(), false);
        hoursRv.setAdapter(hourAdapter);

        // Weeks

        weekRv.setHasFixedSize(true);
        // Seven spans per row for the week grid.
        weekRv.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        weekRv.addItemDecoration(new WeekGridDecoration(getActivity()));
        // Each toggle builds an Availability from the day and hour range and keeps the three lists
        // in step.
        weekAdapter = new AvailabilityGridAdapter(getActivity(), entries, new AvailabilityGridAdapter.AvailabilityGridListener() {
            @Override
            public void onSlotSelected(int day, int hourFrom, int hourTo) {

                Availability availability = new Availability(day, hourFrom, hourTo);

                // Clears any pending record of the same slot first. For example, deselecting day 1
                // from 9 to 10 puts that slot in removedAvailabilities; selecting it again removes
                // that entry and adds it to addedAvailabilities instead of leaving it in both.
                removeFromPending(availability);

                addedAvailabilities.add(availability);

                // Keeps currentAvailabilities in step, so the package check sees the new slot at
                // once.
                currentAvailabilities.add(availability);

                editTv.setText(getString(R.string.save_));

                // Any toggle marks unsaved edits and informs the host.
                editEnabled = false;
                listener.onEditStateChanged(editEnabled);
            }

            @Override
            public void onSlotDeselected(int day, int hourFrom, int hourTo) {

                Availability availability = new Availability(day, hourFrom, hourTo);

                // Drops a pending add of the same slot, so a slot selected and then deselected
                // before saving ends up only in removedAvailabilities.
                removeFromPending(availability);

                removedAvailabilities.add(availability);

                // Matches by day and hour range rather than by object, since the slot was just
                // created. The label and edit state change only when a matching slot was present.
                for (int i = 0; i < currentAvailabilities.size(); i++) {

                    if (currentAvailabilities.get(i).getDay() == day
                            && currentAvailabilities.get(i).getFromHour() == hourFrom
                            && currentAvailabilities.get(i).getToHour() == hourTo) {

                        currentAvailabilities.remove(i);

                        editTv.setText(getString(R.string.save_));

                        editEnabled = false;
                        listener.onEditStateChanged(editEnabled);
                    }
                }
            }
        });

        // The grid accepts toggles as soon as it is shown.
        weekAdapter.setEditable(true);
        weekRv.setAdapter(weekAdapter);

        ViewCompat.setNestedScrollingEnabled(hoursRv, false);
        ViewCompat.setNestedScrollingEnabled(weekRv, false);
    }

    /**
     * Throws UnsupportedOperationException unless the context is an Activity implementing
     * EditStateListener. A non-activity context gives null here and so also throws. This keeps
     * listener set for the rest of the fragment's life.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity a;
        if (context instanceof Activity) {
            a = (Activity) context;
        } else {
            a = null;
        }
        if (a instanceof EditStateListener) {
            listener = (EditStateListener) a;
        } else {
            // throw an exception here
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListenerType of Activity: " + a);
        }
    }

    /**
     * Binds the views and starts loading course offers; the lists themselves are configured later
     * in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tutor_availability, container, false);
        ButterKnife.bind(TutorAvailabilityFragment.this, v);
        loadCourseOffers();
        return v;
    }

    /**
     * Offers to save before leaving. Yes runs edit(), which may first show the package dialog.
     * Cancel goes back without sending the pending changes.
     */
    public void showUnsavedChangesDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.save_edits));
        builder.setMessage(getString(R.string.save_before_leaving));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

            edit();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            // Tells the host there are no pending edits before navigating back.
            listener.onEditStateChanged(true);
            getActivity().onBackPressed();
        });

        builder.show();
    }

    /**
     * Called by the host when a tab is tapped while edits are unsaved.
     */
    public void onAvailabilityTabReselected() {
        showUnsavedChangesDialog();
    }

    /**
     * Receives false whenever the grid has unsaved changes and true once the save path finds the
     * pending lists empty or the user leaves without saving.
     */
    public interface EditStateListener {
        void onEditStateChanged(boolean editEnabled);
    }

    /**
     * Counts slots per day with AvailabilityUtil.countByDay and counts the days in uniqueDays that
     * have two or more. For example, counts of 3, 2, 2, 1 and 2 over five days give four
     * qualifying days and true; counts of 2, 2, 2 and 1 give three and false. A null map gives
     * false.
     */
    private boolean hasEnoughRepeatedDays(List<Availability> availabilities, List<Integer> uniqueDays) {

        boolean enoughDays = false;

        Map<Integer, Integer> countMap = AvailabilityUtil.countByDay(availabilities, uniqueDays);

        if (countMap != null) {

            Map<Integer, Integer> countByDay = AvailabilityUtil.countByDay(availabilities, uniqueDays);

            // A day counts when it has at least two slots; at least four such days are needed

            int numberOfValidDays = 0;

            for (int i = 0; i < uniqueDays.size(); i++) {

                int slotsOnDay = countByDay.get(uniqueDays.get(i));

                if (slotsOnDay >= 2) {

                    numberOfValidDays++;
                }
            }

            if (numberOfValidDays >= 4) {

                enoughDays = true;
            }
        }

        return enoughDays;
    }

    /**
     * Gives false for a null or empty list and for fewer than four distinct days, without counting
     * slots. Otherwise the per-day count in hasEnoughRepeatedDays decides.
     */
    private boolean hasEnoughDays(List<Availability> availabilities) {

        if (availabilities != null && availabilities.size() > 0) {

            List<Integer> uniqueDays = AvailabilityUtil.getDays(availabilities);

            if (uniqueDays.size() < 4) {

                return false;

            } else {

                return hasEnoughRepeatedDays(availabilities, uniqueDays);
            }

        } else return false;
    }

    /**
     * Removes entries matching the given slot's day and hour range from both pending lists, so a
     * slot toggled again before saving is not recorded in both.
     */
    private void removeFromPending(Availability availability) {

        if (addedAvailabilities.size() > 0) {

            for (int i = 0; i < addedAvailabilities.size(); i++) {

                if (addedAvailabilities.get(i).getDay() == availability.getDay()
                        && addedAvailabilities.get(i).getFromHour() == availability.getFromHour()
                        && addedAvailabilities.get(i).getToHour() == availability.getToHour()) {

                    addedAvailabilities.remove(i);
                }
            }
        }

        if (removedAvailabilities.size() > 0) {

            for (int i = 0; i < removedAvailabilities.size(); i++) {

                if (removedAvailabilities.get(i).getDay() == availability.getDay()
                        && removedAvailabilities.get(i).getFromHour() == availability.getFromHour()
                        && removedAvailabilities.get(i).getToHour() == availability.getToHour()) {

                    removedAvailabilities.remove(i);
                }
            }
        }
    }

    /**
     * Each enabled offer is re-sent with packages disabled, one request per offer. The progress
     * dialog is dismissed once all requests are queued, not when they finish.
     */
    private void disablePackages(List<CourseOffer> courseOffers, ProgressDialog progressDialog) {

        // Only offers with the flag on are touched. The flag is switched off on the shared offer
        // object before the request is sent, so courseOffers reflects the change immediately,
        // whatever the server later answers.
        for (int i = 0; i < courseOffers.size(); i++) {

            if (courseOffers.get(i).isPackageEnabled()) {

                courseOffers.get(i).setPackageEnabled(false);

                Call<Void> call = new ApiService(getActivity())
                        .tutorApi()
                        .addCourseOffering(courseOffers.get(i));

                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        if (response.isSuccessful()) {

                            Log.i(TAG, "Removed Packages from the tutor courses");

                        } else {

                            try {

                                if (response.errorBody() != null) {

                                    // Error reporting matches loadCourseOffers: the server's
                                    // message when the body is JSON with a message field, a
                                    // generic error when there is no body.
                                    String body = TextStreamsKt.readText(response.errorBody().charStream());
                                    JSONObject jObject = new JSONObject(body);

                                    Toast.makeText(getActivity(), jObject.getString("message"), Toast.LENGTH_LONG)
                                            .show();

                                } else {

                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG)
                                            .show();

                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                        // A network failure only shows a retry toast.
                        Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }

        DialogHelper.dismissDialog(getActivity(), progressDialog);
    }
}
