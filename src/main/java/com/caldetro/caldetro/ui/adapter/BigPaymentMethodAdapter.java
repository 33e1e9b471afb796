/*
 * Shows payment methods as large selectable rows, each with an icon, a label and a check mark on
 * the selected row. selectedIndex holds the checked row. The constructor and replaceMethods set it
 * from a default method, and taps on other rows change it; each tap calls notifyDataSetChanged, so
 * every row redraws its check mark. A tap on a new row reports the method to the selection
 * listener, then tells the notice listener whether it is cash. Binding a default cash row also
 * tells the notice listener, but only the first time.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.ui.util.DisplayNoticeListener;

import java.util.ArrayList;

public class BigPaymentMethodAdapter extends RecyclerView.Adapter<BigPaymentMethodAdapter.BigPaymentMethodViewHolder>{


    private Context context;
    private ArrayList<PaymentMethod> methods;
    private OnBigPaymentMethodSelectedListener listener;
    private DisplayNoticeListener noticeListener;

    /**
     * Position of the checked row in methods, or -1 when none is checked; each bind compares its
     * position with this to pick the check-mark drawables.
     */
    private int selectedIndex;
    /**
     * Starts true and is set false the first time a default cash row is bound, so that notice is
     * sent at most once per adapter.
     */
    private boolean noticeShown = true;

    public BigPaymentMethodAdapter(Context context, ArrayList<PaymentMethod> methods, PaymentMethod defaultOption, OnBigPaymentMethodSelectedListener listener, DisplayNoticeListener noticeListener){
        this.context = context;
        this.methods = methods;
        this.listener = listener;
        this.noticeListener = noticeListener;

        // Must run after methods is assigned, because updateSelectedIndex walks that list.
        updateSelectedIndex(defaultOption);
    }
    @Override
    public void onBindViewHolder(BigPaymentMethodViewHolder holder, int position) {

        PaymentMethod m = methods.get(position);

        // Only "CASH" and "CREDIT" set the icon and text; any other value leaves whatever a reused
        // holder showed before.
        switch (m.getPaymentMethod()){
            case "CASH":
                holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cash_payment));
                holder.methodText.setText(context.getString(R.string.pay_cash));

                // The equals check inside always passes in this branch, so the notice listener
                // receives true.
                if(m.isDefaultMethod() && noticeShown){
                    noticeShown =false;
                    noticeListener.paymentNoticeHandler(m.getPaymentMethod().equals("CASH"));
                }

                break;
            case "CREDIT":
                Drawable drawable = null;
                // Card types other than Visa and MasterCard show the plain credit icon.
                switch (m.getCardType()){
                    case "Visa":
                        holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_credit_payment));
                        break;
                    case "MasterCard":
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_credit_payment);
                        drawable.clearColorFilter();
                        holder.methodImage.setColorFilter(null);
                        holder.methodImage.setImageDrawable(drawable);
                        holder.methodImage.setColorFilter(null);
                        holder.methodImage.invalidate();
                        break;
                    default:
                        holder.methodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_credit_payment));
                        break;
                }
                // Credit rows show the card number as their text, not the card type.
                String cardNumber = m.getCardNumber();
                holder.methodText.setText(cardNumber);
                break;



        }

        // A tap on the row already selected does nothing. Otherwise the listener is told first,
        // then selectedIndex moves and every row rebinds, and last the notice listener learns
        // whether the new method is cash. Example: with rows CASH, CREDIT and selectedIndex 0,
        // tapping row 1 sends the CREDIT method, sets selectedIndex to 1 and passes false.
        holder.layout.setOnClickListener(view -> {
            if(position == selectedIndex){
                return;
            }
            listener.onPaymentMethodSelected(m);
            selectedIndex = position;
            notifyDataSetChanged();
            noticeListener.paymentNoticeHandler(m.getPaymentMethod().equals("CASH"));
        });

        // Both drawables are set on every bind, so after notifyDataSetChanged only the row at
        // selectedIndex keeps the green box and check icon.
        if(position == selectedIndex){
            holder.radioImage.setBackground(ContextCompat.getDrawable(context,R.drawable.select_green_payment));
            holder.radioImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_check));
        }else {
            holder.radioImage.setBackground(ContextCompat.getDrawable(context,R.drawable.background_unchecked_box));
            holder.radioImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but updateSelectedIndex needs methods to be non-null
        // whenever a default is given.
        return methods == null ? 0 : methods.size();
    }

    @Override
    public BigPaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_payment_method_selection_big, parent, false);
        return new BigPaymentMethodViewHolder(view);
    }

    /**
     * The selection is recomputed against the new list before the redraw, so a default absent from
     * methodList leaves no row checked.
     */
    public void replaceMethods(ArrayList<PaymentMethod> methodList, PaymentMethod defaultOption){
        methods = methodList;

        updateSelectedIndex(defaultOption);

        notifyDataSetChanged();
    }

    /**
     * Matches on method, card number, id and card type, and the last match wins. If nothing
     * matches, selectedIndex is -1. A null default clears the selection to -1.
     */
    private void updateSelectedIndex(PaymentMethod defaultOption){
        if(defaultOption != null){
            selectedIndex = -1;
            for (int i = 0; i < methods.size(); i++) {
                // equals is called on each list item's method, card number, id and card type, so
                // all four must be non-null on every item.
                if(methods.get(i).getPaymentMethod().equals(defaultOption.getPaymentMethod()) &&
                        methods.get(i).getCardNumber().equals(defaultOption.getCardNumber()) && methods.get(i).getId().equals(defaultOption.getId()) && methods.get(i).getCardType().equals(defaultOption.getCardType())){
                    selectedIndex = i;

                }
            }
        }else {
            selectedIndex = -1;
        }
    }

    /**
     * Holds the four views looked up once from item_payment_method_selection_big; layout is the
     * tap target for selection.
     */
    public class BigPaymentMethodViewHolder extends RecyclerView.ViewHolder {

        TextView methodText;
        ImageView methodImage;
        ImageView radioImage;
        View layout;

        public BigPaymentMethodViewHolder(View itemView) {
            super(itemView);
            methodText = itemView.findViewById(R.id.payment_method_text);
            methodImage = itemView.findViewById(R.id.payment_method_image);
            radioImage = itemView.findViewById(R.id.payment_method_radio);
            layout = itemView.findViewById(R.id.payment_method_layout);
        }
    }

    /**
     * Receives the newly chosen method when the user taps a row other than the selected one.
     */
    public interface OnBigPaymentMethodSelectedListener {
        void onPaymentMethodSelected(PaymentMethod method);
    }
}
