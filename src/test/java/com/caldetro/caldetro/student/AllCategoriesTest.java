/*
 * Opens the all-categories screen straight from an empty intent after the home screen is up, waits
 * for its list, taps a category and checks that the category screen shows one of its courses.
 */
package com.caldetro.caldetro.student;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.CourseCategoryActivity;
import com.caldetro.caldetro.ui.student.activity.HomeCategoriesActivity;

import org.junit.Test;

/** The all-categories screen (which the old home opened) lists the home bundle's categories and opens one. */
public class AllCategoriesTest extends StudentTestBase {

    @Test
    public void allCategoriesListsTheServersCategoriesAndOpensOne() {
        signIn(STUDENT, PASSWORD);
        openMain();
        HomeCategoriesActivity all = launch(HomeCategoriesActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.categoriesRv);
        // The list fills in after the back-end answers, so both the adapter and the row are
        // awaited.
        waitUntil(() -> list.getAdapter() != null && row(list, "Test preparation") != null);
        tapRow(list, "Test preparation");
        CourseCategoryActivity category = opened(all);
        // SAT Math is a course in this category.
        waitForText(category, "SAT Math");
    }
}
