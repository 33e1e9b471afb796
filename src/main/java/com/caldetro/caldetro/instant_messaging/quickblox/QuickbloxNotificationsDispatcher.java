/*
 * Builds and posts chat notifications through the Android NotificationManager in two ways. A
 * bundle-driven push shows only an unread count. A per-message push lists the latest unread
 * messages taken from the cached dialogs, and it stays silent while the dialogs list or the
 * matching chat is on screen. Both paths read the same preference flag to choose the screen a tap
 * opens, always on its messages tab. Both post under one tag with fixed ids, so each new
 * notification of a kind replaces the previous one.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.cloud.NotificationsReceiver;
import com.caldetro.caldetro.instant_messaging.messaging.NotificationsDispatcher;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.util.CacheHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.chat.fragment.DialogsFragment;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class QuickbloxNotificationsDispatcher implements NotificationsDispatcher {
    /**
     * Source of the cached dialogs and messages for the inbox-style notification, created once
     * from the constructor's context.
     */
    private CacheHelper cacheHelper;

    QuickbloxNotificationsDispatcher(Context context){
        cacheHelper = new CacheHelper(context);
    }
    /**
     * Reads the "IS_SWITCH_TUTOR" flag from the default shared preferences; an unset flag counts
     * as false, so taps open MainActivity.
     */
    private boolean isSwitchedToTutor(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("IS_SWITCH_TUTOR",false);
    }

    @Override
    public void showPushNotification(Context context, Bundle bundle) {
        // The badge is a string, and "1" picks the singular resource while any other non-null
        // value picks the plural, e.g. "3" gives you_have + "3" + new_messages.
        String badge = bundle.getString("badge");
        String message;
        if (badge != null) {
            if (badge.equals("1")) {
                message = context.getString(R.string.you_have) + badge + context.getString(R.string.new_message);
            } else {
                message = context.getString(R.string.you_have) + badge + context.getString(R.string.new_messages);
            }
            // The count is broadcast locally as "UNREAD_COUNT" with extra "COUNT" so that in-app
            // receivers can update; no broadcast is sent when the badge is absent.
            Intent intent = new Intent("UNREAD_COUNT");
            intent.putExtra("COUNT", badge);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            message = context.getString(R.string.you_have_new_messages);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "chat");
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        mBuilder.setStyle(bigText);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.white));
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(context.getString(R.string._new_messages));
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        Intent intent;
        // The two targets read different extra keys, "switch_tab" for TutorActivity and
        // "fragment_choice" for MainActivity, so the key must match the chosen activity.
        if(isSwitchedToTutor(context)) {
            intent = new Intent(context, TutorActivity.class);
            intent.putExtra("switch_tab", R.id.tab_messages);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("fragment_choice", R.id.tab_messages);
        }
        // Every pending intent here uses request code 0, so a different action keeps this intent
        // from matching an earlier one; if it did match, FLAG_UPDATE_CURRENT would only overwrite
        // that one's extras.
        intent.setAction("action" + NotificationsReceiver.generateNotificationId());
        // -1 equals Notification.DEFAULT_ALL, which turns on the default sound, vibration and
        // lights.
        mBuilder.setDefaults(-1);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Tag "MESSAGE_TAG" with id 400 replaces any earlier count notification, while the
            // per-message path uses id 500, so the two can be shown side by side.
            notificationManager.notify("MESSAGE_TAG", 400, mBuilder.build());
        }
    }

    @Override
    public void showPushNotification(Context context, Message chatMessage) {
        // No notification while the dialogs list or the chat of this dialog is on screen
        if (DialogsFragment.isChatScreenActive()) {
            return;
        }
        // While ChatActivity is visible, a null current dialog id also suppresses the
        // notification; only a visible chat of a different dialog lets it through.
        if (ChatActivity.isVisible()) {
            if (ChatActivity.getCurrentDialogId() == null || ChatActivity.getCurrentDialogId().equals(chatMessage.getDialogId())) {
                return;
            }
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // For each cached dialog, takes the last N cached messages, where N is its unread count
        // clamped to the cached size, e.g. unread 5 with 3 cached takes all 3, and with 10 cached
        // takes indexes 5 to 9.
        List<Dialog> dialogList = cacheHelper.getChatDialogs();

        List<CharSequence> msgList = new ArrayList<>();
        List<Message> chatMessages = new ArrayList<>();

        for (int i = 0; i < dialogList.size(); i++) {
            int unreadMessagesCount = dialogList.get(i).getUnreadMessageCount();
            List<Message> messages = cacheHelper.getChatMessages(dialogList.get(i).getDialogId());
            if (unreadMessagesCount > 0) {
                if (unreadMessagesCount > messages.size()) {
                    unreadMessagesCount = messages.size();
                }
                for (int j = messages.size() - unreadMessagesCount; j < messages.size(); j++) {
                    chatMessages.add(messages.get(j));
                }
            }
        }

        // Messages are sorted by their natural ordering, and each line is then inserted at index
        // 0, so msgList holds them in reverse of that order. Html.fromHtml turns each line into
        // styled text with the sender name in bold.
        Collections.sort(chatMessages);
        for (Message message : chatMessages) {
            CharSequence display = "<b>" + message.getSenderName() + ": " + "</b>" + message.getMessage();
            Spanned result = Html.fromHtml(display.toString());
            msgList.add(0, result);
        }

        // At most MAX_NOTIFICATIONS_ITEMS lines are taken from the front of msgList, and a "...."
        // line marks that more exist.
        if (msgList.size() > QuickbloxInstantMessaging.MAX_NOTIFICATIONS_ITEMS) {
            for (int i = 0; i < QuickbloxInstantMessaging.MAX_NOTIFICATIONS_ITEMS; i++) {
                inboxStyle.addLine(msgList.get(i));
            }
            inboxStyle.addLine("....");
        } else {
            for (CharSequence message : msgList) {
                inboxStyle.addLine(message);
            }
        }

        // The list is empty when the cache holds no unread messages, for instance before the
        // incoming one is cached. The incoming message then becomes the only line, which also
        // keeps msgList.get(0) below from failing.
        if (msgList.size() == 0) {
            CharSequence display = "<b>" + chatMessage.getSenderName() + ": " + "</b>" + chatMessage.getMessage();
            Spanned result = Html.fromHtml(display.toString());

            msgList.add(0, result);
            inboxStyle.addLine(msgList.get(0));
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "chat");
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        // The summary repeats the first line of msgList.
        inboxStyle.setSummaryText(msgList.get(0));
        mBuilder.setStyle(inboxStyle);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.white));
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(context.getString(R.string._new_messages));
        mBuilder.setAutoCancel(true);
        Intent intent;
        if(isSwitchedToTutor(context)) {
            intent = new Intent(context, TutorActivity.class);
            intent.putExtra("switch_tab", R.id.tab_messages);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("fragment_choice", R.id.tab_messages);
        }
        intent.setAction("action" + NotificationsReceiver.generateNotificationId());
        mBuilder.setDefaults(-1);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        if (notificationManager != null) {
            notificationManager.notify("MESSAGE_TAG", 500, mBuilder.build());
        }
    }
}
