/*
 * Shows a searchable list of strings in a dialog and reports the tapped entry. Each keystroke
 * refilters the adapter. A tap uses the dataset label given at construction to pick which listener
 * method receives the item's text and which course-type event goes to analytics, and then the
 * dialog dismisses itself. The text watcher is attached in the constructor and detached in onStop.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;

import java.util.ArrayList;

public class CourseTypeSearchDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Holds the elements list and does the filtering, so list positions refer to the filtered
     * rows, not to the original list.
     */
    private ArrayAdapter<String> searchAdapter;
    private EditText searchEditText;
    private ListView searchListView;

    /**
     * Only onTextChanged does work: it hands the whole current text to the adapter's Filter, which
     * filters off the main thread and then refreshes the list.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchAdapter.getFilter().filter(s);
        }

        public void afterTextChanged(Editable s) {

        }
    };

    public CourseTypeSearchDialog(Context context, ArrayList<String> elements, String dataset, CourseTypeSearchListener courseTypeSearchListener) {
        super(context);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.fragment_course_type_search);

        searchEditText = findViewById(R.id.searchET);
        searchEditText.addTextChangedListener(searchWatcher);

        searchListView = findViewById(R.id.searchLV);

        // Wraps the caller's list directly; rows use the platform's single-text item layout.
        searchAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, elements);
        searchListView.setAdapter(searchAdapter);
        // getItemAtPosition reads from the adapter, so after filtering the position maps to the
        // visible row. For example, with "Grades" as the dataset, the tapped text goes to
        // onGradeSelected and "SCHOOL" is tracked.
        searchListView.setOnItemClickListener((parent, view, position, id) -> {

            // The labels must match exactly. Any other dataset value calls no listener method and
            // tracks nothing, yet the dialog still closes.
            switch (dataset) {
                case "Curricula":
                    courseTypeSearchListener.onCurriculumSelected(searchListView.getItemAtPosition(position).toString());
                    AnalyticsTracker.getInstance(context).trackChooseCourseType("SCHOOL");
                    break;
                case "Grades":
                    courseTypeSearchListener.onGradeSelected(searchListView.getItemAtPosition(position).toString());
                    AnalyticsTracker.getInstance(context).trackChooseCourseType("SCHOOL");
                    break;
                case "Universities":
                    courseTypeSearchListener.onUniversitySelected(searchListView.getItemAtPosition(position).toString());
                    AnalyticsTracker.getInstance(context).trackChooseCourseType("UNIVERSITY");
                    break;
                case "Professional Categories":
                    courseTypeSearchListener.onProfessionalCategorySelected(searchListView.getItemAtPosition(position).toString());
                    AnalyticsTracker.getInstance(context).trackChooseCourseType("PROFESSIONAL");
                    break;
            }
            dismiss();
        });
    }

    @Override
    public void onStop() {
        // Balances the addTextChangedListener call in the constructor, so the edit text no longer
        // refers to this dialog's watcher.
        searchEditText.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onClick(View v) {
    }

    //-------------------------------------------------------------------------- LISTENER
    public interface CourseTypeSearchListener {
        void onCurriculumSelected(String curriculum);

        void onUniversitySelected(String university);

        void onGradeSelected(String grade);

        void onProfessionalCategorySelected(String category);
    }
}
