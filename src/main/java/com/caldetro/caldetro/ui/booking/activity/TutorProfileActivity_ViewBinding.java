/*
 * Looks up every view the tutor profile screen uses from one root view, stores each in the
 * activity's package-visible fields, and attaches debounced click handlers that forward taps to
 * five activity methods. The constructor does all lookups at once, and each required lookup throws
 * IllegalStateException if the id is absent or the view has the wrong type, so layout mismatches
 * fail at bind time. The five clicked views are also kept in this object so that unbind can detach
 * their listeners. unbind clears the activity's fields and may succeed only once per binding.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class TutorProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private TutorProfileActivity target;

  /**
   * This and the next four fields keep the views that received click listeners, so unbind can
   * remove those listeners; tutorBorderView is the only one of them not also stored on the
   * activity.
   */
  private View coursesCardView;

  private View tutorBorderView;

  private View readAllReviewsView;

  private View bookButtonView;

  private View readBioView;

  /**
   * Binds against the window's decor view, so this must run after setContentView has installed the
   * layout, or every required lookup throws.
   */
  public TutorProfileActivity_ViewBinding(TutorProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it and call back into the
   * activity.
   */
  public TutorProfileActivity_ViewBinding(final TutorProfileActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.packageIv = Utils.findRequiredViewAsType(source, R.id.packageIv, "field 'packageIv'", ImageView.class);
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutorImage, "field 'tutorImage'", ImageView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tutorRatingTv = Utils.findRequiredViewAsType(source, R.id.tutorRatingTv, "field 'tutorRatingTv'", TextView.class);
    // The field name and the layout id need not match; the lookup goes only by the id.
    target.certificationsTv = Utils.findRequiredViewAsType(source, R.id.tutorCertificationTv, "field 'certificationsTv'", TextView.class);
    target.qualificationsTv = Utils.findRequiredViewAsType(source, R.id.tutorQualificationsTv, "field 'qualificationsTv'", TextView.class);
    target.recentLayout = Utils.findRequiredViewAsType(source, R.id.recentLayout, "field 'recentLayout'", RelativeLayout.class);
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.aboutTv, "field 'aboutTv'", TextView.class);
    target.experienceWrapper = Utils.findRequiredViewAsType(source, R.id.experienceWraapper, "field 'experienceWrapper'", LinearLayout.class);
    target.yearsWrapper = Utils.findRequiredViewAsType(source, R.id.yearsWrapper, "field 'yearsWrapper'", LinearLayout.class);
    target.yearsTv = Utils.findRequiredViewAsType(source, R.id.yearsTv, "field 'yearsTv'", TextView.class);
    target.hoursWrapper = Utils.findRequiredViewAsType(source, R.id.hoursWrapper, "field 'hoursWrapper'", LinearLayout.class);
    target.hoursTv = Utils.findRequiredViewAsType(source, R.id.hoursTv, "field 'hoursTv'", TextView.class);
    target.studentsWrapper = Utils.findRequiredViewAsType(source, R.id.studentsWrapper, "field 'studentsWrapper'", LinearLayout.class);
    target.studentsTv = Utils.findRequiredViewAsType(source, R.id.studentsTv, "field 'studentsTv'", TextView.class);
    target.tutorRateLayout = Utils.findRequiredViewAsType(source, R.id.tutor_rate_layout, "field 'tutorRateLayout'", LinearLayout.class);
    target.tutorRateTv = Utils.findRequiredViewAsType(source, R.id.tutorRateTv, "field 'tutorRateTv'", TextView.class);
    target.recentTv = Utils.findRequiredViewAsType(source, R.id.recentTv, "field 'recentTv'", TextView.class);
    target.reviewsSection = Utils.findRequiredViewAsType(source, R.id.reviewsSection, "field 'reviewsSection'", FrameLayout.class);
    target.reviewsTitle = Utils.findRequiredViewAsType(source, R.id.reviewsTitle, "field 'reviewsTitle'", TextView.class);
    target.reviewContent = Utils.findRequiredViewAsType(source, R.id.reviewContentTv, "field 'reviewContent'", TextView.class);
    target.reviewName = Utils.findRequiredViewAsType(source, R.id.reviewNameTv, "field 'reviewName'", TextView.class);
    target.reviewDate = Utils.findRequiredViewAsType(source, R.id.reviewDateTv, "field 'reviewDate'", TextView.class);
    // Clickable views use a two-step lookup: find the plain View, then cast it for the field, so
    // the same instance fills the field, is remembered here, and gets the listener. The
    // description names both the field and the method for the exception message.
    view = Utils.findRequiredView(source, R.id.readAllReviews, "field 'readAllReviews' and method 'onReadAllReviewsClicked'");
    target.readAllReviews = Utils.castView(view, R.id.readAllReviews, "field 'readAllReviews'", TextView.class);
    readAllReviewsView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view argument is unused; the handler takes no parameters.
        target.onReadAllReviewsClicked();
      }
    });
    target.bioTitle = Utils.findRequiredViewAsType(source, R.id.bioTitle, "field 'bioTitle'", TextView.class);
    target.bioDesc = Utils.findRequiredViewAsType(source, R.id.bioDesc, "field 'bioDesc'", TextView.class);
    target.educationalBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.education_background_layout, "field 'educationalBackgroundLayout'", RelativeLayout.class);
    target.universityIv = Utils.findRequiredViewAsType(source, R.id.universityIv, "field 'universityIv'", ImageView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.majorIv = Utils.findRequiredViewAsType(source, R.id.majorIv, "field 'majorIv'", ImageView.class);
    target.majorTitle = Utils.findRequiredViewAsType(source, R.id.majorTitle, "field 'majorTitle'", TextView.class);
    // Tapping readBio calls seeMoreDetails on the activity.
    view = Utils.findRequiredView(source, R.id.readBio, "field 'readBio' and method 'seeMoreDetails'");
    target.readBio = Utils.castView(view, R.id.readBio, "field 'readBio'", TextView.class);
    readBioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeMoreDetails();
      }
    });
    target.coursesSection = Utils.findRequiredViewAsType(source, R.id.coursesSection, "field 'coursesSection'", FrameLayout.class);
    // The whole courses card, not a child view, is the tap target for onShowMoreCoursesClicked.
    view = Utils.findRequiredView(source, R.id.coursesCard, "field 'coursesCard' and method 'onShowMoreCoursesClicked'");
    target.coursesCard = Utils.castView(view, R.id.coursesCard, "field 'coursesCard'", CardView.class);
    coursesCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMoreCoursesClicked();
      }
    });
    target.coursesTitle = Utils.findRequiredViewAsType(source, R.id.coursesTitle, "field 'coursesTitle'", TextView.class);
    target.coursesStub = Utils.findRequiredViewAsType(source, R.id.coursesStub, "field 'coursesStub'", DotProgressBar.class);
    target.courseHeaderContainer = Utils.findRequiredViewAsType(source, R.id.courseHeaderContainer, "field 'courseHeaderContainer'", LinearLayout.class);
    target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", RecyclerView.class);
    // viewAll is bound as a field only and gets no listener here.
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", ImageView.class);
    // Tapping bookButton calls openCalendar.
    view = Utils.findRequiredView(source, R.id.bookButton, "field 'bookButton' and method 'openCalendar'");
    target.bookButton = Utils.castView(view, R.id.bookButton, "field 'bookButton'", Button.class);
    bookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    target.inappRL = Utils.findRequiredViewAsType(source, R.id.inappRL, "field 'inappRL'", RelativeLayout.class);
    target.closePopupIV = Utils.findRequiredViewAsType(source, R.id.closePopupIV, "field 'closePopupIV'", ImageView.class);
    target.popupIV = Utils.findRequiredViewAsType(source, R.id.popupIV, "field 'popupIV'", ImageView.class);
    target.callToActionBtn = Utils.findRequiredViewAsType(source, R.id.callToActionBtn, "field 'callToActionBtn'", Button.class);
    // tutorBorder gets only a listener and no activity field, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tutorBorder, "method 'openTutorProfilePicture'");
    tutorBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTutorProfilePicture();
      }
    });
  }

  /**
   * Reads target into a local, then nulls the stored reference before anything else, so any later
   * call fails at the check below.
   */
  @Override
  public void unbind() {
    TutorProfileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; activity code that reads
    // them after unbinding sees null.
    target.toolbar = null;
    target.scrollView = null;
    target.packageIv = null;
    target.tutorImage = null;
    target.tutorNameTv = null;
    target.locationTv = null;
    target.ratingBar = null;
    target.tutorRatingTv = null;
    target.certificationsTv = null;
    target.qualificationsTv = null;
    target.recentLayout = null;
    target.aboutTv = null;
    target.experienceWrapper = null;
    target.yearsWrapper = null;
    target.yearsTv = null;
    target.hoursWrapper = null;
    target.hoursTv = null;
    target.studentsWrapper = null;
    target.studentsTv = null;
    target.tutorRateLayout = null;
    target.tutorRateTv = null;
    target.recentTv = null;
    target.reviewsSection = null;
    target.reviewsTitle = null;
    target.reviewContent = null;
    target.reviewName = null;
    target.reviewDate = null;
    target.readAllReviews = null;
    target.bioTitle = null;
    target.bioDesc = null;
    target.educationalBackgroundLayout = null;
    target.universityIv = null;
    target.schoolName = null;
    target.majorIv = null;
    target.majorTitle = null;
    target.readBio = null;
    target.coursesSection = null;
    target.coursesCard = null;
    target.coursesTitle = null;
    target.coursesStub = null;
    target.courseHeaderContainer = null;
    target.coursesRv = null;
    target.viewAll = null;
    target.bookButton = null;
    target.loaderFL = null;
    target.inappRL = null;
    target.closePopupIV = null;
    target.popupIV = null;
    target.callToActionBtn = null;

    // Removing the listeners drops the anonymous callbacks that hold the activity, so the views no
    // longer keep it reachable.
    readAllReviewsView.setOnClickListener(null);
    readAllReviewsView = null;
    readBioView.setOnClickListener(null);
    readBioView = null;
    coursesCardView.setOnClickListener(null);
    coursesCardView = null;
    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
    tutorBorderView.setOnClickListener(null);
    tutorBorderView = null;
  }
}
