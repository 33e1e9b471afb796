/*
 * Acts as a booking step screen shown after a package order, filled in from its arguments with one
 * of two layouts. With "DISPLAY NOTICE" set, it thanks the user, shows the package hours, and
 * offers chat plus a return to the home screen. Otherwise it shows the hours and a button that
 * opens the calendar to book a session, with a later option that returns to the main screen. It
 * supplies no title or description, and next() does nothing.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.util.BookingStepFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;

public class PackagePurchasedFragment extends BookingStepFragment {

  @BindView(R.id.hoursTv) TextView hoursTv;
  @BindView(R.id.book_sessionTv) TextView bookSessionTv;
  @BindView(R.id.laterTv) TextView laterTv;
  @BindView(R.id.you_earned) TextView you_earned;
  @BindView(R.id.spend_with_tutorTv) TextView spendWithTutorTv;
  @BindView(R.id.contactUsIv) ImageView contactUsIv;
  @BindView(R.id.laterWrapper) LinearLayout laterWrapper;
  /**
   * CLEAR_TOP brings an existing main activity to the front and removes the activities above it,
   * and the host activity is then finished.
   */
  private View.OnClickListener homeClickListener = view -> {
    Intent intent = new Intent(getContext(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);

      if (getActivity() != null) {
          getActivity().finish();
      }

  };
  /**
   * Used by the renew layout, while the notice layout uses homeClickListener.
   */
  View.OnClickListener laterClickListener = view -> returnToMain();

  public PackagePurchasedFragment() {
    // Dial listener; not attached to any view.
    View.OnClickListener callListener = view -> {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(getString(R.string.call_caldetro)));
      startActivity(intent);
    };
  }

  /**
   * The keys match those read in onCreateView; tutor, course and teaching method are only read
   * when displayNotice is false.
   */
  public static PackagePurchasedFragment newInstance(
      com.caldetro.caldetro.api.model.Package orderPackage,
      Tutor tutor,
      Course course,
      ChatInfo chatInfo,
      String teachingMethod,
      boolean displayNotice) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("PACKAGE", orderPackage);
    bundle.putParcelable("TUTOR", tutor);
    bundle.putParcelable("COURSE", course);
    bundle.putParcelable("CHAT INFO", chatInfo);
    bundle.putString("TEACHING_METHOD", teachingMethod);
    bundle.putBoolean("DISPLAY NOTICE", displayNotice);
    PackagePurchasedFragment packagePurchasedFragment =
        new PackagePurchasedFragment();
    packagePurchasedFragment.setArguments(bundle);
    return packagePurchasedFragment;
  }

  /**
   * WordUtils.capitalize upper-cases the first letter of each word in the formatted hours text.
   * The hours come from the renew package's student package rather than straight from the package.
   */
  private void bindRenewView(Tutor tutor, Course course, StudentRenewPackage
      orderPackage,
      String teachingMethod) {
    contactUsIv.setVisibility(View.GONE);
    you_earned.setText(getString(R.string.you_earned));
    spendWithTutorTv.setText(getString(R.string.to_spend_with_your_tutor));
    bookSessionTv.setText(R.string.book_session);
    bookSessionTv.setOnClickListener(
        createBookListener(tutor, course, orderPackage, teachingMethod));
    laterTv.setText(getString(R.string.later));
    laterWrapper.setOnClickListener(laterClickListener);
    hoursTv.setText(org.apache.commons.lang3.text.WordUtils.capitalize(getString(R.string.x_hours,
        String.valueOf(orderPackage.getStudentPackage()
            .getPackageNumberOfHours()))));
  }

  /**
   * The host must be a BookingStepsActivity, or the cast fails; it is finished after the main
   * activity starts.
   */
  private void returnToMain() {
    BookingStepsActivity activity = (BookingStepsActivity) getActivity();
    if (activity == null) return;
    Intent intent = new Intent(activity, MainActivity.class);
    ActivityUtil.startActivity(activity, intent);
    activity.finish();
  }

  @Override public String getTitle(Context context) {
    return null;
  }

  @Override public String getDescription(Context context) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_package_purchased, null);
    ButterKnife.bind(this, view);
    // Without arguments, the views keep the text of the inflated layout and no click listeners are
    // set.
    Bundle bundle = getArguments();
    if (bundle != null) {
      boolean displayNotice = bundle.getBoolean("DISPLAY NOTICE", false);
      com.caldetro.caldetro.api.model.Package orderPackage =
          bundle.getParcelable("PACKAGE");
      ChatInfo chatInfo = bundle.getParcelable("CHAT INFO");
      if (displayNotice) {
        bindPurchasedView(orderPackage, chatInfo);
      } else {
        Tutor tutor = bundle.getParcelable("TUTOR");
        Course course = bundle.getParcelable("COURSE");
        String teachingMethod = bundle.getString("TEACHING_METHOD");
        // The purchased package is wrapped so that the book button can pass it to the calendar
        // screen.
        StudentRenewPackage renewPackage =
            new StudentRenewPackage(orderPackage, false);
        bindRenewView(tutor, course, renewPackage, teachingMethod);
      }
    }

    return view;
  }

  @Override public void next() {

  }

  private void bindPurchasedView(
      com.caldetro.caldetro.api.model.Package oPackage, ChatInfo chatInfo) {
    you_earned.setText(R.string.thank_you_for_purchasing);
    spendWithTutorTv.setText(R.string.to_be_able_to_benefit_from_the_package);
    bookSessionTv.setText(R.string.chat_now);
    bookSessionTv.setOnClickListener(createChatListener(chatInfo));
    laterTv.setText(getString(R.string.back_to_homepage));
    laterWrapper.setOnClickListener(homeClickListener);
    contactUsIv.setVisibility(View.VISIBLE);

    // A value is whole when truncating it equals its ceiling. For example, 1.0 gives "1 hour", 2.0
    // gives "2 hours", and 1.5 truncates to 1 but has a ceiling of 2, so it gives "1.5 hours".
    double numberOfHours = oPackage.getPackageNumberOfHours();
    boolean isWhole = (int) numberOfHours == Math.ceil(numberOfHours);
    String pluralHours = getString(isWhole && (int) numberOfHours == 1
        ? R.string.hour : R.string.hours);
    String hours = isWhole ? (int) numberOfHours + " " + pluralHours :
        numberOfHours + " " + pluralHours;
    hoursTv.setText(hours);
  }

  /**
   * Nothing happens unless the host is a valid BookingStepsActivity. With chat info, ChatHelper
   * opens the conversation through the activity's launchActivity. Without it, the main activity
   * opens on the messages tab and the host finishes.
   */
  private View.OnClickListener createChatListener(ChatInfo chatInfo) {
    return v -> {
      if (ActivityUtil.isValidActivity(getActivity())
          && getActivity() instanceof BookingStepsActivity) {
        BookingStepsActivity activity = (BookingStepsActivity) getActivity();
        if (chatInfo != null) {
          new ChatHelper(activity,
              chatInfo.getDialogKey(),
              activity::launchActivity);
        } else {
          Intent intent = new Intent(getActivity(), MainActivity.class);
          intent.putExtra("fragment_choice",
              R.id.tab_messages);
          startActivity(intent);
          activity.finish();
        }
      }
    };
  }

  View.OnClickListener createBookListener(Tutor tutor,
      Course course,
      StudentRenewPackage orderPackage, String teachingMethod) {
    return v -> openCalendar(teachingMethod, orderPackage, tutor, course);
  }

  /**
   * The host is not finished here, so going back from the calendar returns to this screen.
   */
  private void openCalendar(String teachingMethod,
      StudentRenewPackage orderPackage,
      Tutor tutor,
      Course course) {
    BookingStepsActivity activity = (BookingStepsActivity) getActivity();
    if (activity == null) return;
    Intent intent = new Intent(activity, CalendarActivity.class);
    intent.putExtra("PACKAGE_RENEW", orderPackage);
    intent.putExtra("TEACHING_METHOD", teachingMethod);
    intent.putExtra("TUTOR", tutor);
    intent.putExtra("COURSE", course);
    ActivityUtil.startActivity(activity, intent);
  }
}
