/*
 * Lists a tutor's earning payments in a RecyclerView, one expandable card per payment.
 * onBindViewHolder formats amounts, rates and duration with TextFormatters.formatWhole, followed
 * by the currency symbol or a unit string from resources, and colours the total by its sign. Each
 * card starts collapsed on bind. Tapping the summary area toggles the detailed breakdown and swaps
 * the arrow icon. The adapter keeps the caller's list reference, so after changing that list the
 * caller has to notify the adapter.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.TutorEarningPayment;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.ArrayList;

public class TutorEarningsAdapter extends RecyclerView.Adapter<TutorEarningsAdapter.EarningViewHolder> {

    /**
     * Not null-checked: getItemCount and onBindViewHolder both assume a non-null list.
     */
    ArrayList<TutorEarningPayment> payments;
    /**
     * Used only to read colours and strings from resources while binding.
     */
    Context context;

    public class EarningViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView totalAmountTv;
        TextView courseNameTv;
        TextView studentNameTv;
        TextView durationTv;
        TextView discountTv;
        TextView freeHourTv;
        TextView tutorRateTv;
        TextView listingRateTv;
        TextView paymentMethodTv;
        ImageView arrowIv;
        LinearLayout generalBreakdownLl;
        LinearLayout detailedBreakdownLl;
        /**
         * Expansion belongs to the holder and starts false when the holder is created.
         * onBindViewHolder resets it to false; the click listener flips it.
         */
        boolean expanded;
        public EarningViewHolder (View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTV);
            totalAmountTv = itemView.findViewById(R.id.totalAmountTV);
            courseNameTv = itemView.findViewById(R.id.courseNameTV);
            studentNameTv = itemView.findViewById(R.id.studentNameTV);
            arrowIv = itemView.findViewById(R.id.arrowIV);
            durationTv = itemView.findViewById(R.id.durationTV);
            discountTv = itemView.findViewById(R.id.discountTV);
            freeHourTv = itemView.findViewById(R.id.freeHourTV);
            tutorRateTv = itemView.findViewById(R.id.tutorRateTV);
            listingRateTv = itemView.findViewById(R.id.listingHourlyRateTV);
            paymentMethodTv = itemView.findViewById(R.id.paymentMethodTV);
            generalBreakdownLl = itemView.findViewById(R.id.generalBreakdownLL);
            detailedBreakdownLl = itemView.findViewById(R.id.detailedBreakdownLL);
            expanded = false;
        }
    }

    public TutorEarningsAdapter (ArrayList<TutorEarningPayment> payments, Context context) {
        this.payments = payments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(TutorEarningsAdapter.EarningViewHolder holder, int position) {
        // The payment is kept as the row view's tag, so code holding the view can reach the
        // payment it shows.
        holder.itemView.setTag(payments.get(position));
        holder.dateTv.setText(payments.get(position).getDate());

        // The text is formatWhole's output for the amount, then a space, then the currency symbol,
        // so the symbol follows the number.
        String price = TextFormatters.formatWhole(payments.get(position).getAmountDueOnCaldetro()) + " " + payments.get(position).getCurrencySymbol();

        // Negative amounts use the danger colour, zero or positive ones black. Both branches set a
        // colour because a recycled holder keeps whatever colour it last had.
        if(payments.get(position).getAmountDueOnCaldetro() < 0){
            holder.totalAmountTv.setTextColor(context.getResources().getColor(R.color.danger_font));
        } else {
            holder.totalAmountTv.setTextColor(context.getResources().getColor(R.color.black));

        }
        holder.totalAmountTv.setText(price);
        holder.courseNameTv.setText(payments.get(position).getCourseName());
        holder.studentNameTv.setText(payments.get(position).getStudentName());
        // Duration takes the localized hour string as its unit instead of the currency symbol.
        String duration = TextFormatters.formatWhole(payments.get(position).getAppointmentDuration()) + " " + context.getResources().getString(R.string.hour);
        holder.durationTv.setText(duration);
        String discount = TextFormatters.formatWhole(payments.get(position).getDiscount())
                                + " " + payments.get(position).getCurrencySymbol();

        holder.discountTv.setText(discount);
        String freeHours = TextFormatters.formatWhole(payments.get(position).getFreeHours())
                + " " + payments.get(position).getCurrencySymbol();
        holder.freeHourTv.setText(freeHours);
        // Both rates append the per-hour string straight after the currency symbol with no space
        // between them.
        String tutorRate = TextFormatters.formatWhole(payments.get(position).getOriginalHourlyRate())
               + " " + payments.get(position).getCurrencySymbol() +
                context.getResources().getString(R.string.per_hour_symbol);;
        holder.tutorRateTv.setText(tutorRate);
        String listingRate = TextFormatters.formatWhole(payments.get(position).getHourlyRate())
                + " " + payments.get(position).getCurrencySymbol() +
                context.getResources().getString(R.string.per_hour_symbol);
        holder.listingRateTv.setText(listingRate);
        holder.paymentMethodTv.setText(payments.get(position).getStudentPaymentMethod());
        // Reset on every bind because holders are reused; without it a recycled card could open
        // already expanded for a different payment.
        holder.expanded = false;
        holder.detailedBreakdownLl.setVisibility(View.GONE);
        holder.arrowIv.setImageResource(R.drawable.arrow_down);

        // The listener captures this holder, not the position, so it toggles whichever payment the
        // holder shows at that moment; each bind replaces the previous listener.
        holder.generalBreakdownLl.setOnClickListener((v)->{
            if(!holder.expanded){
                holder.detailedBreakdownLl.setVisibility(View.VISIBLE);
                holder.expanded = true;
                holder.arrowIv.setImageResource(R.drawable.arrow_up);
            }else {
                holder.detailedBreakdownLl.setVisibility(View.GONE);
                holder.expanded = false;
                holder.arrowIv.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public TutorEarningsAdapter.EarningViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply
        // while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_tutor_earning_breakdown, viewGroup, false);

        return new TutorEarningsAdapter.EarningViewHolder(v);
    }
}
