/*
 * Lists curricula as radio rows and lets the user pick one at a time. The adapter remembers the
 * pick in selected; each bind checks a row's radio when its item equals selected. Each click moves
 * selected, reports the item to the listener, and then refreshes both the new row and the old
 * rows, so only one radio stays checked.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;

import java.util.List;

public class CurriculumPickerAdapter extends RecyclerView.Adapter<CurriculumPickerAdapter.UniversityViewHolder> {

	private OnUniversitySelectedListener listener;
	private List<Curriculum> universities;

	/**
	 * Pick from before the latest click, kept so that its rows can be found and redrawn unchecked.
	 */
	private Curriculum previous;
	/**
	 * Current pick. It is null until the first click, so no radio is checked at the start.
	 */
	private Curriculum selected;


	public interface OnUniversitySelectedListener {
		public void onCurriculumClicked(Curriculum curriculum);
	}

	public CurriculumPickerAdapter(List<Curriculum> universities, OnUniversitySelectedListener listener) {
		this.universities = universities;
		this.listener     = listener;
	}

	@NonNull
	@Override
	public UniversityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_university, parent, false);
		return new UniversityViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull UniversityViewHolder holder, int position) {
		// Both branches set the radio because holders are recycled. Without the else, a row reused
		// from the checked one would stay checked.
		if(selected != null && selected.equals(universities.get(position))){
			holder.radio.setChecked(true);
		}
		else{
			holder.radio.setChecked(false);
		}
		holder.nameText.setText(universities.get(position).getName());
		// position is fixed when the row is bound. setUniversities rebinds every row, so the
		// handler follows the new list.
		holder.layout.setOnClickListener(view -> {
			previous = selected;
			selected = universities.get(position);
			listener.onCurriculumClicked(universities.get(position));
			notifyItemChanged(position);
			// Rows match by equals, so every row equal to the old pick is refreshed. Clicking the
			// same row twice just refreshes it again, and it stays checked.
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
		// The pick survives the swap, so after the full rebind a row equal to it in the new list
		// shows as checked.
		this.universities = universities;
		notifyDataSetChanged();
	}

	public class UniversityViewHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		RadioButton radio;
		LinearLayout layout;

		public UniversityViewHolder(View view) {
			super(view);

			nameText = view.findViewById(R.id.university_text);
			radio    = view.findViewById(R.id.university_radio);
			layout   = view.findViewById(R.id.university_layout);
		}
	}
}
