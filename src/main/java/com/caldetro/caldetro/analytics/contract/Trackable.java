package com.caldetro.caldetro.analytics.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Something that records a named event with its parameters.
 */
public interface Trackable {

    void track(Context context, String name, Bundle params);
}
