/*
 * Lists the courses a tutor has added, each with a remove icon. Binding picks one of four layouts
 * by comparing the course's type string with the localized school, university and
 * professional-course string resources, and the stored context is used only for those lookups.
 * School rows show curriculum, grade and subjects, while the other rows hide the subjects view
 * with INVISIBLE, which keeps its space in the layout. The adapter never changes courses itself:
 * the remove tap only reports an index to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.TutorAddedCourses;

import java.util.ArrayList;

public class TutorAddedCoursesAdapter extends RecyclerView.Adapter<TutorAddedCoursesAdapter.TutorAddedCourseViewHolder> {

    ArrayList<TutorAddedCourses> courses;
    OnCourseRemoveListener listener;
    Context context;


    public TutorAddedCoursesAdapter(Context context, ArrayList<TutorAddedCourses> courses, OnCourseRemoveListener listener) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public TutorAddedCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_added_courses, parent, false);
        return new TutorAddedCourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TutorAddedCourseViewHolder holder, final int position) {
        // The course object is stored as the row view's tag, so code holding only the view can get
        // the item back.
        holder.itemView.setTag(courses.get(position));

        // The comparison is exact and case-sensitive against the current locale's string, so a
        // type saved in another language or case falls through to the OTHER branch. A null type
        // throws here.
        if (courses.get(position).getType().equals(context.getString(R.string.school))) { // SCHOOL COURSE
            holder.typeView.setText(context.getString(R.string.school));
            holder.curriculumView.setText(courses.get(position).getCurriculum());
            holder.gradeOrUniView.setText(courses.get(position).getGrade());
            holder.subjectsOrCourseView.setText(courses.get(position).getSubjects());
            // This is set explicitly because a recycled holder may have been hidden by an earlier
            // non-school binding.
            holder.subjectsOrCourseView.setVisibility(View.VISIBLE);
        } else if (courses.get(position).getType().equals(context.getString(R.string.university))) { // UNIVERSITY COURSE
            holder.typeView.setText(context.getString(R.string.university));
            // University and professional rows both show getUniversityOrCat on the first line and
            // getUniCoursesOrPro on the second.
            holder.curriculumView.setText(courses.get(position).getUniversityOrCat());
            holder.gradeOrUniView.setText(courses.get(position).getUniCoursesOrPro());
            holder.subjectsOrCourseView.setVisibility(View.INVISIBLE);
        } else if (courses.get(position).getType().equals(context.getString(R.string.professional_courses))) { // PROFESSIONAL COURSE
            holder.typeView.setText(context.getString(R.string.professional_courses));
            holder.curriculumView.setText(courses.get(position).getUniversityOrCat());
            holder.gradeOrUniView.setText(courses.get(position).getUniCoursesOrPro());
            holder.subjectsOrCourseView.setVisibility(View.INVISIBLE);
        } else { // OTHER
            // An unrecognised type is shown as its raw string. Its two detail fields go in the
            // opposite slots from the branches above: getUniCoursesOrPro first, then
            // getUniversityOrCat.
            holder.typeView.setText(courses.get(position).getType());
            holder.curriculumView.setText(courses.get(position).getUniCoursesOrPro());
            holder.gradeOrUniView.setText(courses.get(position).getUniversityOrCat());
            holder.subjectsOrCourseView.setVisibility(View.INVISIBLE);
        }

        // The lambda captures the position given to this bind call and reports that index, not the
        // course object.
        holder.removeIcon.setOnClickListener(v -> listener.onRemoveClick(position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class TutorAddedCourseViewHolder extends RecyclerView.ViewHolder {

        TextView typeView;
        TextView curriculumView;
        TextView gradeOrUniView;
        TextView subjectsOrCourseView;
        ImageView removeIcon;

        public TutorAddedCourseViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tvTypeofCourse);
            curriculumView = itemView.findViewById(R.id.tvCurriculum);
            gradeOrUniView = itemView.findViewById(R.id.tvGradeOrUni);
            subjectsOrCourseView = itemView.findViewById(R.id.tvSubjectsOrCourse);
            removeIcon = itemView.findViewById(R.id.removeCourseIV);
        }
    }


    /**
     * The index is the adapter position that was current when the row was bound.
     */
    public interface OnCourseRemoveListener {
        void onRemoveClick(int index);
    }
}
