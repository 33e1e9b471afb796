/*
 * Renders a student's hour packages as cards showing tutor, course, hours completed and a progress
 * display, and forwards card taps to the listener. Each bind scales completed hours onto a 0..144
 * range. From Android N on, that value becomes a percentage on a ProgressBar; on older versions a
 * plain view is sized to that many dp instead. A package with no remaining hours gets a completed
 * background and shows the renew row. Each holder saves the layout's default background and renew
 * visibility so a recycled card can be restored.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PackageModel;

import java.util.List;

public class HomePackageAdapter extends RecyclerView.Adapter<HomePackageAdapter.HomePackageViewHolder> {

    private List<PackageModel> packages;
    private Context context;
    private OnPackageClickListener listener;

    public HomePackageAdapter(List<PackageModel> packages, OnPackageClickListener listener, Context context) {
        this.packages = packages;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public HomePackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_package, parent, false);
        return new HomePackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomePackageViewHolder holder, int position) {
        holder.bind(packages.get(position));
    }

    /**
     * Integer percentage of amount within total, truncated: percentOf(144, 86) is 8600 / 144 = 59.
     */
    private int percentOf(int total, int amount) {
        return (amount * 100) / total;
    }

    /**
     * Converts dp to pixels using the screen density, truncating: 86.4 dp at density 2.0 gives 172
     * px.
     */
    private int dpToPx(Resources res, double dp) {
        return (int) (dp * res.getDisplayMetrics().density);
    }

    /**
     * Hours used so far, the package total minus what remains: 10 total with 4 remaining gives 6.
     * A null package counts as 0.
     */
    private double completedHours(PackageModel packageModel) {
        if (packageModel == null) {
            return 0;
        }
        return packageModel.getPackageNumberOfHours() - packageModel.getRemainingHours();
    }

    /**
     * Scales p, which can range between 0 and maxp onto a range from 0 to scale
     */
    private double scaledProgress(int scale, double p, int maxp) {
        // Example: scale 144, p 6, maxp 10 gives 864 / 10 = 86.4.
        double scaledProgress = (scale * p) / maxp;
        return scaledProgress;
    }

    /**
     * Replaces the list reference and redraws every card.
     */
    public void setPackages(List<PackageModel> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public interface OnPackageClickListener {

        void onPackageClicked(PackageModel packageModel);

    }

    public class HomePackageViewHolder extends RecyclerView.ViewHolder {

        TextView tutorNameView;
        TextView courseNameView;
        RelativeLayout container;
        ProgressBar completionBar;
        View progressBackground;
        View progressIndicator;
        TextView completedHoursView;
        LinearLayout renewLayout;
        /**
         * Saved as inflated by the constructor so bind can put them back after a completed
         * package's styling was applied to this holder.
         */
        Drawable defaultBackground;
        int defaultRenewVisibility;

        public HomePackageViewHolder(View itemView) {
            super(itemView);

            tutorNameView = itemView.findViewById(R.id.withTutorTv);
            courseNameView = itemView.findViewById(R.id.forCourseTv);
            container = itemView.findViewById(R.id.container);
            completionBar = itemView.findViewById(R.id.completionPb);
            progressBackground = itemView.findViewById(R.id.progressBackground);
            progressIndicator = itemView.findViewById(R.id.progressIndicator);
            completedHoursView = itemView.findViewById(R.id.completedHoursTv);
            renewLayout = itemView.findViewById(R.id.renewLL);
            defaultBackground = container.getBackground();
            defaultRenewVisibility = renewLayout.getVisibility();
        }

        public void bind(PackageModel packageModel) {
            Resources res = itemView.getResources();
            // with_ and for_ are format strings that take the tutor's full name and the course
            // name.
            tutorNameView.setText(res.getString(R.string.with_, packageModel.getTutor().getFullName()));
            courseNameView.setText(res.getString(R.string.for_, packageModel.getCourse().getCourseName()));

            double completedHours = completedHours(packageModel);
            // The 0..144 scale also serves as the indicator's width in dp on older versions, so a
            // finished package draws a 144 dp bar.
            final int maxProgress = 144;
            double scaledProgress = scaledProgress(maxProgress, completedHours, packageModel.getPackageNumberOfHours());
            // Whole values print with no decimal: 6.0 shows "6" and 2.5 shows "2.5".
            String completedHoursString = (int) completedHours == completedHours ?
                    String.valueOf((int) completedHours) :
                    String.valueOf(completedHours);
            completedHoursView.setText(completedHoursString + " " + context.getString(R.string.hours_completed));

            // setProgress with an animate flag exists only from API 24 (N), so older versions draw
            // the bar as a view whose width is the scaled progress in dp.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                setProgressVisible(false);
                progressBackground.setVisibility(View.VISIBLE);
                progressIndicator.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                        dpToPx(res, scaledProgress(maxProgress, completedHours, packageModel.getPackageNumberOfHours())),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                progressIndicator.setLayoutParams(progressParams);
            } else {
                setProgressVisible(true);
                completionBar.setVisibility(View.VISIBLE);
                // Truncates the scaled value, then converts it to a percentage: 6 of 10 hours
                // gives 86.4, then 86, then 59.
                completionBar.setProgress(percentOf(maxProgress, (int) scaledProgress), true);
            }

            // Exactly 0 remaining hours marks completion. Otherwise the saved defaults are
            // restored, because the holder may have shown a completed package before.
            if (packageModel.getRemainingHours() == 0) {
                container.setBackground(res.getDrawable(R.drawable.home_book_complete));
                renewLayout.setVisibility(View.VISIBLE);
            } else {
                container.setBackground(defaultBackground);
                renewLayout.setVisibility(defaultRenewVisibility);
            }

            // Reset on every bind so a recycled card reports the package it now shows.
            itemView.setOnClickListener(v -> listener.onPackageClicked(packageModel));
        }

        /**
         * Switches between the two progress displays: either the ProgressBar or the
         * background-plus-indicator pair is visible.
         */
        private void setProgressVisible(boolean visible) {
            if (visible) {
                completionBar.setVisibility(View.VISIBLE);
                progressBackground.setVisibility(View.GONE);
                progressIndicator.setVisibility(View.GONE);
            } else {
                completionBar.setVisibility(View.GONE);
                progressBackground.setVisibility(View.VISIBLE);
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }

    }
}
