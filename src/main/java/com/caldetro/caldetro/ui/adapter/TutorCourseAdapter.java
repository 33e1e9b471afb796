/*
 * Lists a course's tutor offers as cards in one of two layouts chosen by getItemViewType: tutors
 * with zero tutored hours get the shorter recent card (type 1), and all others get the full card
 * with stats and rating (type 0). onCreateViewHolder inflates the layout for the type, and
 * onBindViewHolder binds through the holder's own type. Both cards show the name with the last
 * name hidden, the location, qualifications, certificates, a package icon, the hourly rate built
 * with CurrencyUtil and a circular avatar. They send clicks to CourseClickListener along with the
 * bound position. The adapter's Context, not the item view's, supplies the currency symbol and the
 * per-hour string.
 */
package com.caldetro.caldetro.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.List;

public class TutorCourseAdapter extends RecyclerView.Adapter {
    /**
     * Used for the currency lookup and the per-hour suffix in both card types.
     */
    private Context context;
    /**
     * Kept by reference and must not be null, since getItemCount reads its size with no null
     * check.
     */
    private List<TutorCourse> courses;
    private CourseClickListener listener;

    public class TutorViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private TextView nameText;
        private TextView locationText;
        private RatingBar ratingBar;
        private TextView reviewsText;
        private TextView rateText;
        private ImageView avatar;
        private ImageView packageIcon;

        private TextView qualificationsText;
        private TextView certificationText;
        private TextView yearsValue;
        private TextView hoursValue;
        private TextView studentsValue;
        private TextView yearsLabel;
        private TextView hoursLabel;
        private TextView studentsLabel;
        private FrameLayout yearsWrapper;
        private FrameLayout hoursWrapper;
        private FrameLayout studentsWrapper;

        TutorViewHolder(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            rateText = itemView.findViewById(R.id.tutorRateTv);
            hoursValue = itemView.findViewById(R.id.hoursTv);
            avatar = itemView.findViewById(R.id.tutorImage);
            packageIcon = itemView.findViewById(R.id.packageIv);
            locationText = itemView.findViewById(R.id.locationTv);
            nameText = itemView.findViewById(R.id.tutorNameTv);
            studentsValue = itemView.findViewById(R.id.studentsTv);
            card = itemView.findViewById(R.id.cardView);
            reviewsText = itemView.findViewById(R.id.reviewsNumberTv);
            hoursLabel = itemView.findViewById(R.id.hoursText);
            studentsLabel = itemView.findViewById(R.id.studentsText);
            yearsValue = itemView.findViewById(R.id.yearsTv);
            yearsLabel = itemView.findViewById(R.id.yearsText);
            yearsWrapper = itemView.findViewById(R.id.yearsWrapper);
            hoursWrapper = itemView.findViewById(R.id.hoursWrapper);
            studentsWrapper = itemView.findViewById(R.id.studentsWrapper);
            certificationText = itemView.findViewById(R.id.tutorCertificationTv);
            qualificationsText = itemView.findViewById(R.id.tutorQualificationsTv);
        }

        @SuppressLint("StringFormatMatches")
        public void bind(TutorCourse courseRate, int position) {
            // Fonts are loaded from assets on every bind; the medium weight goes to the name, the
            // rate and the stat values.
            Typeface mediumTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            nameText.setTypeface(mediumTypeface);

            rateText.setTypeface(mediumTypeface);
            hoursValue.setTypeface(mediumTypeface);
            studentsValue.setTypeface(mediumTypeface);

            Tutor tutor = courseRate.getTutor();
            // Each stat block is hidden when its value is zero. Years are cast to int because %d
            // accepts only integral values, so any fraction is dropped: 2.7 shows as 2.
            if (tutor.getYearsOfExperience() == 0) {
                yearsWrapper.setVisibility(View.GONE);
                yearsLabel.setVisibility(View.GONE);
            } else {
                yearsWrapper.setVisibility(View.VISIBLE);
                yearsLabel.setVisibility(View.VISIBLE);
                yearsValue.setText(String.format("%d", (int) tutor.getYearsOfExperience()));
            }
            // Type 0 rows always have nonzero hours, because getItemViewType sends zero-hour
            // tutors to the recent card, so the value branch is the one taken here.
            if (tutor.getHoursTutored() == 0) {
                hoursWrapper.setVisibility(View.GONE);
                hoursLabel.setVisibility(View.GONE);
            } else {
                hoursValue.setText(String.format("%d", courseRate.getTutor().getHoursTutored()));
            }
            // Setting the wrapper and label visible again matters on recycled holders that were
            // hidden for an earlier tutor with zero matches.
            if (tutor.getUniqueMatches() == 0) {
                studentsWrapper.setVisibility(View.GONE);
                studentsLabel.setVisibility(View.GONE);
            } else {
                studentsWrapper.setVisibility(View.VISIBLE);
                studentsLabel.setVisibility(View.VISIBLE);
                studentsValue.setText(String.format("%d", courseRate.getTutor().getUniqueMatches()));
            }

            // A null or empty string hides the line; otherwise it is shown with the text.
            if (tutor.getQualifications() != null && !tutor.getQualifications().isEmpty()) {
                qualificationsText.setVisibility(View.VISIBLE);
                qualificationsText.setText(tutor.getQualifications());
            } else {
                qualificationsText.setVisibility(View.GONE);
            }

            if (tutor.getCertificates() != null && !tutor.getCertificates().isEmpty()) {
                certificationText.setVisibility(View.VISIBLE);
                certificationText.setText(tutor.getCertificates());
            } else {
                certificationText.setVisibility(View.GONE);
            }

            // The regular weight goes to the location, the review number and the two stat labels.
            Typeface regularTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            locationText.setTypeface(regularTypeface);
            reviewsText.setTypeface(regularTypeface);
            hoursLabel.setTypeface(regularTypeface);
            studentsLabel.setTypeface(regularTypeface);
            // Both the offering's package flag and the course's packages flag must be set, as
            // checked in isPackageAvailable.
            if (isPackageAvailable(courseRate)) {
                packageIcon.setVisibility(View.VISIBLE);
            } else {
                packageIcon.setVisibility(View.GONE);
            }
            nameText.setText(courseRate.getTutor().getPerson().getNameWithHiddenLastName());
            locationText.setText(courseRate.getTutor().getPerson().getPreferredLocation());


            // The symbol is resolved from the offering's currency value through CurrencyUtil. The
            // final rate is then formatted with that symbol, and the per-hour string is appended
            // directly.
            String currencySymbol = CurrencyUtil.getCurrencySymbol(context, courseRate.getCourseOffering().getCurrencySymbol());
            String rate = CurrencyUtil.formatCurrency(currencySymbol, courseRate.getCourseOffering().getRateFinal(), false);
            rateText.setText(rate + context.getResources().getString(R.string.perhr));
            // The listener gets the position captured at this bind, along with the bound item.
            card.setOnClickListener(v -> {
                listener.onCourseClick(courseRate, position);
            });

            ImageLoader im = new ImageLoader(itemView.getContext());
            // The scale type is set before loading; the circular placeholder drawable is passed to
            // the loader together with the URL.
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            im.load(courseRate.getTutor().getPerson().getPersonImageUrl(), avatar, ImageLoader.ImageShape.CIRCULAR, R.drawable.image_placeholder_circle);

            // The rating is halved for both the stars and the text, so a rating of 9 gives 4.5
            // stars and the text "4.5". %.1f follows the default locale, so the decimal separator
            // can be a comma.
            ratingBar.setRating((float) (courseRate.getTutor().getRating() / 2.0));
            reviewsText.setText(String.format("%.1f", (courseRate.getTutor().getRating() / 2.0)));
        }
    }

    public class RecentTutorViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private TextView nameText;
        private TextView locationText;
        private TextView rateText;
        private TextView qualificationsText;
        private TextView certificationText;
        private ImageView avatar;
        private ImageView packageIcon;

        RecentTutorViewHolder(View itemView) {
            super(itemView);
            rateText = itemView.findViewById(R.id.tutorRateTv);
            avatar = itemView.findViewById(R.id.tutorImage);
            locationText = itemView.findViewById(R.id.locationTv);
            packageIcon = itemView.findViewById(R.id.packageIv);
            nameText = itemView.findViewById(R.id.tutorNameTv);
            card = itemView.findViewById(R.id.cardView);
            TextView aboutMeText = itemView.findViewById(R.id.aboutMeValueTv);
            certificationText = itemView.findViewById(R.id.tutorCertificationTv);
            qualificationsText = itemView.findViewById(R.id.tutorQualificationsTv);
        }

        @SuppressLint("StringFormatMatches")
        public void bind(TutorCourse courseRate, int position) {
            Typeface mediumTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            nameText.setTypeface(mediumTypeface);
            rateText.setTypeface(mediumTypeface);

            // The recent card checks only the offering's package flag, not the course's.
            if (courseRate.getCourseOffering().isPackageEnabled()) {
                packageIcon.setVisibility(View.VISIBLE);
            } else {
                packageIcon.setVisibility(View.GONE);
            }

            Tutor tutor = courseRate.getTutor();
            if (tutor.getQualifications() != null && !tutor.getQualifications().isEmpty()) {
                qualificationsText.setVisibility(View.VISIBLE);
                qualificationsText.setText(tutor.getQualifications());
            } else {
                qualificationsText.setVisibility(View.GONE);
            }

            if (tutor.getCertificates() != null && !tutor.getCertificates().isEmpty()) {
                certificationText.setVisibility(View.VISIBLE);
                certificationText.setText(tutor.getCertificates());
            } else {
                certificationText.setVisibility(View.GONE);
            }

            // On this card the regular weight is applied only to the location text.
            Typeface regularTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            locationText.setTypeface(regularTypeface);
            nameText.setText(courseRate.getTutor().getPerson().getNameWithHiddenLastName());
            locationText.setText(courseRate.getTutor().getPerson().getPreferredLocation());
            String currencySymbol = CurrencyUtil.getCurrencySymbol(context, courseRate.getCourseOffering().getCurrencySymbol());
            String rate = CurrencyUtil.formatCurrency(currencySymbol, courseRate.getCourseOffering().getRateFinal(), false);
            rateText.setText(rate + context.getResources().getString(R.string.perhr));
            // Like the full card, it reports the item and the position captured at bind time.
            card.setOnClickListener(v -> {
                listener.onCourseClick(courseRate, position);
            });

            ImageLoader im = new ImageLoader(itemView.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            im.load(courseRate.getTutor().getPerson().getPersonImageUrl(), avatar, ImageLoader.ImageShape.CIRCULAR, R.drawable.image_placeholder_circle);
        }
    }

    public TutorCourseAdapter(Context context, List<TutorCourse> courses, CourseClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Returns true only when the offering has packages enabled and its course also offers
     * packages.
     */
    private boolean isPackageAvailable(TutorCourse tutor) {
        return tutor.getCourseOffering().isPackageEnabled() && tutor.getCourseOffering().getCourse().isOfferingPackages();
    }

    // Tutors without tutored hours use the "recent" layout
    @Override
    public int getItemViewType(int position) {
        // Zero hours gives type 1 and any other value gives type 0, so a tutor with 12 hours gets
        // the full card.
        if (courses.get(position).getTutor().getHoursTutored() == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than re-reading the list, so each cast matches
        // the holder that was created.
        switch (holder.getItemViewType()) {
            case 0:
                ((TutorViewHolder) holder).bind(courses.get(position), position);
                break;
            case 1:
                ((RecentTutorViewHolder) holder).bind(courses.get(position), position);
                break;
            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TutorViewHolder holder = null;
        RecentTutorViewHolder recentHolder = null;
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_listing, parent, false);
                holder = new TutorViewHolder(v);
                return holder;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_listing_recent, parent, false);
                recentHolder = new RecentTutorViewHolder(v);
                return recentHolder;
        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    public interface CourseClickListener {
        void onCourseClick(TutorCourse tutorCourse, int position);
    }
}
