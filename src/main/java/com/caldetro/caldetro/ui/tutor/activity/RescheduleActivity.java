/*
 * Screen where a tutor proposes new times for an existing appointment, read from the APPOINTMENT
 * intent extra. A PickSuggestionsFragment collects times, a ConfirmSuggestionsFragment shows them,
 * and the two talk back through the callback interfaces this activity implements. On sharing,
 * every suggestion is filled in from the original appointment, and the chat info request starts
 * the ChatInfoCallback, DialogCallback and ProposalMessageCallback chain. That chain reads the
 * appointment field and closes the activity on success.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.ui.tutor.fragment.ConfirmSuggestionsFragment;
import com.caldetro.caldetro.ui.tutor.fragment.PickSuggestionsFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class RescheduleActivity extends AppCompatActivity implements
    PickSuggestionsFragment.SuggestionsCallback,
    ConfirmSuggestionsFragment.SuggestionsActionListener {

  /**
   * Set by ButterKnife.bind in onCreate, and setupToolbar relies on it being bound first.
   */
  @BindView(R.id.toolbar) Toolbar toolbar;

  private static final String PICK_SUGGESTIONS_TAG = "pick_suggestions";

  private PickSuggestionsFragment pickSuggestionsFragment;
  /**
   * Package-private so ProposalMessageCallback can pass it to ChatHelper. It is null when the
   * intent carries no APPOINTMENT extra.
   */
  Appointment appointment;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets ViewPump interceptors act on the views this activity
    // inflates.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reschedule);
    ButterKnife.bind(this);
    setupToolbar();

    // get appointment details
    if (getIntent() != null) {
      appointment = getIntent().getParcelableExtra("APPOINTMENT");
    }

    // On a fresh start the picker is added under a tag. After recreation the fragment manager has
    // already restored it, so it is looked up by that tag instead of a second one being added.
    if (savedInstanceState == null) {
      pickSuggestionsFragment = PickSuggestionsFragment.newInstance(appointment);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.container, pickSuggestionsFragment, PICK_SUGGESTIONS_TAG);
      ft.addToBackStack(pickSuggestionsFragment.getTag());
      ft.commit();
    } else {
      pickSuggestionsFragment = (PickSuggestionsFragment) getSupportFragmentManager()
          .findFragmentByTag(PICK_SUGGESTIONS_TAG);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Title and back-arrow tint are applied again on every resume, not only at creation.
    setupToolbar();
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.reschedule_session));
    ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.white);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
          break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back closes the whole activity through ActivityUtil instead of
    // popping the fragment back stack.
    ActivityUtil.closeActivityWithSlidingAnimation(this);
  }

  @Override
  public void onSuggestionsPicked(List<Appointment> appointmentSuggestions) {
    // show confirm suggestions
    Fragment confirmSuggestionsFragment = ConfirmSuggestionsFragment.newInstance(appointment, appointmentSuggestions);

    // show
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The enter and exit pair slides the confirm screen in from the right, and the pop pair
    // reverses the slide when the back stack is popped.
    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    transaction.replace(R.id.container, confirmSuggestionsFragment);
    // Being on the back stack is what lets onAddAnother pop back to the picker.
    transaction.addToBackStack(confirmSuggestionsFragment.getTag());
    transaction.commit();
  }

  @Override
  public void onAddAnother(List<Appointment> appointmentSuggestions) {
    // popBackStack is asynchronous, so the picker gets the current list to show while the pop back
    // to it is still pending.
    getSupportFragmentManager().popBackStack();
    pickSuggestionsFragment.showSuggestions(appointmentSuggestions);
  }

  @Override public void onShareSuggestions(List<Appointment> appointmentSuggestions) {
    // Each suggestion is changed in place to take the original appointment's students, course,
    // location, pricing, tutor and id, e.g. two suggestions both end up with appointment.getId().
    // This same list becomes the proposal's appointments.
    for(int i = 0; i < appointmentSuggestions.size(); i++) {
      appointmentSuggestions.get(i).setStudent(appointment.getStudent());
      appointmentSuggestions.get(i).setStudents(appointment.getStudents());
      appointmentSuggestions.get(i).setAppointmentBundleId(appointment.getAppointmentBundleId());
      appointmentSuggestions.get(i).setCourse(appointment.getCourse());
      appointmentSuggestions.get(i).setCurrencySymbol(appointment.getCurrencySymbol());
      appointmentSuggestions.get(i).setDiscount(appointment.getDiscount());
      appointmentSuggestions.get(i).setFreeHours(appointment.getFreeHours());
      appointmentSuggestions.get(i).setGroupEnabled(appointment.isGroupEnabled());
      appointmentSuggestions.get(i).setLocationName(appointment.getLocationName());
      appointmentSuggestions.get(i).setLatitude(appointment.getLatitude());
      appointmentSuggestions.get(i).setLongitude(appointment.getLongitude());
      appointmentSuggestions.get(i).setNote(appointment.getNote());
      appointmentSuggestions.get(i).setId(appointment.getId());
      appointmentSuggestions.get(i).setTutor(appointment.getTutor());
      appointmentSuggestions.get(i).setHourlyRate(appointment.getHourlyRate());
    }
    // get chat info from server
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setTitle(getString(R.string.loading));
      progressDialog.setMessage(getString(R.string.please_wait));
      // Not cancelable, so it stays up until a callback in the chain or the catch below dismisses
      // it.
      progressDialog.setCancelable(false);
      DialogHelper.showDialog(this, progressDialog);

      try {
        InstantMessaging instantMessaging = InstantMessagingHelper.getInstance().getInstantMessaging();
        DialogCache dialogCache = new DialogCache(this);
        new ApiService(this).chatApi().getChatInfo(appointment.getId())
            .enqueue(new ChatInfoCallback(this, instantMessaging, dialogCache, appointmentSuggestions, progressDialog));
      } catch (Exception e) {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.make_sure_internet_connection, Toast.LENGTH_SHORT).show();
      }
  }
}
