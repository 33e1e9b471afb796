/*
 * Shows appointment histories as course rows and lets a text query narrow them. Two lists are
 * kept. appointments is the full source, and filteredAppointments is what the rows show, so
 * counting and binding read only the second list. The Filter from getFilter matches the query
 * against course fields and swaps in the result. updateAppointments replaces the source and shows
 * all of it again. Tapping a row hands that row's appointment to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AppointmentHistory;
import com.caldetro.caldetro.api.model.Course;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryAdapter extends RecyclerView.Adapter<AppointmentHistoryAdapter.AppointmentHistoryViewHolder> implements Filterable {

    /**
     * Full, unfiltered source list. Every query is matched against this list, never against the
     * current filtered view.
     */
    private List<AppointmentHistory> appointments;
    /**
     * The list the rows are drawn from. It starts as a new ArrayList holding the source items, so
     * replacing or narrowing it never alters the source list.
     */
    private List<AppointmentHistory> filteredAppointments;
    private OnAppointmentClickListener listener;

    public AppointmentHistoryAdapter(List<AppointmentHistory> appointments, OnAppointmentClickListener listener) {
        this.appointments = appointments;
        this.filteredAppointments = new ArrayList<>(this.appointments);
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and then runs publishResults on it.
        // The source is read only in the first step, and filteredAppointments is replaced only in
        // the second.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AppointmentHistory> result;
                // An empty query shows every appointment by handing back the source list itself.
                if (charString.isEmpty()) {
                    result = appointments;
                } else {
                    List<AppointmentHistory> filteredList = new ArrayList<>();
                    for (AppointmentHistory appointment : appointments) {
                        String lowerCase = charString.toLowerCase();
                        Course course = appointment.getCourse();
                        // The match is a case-insensitive substring test: the query "cs" keeps a
                        // course whose code is "CS101". A row is kept when its full name, its code
                        // or its source contains the query. The field that matched may not be the
                        // name that bind shows.
                        if (course.getFullCourseName().toLowerCase().contains(lowerCase) ||
                                course.getCourseCode().toLowerCase().contains(lowerCase) ||
                                course.getCourseSource().toLowerCase().contains(lowerCase)) {
                            filteredList.add(appointment);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list before notifyDataSetChanged makes every row redraw from the
                // new match set.
                filteredAppointments = (ArrayList<AppointmentHistory>) results.values;
                AppointmentHistoryAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so a query that matches nothing leaves the list empty.
        return filteredAppointments.size();
    }

    @Override
    public AppointmentHistoryAdapter.AppointmentHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_courses, null);

        return new AppointmentHistoryAdapter.AppointmentHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppointmentHistoryAdapter.AppointmentHistoryViewHolder holder, int position) {
        // position indexes the filtered list, not the source.
        AppointmentHistory appointment = filteredAppointments.get(position);
        holder.bind(appointment);
    }

    public class AppointmentHistoryViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private TextView courseNameTv;
        private TextView courseSourceTv;

        AppointmentHistoryViewHolder(View itemView) {
            super(itemView);

            courseNameTv = itemView.findViewById(R.id.courseNameTv);
            courseSourceTv = itemView.findViewById(R.id.courseSourceTv);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(AppointmentHistory appointmentHistory) {
            Course course = appointmentHistory.getCourse();

            courseNameTv.setText(course.getCourseName());
            courseSourceTv.setText(course.getCourseSource());

            // The click handler captures the appointment bound here. When a recycled holder is
            // rebound, the handler is replaced with one for the new row's item.
            container.setOnClickListener(v -> listener.onAppointmentClick(appointmentHistory));
        }
    }

    /**
     * Swaps in a new source and shows all of it, which drops any query applied earlier. The Filter
     * reads the new appointments list the next time it runs.
     */
    public void updateAppointments(List<AppointmentHistory> appointments) {
        this.appointments = appointments;

        this.filteredAppointments = new ArrayList<>(this.appointments);
        notifyDataSetChanged();
    }

    public interface OnAppointmentClickListener {
        void onAppointmentClick(AppointmentHistory appointmentHistory);
    }
}
