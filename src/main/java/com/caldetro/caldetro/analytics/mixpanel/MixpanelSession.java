package com.caldetro.caldetro.analytics.mixpanel;

import android.content.Context;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Person;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Collections;

/**
 * The app's Mixpanel project: the signed-in person's profile, super properties and sign-out reset.
 */
public class MixpanelSession {

    private final Context context;

    private final MixpanelAPI mixpanel;

    public MixpanelSession(Context context) {
        this.context = context;
        this.mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token));
    }

    public MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    /**
     * Identifies the events with the cached person (by e-mail) and copies the person's details
     * into the Mixpanel profile. A guest keeps the anonymous id.
     */
    public void updateProfile() {
        Person person = AnalyticsBundles.loadPerson(context);
        if (person == null || person.getEmail() == null) {
            return;
        }
        mixpanel.identify(person.getEmail());
        mixpanel.getPeople().identify(person.getEmail());
        mixpanel.getPeople().set("$email", person.getEmail());
        mixpanel.getPeople().set("$first_name", person.getFirstName());
        mixpanel.getPeople().set("$last_name", person.getLastName());
        mixpanel.getPeople().set("Educational_Preference", person.getEducationalPreference());
    }

    /**
     * The "Session_Start" super property, sent with every later event.
     */
    public SuperProperty getSessionStart() {
        return new SuperProperty("Session_Start");
    }

    /**
     * Forgets the identity and super properties (sign-out).
     */
    public void reset() {
        mixpanel.reset();
    }

    public class SuperProperty {

        private final String name;

        SuperProperty(String name) {
            this.name = name;
        }

        public void set(String value) {
            mixpanel.registerSuperPropertiesMap(Collections.<String, Object>singletonMap(name, value));
        }
    }
}
