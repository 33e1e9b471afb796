/*
 * Lists budget ranges as selectable filter rows and highlights at most one as chosen. Tapping a
 * row tells the BudgetSelectionListener, stores that row's position in selectedPosition and
 * redraws every row, so the previous choice loses its highlight and the new one gains it.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Budget;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.ArrayList;

public class BudgetFilterAdapter extends RecyclerView.Adapter<BudgetFilterAdapter.BudgetViewHolder> {

    /**
     * Position of the highlighted row. The value -1 matches no row, so nothing is highlighted
     * until the first tap.
     */
    int selectedPosition = -1;

    private Context context;
    private ArrayList<Budget> budgets;
    private BudgetSelectionListener listener;

    public BudgetFilterAdapter(Context context, ArrayList<Budget> budgets, BudgetSelectionListener listener) {
        this.context = context;
        this.budgets = budgets;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BudgetViewHolder holder, int position) {
        Budget budget = budgets.get(position);
        // The label is the currency, the lower bound and the upper bound, where an upper bound of
        // -1 means no ceiling. A lower bound of 500 with an upper bound of -1 renders the
        // currency, the formatted 500, then " - +".
        holder.budgetNameView.setText(
                budget.getCurrency() + " " +
                        TextFormatters.formatWhole(budget.getLowerRange()) + " - " +
                        (budget.getUpperRange() != -1 ? TextFormatters.formatWhole(budget.getUpperRange()) : "+")
                );
        // A full redraw is needed because the previously highlighted row must also be rebound to
        // drop its styling, not just the tapped one.
        holder.itemView.setOnClickListener(v -> {
            this.listener.onBudgetSelected(budget);
            this.selectedPosition = position;
            notifyDataSetChanged();
        });

        // Both branches set the background and the text color, so a recycled holder never keeps
        // another row's selected look.
        if (this.selectedPosition == position) {
            holder.itemView.setBackground(this.context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            holder.budgetNameView.setTextColor(this.context.getResources().getColor(R.color.blue_report));
        } else {
            holder.itemView.setBackground(this.context.getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            holder.budgetNameView.setTextColor(this.context.getResources().getColor(R.color.dark_gray));
        }

    }

    @Override
    public int getItemCount() {
        return this.budgets.size();
    }

    @Override
    public BudgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_filter_budget, parent, false);
        BudgetViewHolder viewHolder = new BudgetViewHolder(v);
        return viewHolder;
    }

    public interface BudgetSelectionListener {
        void onBudgetSelected(Budget budget);
    }

    public static class BudgetViewHolder extends RecyclerView.ViewHolder {
        public TextView budgetNameView;

        public BudgetViewHolder(View v) {
            super(v);
            this.budgetNameView = v.findViewById(R.id.budgetNameTV);
        }
    }
}
