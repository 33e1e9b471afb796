/*
 * Contract a host implements to restart a tutor application.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

public interface ApplyAgainListener {
    void applyAgain();
}
