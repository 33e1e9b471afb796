/*
 * Lists group sessions with a name, a description and a start-to-end date range. Tapping a row
 * opens that session's details through GroupSessionActivity. Session dates arrive in epoch seconds
 * and are converted to milliseconds before formatting.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupSessionAdapter extends RecyclerView.Adapter<GroupSessionAdapter.GroupSessionHolder> {

    private Context context;
    private ArrayList<GroupSession> sessions;

    public GroupSessionAdapter(Context context, ArrayList<GroupSession> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @Override
    public void onBindViewHolder(GroupSessionHolder holder, int position) {

        GroupSession session = sessions.get(position);

        TextView nameTv = holder.nameTv;
        TextView descTv = holder.descTv;
        TextView dateTv = holder.dateTv;

        nameTv.setText(session.getGroupSessionName());
        descTv.setText(session.getGroupSessionDescription());

        // A new formatter is built for each bind using the default locale. It prints the full
        // month name, a two-digit day and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");

        Calendar startCalendar = Calendar.getInstance();
        // Start and end are stored in seconds. Multiplying by 1000L does the arithmetic in long
        // and yields milliseconds, e.g. 1,600,000,000 becomes 1,600,000,000,000.
        startCalendar.setTimeInMillis(session.getStartDate() * 1000L);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(session.getEndDate() * 1000L);

        // The text reads start date, then the localized till word, then end date, joined by single
        // spaces.
        dateTv.setText(sdf.format(startCalendar.getTime()) + " " + context.getString(R.string.till) + " " +
                       sdf.format(endCalendar.getTime()));

        holder.itemView.setOnClickListener((v) ->{

            // Only the session id is handed to GroupSessionActivity's static helper, which opens
            // the details screen.
            GroupSessionActivity.openGroupSessionDetails(context, session.getId());
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public GroupSessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_session, parent, false);

        return new GroupSessionHolder(view);
    }

    public static class GroupSessionHolder extends RecyclerView.ViewHolder {

        public TextView nameTv, descTv, dateTv;

        public GroupSessionHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.group_session_name);
            descTv = itemView.findViewById(R.id.group_session_desc);
            dateTv = itemView.findViewById(R.id.group_session_date);
        }
    }
}
