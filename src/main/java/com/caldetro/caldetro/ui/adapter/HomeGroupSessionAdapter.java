/*
 * Shows group sessions as rows with a name and a formatted start date. Tapping a row logs the tap
 * to analytics and then opens the session's details screen. onBindViewHolder delegates to
 * bindSession, which reads the model at that position.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.GroupSessionHomeModel;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HomeGroupSessionAdapter extends RecyclerView.Adapter<HomeGroupSessionAdapter.GroupSessionViewHolder> {

    private Context context;
    private ArrayList<GroupSessionHomeModel> groupSessions;

    public HomeGroupSessionAdapter(Context context, ArrayList<GroupSessionHomeModel> groupSessions) {
        this.context = context;
        this.groupSessions = groupSessions;
    }

    @Override
    public void onBindViewHolder(GroupSessionViewHolder holder, int position) {
        bindSession(groupSessions.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return this.groupSessions.size();
    }

    @Override
    public GroupSessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_group_session, parent, false);
        GroupSessionViewHolder viewHolder = new GroupSessionViewHolder(v);
        return viewHolder;
    }

    /**
     * Bind an item to the adapter.
     *
     * @param model  Session to bind
     * @param holder Viewholder of the item
     */
    private void bindSession(final GroupSessionHomeModel model, GroupSessionViewHolder holder) {
        holder.nameView.setText(model.getGroupSessionName());

        // The pattern gives the abbreviated day of the week, the full month name, a two-digit day
        // and a four-digit year in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, MMMM dd, yyyy");
        Calendar cal = Calendar.getInstance();
        // getStartDate is in seconds while setTimeInMillis expects milliseconds, so 1,700 becomes
        // 1,700,000. The long literal keeps the product in long arithmetic.
        cal.setTimeInMillis(model.getStartDate() * 1000L);
        holder.dateView.setText(simpleDateFormat.format(cal.getTime()));

        // The analytics call runs before navigation, so the tap is recorded with the session's id
        // and name before the details screen opens.
        holder.itemView.setOnClickListener(v -> {
            // Analytics
            AnalyticsTracker.getInstance(HomeGroupSessionAdapter.this.context)
                    .trackClickOnHappeningHomepage(model.getId(), model.getGroupSessionName());

            GroupSessionActivity.openGroupSessionDetails(HomeGroupSessionAdapter.this.context, model.getId());
        });

    }

    public static class GroupSessionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;

        public GroupSessionViewHolder(View v) {
            super(v);
            this.nameView = v.findViewById(R.id.group_session_name);
            this.dateView = v.findViewById(R.id.group_session_date);
        }
    }

}
