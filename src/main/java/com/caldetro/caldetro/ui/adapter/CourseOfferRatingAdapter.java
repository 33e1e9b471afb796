package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

/**
 * Rows where a tutor enters an hourly rate per course offer. Edits are written straight into the
 * offers list shared with the caller.
 */
public class CourseOfferRatingAdapter extends RecyclerView.Adapter<CourseOfferRatingAdapter.CourseOfferViewHolder> {

    private List<CourseOffer> offers;
    private Context context;
    private OnRateChangeListener listener;

    public CourseOfferRatingAdapter(Context context, List<CourseOffer> offers, OnRateChangeListener listener){
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(CourseOfferViewHolder holder, int position) {
        // Must run before any setText on rateEdit below. Those calls fire the watcher, which
        // writes to offers.get(position), so a recycled holder would otherwise update the offer it
        // was bound to before.
        holder.ratingWatcher.setPosition(holder.getAdapterPosition());
        CourseOffer offer = offers.get(holder.getAdapterPosition());

        holder.courseNameView.setText(String.format(context.getString(R.string.from_to), offer.getCourse().getCourseCode(), offer.getCourse().getCourseName()));
        holder.curriculumView.setText(offer.getCourse().getCourseSource());
        holder.feeView.setText(context.getString(R.string.caldetro_fee, offer.getCourse().getCommission()));
        holder.symbol1View.setText(String.format(context.getString(R.string.x_per_hour), CurrencyUtil.getCurrencySymbol(context, offer.getCurrencySymbol())));
        holder.symbol2View.setText(String.format(context.getString(R.string.x_per_hour), CurrencyUtil.getCurrencySymbol(context, offer.getCurrencySymbol())));

        // Reports the position at click time together with the offer captured at bind.
        holder.container.setOnClickListener(view -> listener.onRateClick(holder.getAdapterPosition(), offer));

        // Each setText on rateEdit fires the watcher, which rewrites the offer's original rate and
        // listing rate from this text.
        holder.rateEdit.setText(String.valueOf(offer.getOriginalRate()));
        holder.listingPriceView.setText(String.valueOf(offer.getRate()));
        // An original rate of 0 counts as unset. A set rate shows a primaryDark tick; an unset
        // rate shows an empty box and a grey tick.
        if(offer.getOriginalRate() != 0) {
            holder.listingPriceView.setText(String.valueOf(offer.getRate()));

            holder.rateEdit.setText(String.valueOf(offer.getOriginalRate()));

            ImageViewCompat.setImageTintList(holder.completedView,
                    ColorStateList.valueOf(context.getResources().getColor(R.color.primaryDark)));
        }else{
            // Clearing the text runs the watcher with empty input, which sets both rates of the
            // offer to 0.
            holder.rateEdit.setText("");
            holder.rateEdit.setText("");
            ImageViewCompat.setImageTintList(holder.completedView,
                    ColorStateList.valueOf(context.getResources().getColor(R.color.light_grey_tint)));
        }
    }

    @Override
    public CourseOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_offer_rating, null);
        return new CourseOfferViewHolder(view);
    }

    public interface OnRateChangeListener{
        void onRateClick(int position, CourseOffer offer);
    }

    // Recomputes the listing price of the bound offer whenever its rate is edited
    private class RatingTextWatcher implements TextWatcher {
        private TextView priceView;
        private ImageView completedView;
        private int position;

        public RatingTextWatcher(TextView priceView, ImageView completedView) {
            this.priceView = priceView;
            this.completedView = completedView;
        }

        public void setPosition(int position){
            this.position = position;
        }

        private Double parseRate(String text) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skips edits when the stored position is past the end of the list.
            if(position < offers.size()){
                double rate = 0;
                double tutorListingPrice = 0;
                CourseOffer offer = offers.get(position);
                // Empty or unparsable text, e.g. a lone ".", leaves the rate and price at 0 and
                // greys the tick. Otherwise the text is parsed as a decimal, e.g. "12.5".
                Double parsed = editable == null ? null : parseRate(editable.toString());
                if(parsed != null){
                    rate = parsed;
                    // The listing price is derived from the entered rate, the offer and its
                    // currency.
                    tutorListingPrice = CourseOffer.getTutorListingPrice(rate, offer, offer.getCurrencySymbol(), context);
                    ImageViewCompat.setImageTintList(completedView,
                            ColorStateList.valueOf(context.getResources().getColor(R.color.primaryDark)));
                }else{
                    ImageViewCompat.setImageTintList(completedView,
                            ColorStateList.valueOf(context.getResources().getColor(R.color.light_grey_tint)));
                }
                offer.setOriginalRate(rate);
                offer.setRate(tutorListingPrice);

                priceView.setText(TextFormatters.formatWhole(tutorListingPrice));
                // Writes the same, already updated offer object back into its slot.
                offers.set(position, offer);
            }
        }
    }

    public class CourseOfferViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView listingPriceView;
        TextView courseNameView;
        TextView curriculumView;
        EditText rateEdit;
        ImageView completedView;
        TextView feeView;
        TextView symbol1View;
        TextView symbol2View;
        /**
         * One watcher per holder, added once in the constructor and re-pointed at each bind
         * through setPosition, so watchers never pile up on a recycled EditText.
         */
        RatingTextWatcher ratingWatcher;

        public CourseOfferViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.tableLayout);
            listingPriceView = itemView.findViewById(R.id.listing_price);
            courseNameView = itemView.findViewById(R.id.courseNameTv);
            curriculumView = itemView.findViewById(R.id.curriculumTv);
            rateEdit = itemView.findViewById(R.id.course_rate);
            completedView = itemView.findViewById(R.id.completedIv);
            feeView = itemView.findViewById(R.id.caldetro_fee);
            symbol1View = itemView.findViewById(R.id.symbol1);
            symbol2View = itemView.findViewById(R.id.symbol2);

            ratingWatcher = new RatingTextWatcher(listingPriceView, completedView);
            rateEdit.addTextChangedListener(ratingWatcher);
        }

        public TextView getListingPriceView() {
            return listingPriceView;
        }

        public ImageView getCompletedView() {
            return completedView;
        }

        public EditText getRateEdit() {
            return rateEdit;
        }
    }
}
