/*
 * Renders mixed search results from a flat list of CourseTutorSelection items, where each item's
 * getType picks the row: 0 is a course, 1 a tutor, 2 a header. getItemViewType passes that type to
 * onCreateViewHolder, which inflates the matching layout, and to onBindViewHolder, which casts the
 * holder and binds it. Each row wires its container to the shared SearchResultClickListener:
 * course and tutor rows pass the item back, header rows pass their title. The Context given to the
 * constructor is used for course names and for the header's resource lookups.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list as given to the constructor, but a private copy after setItems; a
     * null list shows no rows.
     */
    private List<CourseTutorSelection> items;
    private SearchResultClickListener listener;
    /**
     * Adapter-level context, used for course names and the header title comparison, while colors
     * and rank strings come from each item view's own context.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class TutorResultViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView locationText;
        private ImageView avatar;
        private View container;

        TutorResultViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.tutorIv);
            nameText = itemView.findViewById(R.id.tutorNameTv);
            locationText = itemView.findViewById(R.id.tutorLocationTv);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(CourseTutorSelection item) {
            Tutor tutor = item.getTutor();
            // A new ImageLoader is made on every bind, and the avatar is requested in the circular
            // shape.
            ImageLoader im = new ImageLoader(itemView.getContext());
            im.load(tutor.getPerson().getPersonImageUrl(), avatar, ImageLoader.ImageShape.CIRCULAR);
            nameText.setText(tutor.getPerson().getNameWithHiddenLastName());
            locationText.setText(tutor.getPerson().getPreferredLocation());
            // Replaced on every bind, so a recycled holder reports the item it currently shows.
            container.setOnClickListener(v -> {
                listener.onTutorClick(item);
            });
        }
    }

    public class CourseResultViewHolder extends RecyclerView.ViewHolder {
        private TextView sourceText;
        private TextView nameText;
        private View container;

        CourseResultViewHolder(View itemView) {
            super(itemView);
            sourceText = itemView.findViewById(R.id.courseSourceTv);
            nameText = itemView.findViewById(R.id.courseNameTv);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(CourseTutorSelection item) {
            Course course = item.getCourse();
            // The rank number is prefixed directly to a resource string with no separator added: 0
            // uses the find-me-a-tutor text, 1 the singular text and any other value the plural.
            // For rank 3 the row shows "3" followed by the tutors-available string.
            if (item.getRank() == 0) {
                sourceText.setText(item.getRank() + itemView.getContext().getString(R.string.find_me_a_tutor));
            } else if (item.getRank() == 1) {
                sourceText.setText(item.getRank() + itemView.getContext().getString(R.string.tutor_available));
            } else {
                sourceText.setText(item.getRank() + itemView.getContext().getString(R.string.tutors_available));
            }
            nameText.setText(course.getFullCourseName(context));
            container.setOnClickListener(v -> {
                listener.onCourseClick(item);
            });
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView refineText;
        private View container;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleTv);
            refineText = itemView.findViewById(R.id.refineResultsTv);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(String title, boolean showRefineButton) {
            titleText.setText(title);
            // A header whose title equals the can't-find-your-course string gets the action color
            // and acts as a request link; any other title gets the normal text color.
            if (title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))) {
                titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.action_font));
            } else {
                titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.normal_text_color));
            }

            // The request header is always clickable, and other headers only when
            // showRefineButton, which comes from item.isSelected(). The else branch clears any
            // listener left on a recycled holder.
            if (showRefineButton || title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))) {
                container.setOnClickListener(v -> {
                    listener.onRefineClick(title);
                });
                refineText.setVisibility(View.VISIBLE);
            } else {
                container.setOnClickListener(null);
                refineText.setVisibility(View.GONE);
            }
            // Runs after the branch above, so the request header stays clickable but never shows
            // the refine label.
            if (title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))) {
                refineText.setVisibility(View.GONE);
            }
        }
    }

    public SearchResultsAdapter(List<CourseTutorSelection> items, SearchResultClickListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each item's getId2.
        return items.get(position).getId2();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to type 0 when no list is set.
        return items == null ? 0 : items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseTutorSelection item = items.get(position);
        // The casts rely on onCreateViewHolder having built the holder for this same type; any
        // type other than 0, 1 or 2 binds nothing.
        switch (getItemViewType(position)) {
            case 0:
                ((CourseResultViewHolder) holder).bind(item);
                break;
            case 1:
                ((TutorResultViewHolder) holder).bind(item);
                break;
            case 2:
                ((HeaderViewHolder) holder).bind(item.getLabel(), item.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseResultViewHolder courseHolder;
        TutorResultViewHolder tutorHolder;
        HeaderViewHolder headerHolder;
        View v;
        switch (viewType) {
            case 0:
                // Inflated with a null root, so rows take no layout params from the RecyclerView.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_course_result, null);
                courseHolder = new CourseResultViewHolder(v);
                return courseHolder;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_tutor, null);
                tutorHolder = new TutorResultViewHolder(v);
                return tutorHolder;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_header, null);
                headerHolder = new HeaderViewHolder(v);
                return headerHolder;
        }
        // Returned for any view type other than 0, 1 or 2.
        return null;
    }

    public interface SearchResultClickListener {
        void onTutorClick(CourseTutorSelection item);

        void onCourseClick(CourseTutorSelection item);

        void onRefineClick(String title);
    }

    public void setItems(List<CourseTutorSelection> items) {
        // Copies the list before redrawing, so later changes to the caller's list do not reach the
        // adapter.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }
}
