/*
 * Lists course categories with a title, an optional subtitle and an icon, and routes taps by
 * position or by name. The first two rows and the last row get fixed drawable icons, and other
 * rows load their icon from the category's URL. Taps on rows 0 and 1 go to dedicated listener
 * callbacks. A row whose name matches the group sessions string starts GroupSessionActivity with
 * the sessions passed in at construction. Any other row goes to onCategoryClick.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryCourses> categories;
    private Context context;
    private CategoryListener listener;
    /**
     * Handed to GroupSessionActivity as the "GROUP_SESSIONS" parcelable extra when the group
     * sessions row is tapped.
     */
    private ArrayList<Appointment> sessions;

    public CategoryAdapter(Context context,
                           List<CategoryCourses> categories,
                           ArrayList<Appointment> sessions,
                           CategoryAdapter.CategoryListener listener) {

        this.context = context;
        this.sessions = sessions;
        this.categories = categories;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // onCreateViewHolder always creates a CategoryHolder, so this cast holds for every row.
        CategoryCourses category = categories.get(i);
        ((CategoryHolder)holder).bind(category, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_item, viewGroup, false);

        return new CategoryAdapter.CategoryHolder(view);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView;
        private ImageView iconView;
        private ConstraintLayout layout;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.categoryTv);
            subtitleView = itemView.findViewById(R.id.subtitleTv);
            iconView = itemView.findViewById(R.id.categoryIv);
            layout = itemView.findViewById(R.id.categoryLayout);
        }

        public void bind(CategoryCourses category, final int position){

            // The Roboto font is loaded from the app's assets on each bind and applied to both
            // text views.
            Typeface tf = Typeface.createFromAsset(itemView.getContext().
                            getAssets(),
                    "fonts/Roboto-Regular.ttf");

            titleView.setTypeface(tf);
            subtitleView.setTypeface(tf);

            titleView.setText(category.getCategory().getName());

            // A null or empty subtitle hides the view with INVISIBLE rather than GONE, so the row
            // keeps the space the subtitle would take.
            if(category.getCategory().getSubtitle() != null
                    && !TextUtils.isEmpty(category.getCategory().getSubtitle())) {
                subtitleView.setText(category.getCategory().getSubtitle());
                subtitleView.setVisibility(View.VISIBLE);
            }else {
                subtitleView.setVisibility(View.INVISIBLE);
            }

            // Visibility is reset first because a recycled holder may still be hidden by the final
            // else branch below. Icons are chosen by position: row 0 gets the book, row 1 the hat,
            // the last row the group session icon. With 5 categories, rows 2 and 3 load from their
            // URL. With only 2 categories the last row is row 1, and it gets the hat because the
            // position checks run in order.
            iconView.setVisibility(View.VISIBLE);
            if(position == 0){

                iconView.setImageResource(R.drawable.ic_book);
            }
            else if(position == 1) {

                iconView.setImageResource(R.drawable.ic_hat);
            }
            else if(position == categories.size() - 1){

                iconView.setImageResource(R.drawable.ic_group_session);
            }
            else if(category.getCategory().getIconUrl() != null
                    && !TextUtils.isEmpty(category.getCategory().getIconUrl())){

                ImageLoader imageLoader = new ImageLoader(itemView.getContext());
                imageLoader.load(category.getCategory().getIconUrl(),
                                 iconView,
                                 ImageLoader.ImageShape.EMPTY);
            }else {

                iconView.setVisibility(View.INVISIBLE);
            }

            // The lambda captures this bind's position and category, so a tap acts on the row as
            // it was last bound.
            layout.setOnClickListener((v) ->{

                if(position == 0){
                    listener.onFirstItemClick();
                }else if(position == 1){
                    listener.onSecondItemClick();
                }
                else if(category.getCategory().getName().equals(context.getString(R.string.group_sessions))){

                    AnalyticsTracker.getInstance(context).trackUserViewAllRevisionSessions();
                    //open group sessions
                    Intent intent = new Intent(context, GroupSessionActivity.class);
                    intent.putParcelableArrayListExtra("GROUP_SESSIONS", sessions);

                    context.startActivity(intent);                }
                else {

                    listener.onCategoryClick(category, position);
                }
            });
        }
    }

    public interface CategoryListener{

        void onCategoryClick(CategoryCourses category, int position);
        void onSecondItemClick();
        void onFirstItemClick();
    }
}
