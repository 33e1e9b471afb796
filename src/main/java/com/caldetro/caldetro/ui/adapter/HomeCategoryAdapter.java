/*
 * Shows home-screen categories as icon-and-name tiles inflated from item_home_category. Each bind
 * uses a bundled drawable when the category name equals one of five localized string resources and
 * otherwise loads the category's icon URL with Picasso. A tap records an analytics event with the
 * category name, then passes the category and its position to the listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Category;

import java.util.ArrayList;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryViewHolder>
{
    public interface CategoryClickListener
    {
        void onCategoryClick(Category category, int pos);
    }

    private Context context;
    private ArrayList<Category> categories;

    private CategoryClickListener listener;

    /**
     * The list is kept by reference; getItemCount reads its current size on each call.
     */
    public HomeCategoryAdapter(Context context, ArrayList<Category> categories,
                            CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_category, parent, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        final Category category = categories.get(position);

        ImageView iconIV = holder.icon;
        TextView nameTV = holder.name;

        String name = category.getName();

        // Names are compared with the string resources of the current locale, so a name in another
        // language falls through to the Picasso branch.
        if (context.getString(R.string.school_courses).equals(name)) {
            iconIV.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_category_school_subjects));
        }
        else if (context.getString(R.string.university_courses).equals(name)) {
            iconIV.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_category_university_courses));
        }
        else if (context.getString(R.string.group_sessions).equals(name)) {
            iconIV.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_category_group_sessions));
        }
        else if (context.getString(R.string.prep_tests).equals(name)) {
            iconIV.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_category_prep_tests));
        }
        else if (context.getString(R.string.computer_programs).equals(name)) {
            iconIV.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_category_computer_programs));
        }
        else {
            // Used for any other name; Picasso loads the image asynchronously and sets it on the
            // view when it arrives.
            Picasso.get()
                    .load(category.getIconUrl())
                    .into(iconIV);
        }

        nameTV.setText(category.getName());

        // The position captured here is the one from this bind.
        holder.itemView.setOnClickListener(view -> {
            AnalyticsTracker.getInstance(context).trackClickCategoryHomepage(category.getName());

            listener.onCategoryClick(category, position);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the icon and name views once per inflated layout, so binds need no findViewById
     * calls.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView name;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.categoryIconIV);
            name = itemView.findViewById(R.id.categoryNameTV);
        }
    }
}
