/*
 * Turns a list of notifications into Epoxy list models, one per notification, in list order.
 * buildModels fills each model from its notification. Four private switches map the action code to
 * an icon, a main action label with its visibility, and a second action label with its visibility.
 * Unknown codes get the default icon, empty labels and hidden actions. Clicks are routed back,
 * with the tapped notification, to the NotificationListener given at construction.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.NewNotificationItemModel_;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.List;

public class NotificationController extends TypedEpoxyController<List<Notification>> {

    /**
     * Used to resolve colors and icon drawables on every build.
     */
    private Context context;
    /**
     * Receives both click callbacks from the lambdas built in buildModels.
     */
    private NotificationListener notificationListener;

    public NotificationController(Context context, NotificationListener notificationListener) {
        this.context = context;
        this.notificationListener = notificationListener;
    }

    /**
     * Epoxy calls this with the list passed to setData, and every model is rebuilt each time; an
     * empty list yields no rows. Each model's id is the notification id, which Epoxy uses to match
     * rows between builds, so ids should be distinct within a list.
     */
    @Override
    protected void buildModels(List<Notification> data) {
        for (Notification notification : data) {
            NewNotificationItemModel_ model = new NewNotificationItemModel_();
            model.id(notification.getId());
            model.setTitle(notification.getNotificationTitle());
            // The text is parsed as HTML, so markup renders as styled text rather than as tags.
            model.setMessage(Html.fromHtml(notification.getNotificationText()));
            // Each lambda captures this iteration's notification, so a click reports the item its
            // row was built from. The first listener calls onNotificationClick, the second
            // onActionClick.
            model.setOnClickListener(v -> notificationListener.onNotificationClick(notification));
            model.setOnClickListener2(v -> notificationListener.onActionClick(notification));
            // The timestamp goes through Long.valueOf before TimeUtil formats it for the listing.
            model.setDate(TimeUtil.getDateInNotificationsListing(Long.valueOf(notification.getTimestamp())));
            // One action code drives the next five values. For example, 302 gives the
            // edited-session icon, main label View Details and second label Update Calendar, both
            // visible. Code 240 gets the rate icon but no buttons.
            model.setIcon(getNotificationIcon(notification.getNotificationAction().getCode()));
            model.setAction(getActionText(notification.getNotificationAction().getCode()));
            model.setActionVisibility(getActionVisibility(notification.getNotificationAction().getCode()));
            model.setAction2(getAction2Text(notification.getNotificationAction().getCode()));
            model.setAction2Visibility(getAction2Visibility(notification.getNotificationAction().getCode()));
            // Read notifications use the white color and unread ones use description_font.
            model.setColor(notification.isRead() ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.description_font));
            // Adding the model places its row after the previous notification's row.
            model.addTo(this);
        }
    }

    /**
     * Only codes 300, 302, 304 and 322 get a second action, all labelled Update Calendar; any
     * other code returns an empty label. This set must match getAction2Visibility, or a hidden
     * button carries a label or a visible one shows blank.
     */
    private String getAction2Text(int notificationActionCode) {
        switch (notificationActionCode) {
            case 300:
            case 302:
            case 304:
            case 322:
                return "Update Calendar";
            default:
                return "";
        }
    }

    /**
     * Shows the second action for the same four codes and hides it with GONE for the rest, so it
     * takes no layout space.
     */
    private int getAction2Visibility(int notificationActionCode) {
        switch (notificationActionCode) {
            case 300:
            case 302:
            case 304:
            case 322:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }


    /**
     * Maps an action code to the main button label, with many codes sharing one: Chat Now covers
     * 201, 204, 300, 301, 304, 307, 311, 322 and 350. Unlisted codes return an empty label.
     */
    private String getActionText(int notificationActionCode) {
        switch (notificationActionCode) {
            case 200:
                return "Rebook";
            case 201:
                return "Chat Now";
            case 202:
                return "View Details";
            case 203:
                return "Check Session Details";
            case 204:
                return "Chat Now";
            case 208:
                return "Add Course";
            case 212:
                return "Request Course";
            case 214:
                return "View Details";
            case 219:
                return "Search Courses";
            case 220:
                return "Check Tutor Profile";
            case 221:
                return "Book Now";
            case 230:
            case 231:
            case 330:
            case 331:
                return "Check Session Details";
            case 241:
                return "View Report";
            case 262:
                return "Redeem Promo Code";
            case 250:
                return "Renew Package";
            case 251:
                return "View Details";
            case 260:
            case 261:
                return "Book Now";
            case 300:
                return "Chat Now";
            case 301:
                return "Chat Now";
            case 302:
                return "View Details";
            case 303:
                return "Check Session Details";
            case 253:
                return "Choose your package";
            case 252:
                return "View Report";
            case 350:
                return "Chat Now";
            case 351:
                return "View Details";
            case 311:
                return "Chat Now";
            case 304:
                return "Chat Now";
            case 305:
                return "View Review";
            case 306:
                return "Update Availability";
            case 307:
                return "Chat Now";
            case 340:
                return "Fill Report";
            case 320:
            case 321:
                return "Check Session Details";
            case 322:
                return "Chat Now";
            default:
                return "";
        }
    }

    /**
     * Picks the icon by action code, loading a new drawable from the context's resources on each
     * call. Codes 240 and 310 have icons but no action buttons, and 241, 252 and 340 share the
     * report icon. Anything unlisted falls back to notif_default.
     */
    private Drawable getNotificationIcon(int notificationActionCode) {
        switch (notificationActionCode) {
            case 200:
            case 307:
            case 311:
                return context.getResources().getDrawable(R.drawable.notif_rebook);
            case 212:
                return context.getResources().getDrawable(R.drawable.notif_search);
            case 203:
            case 204:
            case 303:
            case 322:
                return context.getResources().getDrawable(R.drawable.notif_reminder);
            case 262:
                return context.getResources().getDrawable(R.drawable.notif_gift);
            case 208:
                return context.getResources().getDrawable(R.drawable.notif_add_your_course);
            case 219:
                return context.getResources().getDrawable(R.drawable.notif_best_courses);
            case 220:
                return context.getResources().getDrawable(R.drawable.notif_recommended_tutor);
            case 221:
                return context.getResources().getDrawable(R.drawable.notif_synk);
            case 260:
                return context.getResources().getDrawable(R.drawable.notif_free_hour);
            case 261:
                return context.getResources().getDrawable(R.drawable.notif_saving_blue);
            case 250:
            case 350:
                return context.getResources().getDrawable(R.drawable.notif_low_credits);
            case 251:
            case 253:
            case 351:
                return context.getResources().getDrawable(R.drawable.notif_package);
            case 214:
                return context.getResources().getDrawable(R.drawable.notif_details);
            case 230:
                return context.getResources().getDrawable(R.drawable.notif_hurray);
            case 231:
                return context.getResources().getDrawable(R.drawable.notif_student_left_sad);
            case 201:
            case 301:
                return context.getResources().getDrawable(R.drawable.notif_session_cancelled);
            case 202:
            case 302:
                return context.getResources().getDrawable(R.drawable.notif_session_edited);
            case 241:
            case 340:
                return context.getResources().getDrawable(R.drawable.notif_report);
            case 252:
                return context.getResources().getDrawable(R.drawable.notif_report);
            case 300:
                return context.getResources().getDrawable(R.drawable.notif_booking);
            case 304:
                return context.getResources().getDrawable(R.drawable.notif_discounted_session);
            case 240:
            case 305:
                return context.getResources().getDrawable(R.drawable.notif_rate);
            case 306:
                return context.getResources().getDrawable(R.drawable.notif_availability);
            case 310:
                return context.getResources().getDrawable(R.drawable.notif_certified);
            case 320:
            case 330:
                return context.getResources().getDrawable(R.drawable.notif_student_added);
            case 321:
            case 331:
                return context.getResources().getDrawable(R.drawable.notif_student_left);
            default:
                return context.getResources().getDrawable(R.drawable.notif_default);
        }
    }

    /**
     * Shows the main action for exactly the 38 codes that getActionText labels and hides it for
     * all others. A code added to one switch must be added to the other, or its button shows empty
     * or stays hidden.
     */
    private int getActionVisibility(int id) {
        switch (id) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 208:
            case 212:
            case 214:
            case 219:
            case 220:
            case 221:
            case 230:
            case 231:
            case 241:
            case 250:
            case 251:
            case 252:
            case 253:
            case 260:
            case 261:
            case 262:
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 311:
            case 320:
            case 321:
            case 322:
            case 330:
            case 331:
            case 340:
            case 350:
            case 351:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }

    /**
     * Callbacks for taps on a notification row, each given the notification the row was built
     * from. The caller passes the implementation when creating the controller.
     */
    public interface NotificationListener {
        void onNotificationClick(Notification notification);

        void onActionClick(Notification notification);
    }
}
