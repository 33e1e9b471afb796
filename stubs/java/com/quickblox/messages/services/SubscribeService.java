// Stand-in for the Quickblox SDK (not served): subscribes the device to pushes (recorded only).
package com.quickblox.messages.services;

import android.content.Context;

import com.quickblox.core.server.LocalPerformer;

public final class SubscribeService {
    private SubscribeService() {
    }

    public static void subscribeToPushes(Context context, boolean renew) {
        LocalPerformer.post(() -> QBPushManager.getInstance().setSubscribed(true));
    }

    public static void unSubscribeFromPushes(Context context) {
        LocalPerformer.post(() -> QBPushManager.getInstance().setSubscribed(false));
    }
}
