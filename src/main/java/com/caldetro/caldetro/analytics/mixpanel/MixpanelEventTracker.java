package com.caldetro.caldetro.analytics.mixpanel;

import android.content.Context;
import android.os.Bundle;

import com.caldetro.caldetro.analytics.contract.EventSink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends analytics events to Mixpanel, the bundle's keys becoming the event's properties. With a
 * target, Mixpanel starts timing the target event, so that event carries the time in between.
 */
public class MixpanelEventTracker implements EventSink {

    private final MixpanelSession session;

    public MixpanelEventTracker(Context context) {
        session = new MixpanelSession(context);
    }

    @Override
    public void logEvent(String event, Bundle extras) {
        session.getMixpanel().track(event, toProperties(extras));
    }

    @Override
    public void logEventWithTarget(String event, Bundle extras, String target) {
        session.getMixpanel().track(event, toProperties(extras));
        session.getMixpanel().timeEvent(target);
    }

    private static JSONObject toProperties(Bundle extras) {
        JSONObject properties = new JSONObject();
        if (extras == null) {
            return properties;
        }
        for (String key : extras.keySet()) {
            try {
                properties.put(key, JSONObject.wrap(extras.get(key)));
            } catch (JSONException ignored) {
                // put only fails for a null key or a non-finite number
            }
        }
        return properties;
    }
}
