/*
 * Lists past and current hour packages with course code and name, source, tutor and an hours
 * bubble, and passes a tapped entry to the listener. Each bind reads the package nested inside the
 * entry's package-with-tutor. A finished package, or one with zero remaining hours, shows a pink
 * "completed" bubble with no clock icon. Any other package shows its remaining hours over the
 * bubble background saved when the holder was created. setPackages swaps the list and redraws.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.PackageHistory;

import java.util.List;

public class PackageHistoryAdapter extends RecyclerView.Adapter<PackageHistoryAdapter.PackageHistoryViewHolder> {

    private List<PackageHistory> packages;
    private OnPackageHistoryClickListener listener;
    private Context context;

    public PackageHistoryAdapter(Context context, List<PackageHistory> packages, OnPackageHistoryClickListener listener) {
        this.packages = packages;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(PackageHistoryViewHolder holder, int position) {
        holder.bind(packages.get(position));
    }

    @Override
    public PackageHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_history, parent, false);
        return new PackageHistoryViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setPackages(List<PackageHistory> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public interface OnPackageHistoryClickListener {

        void onPackageHistorySelected(PackageHistory packageHistory);

    }

    public class PackageHistoryViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private TextView courseNameView;
        private View hoursContainer;
        private TextView hoursView;
        private TextView sourceView;
        private TextView tutorView;
        private View hourIcon;
        /**
         * The hours bubble background as inflated. Rows that are not completed restore it after a
         * recycled holder showed the pink one.
         */
        private Drawable hoursBackground;

        PackageHistoryViewHolder(View view) {
            super(view);
            courseNameView = view.findViewById(R.id.courseNameTv);
            container = view.findViewById(R.id.container);
            hoursContainer = view.findViewById(R.id.hoursContainer);
            hoursView = view.findViewById(R.id.hoursTv);
            sourceView = view.findViewById(R.id.courseSourceTv);
            tutorView = view.findViewById(R.id.courseTutorTv);
            hourIcon = view.findViewById(R.id.hourIv);
            hoursBackground = hoursContainer.getBackground();
        }

        public void bind(PackageHistory packageHistory) {
            Course course = packageHistory.getCourse();
            // Example: code "MATH101" and name "Calculus" display as "MATH101 - Calculus".
            courseNameView.setText(course.getCourseCode() + " - " + course.getCourseName());
            sourceView.setText(course.getCourseSource());
            com.caldetro.caldetro.api.model.Package studentPackage = packageHistory.getPackageWithTutor().getStudentPackage();

            // Either flag counts as completion, so a package with 0 hours left shows as completed
            // even if it is not marked finished.
            if (studentPackage.isFinished() || studentPackage.getRemainingHours() == 0) {
                hoursContainer.setBackground(itemView.getContext().getDrawable(R.drawable.background_rounded_hours_bubble_pink));
                hoursView.setText(R.string.completed);
                hourIcon.setVisibility(View.GONE);
            } else {
                double remainingHours = packageHistory.getPackageWithTutor().getStudentPackage().getRemainingHours();
                // Whole hour counts print without decimals: 3.0 shows "3" and 1.5 shows "1.5".
                String remainingHoursString = (int) remainingHours == remainingHours ?
                        String.valueOf((int) remainingHours) :
                        String.valueOf(remainingHours);
                hoursView.setText(remainingHoursString + " " + context.getString(R.string.hours));
                hoursContainer.setBackground(hoursBackground);
                // The icon is made visible again because a completed row may have hidden it on
                // this holder.
                hourIcon.setVisibility(View.VISIBLE);
            }
            // When the tutor is null, the tutor line is set to empty instead of keeping the
            // previous row's name.
            tutorView.setText(packageHistory.getPackageWithTutor().getTutor() != null ?
                    packageHistory.getPackageWithTutor().getTutor().getFullName() : "");

            // The listener is on the container view, not itemView, and receives the whole history
            // entry.
            container.setOnClickListener(v -> listener.onPackageHistorySelected(packageHistory));
        }

    }
}
