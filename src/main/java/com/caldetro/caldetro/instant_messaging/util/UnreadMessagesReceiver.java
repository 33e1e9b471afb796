package com.caldetro.caldetro.instant_messaging.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.storage.DialogCache;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hears "UNREAD_COUNT" and shows the number of unread chat messages as a badge on the messages
 * tab (the bottom bar item at the given index): the count a push brought ("COUNT"), else the sum
 * over the cached dialogs. No badge at 0.
 */
public class UnreadMessagesReceiver extends BroadcastReceiver {
    private final Context context;
    private final BottomNavigationView bottomBar;
    private final int tabIndex;

    public UnreadMessagesReceiver(Context context, BottomNavigationView bottomBar, int tabIndex) {
        this.context = context;
        this.bottomBar = bottomBar;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int unread = 0;
        String pushed = intent.getStringExtra("COUNT");
        if (pushed != null) {
            try {
                unread = Integer.parseInt(pushed.trim());
            } catch (NumberFormatException ignored) {
                // not a number: the cached dialogs tell
            }
        }
        if (unread == 0) {
            for (Dialog dialog : new DialogCache(this.context).getDialogs()) {
                unread += dialog.getUnreadMessageCount();
            }
        }
        showBadge(unread);
    }

    private void showBadge(int unread) {
        if (bottomBar == null || bottomBar.getMenu().size() <= tabIndex) {
            return;
        }
        int itemId = bottomBar.getMenu().getItem(tabIndex).getItemId();
        if (unread > 0) {
            BadgeDrawable badge = bottomBar.getOrCreateBadge(itemId);
            badge.setNumber(unread);
            badge.setVisible(true);
        } else {
            bottomBar.removeBadge(itemId);
        }
    }
}
