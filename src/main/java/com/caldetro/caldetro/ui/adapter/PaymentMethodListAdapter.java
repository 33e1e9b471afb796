/*
 * Shows saved payment methods as a radio list, with an "add payment method" row at the top.
 * Adapter position 0 is that add row and position p holds methods[p - 1], so the item count is one
 * more than the list size. getItemViewType chooses the layout in onCreateViewHolder and the branch
 * in onBindViewHolder. selectedIndex is an adapter position, set in the constructor from the
 * list's default and then changed by taps, which report the method and redraw all rows.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodListAdapter extends RecyclerView.Adapter<PaymentMethodListAdapter.PaymentMethodListViewHolder>{


    private Context context;
    private ArrayList<PaymentMethod> methods;
    private OnPaymentMethodListListener listener;

    /**
     * Adapter position of the checked row rather than an index into methods, because the add row
     * takes position 0.
     */
    private int selectedIndex;

    public PaymentMethodListAdapter(Context context, ArrayList<PaymentMethod> methods, OnPaymentMethodListListener listener){
        this.context = context;
        this.methods = methods;
        this.listener = listener;

        if(PaymentMethod.checkIfCashIsDefaultInList(methods)){
            selectedIndex = 0;
        }else {
            selectedIndex = PaymentMethod.getDefaultPaymentMethodIndexFromList(methods);
        }
    }
    @Override
    public void onBindViewHolder(PaymentMethodListViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Type 0 is a method row, which reads methods at position - 1 to skip the add row; for
        // example, position 3 shows methods[2].
        if(viewType == 0){
            PaymentMethod m = methods.get(position - 1);



            // Only "CASH" and "CREDIT" fill the row. Cash uses the localized title and hides the
            // detail text; credit shows the card type as title and the card number beneath.
            switch (m.getPaymentMethod()){
                case "CASH":
                    holder.titleText.setText(context.getResources().getString(R.string.pay_cash));
                    holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.cash_icon));
                    String cashText = "CASH";
                    holder.methodText.setText(cashText);
                    holder.methodText.setVisibility(View.GONE);
                    break;
                case "CREDIT":
                    holder.methodText.setVisibility(View.VISIBLE);
                    // Card types other than Visa and MasterCard clear the icon, so a reused row
                    // does not keep an earlier card's logo.
                    switch (m.getCardType()){
                        case "Visa":
                            holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.visa_icon));
                            break;
                        case "MasterCard":
                            holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mastercard_icon));
                            break;
                        default:
                            holder.methodImage.setImageDrawable(null);
                            break;
                    }
                    holder.titleText.setText(m.getCardType());
                    holder.methodText.setText(m.getCardNumber());
                    break;



            }

            // Every tap, even on the row already checked, reports the method, moves selectedIndex
            // and rebinds all rows, so only the tapped radio stays checked.
            holder.layout.setOnClickListener(view -> {
                listener.onPaymentMethodSelected(m);
                selectedIndex = position;
                notifyDataSetChanged();
            });

            if(position == selectedIndex){
                holder.radio.setChecked(true);
            }else {
                holder.radio.setChecked(false);
            }
        }else {
            // On the add row, taps only ask the listener to start adding a method; the selection
            // is untouched.
            holder.layout.setOnClickListener(view -> {
                listener.onAddPaymentMethod();

            });
        }



    }

    @Override
    public int getItemCount() {
        // The extra one is the add row, so an empty list still shows one row.
        return methods.size() + 1;
    }

    @Override
    public PaymentMethodListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A type other than 0 or 1 would leave view null; getItemViewType only returns these two.
        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.item_payment_method_selection, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_add_payment_method, null);
                break;
        }
        return new PaymentMethodListViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 1 (the add row); every other position is type 0.
        return position == 0 ? 1 : 0;
    }

    /**
     * One holder class serves both layouts. Fields whose IDs the inflated layout lacks are null,
     * and the add-row branch only uses layout.
     */
    public class PaymentMethodListViewHolder extends RecyclerView.ViewHolder {

        TextView methodText;
        TextView titleText;
        ImageView methodImage;
        RadioButton radio;
        View layout;

        public PaymentMethodListViewHolder(View itemView) {
            super(itemView);
            methodText = itemView.findViewById(R.id.payment_method_text);
            methodImage = itemView.findViewById(R.id.payment_method_image);
            layout = itemView.findViewById(R.id.payment_method_layout);
            radio = itemView.findViewById(R.id.payment_method_radio);
            titleText = itemView.findViewById(R.id.payment_method_title);
        }
    }

    /**
     * onPaymentMethodSelected gets the tapped saved method; onAddPaymentMethod fires from the top
     * row.
     */
    public interface OnPaymentMethodListListener {
        void onPaymentMethodSelected(PaymentMethod method);
        void onAddPaymentMethod();

    }
}
