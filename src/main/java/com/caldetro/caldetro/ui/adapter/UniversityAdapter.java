/*
 * Shows a searchable list of university names, reusing the course search row layout with its extra
 * views hidden. The full list is copied once into allUniversities at construction, and filter
 * rebuilds the displayed universities list from that copy with a case-insensitive substring match.
 * filter clears and refills the very list object passed to the constructor, so the caller's list
 * changes along with it.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.University;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public class UniversityAdapter extends RecyclerView.Adapter {
    private UniversityClickListener listener;
    /**
     * The same object the caller passed in, which filter empties and refills.
     */
    private List<University> universities;
    /**
     * A snapshot taken in the constructor and never changed afterwards; it is the source for every
     * filter call.
     */
    private List<University> allUniversities = new ArrayList<>();

    public class UniversityViewHolder extends RecyclerView.ViewHolder {
        private TextView sourceText;
        private TextView nameText;
        private View container;
        private ImageView courseIcon;

        UniversityViewHolder(View itemView) {
            super(itemView);
            sourceText = itemView.findViewById(R.id.courseSourceTv);
            nameText = itemView.findViewById(R.id.courseNameTv);
            container = itemView.findViewById(R.id.container);
            courseIcon = itemView.findViewById(R.id.courseIv);
        }

        public void bind(University uni) {
            // The shared row layout is built for course results, so the source line and icon are
            // hidden and the name is fixed to one line at 17 sp.
            sourceText.setVisibility(View.GONE);
            nameText.setMaxLines(1);
            nameText.setTextSize(17);
            nameText.setText(uni.getUniversityName());
            nameText.setGravity(Gravity.CENTER_VERTICAL);
            container.setOnClickListener(v -> {
                listener.onUniversityClick(uni);
            });
            courseIcon.setVisibility(View.GONE);
            // The cast relies on the name view sitting in a LinearLayout; setMargins takes raw
            // pixels, so the 30 top and bottom margins do not scale with screen density.
            LinearLayout.LayoutParams loutParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
            loutParams.setMargins(0, 30, 0, 30);
            nameText.setLayoutParams(loutParams);
        }
    }

    public UniversityAdapter(List<University> universities, UniversityClickListener listener) {
        this.listener = listener;
        this.universities = universities;
        allUniversities.addAll(universities);
    }

    @Override
    public int getItemCount() {
        return universities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        University uni = universities.get(position);
        ((UniversityViewHolder) holder).bind(uni);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UniversityViewHolder holder = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_course, parent, false);
        holder = new UniversityViewHolder(v);
        return holder;
    }

    public interface UniversityClickListener {
        void onUniversityClick(University uni);
    }

    public void filter(String query) {
        // An empty query restores every university. Otherwise both strings are lowercased before
        // contains, so "tech" matches "Technical University".
        universities.clear();
        if (query.isEmpty()) {
            universities.addAll(allUniversities);
        } else {
            query = query.toLowerCase();
            for (University u : allUniversities) {
                if (u.getUniversityName().toLowerCase().contains(query)) {
                    universities.add(u);
                }
            }
        }
        // The list is rebuilt in place, so the whole view is redrawn rather than just the changed
        // rows.
        notifyDataSetChanged();
    }

}
