/*
 * Lists course offers as Epoxy rows showing the full course name, source, final rate and a label
 * made of the currency symbol plus a per-hour suffix. A tap hands the whole offer to the listener.
 * Offers whose course is null are skipped.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.CourseOfferBindingModel;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class CourseOffersController extends TypedEpoxyController<List<CourseOffer>> {

    private Context context;
    private OnCourseOfferListener courseOfferListener;

    public CourseOffersController(Context context,  OnCourseOfferListener courseOfferListener) {
        this.context = context;
        this.courseOfferListener = courseOfferListener;
    }

    @Override
    protected void buildModels(List<CourseOffer> courseOffers) {
        if (courseOffers != null && courseOffers.size() > 0) {
            for (CourseOffer courseOffer : courseOffers) {
                Course course = courseOffer.getCourse();
                if (course == null) {
                    continue;
                }
                // The final rate, not the base rate used by CourseOfferingController, is formatted
                // and shown.
                String rate = TextFormatters.formatWhole(courseOffer.getRateFinal());
                CourseOfferBindingModel model = new CourseOfferBindingModel();
                // Rows are keyed by getCourseId, not getId as in the other course controllers.
                model.id(course.getCourseId());
                model.setCourseName(course.getFullCourseName());
                model.setCourseSource(course.getCourseSource());
                model.setOnClickListener((view -> courseOfferListener.onCourseOfferSelected(courseOffer)));
                // The stored symbol is resolved through CurrencyUtil with the context, and the
                // per-hour string is appended directly to it.
                model.setCourseSymbol(CurrencyUtil.getCurrencySymbol(context,
                        courseOffer.getCurrencySymbol()) + context.getString(R.string.perhr));
                model.setCourseRate(rate);
                model.addTo(this);
            }
        }
    }

    public interface OnCourseOfferListener {
        void onCourseOfferSelected(CourseOffer offer);
    }
}
