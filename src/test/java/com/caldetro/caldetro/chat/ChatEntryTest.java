package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Ways into a conversation and news of one from elsewhere in the app: a session's chat button
 * (through ChatHelper), the fall-back to the Messages tab when the chat cannot be had, and a
 * message arriving while its chat is not on screen (a notification and the tab's unread badge).
 */
public class ChatEntryTest extends ChatTestBase {

    @Test
    public void chatThatCannotBeHadLeadsToTheMessagesTab() {
        saraKarimChat();
        TutorActivity home = (TutorActivity) messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        Appointment unknown = new Gson().fromJson("{\"id\": 987654}", Appointment.class);
        AtomicReference<Intent> opened = new AtomicReference<>();
        new ChatHelper(home, unknown, opened::set);
        waitUntil(() -> opened.get() != null);
        assertEquals(TutorActivity.class.getName(), opened.get().getComponent().getClassName());
        assertEquals(R.id.tab_messages, opened.get().getIntExtra("switch_tab", 0));
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotNull(spinner);
        assertFalse(spinner.isShowing());
    }

    @Test
    public void messageWhileElsewhereIsNotifiedAndCountedOnTheTab() throws Exception {
        String dialogId = saraKarimChat().get("dialogId").getAsString();
        TutorActivity home = (TutorActivity) messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        home.findViewById(R.id.tab_sessions).performClick();
        idle();
        String text = unique("Are you there");
        saraSays(dialogId, text);
        saraSays(dialogId, unique("Hello again"));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getNotification("MESSAGE_TAG", 500) != null);
        Notification notification = shadowOf(manager).getNotification("MESSAGE_TAG", 500);
        assertEquals(home.getString(R.string._new_messages), shadowOf(notification).getContentTitle().toString());

        BottomNavigationView bar = home.findViewById(R.id.bottomBar);
        waitUntil(() -> bar.getBadge(R.id.tab_messages) != null && bar.getBadge(R.id.tab_messages).getNumber() >= 2);
        BadgeDrawable badge = bar.getBadge(R.id.tab_messages);
        assertTrue(badge.isVisible());
    }

    /** Taps the view showing the text (or its nearest clickable parent). */
    private void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
