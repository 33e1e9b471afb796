/*
 * Shows the user's notifications, which it fetches from the API, sorts and writes to a local
 * cache; the list on screen comes from observing that cache, not from the response itself. The
 * first load runs in onCreate and another runs on each onResume, and a failed load leaves a
 * snackbar on screen until the user reloads. Tapping a notification opens its target screen and
 * marks it read on the server. An action tap reads an appointment id from the action's JSON
 * content, fetches that appointment, and either updates the existing calendar event or opens a
 * calendar insert screen. If calendar permission is missing, the notification is kept in
 * pendingNotification and the action is replayed once every requested permission has been granted.
 */
package com.caldetro.caldetro.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.NotificationAction;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.NotificationCache;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.NotificationController;
import com.caldetro.caldetro.ui.tutor.activity.EventUpdatedActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CalendarHelper;

import java.util.Collections;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends AppCompatActivity implements NotificationController.NotificationListener {

    public static final String TAG = NotificationsActivity.class.getSimpleName();

    @BindView(R.id.emptyState)
    View emptyState;
    @BindView(R.id.notificationsRv)
    RecyclerView notificationsRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private NotificationController controller;
    private Snackbar snackbar;
    private CalendarHelper groupSessionHelper;
    /**
     * Holds the notification whose action tap was interrupted by the calendar permission request,
     * so that onRequestPermissionsResult can repeat it.
     */
    private Notification pendingNotification;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.notifications));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    private void loadNotifications() {
        // Dismissing first keeps a leftover error snackbar, such as one whose reload button
        // started this load, from staying on screen during a new load.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        new ApiService(this)
                .notificationsApi()
                .getNotifications()
                .enqueue(new Callback<List<Notification>>() {
                    @Override
                    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (response.isSuccessful()) {
                            // On success nothing is drawn here: the sorted list goes to the cache,
                            // and the cache observer set up in onCreate calls showNotifications. A
                            // null body just stops the refresh spinner.
                            List<Notification> notifications = response.body();
                            //sort notifications locally
                            if (notifications != null) {
                                Collections.sort(notifications);
                                new NotificationCache(NotificationsActivity.this).insertAll(response.body());
                            }
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Notification>> call, Throwable t) {
                        showLoadError();
                    }
                });
    }

    private void showLoadError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // LENGTH_INDEFINITE keeps the error visible until the reload action runs loadNotifications
        // again, which dismisses it.
        snackbar = Snackbar.make(notificationsRv,
                getString(R.string.failed_load_notifications),
                Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(getString(R.string.reload).toUpperCase(), v -> loadNotifications());
        snackbar.show();
    }

    private void handleAppointment(Appointment appointment) {

        // An id of 0 means no matching calendar event was found.
        int id = groupSessionHelper.findEventId(appointment);
        if (id != 0) {
            // já existe no sistema
            openAppointment(appointment, true, id);

        } else {
            //nao existe
            //Open event in calendar
            openAppointment(appointment, false, 0);
        }

    }

    private void showNotifications(List<Notification> notifications) {
        // The empty state is shown for null as well as for an empty list, and the controller is
        // still given the value so the list is cleared.
        if (notifications == null || notifications.size() <= 0) {
            emptyState.setVisibility(View.VISIBLE);
        } else {
            emptyState.setVisibility(View.GONE);
        }

        controller.setData(notifications);
    }

    private void setupRecyclerView() {
        notificationsRv.setLayoutManager(new StableLinearLayoutManager(this));
        notificationsRv.setHasFixedSize(true);
        // The activity is both the context and the listener, so taps come back through
        // onNotificationClick and onActionClick.
        controller = new NotificationController(this, this);
        notificationsRv.setAdapter(controller.getAdapter());
    }

    @Override
    public void onNotificationClick(Notification notification) {

        //track event according to code
        AnalyticsTracker.getInstance(this).trackDripNotificationOpened(NotificationAction.NotificationCode.getCodeWithInt(notification.getNotificationAction().getCode()));

        //Open the target screen for this notification
        Intent intent = Notification.Helper.getIntent(this, notification, true);
        // A notification with no target screen gets no intent and opens nothing, but it is still
        // marked read below.
        if (intent != null) {
            intent.putExtra("IN_APP", true);
            //Open
            startActivity(intent);
        }

        //Mark as read
        if (notification.getGroupName() != null) {
            // Notifications with a group name go to the overload that also sends the group name;
            // the two branches handle responses the same way.
            new ApiService(this)
                    .notificationsApi()
                    .markNotificationAsRead((int) notification.getId(), notification.getGroupName())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (!response.isSuccessful()){
                                try {
                                    Toast toast;
                                    if (null != response.errorBody()){
                                        // Shows the server's "message" field from the JSON error
                                        // body; if the body is not valid JSON or has no such
                                        // field, JSONException is only logged and no toast
                                        // appears.
                                        JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        toast = Toast.makeText(NotificationsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                                    } else {
                                        toast = Toast.makeText(NotificationsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG);
                                    }
                                    toast.show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Toast.makeText(NotificationsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            new ApiService(this)
                    .notificationsApi()
                    .markNotificationAsRead((int) notification.getId())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (!response.isSuccessful()){
                                try {
                                    Toast toast;
                                    if (null != response.errorBody()){
                                        JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        toast = Toast.makeText(NotificationsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                                    } else {
                                        toast = Toast.makeText(NotificationsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG);
                                    }
                                    toast.show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Toast.makeText(NotificationsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }


    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_notifications);

        ButterKnife.bind(this);

        setupToolbar();
        setupRecyclerView();
        new NotificationCache(this).observeNotifications().observe(this, this::showNotifications);
        loadNotifications();


        refreshLayout.setOnRefreshListener(this::loadNotifications);
        refreshLayout.setColorSchemeResources(R.color.action_font,
                R.color.purple_font,
                R.color.danger_font);


        //Calendar manager
        groupSessionHelper = new CalendarHelper(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result means the request was cancelled, so nothing is replayed.
        if(grantResults.length == 0){
            return;
        }
        boolean calendarGrants = true;
        for (int grantResult : grantResults) {
            calendarGrants = calendarGrants && grantResult == PackageManager.PERMISSION_GRANTED;
            // Any single denial returns at once, so the pending action is dropped and super is not
            // called.
            if (!calendarGrants) return;
        }

        //All permissions have been granted
        if(requestCode == 400){
            // Only request code 400 replays the saved notification; other codes go to super.
            onActionClick(pendingNotification);

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbar();
        // This runs on every resume, including the first one right after onCreate, so opening the
        // screen starts two loads.
        loadNotifications();

        //Track event for analytics purposes
        AnalyticsTracker.getInstance(this).trackUserOpenedNotificationView();
    }

    @Override
    public void onActionClick(Notification notification) {

        //Send to analytics that tutor clicked to add an event to calendar
        AnalyticsTracker.getInstance(this).trackTutorClickedAddToCalendar();


        // Without calendar access nothing is fetched yet; the notification waits in
        // pendingNotification until the permission result arrives.
        boolean needsCalendarPermissions = groupSessionHelper.isCalendarPermissionDenied();
        if (needsCalendarPermissions) {
            pendingNotification = notification;
            groupSessionHelper.requestCalendarPermission(this);

        } else {
            String content = notification.getNotificationAction().getContent();
            if (content != null) {
                try {
                    // Only content containing "appointmentId" is parsed; for example,
                    // {"appointmentId":42} leads to fetchAppointment(42). Other content is ignored
                    // without any message.
                    if (content.contains("appointmentId")) {
                        JSONObject json = new JSONObject(notification.getNotificationAction().getContent());
                        fetchAppointment(json.getLong("appointmentId"));
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    // Content that contains the key but is not valid JSON, or whose value is not a
                    // number, ends here, and the user sees nothing.
                    Log.e(TAG, "Failed to get Appointment");
                }
            }

        }
    }

    private void fetchAppointment(Long appointmentId) {
        new ApiService(this)
                .studentApi()
                .getGroupSession(appointmentId)
                .enqueue(new Callback<Appointment>() {
                    @Override
                    public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                        if (response.isSuccessful()) {
                            Appointment appointment = response.body();
                            // The body is passed on without a null check.
                            handleAppointment(appointment);
                        } else {
                            try {
                                Toast toast;
                                if (null != response.errorBody()){
                                    JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    toast = Toast.makeText(NotificationsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                                } else {
                                    toast = Toast.makeText(NotificationsActivity.this, getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG);
                                }
                                toast.show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Appointment> call, Throwable t) {
                        // A network failure is only logged; unlike a server error, it shows the
                        // user no toast.
                        Log.d("Failed", t.toString());
                    }
                });
    }



    private void openAppointment(Appointment appointment, boolean isUpdating, int eventId) {
        if (isUpdating) {
            // Existing events are changed in place and the user sees a confirmation screen; new
            // ones open the calendar's insert screen, where the user finishes adding the event.
            groupSessionHelper.updateEvent(eventId, appointment);
            //Open event updated screen
            startActivity(new Intent(NotificationsActivity.this, EventUpdatedActivity.class));
        } else {
            Intent intent = groupSessionHelper.createInsertIntent(appointment, true);
            startActivity(intent);
        }
    }
}
