/*
 * Shows a read-only list of covered subjects, each with its name and a radio icon drawn from the
 * subject's own selected flag. The adapter keeps no selection state and sets no click listeners.
 * The icons change only when the subject objects change and the list is rebound.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SubjectCovered;

import java.util.ArrayList;

public class SubjectCoveredAdapter extends RecyclerView.Adapter<SubjectCoveredAdapter.SubjectCoveredViewHolder>{


    private Context context;
    private ArrayList<SubjectCovered> subjects;

    public SubjectCoveredAdapter(Context context, ArrayList<SubjectCovered> subjects){
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public void onBindViewHolder(SubjectCoveredViewHolder holder, int position) {
        SubjectCovered subject = subjects.get(position);
        holder.nameText.setText(subject.getSubjectName());

        // The drawables are fetched from the context on each bind, and the subject's selected flag
        // picks which ones apply.
        Drawable select = ContextCompat.getDrawable(context, R.drawable.select_blue_subject);
        Drawable unselect = ContextCompat.getDrawable(context, R.drawable.background_unchecked_radio);
        Drawable check = ContextCompat.getDrawable(context, R.drawable.ic_check_white);

        // The background and the image are both set every time, so a reused row that showed a
        // check loses it when rebound to an unselected subject.
        holder.radioIcon.setBackground(subject.isSelected() ? select : unselect);
        holder.radioIcon.setImageDrawable(subject.isSelected() ? check : null);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public SubjectCoveredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_covered_selector, null);
        return new SubjectCoveredViewHolder(view);
    }

    /**
     * Caches the name text and radio icon from item_subject_covered_selector.
     */
    public class SubjectCoveredViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView radioIcon;

        public SubjectCoveredViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.subjectNameTv);
            radioIcon = itemView.findViewById(R.id.subjectRadio);
        }
    }
}
