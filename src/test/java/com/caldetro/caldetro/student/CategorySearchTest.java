/*
 * Opens a home category from the main screen and types into its search field, checking that the
 * course list drops and restores rows as the text changes.
 */
package com.caldetro.caldetro.student;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.CategoryActivity;

import org.junit.Test;

/** A home category's search keeps the category's courses that match the words typed. */
public class CategorySearchTest extends StudentTestBase {

    @Test
    public void typingInACategoryFiltersItsCourses() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.categoriesRV) != null && row(main.findViewById(R.id.categoriesRV), "Test preparation") != null);
        tapRow(main.findViewById(R.id.categoriesRV), "Test preparation");
        CategoryActivity category = opened(main);
        RecyclerView courses = category.findViewById(R.id.coursesRv);
        waitUntil(() -> courses.getAdapter() != null && row(courses, "SAT Math") != null);
        EditText search = category.findViewById(R.id.searchEt);
        search.setText("biology");
        // No course here matches "biology", so SAT Math leaves the list.
        waitUntil(() -> row(courses, "SAT Math") == null);
        search.setText("sat");
        // Lowercase "sat" brings SAT Math back, so the filter ignores case.
        waitUntil(() -> row(courses, "SAT Math") != null);
    }
}
