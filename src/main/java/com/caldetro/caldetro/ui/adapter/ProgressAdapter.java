/*
 * Renders ProgressItem steps. Each row has text, a validation line, a step icon, and a check icon
 * that shows whether the step is done. Each item carries its own click listener, which the adapter
 * attaches to the row's container on every bind. Whoever builds the items therefore decides what a
 * tap does.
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
import com.caldetro.caldetro.api.model.ProgressItem;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder> {

    private Context context;
    /**
     * Rows appear in this list's order. The adapter keeps a reference rather than a copy, so
     * changes made by the owner appear only after a notify call.
     */
    private List<ProgressItem> items;

    public ProgressAdapter(Context context, List<ProgressItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_progress_completed, parent, false);

        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgressAdapter.ProgressViewHolder holder, int position) {
        ProgressItem progressItem = items.get(position);

        // Both branches set the check drawable because holders are reused. Setting it only for
        // completed steps would leave a stale check on a recycled row.
        if (progressItem.isCompleted()) {
            holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tutor_progress_check_on));
        } else {
            holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tutor_progress_check_off));
        }

        holder.textTv.setText(progressItem.getText());
        holder.validationTv.setText(progressItem.getValidation());
        holder.stepIcon.setImageResource(progressItem.getImageResource());

        // Overwrites the listener from any previous bind. A null listener from the item removes
        // the old one.
        holder.container.setOnClickListener(progressItem.getOnClickListener());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private TextView textTv;
        private TextView validationTv;

        private ImageView stepIcon;
        private ImageView checkIcon;

        private View container;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.text);
            validationTv = itemView.findViewById(R.id.validationTV);
            stepIcon = itemView.findViewById(R.id.step);
            checkIcon = itemView.findViewById(R.id.check);
            container = itemView.findViewById(R.id.container);
        }
    }
}
