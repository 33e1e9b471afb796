/*
 * Shows student reviews, each with the reviewer's name and photo, three rating bars, an optional
 * message and a date. onBindViewHolder reads every field from the review at the position on each
 * bind. The reviewer image is loaded in a circular shape using the context passed to the
 * constructor, not the row's own context.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StudentReview> reviews;
    /**
     * Used for image loading; protected, so subclasses and classes in this package can reach it.
     */
    protected Context context;

    public ReviewAdapter(Context context, List<StudentReview> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ReviewViewHolder.
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;

        holder.reviewerName.setText(reviews.get(position).getReviewerName());
        // Ratings are stored on a ten-point scale, the bars show five stars
        holder.knowledgeBar.setRating((float)(reviews.get(position).getKnowledgeRating() / 2.0));
        holder.helpfulnessBar.setRating((float)(reviews.get(position).getHelpfulnessRating() / 2.0));
        holder.punctualityBar.setRating((float)(reviews.get(position).getPunctualityRating() / 2.0));

        // TextUtils.isEmpty treats null and "" alike. GONE frees the message's space, and VISIBLE
        // must be set again in the other branch because rows are recycled.
        if (!TextUtils.isEmpty(reviews.get(position).getMessage())) {
            holder.messageText.setText(reviews.get(position).getMessage());
            holder.messageText.setVisibility(View.VISIBLE);
        }
        else {
            holder.messageText.setVisibility(View.GONE);
        }

        holder.timestampText.setText(reviews.get(position).getHumanReadableDate());

        // A new ImageLoader is created on each bind.
        new ImageLoader(context).load(reviews.get(position).getReviewerImageUrl(), holder.reviewerImage, ImageLoader.ImageShape.CIRCULAR);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
        return new ReviewViewHolder(view);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView reviewerName;
        RatingBar knowledgeBar, helpfulnessBar, punctualityBar;
        TextView messageText;
        ImageView reviewerImage;
        TextView timestampText;


        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);

            reviewerName = itemView.findViewById(R.id.reviews_item_reviewer);
            knowledgeBar = itemView.findViewById(R.id.reviews_item_knowledge);
            helpfulnessBar = itemView.findViewById(R.id.reviews_item_helpfulness);
            punctualityBar = itemView.findViewById(R.id.reviews_item_punctuality);
            messageText = itemView.findViewById(R.id.reviews_item_message);
            reviewerImage = itemView.findViewById(R.id.reviews_item_image);
            timestampText = itemView.findViewById(R.id.reviews_item_timestamp);
        }
    }
}
