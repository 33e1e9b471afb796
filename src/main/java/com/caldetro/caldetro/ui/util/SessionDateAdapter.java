/*
 * Lists the student's date groups as rows that each show the date above a nested list. Every bind
 * gives the nested RecyclerView a new LinearLayoutManager and a new AppointmentReportsAdapter over
 * that group's appointments, and every nested adapter gets the one listener passed in at
 * construction. The group list is held by reference, so it must not change without the adapter
 * being notified.
 */
package com.caldetro.caldetro.ui.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AppointmentListGroupedDate;
import com.caldetro.caldetro.ui.adapter.AppointmentReportsAdapter;

import java.util.List;

/**
 * The student's session reports by day: one row per date group, holding a nested list of that
 * day's appointments; a tap on an appointment goes to the shared listener.
 */
public class SessionDateAdapter extends RecyclerView.Adapter<SessionDateAdapter.ViewHolder> {

    private final Activity activity;
    private final List<AppointmentListGroupedDate> groups;
    private final AppointmentReportsAdapter.OnAppointmentClickListener listener;

    public SessionDateAdapter(Activity activity, List<AppointmentListGroupedDate> groups,
                              AppointmentReportsAdapter.OnAppointmentClickListener listener) {
        this.activity = activity;
        this.groups = groups;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row root's layout params are read, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tutor_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppointmentListGroupedDate group = groups.get(position);
        holder.dateTv.setText(group.getDate());
        // A recycled holder may still show another day's list, so both the layout manager and the
        // nested adapter are replaced on each bind rather than reused.
        holder.childrenRv.setLayoutManager(new LinearLayoutManager(activity));
        holder.childrenRv.setAdapter(new AppointmentReportsAdapter(group.getAppointmentList(), listener));
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a group's id changes whenever a group is inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row never searches its view tree.
         */
        final TextView dateTv;
        final RecyclerView childrenRv;

        ViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.dateTv);
            childrenRv = itemView.findViewById(R.id.childrenRv);
        }
    }
}
