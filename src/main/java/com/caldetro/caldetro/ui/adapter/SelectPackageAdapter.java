/*
 * Shows purchasable packages as cards with hours, discount percentage, per-hour rate, old price
 * and new price, each price formatted with the package's currency symbol. Every card's strip takes
 * the package's hex color. The package with id 2 also gets a visible badge and a tinted edge
 * background. Each holder saves its original background and badge visibility when created and
 * restores them for other packages, so recycled cards do not carry the highlight. A tap on a card
 * passes its Package to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Package;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class SelectPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Package> packages;
    private OnPackageClickListener listener;

    public SelectPackageAdapter(Context context, List<Package> packageModels, OnPackageClickListener listener) {
        this.context = context;
        this.packages = packageModels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (packages != null) {
            count += packages.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
        Package pack = packages.get(position);
        packageViewHolder.bind(pack);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_package_card_new, parent, false);
        return new PackageViewHolder(view);
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;
        @BindView(R.id.coloredView)
        View coloredView;
        @BindView(R.id.percentTv)
        TextView percentTv;
        @BindView(R.id.hoursTv)
        TextView hoursTv;
        @BindView(R.id.perHourTv)
        TextView perHourTv;
        @BindView(R.id.wasPriceTv)
        TextView wasPriceTv;
        @BindView(R.id.nowPriceTv)
        TextView nowPriceTv;
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.mostPopular)
        TextView mostPopularTv;

        private final Drawable defaultBackground;
        private final int defaultMostPopularVisibility;

        public PackageViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields. It must run before those fields are
            // read on the next lines.
            ButterKnife.bind(this, itemView);
            // Captured right after binding and before any bind changes the views, so these values
            // are the layout's own defaults.
            defaultBackground = constraintLayout.getBackground();
            defaultMostPopularVisibility = mostPopularTv.getVisibility();
        }

        @SuppressLint("StringFormatMatches")
        public void bind(Package pack) {
            // The three typefaces are loaded again from their asset files on every bind.
            setTypefaces();

            String color = pack.getPackageColor().getHex();
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // hex value must be in a form such as "#RRGGBB".
            int intColor = Color.parseColor(color);

            // The same currency symbol is resolved for each of the three price lines. Each format
            // string is given the symbol and then the formatted amount.
            String perHourFormat = String.format(context.getString(R.string.rate_per_hour),
                    CurrencyUtil.getCurrencySymbol(context, pack.getCurrencySymbol()),
                    TextFormatters.formatDecimal(pack.getPackageRatePerHour()));
            perHourTv.setText(perHourFormat);

            String wasPrice = String.format(context.getString(R.string.price_was), CurrencyUtil.getCurrencySymbol(context, pack.getCurrencySymbol()),
                    TextFormatters.formatDecimal(pack.getPackagePriceBeforeDiscount()));
            wasPriceTv.setText(wasPrice);

            String nowPrice = String.format(context.getString(R.string.price_now), CurrencyUtil.getCurrencySymbol(context, pack.getCurrencySymbol()),
                    TextFormatters.formatDecimal(pack.getPackageTotalPrice()));
            nowPriceTv.setText(nowPrice);

            if (pack.getId() == 2) {
                // most popular
                mostPopularTv.setVisibility(View.VISIBLE);

                mostPopularTv.setTextColor(intColor);

                // Strips the '#' and prefixes an alpha of 0x33. A six-digit color "#FF8800"
                // becomes "#33FF8800", the same color at low opacity, which is used for the badge
                // background.
                int subColor = Color.parseColor("#33" + color.substring(color.lastIndexOf('#') + 1));
                Drawable drawable = context.getDrawable(R.drawable.most_popular_background);

                // LightingColorFilter multiplies each channel by its first color and then adds its
                // second. Here both are subColor.
                LightingColorFilter colorFilter = new LightingColorFilter(subColor, subColor);
                if (drawable != null) {
                    drawable.setColorFilter(colorFilter);
                    mostPopularTv.setBackground(drawable);
                } else
                    mostPopularTv.setBackground(context.getDrawable(R.drawable.most_popular_background));

                Drawable edgeDrawable = context.getDrawable(R.drawable.package_twelve_edge);
                // Multiplying by intColor and adding nothing tints the edge drawable in the
                // package color.
                LightingColorFilter edgeColorFilter = new LightingColorFilter(intColor, 0);
                if (edgeDrawable != null) {
                    edgeDrawable.setColorFilter(edgeColorFilter);
                    constraintLayout.setBackground(edgeDrawable);
                } else
                    constraintLayout.setBackground(context.getDrawable(R.drawable.package_twelve_edge));
            } else {
                // Restoring the saved defaults undoes the badge and edge background a recycled
                // holder may still show from an id 2 package.
                mostPopularTv.setVisibility(defaultMostPopularVisibility);
                constraintLayout.setBackground(defaultBackground);
            }

            // The colored strip takes the package color for every package, not only the
            // highlighted one.
            coloredView.setBackgroundColor(intColor);

            String xHours = String.format(context.getString(R.string.x_hours), pack.getPackageNumberOfHours());
            hoursTv.setText(xHours);

            // A percentage of 20 gives "20%", a line break, a space, and then the off string.
            String percent = pack.getPercentage() + "%\n " + context.getString(R.string.off);
            percentTv.setText(percent);

            // The lambda captures this bind's pack, so a recycled card reports the package it now
            // shows.
            cardView.setOnClickListener(v -> listener.onPackageClick(pack));
        }

        private void setTypefaces() {
            Typeface typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto-bold.ttf");

            percentTv.setTypeface(typefaceBold);
            hoursTv.setTypeface(typefaceMedium);
            perHourTv.setTypeface(typefaceRegular);
            wasPriceTv.setTypeface(typefaceRegular);
            nowPriceTv.setTypeface(typefaceMedium);
            mostPopularTv.setTypeface(typefaceMedium);
        }
    }

    public interface OnPackageClickListener {
        void onPackageClick(Package pack);
    }
}
