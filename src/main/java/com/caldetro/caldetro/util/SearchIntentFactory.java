/*
 * Picks the search screen and the SEARCH mode extra from the user's preference string and the
 * chosen ids, where an id of 0 means none was chosen.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.content.Intent;

import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolSearchActivity;

public class SearchIntentFactory {

    private static SearchIntentFactory instance = new SearchIntentFactory();

    public static SearchIntentFactory getInstance() {
        return instance;
    }

    /**
     * preference must not be null, because equals is called on it first.
     */
    public Intent createSearchIntent(Context context,
                                     String preference,
                                     int universityId,
                                     int curriculumId,
                                     int gradeId) {
        Intent intent;

        if(preference.equals(Person.Preference.UNIVERSITY.getValue())) {
            // A nonzero university id turns mode 1 into mode 6 and adds UNIVERSITY_ID.
            if(universityId != 0) {
                intent = new Intent(context, SchoolSearchActivity.class);
                intent.putExtra("SEARCH", 6);
                intent.putExtra("UNIVERSITY_ID", universityId);
            } else {
                intent = new Intent(context, SchoolSearchActivity.class);
                intent.putExtra("SEARCH", 1);
            }
        } else if(preference.equals(Person.Preference.SCHOOL.getValue()) || preference.equals(Person.Preference.PARENT.getValue())) {
            // Both ids are needed for mode 7: curriculumId 3 with gradeId 0 falls back to mode 0
            // with no id extras.
            if(curriculumId != 0 && gradeId != 0) {
                intent = new Intent(context, SchoolSearchActivity.class);
                intent.putExtra("SEARCH", 7);
                intent.putExtra("CURRICULUM_ID", curriculumId);
                intent.putExtra("GRADE_ID", gradeId);
            } else {
                intent = new Intent(context, SchoolSearchActivity.class);
                intent.putExtra("SEARCH", 0);
            }
        } else {
            // Any other preference, including an unknown string, opens StudentSearchingActivity
            // with mode 2 and no ids.
            intent = new Intent(context, StudentSearchingActivity.class);
            intent.putExtra("SEARCH", 2);
        }

        return intent;
    }
}
