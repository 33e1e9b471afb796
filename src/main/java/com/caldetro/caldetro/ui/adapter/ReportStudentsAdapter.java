/*
 * Shows students grouped with their appointments and lets the list be narrowed by name through
 * Android's Filterable contract. students holds every entry and filteredStudents holds what is
 * displayed. The constructor and setStudents start from a copy of all entries, and the results
 * from getFilter replace the displayed list. A tap sends the student and that student's
 * appointment list to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentsGroupedStudents;
import com.caldetro.caldetro.api.model.Student;

import java.util.ArrayList;
import java.util.List;

public class ReportStudentsAdapter extends RecyclerView.Adapter<ReportStudentsAdapter.StudentViewHolder> implements Filterable {
  private List<AppointmentsGroupedStudents> students;
  /**
   * Backs getItemCount and binding. It is a copy at construction and in setStudents, but after an
   * empty-query filter it is the students list itself.
   */
  private List<AppointmentsGroupedStudents> filteredStudents;

  private StudentClickListener listener;

  public ReportStudentsAdapter(List<AppointmentsGroupedStudents> students, StudentClickListener listener) {
    this.students = students;
    this.filteredStudents = new ArrayList<>(students);
    this.listener = listener;
  }

  @Override public Filter getFilter() {
    return new Filter() {
      // Android's Filter runs this on a worker thread and hands the result to publishResults on
      // the main thread. An empty constraint returns every student. Otherwise a student is kept
      // when the full name contains the text, ignoring case, so "ann" matches "Joanna".
      @Override protected FilterResults performFiltering(final CharSequence constraint) {
        String charString = constraint.toString();
        List<AppointmentsGroupedStudents> result;
        if (charString.isEmpty()) {
          result = students;
        } else {
          List<AppointmentsGroupedStudents> filteredList = new ArrayList<>();
          for (AppointmentsGroupedStudents st : students) {
            if (st.getStudent().getPerson().getFullName().toLowerCase().contains(charString.toLowerCase())) {
              filteredList.add(st);
            }
          }
          result = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
      }

      @Override protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // The swap and notify happen here on the main thread, so the list the RecyclerView reads
        // is never changed from the worker thread.
        filteredStudents = (ArrayList<AppointmentsGroupedStudents>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  @Override public int getItemCount() {
    return filteredStudents.size();
  }

  @Override public StudentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_student, parent, false);
    return new StudentViewHolder(view);
  }

  @Override public void onBindViewHolder(final StudentViewHolder holder, final int position) {
    holder.bindStudent(filteredStudents.get(position));
  }

  public class StudentViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    LinearLayout container;

    public StudentViewHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.studentNameTv);
      container = itemView.findViewById(R.id.container);
    }

    public void bindStudent(AppointmentsGroupedStudents student) {
      nameText.setText(student.getStudent().getPerson().getFullName());

      container.setOnClickListener(v -> listener.onStudentClicked(student.getStudent(), student.getAppointmentList()));
    }

  }

  /**
   * Replaces both lists and shows every entry, so any filter text in effect is not applied again
   * to the new data.
   */
  public void setStudents(List<AppointmentsGroupedStudents> students) {
    this.students = students;
    this.filteredStudents = new ArrayList<>(students);
    notifyDataSetChanged();
  }

  public interface StudentClickListener {
    void onStudentClicked(Student student, List<Appointment> appointments);
  }

}
