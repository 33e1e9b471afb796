/*
 * Binds a ProfileSettingsFragment to its profile layout. The constructor finds every required view
 * by id, stores 28 of them in the fragment's fields, and gives 14 views debouncing click listeners
 * that call the fragment's dialog, upload and edit methods. Eleven of those listeners share
 * editProfileView and pass it the clicked view. Views with listeners are also kept in this object,
 * so unbind can clear the fragment fields, detach each listener and drop the references, and it
 * works only once.
 */
package com.caldetro.caldetro.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; a null value marks the binding as already
   * released.
   */
  private ProfileSettingsFragment target;

  /**
   * Each field holds a view that got a click listener, kept only so unbind can remove it; for fab
   * and the edit rows this is the only reference, since the fragment has no field for them.
   */
  private View editMofView2;
  private View editEducationView3;
  private View fabView4;
  private View editNameView5;
  private View editLastNameView6;
  private View editAboutMeView7;
  private View editPhoneNumberView8;
  private View editGenderView9;
  private View editDateOfBirthView10;
  private View editLocationView11;
  private View editTimeZoneView12;
  private View editHobbiesView13;
  private View editYearsOfExperienceView14;
  private View editExperienceView15;

  /**
   * Any missing id or wrong view type makes a lookup throw, so the layout must contain every id
   * here with the listed class before the fragment can bind.
   */
  public ProfileSettingsFragment_ViewBinding(final ProfileSettingsFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, with or without a field, so it is reassigned
    // before each such block.
    View view;
    target.profileContent = Utils.findRequiredViewAsType(source, R.id.profile_content, "field 'profileContent'", ScrollView.class);
    target.profileIv = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileIv'", ImageView.class);
    // Views without listeners are found and cast in a single call; each lookup is independent, so
    // their order does not matter.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.lastNameTv = Utils.findRequiredViewAsType(source, R.id.lastNameTv, "field 'lastNameTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'phoneNumberTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.genderTv, "field 'genderTv'", TextView.class);
    target.dateOfBirthTv = Utils.findRequiredViewAsType(source, R.id.dateOfBirthTv, "field 'dateOfBirthTv'", TextView.class);
    target.mofCardView = Utils.findRequiredViewAsType(source, R.id.mofCardView, "field 'mofCardView'", CardView.class);
    target.addMofTv = Utils.findRequiredViewAsType(source, R.id.addMofTv, "field 'addMofTv'", TextView.class);
    // editMof is looked up once and serves both as the LinearLayout field and as the click source
    // for openMofDialog.
    view = Utils.findRequiredView(source, R.id.editMof, "field 'editMof' and method 'openMofDialog'");
    target.editMof = Utils.castView(view, R.id.editMof, "field 'editMof'", LinearLayout.class);
    editMofView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMofDialog();
      }
    });
    // locationTv is bound between two listener blocks only by ordering; it gets no listener.
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    // The view with id editEducationLL is cast to LinearLayout and stored in
    // showEducationDetailsTV; its clicks call OnClickCheckEducationDetails.
    view = Utils.findRequiredView(source, R.id.editEducationLL, "field 'showEducationDetailsTV' and method 'OnClickCheckEducationDetails'");
    target.showEducationDetailsTV = Utils.castView(view, R.id.editEducationLL, "field 'showEducationDetailsTV'", LinearLayout.class);
    editEducationView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCheckEducationDetails();
      }
    });
    // This run binds display-only views: they are set on the fragment and nulled in unbind, but
    // never stored in this object.
    target.schoolHintTV = Utils.findRequiredViewAsType(source, R.id.schoolHintTV, "field 'schoolHintTV'", TextView.class);
    target.schoolContentLL = Utils.findRequiredViewAsType(source, R.id.schoolContentLL, "field 'schoolContentLL'", LinearLayout.class);
    target.schoolNameTV = Utils.findRequiredViewAsType(source, R.id.schoolNameTV, "field 'schoolNameTV'", TextView.class);
    target.schoolCurriculumGradeTV = Utils.findRequiredViewAsType(source, R.id.schoolCurriculumGradeTV, "field 'schoolCurriculumGradeTV'", TextView.class);
    target.universityHintTV = Utils.findRequiredViewAsType(source, R.id.universityHintTV, "field 'universityHintTV'", TextView.class);
    target.universityContentLL = Utils.findRequiredViewAsType(source, R.id.universityContentLL, "field 'universityContentLL'", LinearLayout.class);
    target.universityNameTV = Utils.findRequiredViewAsType(source, R.id.universityNameTV, "field 'universityNameTV'", TextView.class);
    target.majorTV = Utils.findRequiredViewAsType(source, R.id.majorTV, "field 'majorTV'", TextView.class);
    // experienceContainer and hobbiesContainer are cast to CardView; the lookup fails if the
    // layout uses another class for those ids.
    target.experienceContainer = Utils.findRequiredViewAsType(source, R.id.experienceContainer, "field 'experienceContainer'", CardView.class);
    target.yearsOfExperienceTv = Utils.findRequiredViewAsType(source, R.id.yearsOfExperienceTv, "field 'yearsOfExperienceTv'", TextView.class);
    target.experienceTv = Utils.findRequiredViewAsType(source, R.id.experienceTv, "field 'experienceTv'", TextView.class);
    target.hobbiesContainer = Utils.findRequiredViewAsType(source, R.id.hobbiesContainer, "field 'hobbiesContainer'", CardView.class);
    target.hobbiesTv = Utils.findRequiredViewAsType(source, R.id.hobbiesTv, "field 'hobbiesTv'", TextView.class);
    target.aboutMeTv = Utils.findRequiredViewAsType(source, R.id.aboutMeTextView, "field 'aboutMeTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    target.timeZoneTv = Utils.findRequiredViewAsType(source, R.id.timeZoneTv, "field 'timeZoneTv'", TextView.class);
    // The fab view is only a click source: no fragment field is set, and uploadPhoto takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.fab, "method 'uploadPhoto'");
    fabView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPhoto();
      }
    });
    // From here on each edit row calls the same editProfileView with the clicked view v, so that
    // method must tell the rows apart from the view it is given; the listeners themselves are
    // identical.
    view = Utils.findRequiredView(source, R.id.editName, "method 'editProfileView'");
    editNameView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editLastName, "method 'editProfileView'");
    editLastNameView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editAboutMe, "method 'editProfileView'");
    editAboutMeView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editPhoneNumber, "method 'editProfileView'");
    editPhoneNumberView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editGender, "method 'editProfileView'");
    editGenderView9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editDateOfBirth, "method 'editProfileView'");
    editDateOfBirthView10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editLocation, "method 'editProfileView'");
    editLocationView11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTimeZone, "method 'editProfileView'");
    editTimeZoneView12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editHobbies, "method 'editProfileView'");
    editHobbiesView13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editYearsOfExperience, "method 'editProfileView'");
    editYearsOfExperienceView14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
    // Last of the eleven rows that share editProfileView; adding a row needs a new lookup, a
    // stored view field and a matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.editExperience, "method 'editProfileView'");
    editExperienceView15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // A second unbind fails here, because the first call set this.target to null before it cleared
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are set to null so it holds no views after unbind; code that reads them
    // later sees null.
    target.profileContent = null;
    target.profileIv = null;
    target.nameTv = null;
    target.lastNameTv = null;
    target.phoneNumberTv = null;
    target.genderTv = null;
    target.dateOfBirthTv = null;
    target.mofCardView = null;
    target.addMofTv = null;
    target.editMof = null;
    target.locationTv = null;
    target.showEducationDetailsTV = null;
    target.schoolHintTV = null;
    target.schoolContentLL = null;
    target.schoolNameTV = null;
    target.schoolCurriculumGradeTV = null;
    target.universityHintTV = null;
    target.universityContentLL = null;
    target.universityNameTV = null;
    target.majorTV = null;
    target.experienceContainer = null;
    target.yearsOfExperienceTv = null;
    target.experienceTv = null;
    target.hobbiesContainer = null;
    target.hobbiesTv = null;
    target.aboutMeTv = null;
    target.emailTv = null;
    target.timeZoneTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment; these fields are non-null here because a constructed binding has set all
    // fourteen.
    editMofView2.setOnClickListener(null);
    editMofView2 = null;
    editEducationView3.setOnClickListener(null);
    editEducationView3 = null;
    fabView4.setOnClickListener(null);
    fabView4 = null;
    editNameView5.setOnClickListener(null);
    editNameView5 = null;
    editLastNameView6.setOnClickListener(null);
    editLastNameView6 = null;
    editAboutMeView7.setOnClickListener(null);
    editAboutMeView7 = null;
    editPhoneNumberView8.setOnClickListener(null);
    editPhoneNumberView8 = null;
    editGenderView9.setOnClickListener(null);
    editGenderView9 = null;
    editDateOfBirthView10.setOnClickListener(null);
    editDateOfBirthView10 = null;
    editLocationView11.setOnClickListener(null);
    editLocationView11 = null;
    editTimeZoneView12.setOnClickListener(null);
    editTimeZoneView12 = null;
    editHobbiesView13.setOnClickListener(null);
    editHobbiesView13 = null;
    editYearsOfExperienceView14.setOnClickListener(null);
    editYearsOfExperienceView14 = null;
    // The last stored view, so every view that got a listener in the constructor has had it
    // removed by this point.
    editExperienceView15.setOnClickListener(null);
    editExperienceView15 = null;
  }
}
