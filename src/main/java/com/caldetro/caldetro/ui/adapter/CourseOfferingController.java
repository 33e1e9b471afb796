/*
 * Builds one Epoxy row per course offer whose course is present. It turns the offer's group and
 * package flags, numeric status, reason, rate and currency symbol into display strings, colors and
 * drawables. Offers without a course are skipped. Taps report the offer's course id, not the
 * offer, to the listener supplied with the context at construction.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.CourseOfferingBindingModel;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class CourseOfferingController extends TypedEpoxyController<List<CourseOffer>> {

    private Context context;
    private CourseOfferingController.OnCourseOfferClickListener courseOfferClickListener;

    public CourseOfferingController(Context context,
                                    CourseOfferingController.OnCourseOfferClickListener courseOfferClickListener) {
        this.context = context;
        this.courseOfferClickListener = courseOfferClickListener;
    }

    @Override
    protected void buildModels(List<CourseOffer> courseOffers) {
        if (courseOffers != null && courseOffers.size() > 0) {
            for (CourseOffer courseOffer : courseOffers) {
                Course course = courseOffer.getCourse();
                if (course != null) {
                    // Each flag picks both a label and a color: enabled gives the enabled string
                    // in colorAccent, disabled gives the disabled string in colorGroupDisabled.
                    int groupStatusRes = courseOffer.isGroupEnabled() ? R.string.enabled : R.string.disabled;
                    int packageStatusRes = courseOffer.isPackageEnabled() ? R.string.enabled : R.string.disabled;

                    int groupStatusColor = courseOffer.isGroupEnabled() ? R.color.colorAccent : R.color.colorGroupDisabled;
                    int packageStatusColor = courseOffer.isPackageEnabled() ? R.color.colorAccent : R.color.colorGroupDisabled;
                    // Status and background start at 0 and are set only by the switch cases; the
                    // reason stays hidden unless the offer is rejected.
                    int statusBackground = 0;
                    int status = 0;
                    int isReasonVisible = View.GONE;

                    // 0 and 1 are shown as pending, 2 as accepted, 3 as rejected
                    switch (courseOffer.getStatus()) {
                        case 0:
                        case 1:
                            status = R.string.pending;
                            statusBackground = R.drawable.background_button_black;
                            break;
                        case 2:
                            status = R.string.accepted;
                            statusBackground = R.drawable.background_button_green;
                            break;
                        case 3:
                            status = R.string.rejected;
                            statusBackground = R.drawable.background_button_red;

                            // A rejected offer shows its reason only when the text is non-null and
                            // non-empty.
                            if (!TextUtils.isEmpty(courseOffer.getReason())) isReasonVisible = View.VISIBLE;
                            break;
                    }
                    // formatWhole turns the numeric rate into text, which is then placed into the
                    // x_slash_hour template.
                    String rate = TextFormatters.formatWhole(courseOffer.getRate());
                    CourseOfferingBindingModel model = new CourseOfferingBindingModel();
                    // Epoxy matches rows across rebuilds by this id, taken from the course rather
                    // than the offer.
                    model.id(courseOffer.getCourse().getId());
                    model.setCourseCode(course.getCourseCode());
                    model.setGroupStatus(context.getString(groupStatusRes));
                    model.setPackageStatus(context.getString(packageStatusRes));
                    model.setCourseName(course.getCourseName());
                    model.setStatus(context.getString(status));
                    model.setStatusBackground(androidx.core.content.ContextCompat.getDrawable(
                            context, statusBackground));
                    model.setReasonVisibility(isReasonVisible);
                    // The reason text is set even when hidden; its visibility alone decides
                    // whether it shows.
                    model.setCourseReason(courseOffer.getReason());
                    model.setGroupStatusColor(androidx.core.content.ContextCompat.getColor(context, groupStatusColor));
                    model.setPackageStatusColor(androidx.core.content.ContextCompat.getColor(context, packageStatusColor));
                    model.setCourseRate(context.getString(R.string.x_slash_hour, rate));
                    // The raw currency symbol is used with one trailing space appended, unlike
                    // CourseOffersController, which resolves it through CurrencyUtil.
                    model.setCourseSymbol(courseOffer.getCurrencySymbol() + " ");
                    model.setCourseSource(course.getCourseSource());
                    // The click passes only the course id, read from the offer again when the row
                    // is tapped.
                    model.setOnClickListener((view -> courseOfferClickListener.onCourseOfferClicked(courseOffer.getCourse().getId())));
                    model.addTo(this);
                }
            }
        }
    }

    public interface OnCourseOfferClickListener {
        /**
         * Receives the id of the course behind the tapped offer.
         */
        void onCourseOfferClicked(Long id);
    }
}
