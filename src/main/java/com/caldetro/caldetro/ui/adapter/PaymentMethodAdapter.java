/*
 * Lists saved payment methods with an icon, a title and a default marker, and reports taps and
 * long presses to the listener. Binding branches on the method type. CREDIT rows show a MasterCard
 * icon, a Visa icon or none, with the card number as title. CASH rows show a cash icon and a
 * localized label. The default marker is visible only for a method flagged as default.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    private List<PaymentMethod> paymentMethods;

    private OnPaymentMethodActionListener listener;

    private Context context;

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods,
                                OnPaymentMethodActionListener listener) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, int position) {
        PaymentMethod paymentMethod  = paymentMethods.get(position);
        String type = paymentMethod.getPaymentMethod();
        // Only "CREDIT" and "CASH" set a title and icon. The match is exact and case-sensitive, as
        // with any Java string switch.
        switch (type) {
            case "CREDIT":
                String cardType = paymentMethod.getCardType();
                // Card types other than MasterCard and Visa show no icon, but the title still shows
                // the card number.
                switch (cardType) {
                    case "MasterCard":
                        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mastercard_icon));
                        break;
                    case "Visa":
                        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visa_icon));
                        break;
                    default:
                        holder.iconView.setImageDrawable(null);
                        break;
                }
                holder.titleView.setText(paymentMethod.getCardNumber());
                break;
            case "CASH":
                holder.titleView.setText(context.getResources().getString(R.string.pay_cash));
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_payment_cash));
                break;
        }

        // Visibility is set in both branches so a recycled holder does not keep another row's
        // marker.
        if (paymentMethod.isDefaultMethod()) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.GONE);
        }

        // Both listeners sit on the inner layout view rather than itemView and pass the method
        // object itself.
        holder.layout.setOnClickListener(view -> {
            listener.onPaymentMethodSelected(paymentMethod);
        });

        holder.layout.setOnLongClickListener(view -> {
            listener.onPaymentMethodLongPressed(paymentMethod);
            // Returning true consumes the long press, so the normal click does not also fire.
            return true;
        });

    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_method, null);
        return new PaymentMethodViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
        notifyDataSetChanged();
    }

    public interface OnPaymentMethodActionListener {

        void onPaymentMethodSelected(PaymentMethod paymentMethod);

        void onPaymentMethodLongPressed(PaymentMethod paymentMethod);

    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        View layout;
        TextView defaultView;
        TextView titleView;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.payment_method_image);
            layout = itemView.findViewById(R.id.payment_method_layout);
            defaultView = itemView.findViewById(R.id.payment_method_default);
            titleView = itemView.findViewById(R.id.payment_method_title);
        }

    }

}
