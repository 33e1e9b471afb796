/*
 * Maps layout resource ids and root-view tags to binding classes for 42 item layouts, for use by
 * the androidx data binding library. getDataBinder first turns a layout resource id into a local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the
 * expected "layout/<name>_0" string before constructing the matching binding class. getLayoutId
 * works the other way, from tag string to layout resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a variable id into its BR field name. The two tables, the switch cases
 * and the tag strings must list the same layouts for lookups to agree in both directions.
 */
package com.caldetro.caldetro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. All of its lookup state lives in static
 * tables filled once in static initializers, so instances carry no fields of their own.
 */
public class CaldetroDataBinderMapper extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 42 with no gaps. 0 stays free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as a layout this mapper does not
   * handle.
   */
  private static final int LAYOUT_ITEMANNOUNCEMENT = 1;

  private static final int LAYOUT_ITEMBOOKPRIVATETUTOR = 2;

  private static final int LAYOUT_ITEMCAROUSELHEADER = 3;

  private static final int LAYOUT_ITEMCATEGORY = 4;

  private static final int LAYOUT_ITEMCOURSEDEFAULT = 5;

  private static final int LAYOUT_ITEMCOURSEFILE = 6;

  private static final int LAYOUT_ITEMCOURSEOFFER = 7;

  private static final int LAYOUT_ITEMCOURSEOFFERING = 8;

  private static final int LAYOUT_ITEMHEADER = 9;

  private static final int LAYOUT_ITEMHOMESCREENSESSION = 10;

  private static final int LAYOUT_ITEMHOMESCREENSTUDENTSESSION = 11;

  private static final int LAYOUT_ITEMJOINREVISIONSESSION = 12;

  private static final int LAYOUT_ITEMNEWNOTIFICATION = 13;

  private static final int LAYOUT_ITEMNOTIFICATION = 14;

  private static final int LAYOUT_ITEMPACKAGE = 15;

  private static final int LAYOUT_ITEMPACKAGEREBOOK = 16;

  private static final int LAYOUT_ITEMPACKAGETITLE = 17;

  private static final int LAYOUT_ITEMPROFILEABOUT = 18;

  private static final int LAYOUT_ITEMPROFILEACTION = 19;

  private static final int LAYOUT_ITEMPROFILECOURSE = 20;

  private static final int LAYOUT_ITEMPROFILEEDUCATION = 21;

  private static final int LAYOUT_ITEMPROFILEMETRICS = 22;

  private static final int LAYOUT_ITEMPROFILEREVIEW = 23;

  private static final int LAYOUT_ITEMPROFILETITLE = 24;

  private static final int LAYOUT_ITEMREBOOK = 25;

  private static final int LAYOUT_ITEMRECOMMENDEDCOURSE = 26;

  private static final int LAYOUT_ITEMRECOMMENDEDTUTOR = 27;

  private static final int LAYOUT_ITEMRECOMMENDEDTUTORSFOOTER = 28;

  private static final int LAYOUT_ITEMRECOMMENDEDTUTORSHEADER = 29;

  private static final int LAYOUT_ITEMREVISIONSESSION = 30;

  private static final int LAYOUT_ITEMREVISIONSESSIONDETAIL = 31;

  private static final int LAYOUT_ITEMREVISIONSESSIONTUTORS = 32;

  private static final int LAYOUT_ITEMREVISIONSESSIONS = 33;

  private static final int LAYOUT_ITEMREVISIONSESSIONSFOOTER = 34;

  private static final int LAYOUT_ITEMREWARD = 35;

  private static final int LAYOUT_ITEMREWARDCLOSABLE = 36;

  private static final int LAYOUT_ITEMSTUDENTCOURSE = 37;

  private static final int LAYOUT_ITEMTUTOR = 38;

  private static final int LAYOUT_ITEMTUTORSHEADER = 39;

  private static final int LAYOUT_ITEMTUTORSTITLE = 40;

  private static final int LAYOUT_ITEMUPDATEPROFILE = 41;

  private static final int LAYOUT_ITEMURGENTBOOKING = 42;

  /**
   * Keys on resource ids directly, which need not be small or contiguous. The initial capacity of
   * 42 matches the 42 put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each layout must be registered here, in InnerLayoutIdLookup and in the getDataBinder switch.
    // A layout put here without a switch case makes getDataBinder leave the switch and return
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_announcement, LAYOUT_ITEMANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_private_tutor, LAYOUT_ITEMBOOKPRIVATETUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel_header, LAYOUT_ITEMCAROUSELHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_default, LAYOUT_ITEMCOURSEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_file, LAYOUT_ITEMCOURSEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_offer, LAYOUT_ITEMCOURSEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_offering, LAYOUT_ITEMCOURSEOFFERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homescreen_session, LAYOUT_ITEMHOMESCREENSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_homescreen_student_session, LAYOUT_ITEMHOMESCREENSTUDENTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_join_revision_session, LAYOUT_ITEMJOINREVISIONSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_notification, LAYOUT_ITEMNEWNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_package, LAYOUT_ITEMPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_package_rebook, LAYOUT_ITEMPACKAGEREBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_package_title, LAYOUT_ITEMPACKAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_about, LAYOUT_ITEMPROFILEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_action, LAYOUT_ITEMPROFILEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_course, LAYOUT_ITEMPROFILECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_education, LAYOUT_ITEMPROFILEEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_metrics, LAYOUT_ITEMPROFILEMETRICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_review, LAYOUT_ITEMPROFILEREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_title, LAYOUT_ITEMPROFILETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rebook, LAYOUT_ITEMREBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_course, LAYOUT_ITEMRECOMMENDEDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_tutor, LAYOUT_ITEMRECOMMENDEDTUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_tutors_footer, LAYOUT_ITEMRECOMMENDEDTUTORSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_tutors_header, LAYOUT_ITEMRECOMMENDEDTUTORSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_revision_session, LAYOUT_ITEMREVISIONSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_revision_session_detail, LAYOUT_ITEMREVISIONSESSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_revision_session_tutors, LAYOUT_ITEMREVISIONSESSIONTUTORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_revision_sessions, LAYOUT_ITEMREVISIONSESSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_revision_sessions_footer, LAYOUT_ITEMREVISIONSESSIONSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reward, LAYOUT_ITEMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reward_closable, LAYOUT_ITEMREWARDCLOSABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_student_course, LAYOUT_ITEMSTUDENTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutor, LAYOUT_ITEMTUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutors_header, LAYOUT_ITEMTUTORSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutors_title, LAYOUT_ITEMTUTORSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_update_profile, LAYOUT_ITEMUPDATEPROFILE);
    // Each resource id is put once, so no later put overwrites an earlier one and the table ends
    // with 42 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_urgent_booking, LAYOUT_ITEMURGENTBOOKING);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not one of these
   * layouts, throws RuntimeException when the view has no tag, and throws IllegalArgumentException
   * when the tag does not match. For example, R.layout.item_tutor gives local number 38 and
   * reaches case LAYOUT_ITEMTUTOR, and a tag "layout/item_tutor_0" then yields a new
   * TutorRatingBinding over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0 here rather than an exception, so ids handled elsewhere pass
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views of unrelated layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // Only null is rejected here; a wrong or empty tag gets past this check and is reported by
      // the IllegalArgumentException inside its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag that is not a String never matches
      // and reaches the throw instead of failing with a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMANNOUNCEMENT: {
          // The "_0" suffix is part of the match, so a tag of "layout/item_announcement" without
          // it fails and throws below.
          if ("layout/item_announcement_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.TightRowBindingImpl(bindingComponent, view);
          }
          // The throw sits inside the case block, so a mismatched tag never falls through into the
          // next case.
          throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKPRIVATETUTOR: {
          if ("layout/item_book_private_tutor_0".equals(tag)) {
            // CardRowClickBinding is a different class from CardClickBinding, which is returned
            // for item_join_revision_session.
            return new com.caldetro.caldetro.binding.CardRowClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book_private_tutor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAROUSELHEADER: {
          if ("layout/item_carousel_header_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CardTextColorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_carousel_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ImageTextCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEDEFAULT: {
          if ("layout/item_course_default_0".equals(tag)) {
            // Each call constructs a new binding object for the given view; nothing is cached
            // between calls or views.
            return new com.caldetro.caldetro.binding.SimpleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEFILE: {
          if ("layout/item_course_file_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ConstraintThreeTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEOFFER: {
          if ("layout/item_course_offer_0".equals(tag)) {
            // Class names with and without the Impl suffix are mixed across cases, and each case
            // names its own concrete class, so renaming a binding means editing its case here.
            return new com.caldetro.caldetro.binding.CoursePriceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEOFFERING: {
          if ("layout/item_course_offering_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.SessionDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_offering is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if ("layout/item_header_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ActionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESCREENSESSION: {
          if ("layout/item_homescreen_session_0".equals(tag)) {
            // SessionCardItemBinding here, SessionCardBinding in the next case and
            // SessionCardBindingImpl for item_revision_sessions are three separate classes.
            return new com.caldetro.caldetro.binding.SessionCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_homescreen_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESCREENSTUDENTSESSION: {
          if ("layout/item_homescreen_student_session_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.SessionCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_homescreen_student_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOINREVISIONSESSION: {
          if ("layout/item_join_revision_session_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CardClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_join_revision_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWNOTIFICATION: {
          if ("layout/item_new_notification_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CardButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_new_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ConstraintRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACKAGE: {
          if ("layout/item_package_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.SummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACKAGEREBOOK: {
          if ("layout/item_package_rebook_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.RelativeCardTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_package_rebook is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACKAGETITLE: {
          if ("layout/item_package_title_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ConstraintTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_package_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEABOUT: {
          if ("layout/item_profile_about_0".equals(tag)) {
            // item_profile_about binds through ProfileAboutBinding, while item_package_title
            // uses ConstraintTextBinding. The two must not be interchanged.
            return new com.caldetro.caldetro.binding.ProfileAboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEACTION: {
          if ("layout/item_profile_action_0".equals(tag)) {
            // ConstraintClickBinding differs from ConstraintRowClickBinding, used for
            // item_update_profile, and from ConstraintRowBindingImpl, used for item_notification.
            return new com.caldetro.caldetro.binding.ConstraintClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILECOURSE: {
          if ("layout/item_profile_course_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CourseImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEEDUCATION: {
          if ("layout/item_profile_education_0".equals(tag)) {
            // ImageTextBindingImpl here and ImageTextCategoryBinding for item_category are
            // separate classes.
            return new com.caldetro.caldetro.binding.ImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_education is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEMETRICS: {
          if ("layout/item_profile_metrics_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.TutoringStatsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_metrics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEREVIEW: {
          if ("layout/item_profile_review_0".equals(tag)) {
            // item_profile_review gets TutorItemBinding, and item_student_course gets
            // StudentCourseBinding. Swapping them hands a view to a binding built for the other
            // layout, and nothing in this method would catch the swap.
            return new com.caldetro.caldetro.binding.TutorItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETITLE: {
          if ("layout/item_profile_title_0".equals(tag)) {
            // TextItemBinding here differs from SingleTextBindingImpl, which is built for
            // item_tutors_title.
            return new com.caldetro.caldetro.binding.TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREBOOK: {
          if ("layout/item_rebook_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ImageCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_rebook is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDCOURSE: {
          if ("layout/item_recommended_course_0".equals(tag)) {
            // CardItemContentBinding is distinct from CardItemBinding for
            // item_revision_session_detail and from CardDetailBinding for
            // item_revision_session_tutors.
            return new com.caldetro.caldetro.binding.CardItemContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDTUTOR: {
          if ("layout/item_recommended_tutor_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ItemDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_tutor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDTUTORSFOOTER: {
          if ("layout/item_recommended_tutors_footer_0".equals(tag)) {
            // Four similarly named classes serve the Relative layouts: RelativeRowClickBinding
            // here, RelativeOnlyBinding for the tutors header, RelativeCardTextBinding for
            // item_package_rebook and RelativeCardClickBinding for item_urgent_booking.
            return new com.caldetro.caldetro.binding.RelativeRowClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_tutors_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDTUTORSHEADER: {
          if ("layout/item_recommended_tutors_header_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.RelativeOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_tutors_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVISIONSESSION: {
          if ("layout/item_revision_session_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.FourTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_revision_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVISIONSESSIONDETAIL: {
          if ("layout/item_revision_session_detail_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_revision_session_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVISIONSESSIONTUTORS: {
          if ("layout/item_revision_session_tutors_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.CardDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_revision_session_tutors is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVISIONSESSIONS: {
          if ("layout/item_revision_sessions_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.SessionCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_revision_sessions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVISIONSESSIONSFOOTER: {
          if ("layout/item_revision_sessions_footer_0".equals(tag)) {
            // RevisionSessionsFooterModel sets variable 17 on whatever binding this case returns,
            // and it throws IllegalStateException if setVariable reports that id as unknown.
            return new com.caldetro.caldetro.binding.ClickableLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_revision_sessions_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREWARD: {
          if ("layout/item_reward_0".equals(tag)) {
            // LoyaltyCardBinding serves item_reward, while the closable variant in the next case
            // gets LoyaltyRowBinding.
            return new com.caldetro.caldetro.binding.LoyaltyCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREWARDCLOSABLE: {
          if ("layout/item_reward_closable_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.LoyaltyRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_reward_closable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDENTCOURSE: {
          if ("layout/item_student_course_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.StudentCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_student_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTOR: {
          if ("layout/item_tutor_0".equals(tag)) {
            // TutorRatingBinding here is a different class from TutorItemBinding, which is
            // returned for item_profile_review.
            return new com.caldetro.caldetro.binding.TutorRatingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tutor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORSHEADER: {
          if ("layout/item_tutors_header_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.RowTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tutors_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORSTITLE: {
          if ("layout/item_tutors_title_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.SingleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tutors_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPDATEPROFILE: {
          if ("layout/item_update_profile_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.ConstraintRowClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_update_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMURGENTBOOKING: {
          if ("layout/item_urgent_booking_0".equals(tag)) {
            return new com.caldetro.caldetro.binding.RelativeCardClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_urgent_booking is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, and for a mapped id with no
    // switch case, so callers get null rather than an exception.
    return null;
  }

  /**
   * Multi-root-view variant. It returns null for a null or empty array and for every layout id;
   * its only failure is a RuntimeException when the id is mapped and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No multi-view layouts are mapped; only the tag is validated.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a new two-element list on every call, naming the base adapters mapper and the Epoxy
   * data binding mapper as dependencies of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both dependency mappers are constructed fresh on each call; this class keeps no reference to
    // them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" of one of the mapped layouts; 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without touching the table.
    if (tag == null) {
      return 0;
    }
    // Matching needs the full tag, so "layout/item_reward_0" gives R.layout.item_reward, while
    // "layout/item_reward" or a tag of another layout gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when non-null, so an unknown tag returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /** Name of a variable id from {@link BR}, or null. */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no BR field. The first call here also triggers
    // the reflective fill of InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class whose table is built on first use by JVM class initialization, which runs once
   * and is thread-safe, so reflection happens only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // getFields lists public fields, inherited ones included; only static int fields are kept,
      // so BR members of other types are skipped.
      for (Field field : BR.class.getFields()) {
        if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
          try {
            // getInt(null) works because the field is static. The value becomes the key and the
            // field name the entry, so if two fields hold the same id, the one reflected later
            // replaces the earlier name.
            sKeys.put(field.getInt(null), field.getName());
          } catch (IllegalAccessException ignored) {
          }
        }
      }
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Every key is one of the tag literals checked in
   * getDataBinder, so a tag accepted there resolves here to the same layoutId that selected its
   * case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 42 is rounded up to 64, which at the default 0.75 load factor gives a resize
     * threshold of 48, above the 42 entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key is the root tag literal for one layout: "layout/", then the layout name, then
      // "_0".
      sKeys.put("layout/item_announcement_0", R.layout.item_announcement);
      sKeys.put("layout/item_book_private_tutor_0", R.layout.item_book_private_tutor);
      sKeys.put("layout/item_carousel_header_0", R.layout.item_carousel_header);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_course_default_0", R.layout.item_course_default);
      sKeys.put("layout/item_course_file_0", R.layout.item_course_file);
      sKeys.put("layout/item_course_offer_0", R.layout.item_course_offer);
      sKeys.put("layout/item_course_offering_0", R.layout.item_course_offering);
      sKeys.put("layout/item_header_0", R.layout.item_header);
      sKeys.put("layout/item_homescreen_session_0", R.layout.item_homescreen_session);
      sKeys.put("layout/item_homescreen_student_session_0", R.layout.item_homescreen_student_session);
      sKeys.put("layout/item_join_revision_session_0", R.layout.item_join_revision_session);
      sKeys.put("layout/item_new_notification_0", R.layout.item_new_notification);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_package_0", R.layout.item_package);
      sKeys.put("layout/item_package_rebook_0", R.layout.item_package_rebook);
      sKeys.put("layout/item_package_title_0", R.layout.item_package_title);
      sKeys.put("layout/item_profile_about_0", R.layout.item_profile_about);
      sKeys.put("layout/item_profile_action_0", R.layout.item_profile_action);
      sKeys.put("layout/item_profile_course_0", R.layout.item_profile_course);
      sKeys.put("layout/item_profile_education_0", R.layout.item_profile_education);
      sKeys.put("layout/item_profile_metrics_0", R.layout.item_profile_metrics);
      sKeys.put("layout/item_profile_review_0", R.layout.item_profile_review);
      sKeys.put("layout/item_profile_title_0", R.layout.item_profile_title);
      sKeys.put("layout/item_rebook_0", R.layout.item_rebook);
      sKeys.put("layout/item_recommended_course_0", R.layout.item_recommended_course);
      sKeys.put("layout/item_recommended_tutor_0", R.layout.item_recommended_tutor);
      sKeys.put("layout/item_recommended_tutors_footer_0", R.layout.item_recommended_tutors_footer);
      sKeys.put("layout/item_recommended_tutors_header_0", R.layout.item_recommended_tutors_header);
      sKeys.put("layout/item_revision_session_0", R.layout.item_revision_session);
      sKeys.put("layout/item_revision_session_detail_0", R.layout.item_revision_session_detail);
      sKeys.put("layout/item_revision_session_tutors_0", R.layout.item_revision_session_tutors);
      sKeys.put("layout/item_revision_sessions_0", R.layout.item_revision_sessions);
      sKeys.put("layout/item_revision_sessions_footer_0", R.layout.item_revision_sessions_footer);
      sKeys.put("layout/item_reward_0", R.layout.item_reward);
      sKeys.put("layout/item_reward_closable_0", R.layout.item_reward_closable);
      sKeys.put("layout/item_student_course_0", R.layout.item_student_course);
      sKeys.put("layout/item_tutor_0", R.layout.item_tutor);
      sKeys.put("layout/item_tutors_header_0", R.layout.item_tutors_header);
      sKeys.put("layout/item_tutors_title_0", R.layout.item_tutors_title);
      sKeys.put("layout/item_update_profile_0", R.layout.item_update_profile);
      // Last of the 42 entries; the insertion order, here and above, has no effect on HashMap
      // lookups.
      sKeys.put("layout/item_urgent_booking_0", R.layout.item_urgent_booking);
    }
  }
}
