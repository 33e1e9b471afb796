/*
 * Lists the students of a session with name and round avatar, putting the current student first
 * with a session-maker label. Rows appear only after setStudents: until then students is null and
 * the count is 0. bind compares each student's person id with the current student's to decide the
 * label, so any entry with that id shows it, including a duplicate of the first row.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {

    private List<Student> students;
    /**
     * Kept apart from the list so bind can recognise the session maker. A null value means no row
     * gets the label.
     */
    private Student currentStudent;

    @Override
    public int getItemCount() {
        return students == null ? 0 : students.size();
    }

    /**
     * Copies the given list and inserts the current student at index 0, so that student always
     * shows first, then redraws the list. A student already in the list appears twice. The list
     * passed in must not be null.
     */
    public void setStudents(List<Student> students, Student currentStudent) {
        this.students = new ArrayList<>(students);
        this.currentStudent = currentStudent;
        if (this.currentStudent != null)
            this.students.add(0, this.currentStudent);
        notifyDataSetChanged();
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_session_student, null);
        return new StudentAdapter.StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        holder.bind(students.get(position));
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView sessionMakerView;

        StudentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.studentIv);
            nameView = view.findViewById(R.id.studentNameTv);
            sessionMakerView = view.findViewById(R.id.sessionMakerTv);
        }

        void bind(Student student) {
            nameView.setText(student.getPerson().getFullName());
            // Matches on person id, not object identity. A null currentStudent hides the label on
            // every row.
            if (currentStudent == null || !student.getPerson().getId().equals(currentStudent.getPerson().getId())) {
                sessionMakerView.setVisibility(View.GONE);
            } else {
                sessionMakerView.setVisibility(View.VISIBLE);
            }
            // A new loader is created per bind, and the avatar is loaded as a circle.
            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            imageLoader.load(student.getPerson().getPersonImageUrl(), avatarView, ImageLoader.ImageShape.CIRCULAR);
        }
    }
}
