package com.caldetro.caldetro.ui.tutor.activity;

import com.caldetro.caldetro.ui.adapter.SubjectCoveredAdapter2;

public final class EmptySessionCallback implements SubjectCoveredAdapter2.OnSubjectCoveredListener {
    public static final EmptySessionCallback INSTANCE = new EmptySessionCallback();

    private EmptySessionCallback() {
    }
}
