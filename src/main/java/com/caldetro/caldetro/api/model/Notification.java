package com.caldetro.caldetro.api.model;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.NotificationCache;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.PackageBookedActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectHourOrPackageActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorReviewActivity;
import com.caldetro.caldetro.ui.drip.DripNotificationRedirectionActivity;
import com.caldetro.caldetro.ui.student.activity.FeedbackReportActivity;
import com.caldetro.caldetro.ui.student.activity.RequestCourseActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.tutor.activity.SessionReportActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.caldetro.caldetro.ui.tutor.activity.UrgentBookingActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.gson.Gson;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A notification of the signed-in person, as the back-end sends it (list and push) and as the Room
 * table Notification keeps it. notificationAction says which screen it leads to.
 */
public class Notification implements Comparable<Notification> {

    private long id;

    private String clientId;

    private int clientType;

    private String notificationTitle;

    private String notificationText;

    private long timestamp;

    private int deletedAt;

    private String deletedBy;

    private int appointmentId;

    private String groupName;

    private boolean read;

    private String message;

    private NotificationAction notificationAction;

    public Notification() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NotificationAction getNotificationAction() {
        return notificationAction;
    }

    public void setNotificationAction(NotificationAction notificationAction) {
        this.notificationAction = notificationAction;
    }

    /**
     * Newest first.
     */
    @Override
    public int compareTo(Notification other) {
        return Long.compare(other.timestamp, timestamp);
    }

    /**
     * Deletes a notification on the back-end and from the local cache (e.g. once its promo code was
     * used).
     */
    public static void deleteNotification(Context context, long notificationId) {
        new ApiService(context).personApi().deleteNotification(notificationId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            }
        });
        NotificationCache cache = new NotificationCache(context);
        Executors.newSingleThreadExecutor().execute(() -> cache.deleteById(notificationId));
    }

    /**
     * Notification channels, the screen a notification opens and the unread badge.
     */
    public static class Helper {

        public static final String CHANNEL_SESSIONS = "sessions";
        public static final String CHANNEL_MESSAGES = "chat";
        public static final String CHANNEL_OFFERS = "offers";
        public static final String CHANNEL_GENERAL = "general";

        private final Activity activity;

        private final BottomNavigationView bottomBar;

        private final int tabIndex;

        public Helper(Activity activity, BottomNavigationView bottomBar, int tabIndex) {
            this.activity = activity;
            this.bottomBar = bottomBar;
            this.tabIndex = tabIndex;
        }

        /**
         * Shows the number of unread notifications as a badge on the tab at tabIndex (none when 0).
         */
        public void registerBottomBar() {
            getUnreadCount(activity, count -> {
                if (activity.isFinishing() || bottomBar.getMenu().size() <= tabIndex) {
                    return;
                }
                int itemId = bottomBar.getMenu().getItem(tabIndex).getItemId();
                if (count > 0) {
                    BadgeDrawable badge = bottomBar.getOrCreateBadge(itemId);
                    badge.setNumber(count);
                    badge.setVisible(true);
                } else {
                    bottomBar.removeBadge(itemId);
                }
            });
        }

        public interface UnreadCountListener {
            void onUnreadCount(int count);
        }

        /**
         * Returns the unread count of the cached notifications at once, then fetches the list,
         * caches it and reports the fresh count to the listener.
         */
        public static int getUnreadCount(Context context, UnreadCountListener listener) {
            NotificationCache cache = new NotificationCache(context);
            int cached = countUnread(cache.getNotifications());
            new ApiService(context).notificationsApi().getNotifications().enqueue(new Callback<List<Notification>>() {
                @Override
                public void onResponse(@NonNull Call<List<Notification>> call, @NonNull Response<List<Notification>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        cache.deleteAll();
                        cache.insertAll(response.body());
                        listener.onUnreadCount(countUnread(response.body()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Notification>> call, @NonNull Throwable t) {
                }
            });
            return cached;
        }

        private static int countUnread(List<Notification> notifications) {
            int count = 0;
            if (notifications != null) {
                for (Notification notification : notifications) {
                    if (!notification.isRead()) {
                        count++;
                    }
                }
            }
            return count;
        }

        /**
         * Marks the notification a screen was opened from (extra NOTIFICATION_ID) as read.
         */
        public static void handleIntent(Activity activity, Intent intent) {
            if (intent == null || !intent.hasExtra("NOTIFICATION_ID")) {
                return;
            }
            long notificationId = intent.getLongExtra("NOTIFICATION_ID", 0);
            new ApiService(activity).notificationsApi().markNotificationAsRead((int) notificationId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                }
            });
        }

        /**
         * The channel a notification with this action code is posted on.
         */
        public static String getChannel(int code) {
            switch (code) {
                case 201: case 204: case 300: case 301: case 304: case 307: case 311: case 322: case 350:
                    return CHANNEL_MESSAGES;
                case 2: case 260: case 261: case 262: case 285:
                    return CHANNEL_OFFERS;
                case 200: case 202: case 203: case 214: case 230: case 231: case 241: case 250: case 251:
                case 252: case 253: case 302: case 303: case 320: case 321: case 330: case 331: case 340: case 351:
                    return CHANNEL_SESSIONS;
                default:
                    return CHANNEL_GENERAL;
            }
        }

        public static void createNotificationChannels(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_SESSIONS,
                    context.getString(R.string.notification_channel_sessions), NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGES,
                    context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_OFFERS,
                    context.getString(R.string.notification_channel_offers), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_GENERAL,
                    context.getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_DEFAULT));
        }

        /**
         * The screen a notification opens, with the ids from its action content. Every intent
         * carries NOTIFICATION_KEY (the code's name, for analytics), NOTIFICATION_ID and IN_APP.
         * Returns null only for an in-app notification that leads nowhere; a push always opens a
         * screen (the home of the student or tutor side).
         */
        public static Intent getIntent(Context context, Notification notification, boolean inApp) {
            int code = notification != null && notification.getNotificationAction() != null
                    ? notification.getNotificationAction().getCode() : 0;
            JSONObject content = parseContent(notification);
            boolean tutorSide = code >= 300 && code < 400;
            Intent intent;
            switch (code) {
                case 2: case 6: case 281: case 284: case 285: case 286:
                    intent = new Intent(context, DripNotificationRedirectionActivity.class);
                    intent.putExtra("TITLE", notification.getNotificationTitle());
                    intent.putExtra("DESCRIPTION", notification.getNotificationText());
                    intent.putExtra("DRIP_CODE", code);
                    intent.putExtra("PROMO_CODE", content.optString("promoCode", null));
                    intent.putExtra("TUTOR_ID", content.optInt("tutorId"));
                    intent.putExtra("COURSE_ID", content.optInt("courseId"));
                    break;
                case 202: case 203: case 214: case 230: case 231:
                    intent = new Intent(context, SessionActivity.class);
                    intent.putExtra("APPOINTMENT_NOTIF_KEY", appointmentId(notification, content));
                    break;
                case 302: case 303: case 320: case 321: case 330: case 331:
                    intent = new Intent(context, TutorSessionActivity.class);
                    intent.putExtra("APPOINTMENT_NOTIF_KEY", appointmentId(notification, content));
                    break;
                case 200: case 250: case 253:
                    intent = new Intent(context, SelectHourOrPackageActivity.class);
                    intent.putExtra("APPOINTMENT_NOTIF_KEY", appointmentId(notification, content));
                    break;
                case 241: case 252:
                    intent = new Intent(context, FeedbackReportActivity.class);
                    intent.putExtra("APPOINTMENT_ID", appointmentId(notification, content));
                    break;
                case 340:
                    intent = new Intent(context, SessionReportActivity.class);
                    intent.putExtra("APPOINTMENT_ID", appointmentId(notification, content));
                    break;
                case 322:
                    intent = new Intent(context, UrgentBookingActivity.class);
                    intent.putExtra("APPOINTMENT", new Gson().fromJson(content.toString(), UrgentBooking.class));
                    break;
                case 212:
                    intent = new Intent(context, RequestCourseActivity.class);
                    break;
                case 220:
                    intent = new Intent(context, TutorProfileActivity.class);
                    intent.putExtra("TUTOR_ID", content.optLong("tutorId"));
                    break;
                case 305:
                    intent = new Intent(context, TutorReviewActivity.class);
                    intent.putExtra("REVIEW_ID", content.optLong("reviewId"));
                    break;
                case 251: case 351:
                    intent = new Intent(context, PackageBookedActivity.class);
                    intent.putExtra("COURSE_ID", content.optLong("courseId"));
                    intent.putExtra("TUTOR_ID", content.optLong("tutorId"));
                    intent.putExtra("PACKAGE_ID", content.optLong("packageId"));
                    intent.putExtra("DIALOG_ID", content.optString("dialogId", null));
                    intent.putExtra("TYPE", tutorSide ? "TUTOR" : "STUDENT");
                    break;
                case 262:
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("PROMO_NOTIF_KEY", content.optString("promoCode", ""));
                    break;
                case 201: case 204: case 311:
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("fragment_choice", R.id.tab_messages);
                    break;
                case 300: case 301: case 304: case 307: case 350:
                    intent = new Intent(context, TutorActivity.class);
                    intent.putExtra("switch_tab", R.id.tab_messages);
                    break;
                case 306:
                    intent = new Intent(context, TutorActivity.class);
                    intent.putExtra("switch_tab", R.id.tab_availabilities);
                    break;
                default:
                    if (inApp) {
                        return null;
                    }
                    intent = new Intent(context, tutorSide ? TutorActivity.class : MainActivity.class);
                    break;
            }
            intent.putExtra("NOTIFICATION_KEY", NotificationAction.NotificationCode.getCodeWithInt(code).name());
            intent.putExtra("IN_APP", inApp);
            if (notification != null) {
                intent.putExtra("NOTIFICATION_ID", notification.getId());
            }
            return intent;
        }

        private static long appointmentId(Notification notification, JSONObject content) {
            return content.optLong("appointmentId", notification.getAppointmentId());
        }

        private static JSONObject parseContent(Notification notification) {
            if (notification != null && notification.getNotificationAction() != null
                    && notification.getNotificationAction().getContent() != null) {
                try {
                    return new JSONObject(notification.getNotificationAction().getContent());
                } catch (JSONException ignored) {
                    // plain-text content carries no ids
                }
            }
            return new JSONObject();
        }
    }
}
