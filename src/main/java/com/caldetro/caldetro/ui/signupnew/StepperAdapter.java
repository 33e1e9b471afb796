/*
 * RecyclerView adapter that draws one row per sign-up step. Each row is marked done, current or
 * upcoming by comparing its position with currentStep. Every row except the last has a connector,
 * coral after a done step and grey otherwise. setCurrentStep redraws all rows.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class StepperAdapter extends RecyclerView.Adapter<StepperAdapter.ViewHolder> {
    /**
     * The default 2 is always replaced by the constructor.
     */
    private int totalSteps = 2;
    private int currentStep;
    private Context context;

    public StepperAdapter(int totalSteps, int currentStart) {
        this.totalSteps = totalSteps;
        this.currentStep = currentStart;
    }

    @Override
    public int getItemCount() {
        return totalSteps;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindStep(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout params on item_stepper's root are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stepper, null);
        // bindStep uses this context for colors. RecyclerView creates a holder before binding it,
        // so the context is set by then.
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        // A full refresh, since moving the current step changes the rows on both sides of it.
        notifyDataSetChanged();
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_step)
        AppCompatImageView imageStep;
        @BindView(R.id.view_interval_step)
        View viewIntervalStep;
        @BindView(R.id.root_step)
        View rootStep;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindStep(int i) {
            // the last step has no connector line after it
            viewIntervalStep.setVisibility(i == totalSteps - 1 ? View.GONE : View.VISIBLE);
            // Example with 4 steps and currentStep 2: rows 0 and 1 show done with coral
            // connectors, row 2 shows current, and row 3 shows next with no connector. A
            // currentStep of 4 or more marks every row done.
            if (i < currentStep) {
                imageStep.setImageResource(R.drawable.ic_done_step);
                viewIntervalStep.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorCoral));
            } else if (i == currentStep) {
                imageStep.setImageResource(R.drawable.ic_current_step);
                viewIntervalStep.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorSilverSand));
            } else {
                imageStep.setImageResource(R.drawable.ic_next_step);
                viewIntervalStep.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorSilverSand));
            }
        }
    }
}
