/*
 * Lists students as search results and narrows them by a typed query. The constructor keeps two
 * lists: the displayed one and a full copy. filter rebuilds the displayed list from the copy, and
 * each row reports taps through OnStudentClickListener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentSearchAdapter extends RecyclerView.Adapter<StudentSearchAdapter.StudentViewHolder> {

    private List<Student> students;
    private OnStudentClickListener listener;

    /**
     * Unfiltered snapshot taken at construction; every filter call starts again from it, so
     * earlier queries never narrow later ones.
     */
    private List<Student> allStudents = new ArrayList<>();

    public StudentSearchAdapter(List<Student> students, OnStudentClickListener listener){
        // The copy makes clearing and refilling in filter leave the caller's list untouched.
        this.students = new ArrayList<>(students);
        this.listener = listener;
        allStudents.addAll(this.students);
    }

    @Override
    public int getItemCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        Student student = this.students.get(position);
        holder.bind(student);
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_student, parent, false);
        return new StudentViewHolder(view);
    }

    /**
     * Lower-cases the query and keeps each student whose full, first or last name contains it, so
     * matching is case-insensitive on substrings; for example, "ann" matches a first name
     * "Joanne". An empty query restores all students, and the order always follows allStudents.
     */
    public void filter(String text){
        students.clear();
        if(text.isEmpty()){
            students.addAll(allStudents);
        }else{
            text = text.toLowerCase();
            for(Student studentVm: allStudents){
                if(studentVm.getPerson().getFullName().toLowerCase().contains(text)
                        || studentVm.getPerson().getFirstName().toLowerCase().contains(text)
                        || studentVm.getPerson().getLastName().toLowerCase().contains(text)){
                    students.add(studentVm);
                }
            }
        }
        notifyDataSetChanged();
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView imageView;
        private TextView nameView;
        private TextView universityView;

        StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imageView = itemView.findViewById(R.id.studentIv);
            nameView = itemView.findViewById(R.id.studentNameTv);
            universityView = itemView.findViewById(R.id.sessionMakerTv);
        }

        void bind(Student student){
            // Made visible on each bind so a recycled row always shows the university line.
            universityView.setVisibility(View.VISIBLE);
            nameView.setText(student.getPerson().getFullName());
            universityView.setText(student.getPerson().getAttendedUniversity());

            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            imageLoader.load(student.getPerson().getPersonImageUrl(), imageView, ImageLoader.ImageShape.CIRCULAR);

            // Captures the bound student, so a recycled row reports the student it currently
            // shows.
            container.setOnClickListener(view -> listener.onStudentClick(student));
        }
    }

    public interface OnStudentClickListener {
        void onStudentClick(Student student);
    }
}
