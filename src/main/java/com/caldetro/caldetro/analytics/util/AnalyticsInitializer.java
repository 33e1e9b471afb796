package com.caldetro.caldetro.analytics.util;

import android.content.Context;

import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelSession;
import com.caldetro.caldetro.api.model.Person;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * Points the analytics at the person who just signed in or signed up: the trackers reload the
 * cached person and Mixpanel identifies the events by e-mail (a new account is aliased first).
 */
public class AnalyticsInitializer {

    public static void initialize(Context context, Person person, boolean newUser) {
        AnalyticsTracker.getInstance(context).setContext(context);
        AppAnalytics.getInstance(context).updateUser(context);
        if (person == null || person.getEmail() == null) {
            return;
        }
        MixpanelSession session = new MixpanelSession(context);
        MixpanelAPI mixpanel = session.getMixpanel();
        if (newUser) {
            mixpanel.alias(person.getEmail(), null);
        }
        session.updateProfile();
    }
}
