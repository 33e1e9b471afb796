/*
 * Shows group pricing rows, each with a student count and an hourly rate. The rate is formatted
 * with a currency symbol that CurrencyUtil resolves from the item's symbol and the stored context.
 * setPrices swaps in a whole new list and redraws every row.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.GroupPrice;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

public class GroupPriceAdapter2 extends RecyclerView.Adapter<GroupPriceAdapter2.GroupPriceHolder> {

    List<GroupPrice> prices;

    Context context;

    public GroupPriceAdapter2(List<GroupPrice> prices, Context context) {
        this.prices = prices;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupPriceAdapter2.GroupPriceHolder holder, int position) {

        GroupPrice groupPrice = prices.get(position);

        holder.studentsView.setText(String.valueOf(groupPrice.getNumberStudents()));
        // The symbol lookup goes through CurrencyUtil.getCurrencySymbol with the stored context,
        // so that context is needed every time a row binds.
        holder.rateView.setText(CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context, groupPrice.getCurrencySymbol()),
                                                            groupPrice.getHourlyRate(),
                                                            false));
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @NonNull
    @Override
    public GroupPriceAdapter2.GroupPriceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_group_prices, null);

        return new GroupPriceAdapter2.GroupPriceHolder(view);
    }

    /**
     * Replaces the list reference itself. notifyDataSetChanged then rebinds all rows, since no
     * per-item difference is computed.
     */
    public void setPrices(List<GroupPrice> prices){

        this.prices = prices;
        notifyDataSetChanged();
    }

    public class GroupPriceHolder extends RecyclerView.ViewHolder {

        TextView studentsView, rateView;

        public GroupPriceHolder(@NonNull View itemView) {
            super(itemView);

            studentsView = itemView.findViewById(R.id.price_students);
            rateView = itemView.findViewById(R.id.price_rate);
        }

    }
}
