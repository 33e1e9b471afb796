package com.caldetro.caldetro.analytics.contract;

import android.os.Bundle;

/**
 * A destination for analytics events (Firebase, Mixpanel, or the fan-out tracker itself).
 */
public interface EventSink {

    void logEvent(String event, Bundle extras);

    void logEventWithTarget(String event, Bundle extras, String target);
}
