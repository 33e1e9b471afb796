/*
 * Shows mixed search results from one flat list of CourseTutorSelection items, each carrying a
 * type code: 0 course, 1 tutor, 2 header. getItemViewType reads that code and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder casts the holder back using the same
 * code, so the two switches must stay in step. Course and tutor taps report their selection to the
 * SearchResultListener, and headers may trigger a course request. setItems copies the given list
 * and clear swaps in an empty one; both redraw every row.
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

public class SearchResultAdapter extends RecyclerView.Adapter {

    private List<CourseTutorSelection> items;
    private SearchResultListener listener;
    private Context context;

    public SearchResultAdapter(List<CourseTutorSelection> items,
                               SearchResultListener listener,
                               Context context){

        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    /**
     * Stable ids come from each item's getId2 value. RecyclerView only uses them when stable ids
     * are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {

        return items.get(position).getId2();
    }

    @Override
    public int getItemViewType(int position) {

        return items == null ? 0 : items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CourseTutorSelection selection = items.get(position);

        // A type code outside 0 to 2 matches no case, so the row is left unbound.
        switch (getItemViewType(position)){

            case 0: // course
                ((CourseResultHolder)holder).bind(selection);
                break;
            case 1: // tutor
                ((TutorResultHolder)holder).bind(selection);
                break;
            case 2: // header
                ((HeaderResultHolder)holder).bindHeader(selection.getLabel(), selection.isSelected());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = null;

        switch (viewType){

            case 0: // course

                view = inflater.inflate(R.layout.item_search_result_course, null);
                return new CourseResultHolder(view);

            case 1: // tutor

                view = inflater.inflate(R.layout.item_search_result_tutor, null);
                return new TutorResultHolder(view);

            case 2: // header

                view = inflater.inflate(R.layout.item_search_result_header, null);
                return new HeaderResultHolder(view);
        }

        // Reached only when the view type is not 0, 1 or 2.
        return null;
    }

    public void clear(){

        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setItems(List<CourseTutorSelection> items){

        // Copies into a new ArrayList, so later changes to the caller's list do not change the
        // rows shown.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public interface SearchResultListener{

        void onCourseClick(CourseTutorSelection selection);
        void onTutorClick(CourseTutorSelection selection);
        void onRequestCourseClick(String courseName);
    }

    public class CourseResultHolder extends RecyclerView.ViewHolder {

        private TextView sourceTv, nameTv;
        private View container;
        private ImageView iconIv;

        CourseResultHolder(View view){
            super(view);

            sourceTv = view.findViewById(R.id.courseSourceTv);
            nameTv = view.findViewById(R.id.courseNameTv);
            container = view.findViewById(R.id.container);
            iconIv = view.findViewById(R.id.courseIv);
        }

        public void bind(CourseTutorSelection selection){

            Course course = selection.getCourse();

            sourceTv.setText(course.getCourseSource());
            nameTv.setText(course.getFullCourseName());

            // The listener receives the whole selection, not only the course.
            container.setOnClickListener((v) -> listener.onCourseClick(selection));

            ImageLoader loader = new ImageLoader(itemView.getContext());
            loader.load(course.getImageUrl(), iconIv, R.drawable.ic_curriculum);
        }
    }

    public class TutorResultHolder extends RecyclerView.ViewHolder {

        private ImageView avatarIv;
        private TextView nameTv, locationTv;
        private View container;

        TutorResultHolder(View view){
            super(view);

            avatarIv = view.findViewById(R.id.tutorIv);
            nameTv = view.findViewById(R.id.tutorNameTv);
            locationTv = view.findViewById(R.id.tutorLocationTv);
            container = view.findViewById(R.id.container);
        }

        public void bind(CourseTutorSelection selection){

            Tutor tutor = selection.getTutor();

            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            imageLoader.load(tutor.getPerson().getPersonImageUrl(), avatarIv, ImageLoader.ImageShape.CIRCULAR);

            // Shows the name as the person model formats it, with the last name hidden, followed
            // by the preferred location.
            nameTv.setText(tutor.getPerson().getNameWithHiddenLastName());
            locationTv.setText(tutor.getPerson().getPreferredLocation());

            container.setOnClickListener((v) -> listener.onTutorClick(selection));
        }
    }

    public class HeaderResultHolder extends RecyclerView.ViewHolder {

        private TextView titleTv, refineTv;
        private View container;

        HeaderResultHolder(View view){
            super(view);

            titleTv = view.findViewById(R.id.titleTv);
            refineTv = view.findViewById(R.id.refineResultsTv);
            container = view.findViewById(R.id.container);
        }

        /**
         * A header whose title equals the can_t_find_your_course_send_a_request string acts as a
         * call to action. Its title uses the action colour, its container always sends the title
         * to onRequestCourseClick, and the refine hint stays hidden. Other headers use the normal
         * colour. They are clickable, with the refine hint shown, only when isSelected is true.
         */
        public void bindHeader(String title, boolean isSelected){

            titleTv.setText(title);

            if(title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))){

                titleTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.action_font));
            }
            else {

                titleTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.normal_text_color));
            }


            if(isSelected || title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))){

                container.setOnClickListener((v) -> listener.onRequestCourseClick(title));
                refineTv.setVisibility(View.VISIBLE);
            }
            else {

                // The click listener is cleared because holders are recycled, and a header bound
                // as selected earlier would otherwise still respond to taps.
                container.setOnClickListener(null);
                refineTv.setVisibility(View.GONE);
            }



            // Runs after the visibility set above, so for the request header the refine hint ends
            // up GONE even though that branch made it VISIBLE.
            if(title.equals(context.getResources().getString(R.string.can_t_find_your_course_send_a_request))){

                refineTv.setVisibility(View.GONE);
            }
        }
    }
}
