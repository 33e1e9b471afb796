/*
 * Lists the package deals for one hourly rate, showing the hours of each package and its
 * discounted total. The parent card passes in the shared percentage list, the rate and a currency
 * symbol. Each row's price comes from calculatePrice and is then formatted by formatPrice, which
 * rounds amounts for "LBP" only.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class PackagePercentageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PackagePercentage> packagePercentages;
    /**
     * This is the per-hour rate from the parent card, and every package total scales from it.
     */
    private double ratePerHour;
    private String currency;
    private Context context;

    public PackagePercentageAdapter(Context context, List<PackagePercentage> packagePercentages, double ratePerHour, String currency) {
        this.context = context;
        this.packagePercentages = packagePercentages;
        this.ratePerHour = ratePerHour;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return packagePercentages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackagePercentage item = packagePercentages.get(position);
        ((PackagePercentageViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rate_package, parent, false);
        return new PackagePercentageViewHolder(view);
    }

    class PackagePercentageViewHolder extends RecyclerView.ViewHolder {
        TextView hoursTv, priceTv;

        public PackagePercentageViewHolder(View itemView) {
            super(itemView);
            hoursTv = itemView.findViewById(R.id.hoursTv);
            priceTv = itemView.findViewById(R.id.priceTv);
        }

        public void bind(PackagePercentage packagePercentage) {
            // This follows the same ordering rule as the parent card: for usd the symbol comes
            // first, and for other currencies the amount comes first.
            if (currency.toLowerCase().equals(context.getResources().getString(R.string.usd))) {
                priceTv.setText(itemView.getContext().getString(R.string.x_y, currency, formatPrice(calculatePrice(packagePercentage))));
            } else {
                priceTv.setText(itemView.getContext().getString(R.string.x_y, formatPrice(calculatePrice(packagePercentage)), currency));
            }

            // Hours are cast to int before LanguageHelper turns them into text, so any fraction is
            // dropped.
            hoursTv.setText(String.format(itemView.getContext().getString(R.string.x_hours),
                    LanguageHelper.getNumberText(context, (int) packagePercentage.getNumberOfHours())));
        }
    }

    private double calculatePrice(PackagePercentage packagePercentage) {
        // The percentage is taken as a discount off the full price. For example, 10 percent off a
        // rate of 20 for 5 hours gives 0.9 × 20 × 5 = 90.
        return ((100 - packagePercentage.getPercentage()) / 100f) * ratePerHour * packagePercentage.getNumberOfHours();
    }

    private String formatPrice(Double d) {
        // A null currency is treated as "$", so rounding applies only when the currency is exactly
        // "LBP".
        String currencyChecked = currency != null ? currency : "$";
        if (currencyChecked.equals("LBP")) {
            return TextFormatters.formatDouble(roundPrice(d));
        } else {
            return TextFormatters.formatDouble(d);
        }
    }

    // Shifts the price to the nearest thousand based on its whole part
    private double roundPrice(double original) {
        // For example, 12345.6 has remainder 345, which is below 500, so the result is 12000.6.
        // For 12750.0 the remainder is 750, so 250 is added, giving 13000.0.
        int price = (int) original;
        Double roundedPrice;

        if (price % 1000 < 500) {
            roundedPrice = 0 - ((double) price % 1000);
        } else if (price % 1000 != 0 && price % 1000 >= 500) {
            roundedPrice = 1000 - ((double) price % 1000);
        } else {
            roundedPrice = 0.0;
        }

        return original + roundedPrice;
    }
}
