/*
 * Lists a tutor's student reviews under one summary header row, using two view types: type 0 for
 * the header at position 0 and type 1 for every review after it. getItemViewType picks the type
 * from the position, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * the header from the average rating and the review count, or fills a review row from the list
 * entry one position back. The average is supplied by the caller rather than computed from the
 * list, and taps on review cards go to the ReviewClickListener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.util.RatingLabels;

import java.util.List;

public class StudentReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    private List<StudentReview> reviews;
    /**
     * Shown in the header exactly as given and never recalculated from the reviews.
     */
    private float averageRating;
    private ReviewClickListener listener;

    public StudentReviewAdapter(Context context, List<StudentReview> studentReviews, float averageRating,
                                ReviewClickListener listener) {
        super();

        this.context = context;
        this.listener = listener;

        this.reviews = studentReviews;
        this.averageRating = averageRating;
    }

    @Override
    public int getItemCount() {
        // The first item (at position zero) will be the total reviews for this tutor
        return this.reviews.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's type rather than on the position. Both agree because
        // getItemViewType maps position 0 to type 0 and every other position to type 1.
        switch (holder.getItemViewType()) {
            case 0:
                TotalReviewViewHolder totalReviewViewHolder = (TotalReviewViewHolder) holder;
                totalReviewViewHolder.bind(this.averageRating, this.reviews.size());
                break;
            case 1:
                SingleReviewViewHolder singleReviewViewHolder = (SingleReviewViewHolder) holder;
                // Shifts past the header: with three reviews there are four items, and position 2
                // binds reviews.get(1).
                singleReviewViewHolder.bind(position - 1, this.listener);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_review, parent, false);
                viewHolder = new TotalReviewViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_review, parent, false);
                viewHolder = new SingleReviewViewHolder(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public interface ReviewClickListener {
        void onReviewClicked(StudentReview studentReview);
    }

    public class SingleReviewViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView reviewTextView;
        TextView ratingDateView;
        TextView ratingNameView;
        RatingBar ratingBar;
        TextView reviewerNameView;
        TextView reviewerRoleView;

        private SingleReviewViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.cardView);
            this.ratingBar = itemView.findViewById(R.id.ratingBar);
            this.reviewTextView = itemView.findViewById(R.id.reviewTextTv);
            this.ratingDateView = itemView.findViewById(R.id.ratingDateTv);
            this.ratingNameView = itemView.findViewById(R.id.ratingNameTv);
            this.reviewerNameView = itemView.findViewById(R.id.reviewerNameTv);
            this.reviewerRoleView = itemView.findViewById(R.id.reviewerRoleTv);
        }

        private void bind(int position, ReviewClickListener reviewClickListener) {
            StudentReview review = reviews.get(position);
            // The knowledge rating is halved for the rating bar
            float rating = (float) (review.getKnowledgeRating() / 2.0);
            this.ratingBar.setRating(rating);
            this.ratingNameView.setText(RatingLabels.getRatingText(context, rating));
            this.reviewerNameView.setText(review.getReviewerName());
            // Long messages are cut to four lines that end in an ellipsis.
            this.reviewTextView.setEllipsize(TextUtils.TruncateAt.END);
            this.reviewTextView.setMaxLines(4);

            if (!TextUtils.isEmpty(review.getMessage())) {
                this.reviewTextView.setText(review.getMessage());
                this.reviewTextView.setVisibility(View.VISIBLE);
            } else {
                this.reviewTextView.setVisibility(View.GONE);
            }

            this.ratingDateView.setText(review.getHumanReadableDate());

            // Make rating yellow color
            Drawable progressDrawable = this.ratingBar.getProgressDrawable();
            DrawableCompat.setTint(progressDrawable, StudentReviewAdapter.this.context.getResources().getColor(R.color.mid_yellow));

            if (review.getReviewerRole() != null && !TextUtils.isEmpty(review.getReviewerRole())) {
                this.reviewerRoleView.setText(review.getReviewerRole());
                this.reviewerRoleView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the role line's space in the layout when there
                // is no role.
                this.reviewerRoleView.setVisibility(View.INVISIBLE);
            }

            this.cardView.setOnClickListener(v -> reviewClickListener.onReviewClicked(review));
        }
    }

    public class TotalReviewViewHolder extends RecyclerView.ViewHolder {

        TextView tutorRatingView;
        TextView ratingNumberView;
        TextView ratingNameView;

        private TotalReviewViewHolder(View itemView) {
            super(itemView);
            this.ratingNumberView = itemView.findViewById(R.id.ratingNumberTv);
            this.tutorRatingView = itemView.findViewById(R.id.tutorRatingTv);
            this.ratingNameView = itemView.findViewById(R.id.ratingNameTv);
        }

        private void bind(float averageRating, int numberOfRatings) {
            String generalRatingText = RatingLabels.getRatingText(context, averageRating);

            // Rounds to one decimal place, so an average of 4.36 shows as 4.4.
            this.tutorRatingView.setText(String.format("%.1f", averageRating));
            this.ratingNameView.setText(generalRatingText);

            // getItemCount() minus the header equals the review count. Exactly one review picks
            // the singular string, and any other count, zero included, fills the plural string
            // with that count.
            if (getItemCount() - 1 == 1) {
                this.ratingNumberView.setText(context.getString(R.string.based_on_one_rating));
            } else {
                this.ratingNumberView.setText(String.format(context.getString(R.string.based_on_ratings),
                        numberOfRatings));
            }
        }
    }


}
