/*
 * Tracks four tutor onboarding steps: profile, education, a non-cash default payment method and
 * usual availability. Each is checked against cached student, tutor and payment data, read through
 * repositories built from the given Context. getNumberOfStepsCompleted counts the steps and, when
 * all four pass, stores a completion flag in the default SharedPreferences. isProgressComplete
 * reads that flag and setProgressIncomplete clears it. The flag is shared by every instance that
 * uses the same default preferences.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.storage.TutorRepository;

public class TutorProgressHelper {

    /**
     * SharedPreferences key for the completion flag.
     */
    private static final String PROGRESS_COMPLETE = "PROGRESS_COMPLETE";
    private Context context;
    private StudentRepository caldetroStudentCache;
    private PaymentMethodCache paymentMethodsCache;
    private TutorRepository caldetroTutorCache;

    public TutorProgressHelper(Context context) {
        this.context = context;
        this.caldetroStudentCache = new StudentRepository(context);
        this.paymentMethodsCache = new PaymentMethodCache(context);
        this.caldetroTutorCache = new TutorRepository(context);
    }

    /**
     * Both address checks return whatever the student repository stored; no address fields are
     * inspected.
     */
    public boolean addressCompleted() {
        return caldetroStudentCache.getAddressPreference();
    }

    public boolean addressLocation() {
        return caldetroStudentCache.getLocationPreference();
    }

    public boolean availabilityCompleted() {
        Tutor tutor = caldetroTutorCache.getTutorProfile();

        // Needs a cached tutor profile with at least one usual availability.
        return tutor != null && tutor.getUsualAvailabilities() != null && tutor.getUsualAvailabilities().size() > 0;
    }

    public boolean educationCompleted() {
        boolean isCompleted = false;
        Student student = caldetroStudentCache.getStudentProfile();

        if (student != null) {
            Person person = student.getPerson();
            if (person != null) {
                // All four education fields must be non-null and non-empty; one missing field
                // fails the step.
                if (!TextUtils.isEmpty(person.getAttendedUniversity()) && !TextUtils.isEmpty(person.getEducationStartDate())
                        && !TextUtils.isEmpty(person.getEducationCompletionDate()) && !TextUtils.isEmpty(person.getDegree())) {

                    isCompleted = true;
                }
            }
        }

        return isCompleted;
    }

    public int getNumberOfStepsCompleted() {
        int numberOfCompletedSteps = 0;

        if (profileCompleted())
            numberOfCompletedSteps++;
        if (educationCompleted())
            numberOfCompletedSteps++;
        if (paymentMethodCompleted())
            numberOfCompletedSteps++;
        if (availabilityCompleted())
            numberOfCompletedSteps++;

        // Only a full count of 4 writes the flag; a lower count does not clear a flag that is
        // already true.
        if (numberOfCompletedSteps == 4) {
            setProgressComplete();
        }

        return numberOfCompletedSteps;
    }

    public boolean isProgressComplete() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getBoolean(PROGRESS_COMPLETE, false);
    }

    public boolean paymentMethodCompleted() {
        // An empty list fails, and a default method of type "CASH" does not count.
        for (PaymentMethod method : paymentMethodsCache.getPaymentMethods()) {
            if (method.isDefaultMethod() && !method.getPaymentMethod().equals("CASH")) {
                return true;
            }
        }

        return false;
    }

    public boolean profileCompleted() {
        boolean isCompleted = false;
        Student student = caldetroStudentCache.getStudentProfile();

        if (student != null) {
            Person person = student.getPerson();
            if (person != null) {
                // Requires non-empty about-me text, a profile image URL and an attended
                // university.
                if (person.getAboutMe() != null && !person.getAboutMe().isEmpty()) {
                    if (person.getPersonImageUrl() != null && !person.getPersonImageUrl().isEmpty()) {

                        if (!TextUtils.isEmpty(person.getAttendedUniversity())) {
                            isCompleted = true;
                        }
                    }
                }
            }
        }
        return isCompleted;
    }

    public void setProgressComplete() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(PROGRESS_COMPLETE, true);
        // apply() writes to disk in the background, but later reads from the same preferences see
        // the new value at once.
        editor.apply();
    }

    public void setProgressIncomplete() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(PROGRESS_COMPLETE, false);
        editor.apply();
    }
}
