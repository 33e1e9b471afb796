/*
 * Shows grades on a search screen and narrows them by name as the user types. The constructor
 * keeps the passed list as grades, the displayed list, and copies its items into allGrades. filter
 * clears and refills grades in place from allGrades and then redraws. Rows use the course search
 * result layout, so bind hides the source text and the icon and restyles the name to fit a grade.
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
import com.caldetro.caldetro.api.model.Grade;

import java.util.ArrayList;
import java.util.List;

public class GradeSearchAdapter extends RecyclerView.Adapter {
    private OnGradeClickListener listener;
    /**
     * Holds the grades from construction time; an empty query refills grades with all of them.
     */
    private List<Grade> allGrades = new ArrayList<>();
    private List<Grade> grades;

    public GradeSearchAdapter(List<Grade> grades, OnGradeClickListener listener) {
        this.listener = listener;
        this.grades = grades;
        allGrades.addAll(grades);
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Grade item = grades.get(i);

        ((GradeViewHolder) holder).bind(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_result_course, viewGroup, false);
        return new GradeViewHolder(view);
    }

    public void filter(String filterText) {
        // grades is the caller's list object, so clearing it also changes that list.
        grades.clear();

        if (filterText.isEmpty()) {
            grades.addAll(allGrades);
        } else {
            String query = filterText.toLowerCase();

            for (Grade item : allGrades) {
                // The match is a case-insensitive substring test on the grade name; for example,
                // "gr" matches "Grade 7".
                if (item.getGradeName().toLowerCase().contains(query)) {
                    grades.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder {
        private TextView sourceText;
        private TextView nameText;
        private View container;
        private ImageView courseIcon;

        GradeViewHolder(View view) {
            super(view);

            sourceText = view.findViewById(R.id.courseSourceTv);
            nameText = view.findViewById(R.id.courseNameTv);
            container = view.findViewById(R.id.container);
            courseIcon = view.findViewById(R.id.courseIv);
        }

        public void bind(Grade grade) {

            sourceText.setVisibility(View.GONE);
            // setTextSize with one argument uses scaled pixels (sp).
            nameText.setTextSize(17);
            nameText.setText(grade.getGradeName());
            nameText.setGravity(Gravity.CENTER_VERTICAL);
            container.setOnClickListener(v -> listener.onGradeClick(grade));
            courseIcon.setVisibility(View.GONE);

            // The cast requires the name's parent to be a LinearLayout. The margins are 30 pixels
            // above and below and are applied again on every bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
            layoutParams.setMargins(0, 30, 0, 30);
            nameText.setLayoutParams(layoutParams);
        }
    }

    public interface OnGradeClickListener {
        void onGradeClick(Grade item);
    }
}
