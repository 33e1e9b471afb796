/*
 * Shows recommended tutors as cards with a circular photo, a star rating, name, proficiency and
 * distance, and passes a tapped tutor to the listener. Picasso loads each photo in the background
 * and shows a circular placeholder until the photo arrives. The context is used to look up the
 * kilometre label.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.RecommendedTutors;
import com.caldetro.caldetro.util.CircleTransformation;

import java.util.ArrayList;

public class TopInstructorAdapter extends RecyclerView.Adapter<TopInstructorAdapter.InstructorViewHolder> {

     private Context context;
     private ArrayList<RecommendedTutors> tutors;
     private OnInstructorClickListener listener;

    public interface OnInstructorClickListener {
        public void onTutorClicked(RecommendedTutors tutor);
    }

    public TopInstructorAdapter(Context context, ArrayList<RecommendedTutors> tutors, OnInstructorClickListener listener) {
        this.context = context;
        this.tutors = tutors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public InstructorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_top_instructor, parent, false);
        return new InstructorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstructorViewHolder holder, int position) {
        RecommendedTutors tutor = tutors.get(position);
        ImageView avatar        = holder.avatar;
        RatingBar rating        = holder.rating;
        TextView nameText       = holder.nameText;
        TextView subjectText    = holder.subjectText;
        TextView locationText   = holder.locationText;

	    // Picasso's into cancels any earlier request aimed at the same ImageView, so a recycled
	    // card does not end up with the previous tutor's photo.
	    RequestCreator requestCreator = Picasso.get().load(tutor.getPersonImageUrl());
		requestCreator.transform(new CircleTransformation()); // Applies the custom transformation
		requestCreator.placeholder(R.drawable.image_placeholder_circle);
		requestCreator.into(avatar);
		// The rating is halved for the bar, e.g. 7 becomes 3.5 stars.
		rating.setRating((float)(tutor.getRating() / 2.0));
        nameText.setText(tutor.getFullName());
        subjectText.setText(tutor.getProficiency());

        // getKmAway must not return null. The text is cut to its first 5 characters without
        // rounding. For example, "12.3456" becomes "12.34" followed by a space and the km string,
        // while "3.5" stays as it is.
        if(tutor.getKmAway().toString().length() > 5){
	        locationText.setText(tutor.getKmAway().toString().substring(0,5) + " " + context.getString(R.string.km));
        }
        else
	        locationText.setText(tutor.getKmAway().toString() + " " + context.getString(R.string.km));

        // The whole card is the click target. The handler is set again on each bind, so a recycled
        // card reports the tutor it shows now.
        holder.itemView.setOnClickListener(view -> {
            listener.onTutorClicked(tutor);
        });
    }

    @Override
    public int getItemCount() {
        // tutors must not be null; there is no null check here.
        return tutors.size();
    }

    /**
     * Public fields, read directly by onBindViewHolder and looked up once per card view.
     */
    public static class InstructorViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;
        public RatingBar rating;
        public TextView nameText;
        public TextView subjectText;
        public TextView locationText;
        public InstructorViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.instructorIconIV);
            rating = view.findViewById(R.id.instructorRB);
            nameText = view.findViewById(R.id.instructorNameTV);
            subjectText = view.findViewById(R.id.instructorSubjectTV);
            locationText = view.findViewById(R.id.instructorLocationTV);
        }
    }
}
