package com.caldetro.caldetro.ui.tutor.activity;

import com.caldetro.caldetro.ui.adapter.SubjectCoveredAdapter2;

public final class EmptyDismissCallback implements SubjectCoveredAdapter2.OnSubjectCoveredListener {
    public static final EmptyDismissCallback INSTANCE = new EmptyDismissCallback();

    private EmptyDismissCallback() {
    }
}
