/*
 * Stateless singleton of the subject-covered listener interface; it declares no members beyond the
 * shared INSTANCE.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import com.caldetro.caldetro.ui.adapter.SubjectCoveredPickerAdapter;

public final class EmptySessionCallback implements SubjectCoveredPickerAdapter.OnSubjectCoveredListener {
    public static final EmptySessionCallback INSTANCE = new EmptySessionCallback();

    private EmptySessionCallback() {
    }
}
