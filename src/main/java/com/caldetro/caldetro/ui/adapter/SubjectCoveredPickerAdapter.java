/*
 * Shows subject cards that toggle on tap. A selected subject shows a filled box with a check, and
 * an unselected one shows an empty box. The selection is stored on each SubjectCovered model, so
 * it survives recycling and shows in the caller's list. The adapter holds only the card colour, as
 * a colour resource id.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SubjectCovered;

import java.util.ArrayList;

public class SubjectCoveredPickerAdapter extends RecyclerView.Adapter<SubjectCoveredPickerAdapter.SubjectCoveredViewHolder> {

     private Context context;
     /**
      * The caller's list itself. Toggles change its SubjectCovered objects in place.
      */
     private ArrayList<SubjectCovered> subjects;

	/**
	 * A colour resource id, not a colour value. It is resolved on every bind and applied to every
	 * card.
	 */
	private int selectedColor;

	public interface OnSubjectCoveredListener{
    }

    public SubjectCoveredPickerAdapter(Context context, ArrayList<SubjectCovered> subjects, int selectedColor, OnSubjectCoveredListener listener) {
        this.context = context;
        this.subjects = subjects;
        this.selectedColor = selectedColor;
    }

    @NonNull
    @Override
    public SubjectCoveredViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated without a parent, so the layout root's layout_ attributes are not
        // applied and RecyclerView uses default params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_covered_selector, null);
        return new SubjectCoveredViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectCoveredViewHolder holder, int position) {

        final SubjectCovered subject = subjects.get(position);

		holder.subjectName.setText(subject.getSubjectName());

        // The drawables are fetched again on each bind and shared with this row's click handler.
        final Drawable rectSelected = ContextCompat.getDrawable(context, R.drawable.select_blue_subject);
        final Drawable rectUnselected = ContextCompat.getDrawable(context, R.drawable.background_unchecked_radio);
        final Drawable check = ContextCompat.getDrawable(context, R.drawable.ic_check_white);

        holder.radio.setBackground(subject.isSelected() ? rectSelected : rectUnselected);
        holder.radio.setImageDrawable(subject.isSelected() ? check : null);

	    // Every card gets the same colour, so the background does not show whether a subject is
	    // selected; the check box does.
	    int resourceValue = holder.card.getContext().getResources().getColor(selectedColor);
		holder.card.setCardBackgroundColor(resourceValue);

	    holder.card.setOnClickListener(v -> {
            // Flips the model flag and redraws this row's box at once. notifyDataSetChanged below
            // then rebinds every row from the models.
            subject.setSelected(!subject.isSelected());
            holder.radio.setBackground(subject.isSelected() ? rectSelected : rectUnselected);
            holder.radio.setImageDrawable(subject.isSelected() ? check : null);

	        // After the first selection every card is redrawn with a white background
	        selectedColor=R.color.white;
			// Rebinding every row is what applies the changed colour to cards already on screen.
			notifyDataSetChanged();
		});
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return subjects == null ? 0 : subjects.size();
    }

    public class SubjectCoveredViewHolder extends RecyclerView.ViewHolder {

    	ImageView radio;
    	TextView subjectName;
    	CardView card;

        public SubjectCoveredViewHolder(View view) {
            super(view);
            subjectName = view.findViewById(R.id.subjectNameTv);
            radio = view.findViewById(R.id.subjectRadio);
            card  =  view.findViewById(R.id.subjectCard);
        }
    }
}
