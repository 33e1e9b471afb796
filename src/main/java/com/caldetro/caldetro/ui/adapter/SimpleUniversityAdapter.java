/*
 * Lists curricula as plain clickable name rows. A click passes the row's curriculum through the
 * listener interface declared in CurriculumPickerAdapter. It then refreshes the clicked row and
 * every row equal to the one clicked before.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;

import java.util.List;

/**
 * The selection is tracked exactly as in CurriculumPickerAdapter, but these rows have no radio, so
 * rebinding after a click only resets the name and click handler.
 */
public class SimpleUniversityAdapter extends RecyclerView.Adapter<SimpleUniversityAdapter.SimpleUniversityViewHolder> {

	private CurriculumPickerAdapter.OnUniversitySelectedListener listener;
	private List<Curriculum> universities;

	/**
	 * Both start as null and move forward on each click, with previous taking the old value of
	 * selected.
	 */
	private Curriculum previous;
	private Curriculum selected;

	public SimpleUniversityAdapter(List<Curriculum> universities, CurriculumPickerAdapter.OnUniversitySelectedListener listener) {
		this.universities = universities;
		this.listener     = listener;
	}

	@NonNull
	@Override
	public SimpleUniversityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_university, parent, false);
		return new SimpleUniversityViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull SimpleUniversityViewHolder holder, int position) {
		// Text and handler are set again on each bind because holders are recycled across
		// positions.
		holder.nameText.setText(universities.get(position).getName());
		// position is fixed when the row is bound. setUniversities rebinds every row, so the
		// handler follows the new list.
		holder.layout.setOnClickListener(view -> {
			previous = selected;
			selected = universities.get(position);
			listener.onCurriculumClicked(universities.get(position));
			notifyItemChanged(position);
			// On the first click previous is still null, so only the clicked row is refreshed.
			if(previous != null){
				for(int i = 0 ; i < universities.size(); i++){
					if(previous.equals(universities.get(i))){
						notifyItemChanged(i);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return universities.size();
	}

	public void setUniversities(List<Curriculum> universities){
		// Keeps the caller's list object without copying it. The selection fields are kept across
		// the swap.
		this.universities = universities;
		notifyDataSetChanged();
	}

	public class SimpleUniversityViewHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		LinearLayout layout;

		public SimpleUniversityViewHolder(View view) {
			super(view);

			nameText = view.findViewById(R.id.university_text);
			layout   = view.findViewById(R.id.university_layout);
		}
	}
}
