package com.caldetro.caldetro.student;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.fragment.homenew.CourseTypeFragment;

import org.junit.Test;

/** The home search's school path: a curriculum and a grade, then that grade's subjects. */
public class SchoolCoursesByGradeTest extends StudentTestBase {

    @Test
    public void schoolSubjectsAreTheGradesCourses() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.courseTypeTV) != null);
        tap(main.findViewById(R.id.courseTypeTV));
        waitUntil(() -> main.findViewById(R.id.courseTypesRV) != null);
        tapRow(main.findViewById(R.id.courseTypesRV), main.getString(R.string.school_courses));
        tap(main.findViewById(R.id.continueBtn));
        waitUntil(() -> main.findViewById(R.id.schoolCurriculumTV).isShown());
        tap(main.findViewById(R.id.schoolCurriculumTV));
        pickFromList("Lebanese Baccalaureate");
        View form = fragments(main).stream().filter(f -> f instanceof CourseTypeFragment).findFirst().get().getView();
        waitUntil(() -> !form.findViewById(R.id.loaderFL).isShown());
        tap(main.findViewById(R.id.schoolGradeTV));
        pickFromList("Grade 11");
        tap(main.findViewById(R.id.continueBtn));

        tap(main.findViewById(R.id.subjectTV));
        waitUntil(() -> main.findViewById(R.id.subjectsRV) != null);
        RecyclerView subjects = main.findViewById(R.id.subjectsRV);
        waitUntil(() -> subjects.getAdapter() != null && row(subjects, "Mathematics Grade 11") != null);
    }
}
