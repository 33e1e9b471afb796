package com.caldetro.caldetro.libs;

import java.lang.reflect.Field;

/** Test helper: lets ButterKnife take clicks again after an earlier test left its debounce set. */
final class Clicks {

    private Clicks() {
    }

    /** ButterKnife's click debounce is static and re-armed through the (per-test) main looper. */
    static void enable() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
