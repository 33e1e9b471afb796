/*
 * Lists tutors from grouped appointment records, showing each tutor's name and circular avatar,
 * and narrows the list by a name query. The full list stays in tutors, and the rows show
 * filteredTutors, which starts as a new ArrayList of the same items. The Filter from getFilter
 * builds a new match list and swaps it in before refreshing the view. Tapping a row passes its
 * whole grouped record, not just the tutor, to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AppointmentsGroupedTutor;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TutorAdapter extends RecyclerView.Adapter<TutorAdapter.TutorViewHolder> implements Filterable {

    private List<AppointmentsGroupedTutor> tutors;
    /**
     * Rows are counted and bound from this list only.
     */
    private List<AppointmentsGroupedTutor> filteredTutors;
    private OnTutorClickListener listener;

    public TutorAdapter(List<AppointmentsGroupedTutor> appointmentsGroupedTutors, OnTutorClickListener listener) {
        this.tutors = appointmentsGroupedTutors;
        this.filteredTutors = new ArrayList<>(this.tutors);
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<AppointmentsGroupedTutor> result;
                // An empty query restores every tutor by returning the source list itself.
                if (charSequence.toString().isEmpty()) {
                    result = tutors;
                } else {
                    result = new ArrayList<>();
                    for (AppointmentsGroupedTutor appointmentsGroupedTutor : tutors) {
                        // The match is a case-insensitive substring test on the tutor's full name
                        // only: the query "ann" matches any full name containing "Ann".
                        if (appointmentsGroupedTutor.getTutor().getFullName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            result.add(appointmentsGroupedTutor);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after filtering. Replacing the list before
                // notifyDataSetChanged makes the redraw read the matches.
                filteredTutors = (List<AppointmentsGroupedTutor>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredTutors.size();
    }

    @Override
    public TutorAdapter.TutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_tutors, parent, false);

        return new TutorAdapter.TutorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TutorAdapter.TutorViewHolder holder, int position) {
        holder.bind(filteredTutors.get(position));
    }

    public class TutorViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private View container;
        private ImageView avatarIv;

        TutorViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tutorNameTv);
            container = itemView.findViewById(R.id.container);
            avatarIv = itemView.findViewById(R.id.tutorIv);
        }

        public void bind(AppointmentsGroupedTutor appointment) {
            Tutor tutor = appointment.getTutor();
            nameTv.setText(tutor.getFullName());
            // The click captures this row's record, so a recycled holder that is rebound reports
            // its new item.
            container.setOnClickListener(v -> listener.onTutorClick(appointment));

            // Each bind creates a new ImageLoader from the row's context. It then requests the
            // tutor's person image into avatarIv with a circular shape.
            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            imageLoader.load(tutor.getPerson().getPersonImageUrl(), avatarIv, ImageLoader.ImageShape.CIRCULAR);
        }
    }

    public interface OnTutorClickListener {
        void onTutorClick(AppointmentsGroupedTutor appointment);
    }
}
