/*
 * Shows a searchable list of curricula as plain name rows and passes a tapped curriculum to a
 * listener. The constructor copies every given curriculum into allCourses once. filter then
 * rebuilds the shown list from that copy by a case-insensitive substring match and redraws all
 * rows.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;

import java.util.ArrayList;
import java.util.List;

public class CurriculumSearchAdapter extends RecyclerView.Adapter {

    /**
     * Shown list. This is the caller's own list object, so filter clears and refills the caller's
     * list too.
     */
    private List<Curriculum> courses;
    /**
     * Full set, copied once in the constructor. Later additions to the caller's list never reach
     * it, so filter always searches the items present at construction.
     */
    private List<Curriculum> allCourses = new ArrayList<>();

    private OnCurriculumClickListener listener;

    public CurriculumSearchAdapter(List<Curriculum> coursesList, OnCurriculumClickListener listener) {
        this.listener = listener;
        courses = coursesList;
        allCourses.addAll(courses);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Curriculum course = courses.get(position);
        ((CourseViewHolder) holder).bind(course);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_course, parent, false);
        return new CourseViewHolder(view);
    }

    public void filter(String criteria) {
        courses.clear();
        // An empty query brings back every item, e.g. clearing "math" restores the full list.
        if (criteria.isEmpty()) {
            courses.addAll(allCourses);
        } else {
            // The query and each name are both lowercased, so "Bio" matches "Marine Biology".
            criteria = criteria.toLowerCase();
            for (Curriculum curriculum : allCourses) {
                if (curriculum.getName().toLowerCase().contains(criteria)) {
                    courses.add(curriculum);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceText;
        private TextView nameText;
        private View container;
        private ImageView icon;

        CourseViewHolder(View itemView) {
            super(itemView);
            sourceText   = itemView.findViewById(R.id.courseSourceTv);
            nameText     = itemView.findViewById(R.id.courseNameTv);
            container    = itemView.findViewById(R.id.container);
            icon         = itemView.findViewById(R.id.courseIv);
        }

        public void bind(final Curriculum curriculum) {
            // The search-result row layout also has a source label and an icon. Hiding them and
            // enlarging the name turns the row into a plain name row.
            sourceText.setVisibility(View.GONE);
            nameText.setTextSize(17);
            nameText.setText(curriculum.getName());
            nameText.setGravity(Gravity.CENTER_VERTICAL);
            container.setOnClickListener(view -> {
                listener.onCurriculumClicked(curriculum);
            });
            icon.setVisibility(View.GONE);
            // The cast requires the name view to sit directly inside a LinearLayout. The 30 px top
            // and bottom margins pad the row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nameText.getLayoutParams();
            params.setMargins(0,30,0,30);
            nameText.setLayoutParams(params);
        }
    }

    public interface OnCurriculumClickListener {
        void onCurriculumClicked(Curriculum curriculum);
    }
}
