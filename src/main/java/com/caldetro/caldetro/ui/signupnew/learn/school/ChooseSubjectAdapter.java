/*
 * RecyclerView adapter that lists Course items by name for the subject step of signup, with rows
 * inflated from item_subject. Item storage, getItem and click delivery come from
 * BaseRecyclerAdapter, which receives the list and the listener through the constructor.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.base.BaseViewHolder;

import java.util.List;

public class ChooseSubjectAdapter extends BaseRecyclerAdapter<Course, ChooseSubjectAdapter.ViewHolder> {
    public ChooseSubjectAdapter(List<Course> items, BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        super(items, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Guards against RecyclerView.NO_POSITION (-1) so getItem is never asked for that index.
        if (position != RecyclerView.NO_POSITION) {

            Course course = getItem(position);
            holder.tvName.setText(course.getCourseName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject, parent, false);
        return new ViewHolder(v);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_other_item)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
