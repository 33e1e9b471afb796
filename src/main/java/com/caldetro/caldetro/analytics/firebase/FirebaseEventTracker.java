/*
 * logEventWithTarget drops the target, so both methods write the same Crashlytics line.
 */
package com.caldetro.caldetro.analytics.firebase;

import android.content.Context;
import android.os.Bundle;

import com.caldetro.caldetro.analytics.contract.EventSink;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends analytics events to Firebase, as Crashlytics breadcrumbs (event name and parameters).
 * Nothing is sent while no Firebase app is configured.
 */
public class FirebaseEventTracker implements EventSink {

    private final Context context;

    public FirebaseEventTracker(Context context) {
        // The application context keeps an activity from being held by this tracker; the given
        // context is the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void logEvent(String event, Bundle extras) {
        // FirebaseCrashlytics.getInstance needs an initialised default app, so this check has to
        // come first.
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        StringBuilder line = new StringBuilder(event);
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Example: event Sign_In with extras {Grade=10} gives "Sign_In Grade=10"; pairs
                // follow the bundle's key order, and a null value prints as null.
                line.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        FirebaseCrashlytics.getInstance().log(line.toString());
    }

    @Override
    public void logEventWithTarget(String event, Bundle extras, String target) {
        logEvent(event, extras);
    }
}
