/*
 * Lists course offers with their code, name and curriculum, and an icon showing whether the
 * package is enabled for each. onBindViewHolder fills the row directly through the holder's
 * fields. On a tap it hands the listener the context, the row's icon view and the bound position,
 * and the listener decides what changes. The adapter itself never modifies the offers list.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;

import java.util.List;

public class CourseOfferAdapter extends RecyclerView.Adapter<CourseOfferAdapter.CourseOfferViewHolder> {
    private List<CourseOffer> offers;
    private Context context;
    private OnCourseSelectListener listener;

    public CourseOfferAdapter(Context context, List<CourseOffer> offers, OnCourseSelectListener listener) {
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseOfferViewHolder holder, int i) {
        CourseOffer offer = offers.get(i);

        // Shown as "code - name"; for example, a course with code "M1" and name "Algebra" reads
        // "M1 - Algebra".
        holder.courseNameText.setText(offer.getCourse().getCourseCode() + " - " + offer.getCourse().getCourseName());
        holder.curriculumText.setText(offer.getCourse().getCourseSource());

        // Both the background and the image are set in each branch, so a recycled row never keeps
        // the other state's check mark.
        if (offer.isPackageEnabled()) {
            holder.selectIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_green));
            holder.selectIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp));
        }
        else {
            holder.selectIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.background_unchecked_box));
            holder.selectIcon.setImageDrawable(null);
        }

        // The icon view is passed so the listener can update the box directly; i is the position
        // this row had when it was bound.
        holder.root.setOnClickListener(view -> listener.onCourseSelected(context, holder.selectIcon, i));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @NonNull
    @Override
    public CourseOfferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_to_package_course, null);
        return new CourseOfferViewHolder(view);
    }

    public class CourseOfferViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView courseNameText;
        TextView curriculumText;
        ImageView selectIcon;

        public CourseOfferViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            itemView.findViewById(R.id.lineView);
            courseNameText = itemView.findViewById(R.id.courseNameTv);
            curriculumText = itemView.findViewById(R.id.curriculumTv);
            selectIcon = itemView.findViewById(R.id.selectCourseRadio);
        }
    }

    /**
     * Receives the row's icon and position so the caller can change both the offer and its icon.
     */
    public interface OnCourseSelectListener {
        void onCourseSelected(Context context, ImageView iconView, int listPosition);
    }
}
