/*
 * Android BroadcastReceiver whose onReceive callback gets each matching broadcast along with its
 * context and intent.
 */
package com.caldetro.caldetro.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
