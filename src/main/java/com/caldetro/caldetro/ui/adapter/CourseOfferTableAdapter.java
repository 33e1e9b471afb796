/*
 * Lists course offers as table rows showing the course name, its source and a per-hour price.
 * Backgrounds alternate between a grey bubble and white. The view type is just the row's parity,
 * and the holder reads it in bind to pick the background, so every row uses the same layout. The
 * price is the final rate truncated to a whole number, followed by a currency symbol and a
 * per-hour string.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

public class CourseOfferTableAdapter extends RecyclerView.Adapter<CourseOfferTableAdapter.CourseOfferViewHolder> {


    private List<CourseOffer> offers;
    Context context;

    /**
     * Only the context and the offer list are kept; offers must be non-null because getItemCount
     * calls size on it.
     */
    public CourseOfferTableAdapter(Context context, List<CourseOffer> offers, CourseOfferListener listener){
        this.context = context;
        this.offers = offers;
    }


    @Override
    public void onBindViewHolder(CourseOfferViewHolder holder, int position) {
        holder.bind(offers.get(position),position);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give 0 and odd positions give 1, so rows 0, 1, 2 get types 0, 1, 0.
        return position % 2 == 0 ? 0 : 1; //zebra rows
    }

    @Override
    public CourseOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_row, parent, false);
        return new CourseOfferViewHolder(view);
    }

    public interface CourseOfferListener {

    }

    /**
     * Caches the three text views and the row container from item_course_row.
     */
    public class CourseOfferViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView curriculumText;
        TextView priceText;
        LinearLayout container;

        public CourseOfferViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.courseNameTv);
            curriculumText = itemView.findViewById(R.id.curriculumTv);
            priceText = itemView.findViewById(R.id.coursePriceTv);
            container = itemView.findViewById(R.id.courseContainer);

        }

        public void bind(CourseOffer offer, int position) {

            final Resources resources = itemView.getContext().getResources();
            // Type 0 (even rows) gets the grey bubble. Other rows clear the drawable first and
            // then set white, so the white colour replaces any drawable set earlier.
            if(getItemViewType() == 0){
                container.setBackgroundDrawable(resources.getDrawable(R.drawable.grey_bubble));
            }else {
                container.setBackgroundDrawable(null);
                container.setBackgroundColor(resources.getColor(R.color.white));
            }

            // Only when the language override is "ar" are all three texts aligned to the text
            // start; other languages keep the layout's alignment.
            if(MainActivity.languageOverride.equals("ar")){
                nameText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                curriculumText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                priceText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }

            nameText.setText(offer.getCourse().getCourseName());
            curriculumText.setText(offer.getCourse().getCourseSource());
            // The int cast drops the fraction. For example, a rate of 45.9 shows as "45", then a
            // space, the currency symbol and the per-hour text with no space before it.
            priceText.setText(String.format("%d",(int)offer.getRateFinal()) + " " + CurrencyUtil.getCurrencySymbol(context,offer.getCurrency()) + context.getString(R.string.perhr));
        }

    }
}
