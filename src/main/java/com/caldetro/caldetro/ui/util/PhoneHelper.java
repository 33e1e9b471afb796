/*
 * Decides from the locally cached student whether to show the phone screen. It returns true only
 * when a cached student has a person whose phone number is null or empty, and false when there is
 * no student or no person.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.StudentRepository;

public class PhoneHelper {

    public static boolean shouldShowPhoneFragment(Context context) {
        StudentRepository studentRepository = new StudentRepository(context);
        Student student = studentRepository.getCachedStudent();
        if (student == null) {
            return false;
        }
        Person person = student.getPerson();
        return person != null && TextUtils.isEmpty(person.getPhoneNumber());
    }
}
