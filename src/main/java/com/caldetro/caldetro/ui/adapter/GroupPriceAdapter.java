/*
 * Lists group prices, one row per student count, each showing that count and an hourly rate with
 * its currency symbol. onBindViewHolder reads the GroupPrice at the position and builds both texts
 * from string resources. setPrices swaps in a new list and redraws every row.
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
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

public class GroupPriceAdapter extends RecyclerView.Adapter<GroupPriceAdapter.GroupPriceViewHolder> {
    /**
     * Stored as given, both in the constructor and in setPrices, without copying.
     */
    List<GroupPrice> prices;

    public GroupPriceAdapter(List<GroupPrice> prices) {
        this.prices = prices;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupPriceViewHolder viewHolder, int i) {
        GroupPrice item = prices.get(i);
        Context context = viewHolder.itemView.getContext();

        int students = item.getNumberStudents();
        // Only a count of exactly 1 uses the singular x_friend; 0, 2 and larger counts use
        // x_friends. For example, 3 fills x_friends with "3".
        if (students == 1) {
            viewHolder.studentsText.setText(context.getString(R.string.x_friend, String.valueOf(students)));
        }
        else {
            viewHolder.studentsText.setText(context.getString(R.string.x_friends, String.valueOf(students)));
        }
        // The rate is formatted by TextFormatters.formatDouble, then combined with the symbol that
        // CurrencyUtil resolves from the item's currency symbol.
        String rate = TextFormatters.formatDouble(item.getHourlyRate());
        viewHolder.rateText.setText(context.getString(R.string.ratePerHr, CurrencyUtil.getCurrencySymbol(context, item.getCurrencySymbol()), rate));
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @NonNull
    @Override
    public GroupPriceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_price, null);
        return new GroupPriceViewHolder(view);
    }

    public void setPrices(List<GroupPrice> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    public class GroupPriceViewHolder extends RecyclerView.ViewHolder {
        TextView studentsText;
        TextView rateText;

        public GroupPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            studentsText = itemView.findViewById(R.id.price_students);
            rateText = itemView.findViewById(R.id.price_rate);
        }
    }
}
