package com.caldetro.caldetro.analytics.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;

import java.util.concurrent.TimeUnit;

/**
 * Builds the parameter bundles the analytics trackers send, from the signed-in person, a sign-up
 * form or an appointment.
 */
public class AnalyticsBundles {

    /**
     * The person of the cached student profile, or null when nobody is signed in.
     */
    public static Person loadPerson(Context context) {
        Student student = new StudentRepository(context).getStudentProfile();
        return student == null ? null : student.getPerson();
    }

    /**
     * The keys that describe who did something. A null person (a guest) gives an empty bundle.
     */
    public static Bundle personBundle(Person person) {
        Bundle bundle = new Bundle();
        if (person == null) {
            return bundle;
        }
        if (person.getId() != null) {
            bundle.putLong("Person_Id", person.getId());
        }
        bundle.putString("First_Name", person.getFirstName());
        bundle.putString("Last_Name", person.getLastName());
        bundle.putString("Email", person.getEmail());
        bundle.putString("Gender", person.getGender());
        bundle.putString("Educational_Preference", person.getEducationalPreference());
        bundle.putString("Curriculum", person.getCurriculum());
        bundle.putString("Grade", person.getGrade());
        bundle.putString("University", person.getAttendedUniversity());
        bundle.putString("Major", person.getMajor());
        bundle.putString("Location", person.getPreferredLocation());
        return bundle;
    }

    /**
     * The keys of a new account, taken from the sign-up form (the person does not exist yet).
     */
    public static Bundle signUpBundle(SignUpModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("First_Name", model.getFirstName());
        bundle.putString("Last_Name", model.getLastName());
        bundle.putString("Email", model.getEmail());
        bundle.putString("Gender", model.getGender());
        bundle.putString("Educational_Preference", model.getEducationalPreference());
        bundle.putString("Curriculum", model.getCurriculum());
        bundle.putString("Grade", model.getGrade());
        bundle.putString("University", model.getUniversity());
        bundle.putString("Major", model.getMajor());
        bundle.putString("Country", model.getCountry());
        bundle.putString("Location", model.getLocation());
        bundle.putString("Sign_Up_Type", model.getSignUpType() == null ? null : model.getSignUpType().name());
        return bundle;
    }

    /**
     * Whole hours from now until the appointment starts ("0" when it has no start time).
     */
    public static String appointmentHoursUntil(Appointment appointment) {
        if (appointment == null || appointment.getFromTimestamp() == null) {
            return "0";
        }
        long seconds = appointment.getFromTimestamp() - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return String.valueOf(TimeUnit.SECONDS.toHours(seconds));
    }

    /**
     * Records that a screen was opened from a notification (extras NOTIFICATION_KEY and IN_APP)
     * and returns the notification key.
     */
    public static String handleNotificationIntent(Activity activity, Intent intent) {
        String key = intent.getStringExtra("NOTIFICATION_KEY");
        boolean inApp = intent.getBooleanExtra("IN_APP", false);
        if (key != null) {
            AnalyticsTracker.getInstance(activity).trackUserOpenedNotification(key, inApp);
        }
        return key;
    }
}
