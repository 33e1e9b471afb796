/*
 * Connects the views of a SessionActivity layout to the activity's fields and click handlers, and
 * undoes both in unbind. The constructor finds each required view by id under a source root and
 * casts it to the field's type. For clickable views it also keeps its own reference and sets a
 * debounced listener that calls one activity method. unbind may run only once: a second call
 * throws, and after the first call every bound activity field is null.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class SessionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private SessionActivity target;

  /**
   * This and the fields below keep each clickable view apart from the activity's fields. unbind
   * can then remove the listeners after it has already nulled the activity's references.
   */
  private View viewLocationTv;

  private View viewNoteTv;

  private View viewInviteTv;

  private View viewRebookTv;

  private View viewCancelTv;

  private View viewChatLayout;

  private View viewEditNote;

  private View viewEditLocation;

  private View viewCalendarLayout;

  private View viewEditDateTimeTV;

  /**
   * Binds against the window's decor view, so the activity's content has to be inflated before
   * this runs. Otherwise the required lookups find nothing and fail.
   */
  public SessionActivity_ViewBinding(SessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field and/or method tied to the id. The lookup helpers use
   * it in the error they raise when a view is missing or has the wrong type.
   */
  public SessionActivity_ViewBinding(final SessionActivity target, View source) {
    this.target = target;

    // Temporary holder, reused for every view that gets both a field and a listener.
    View view;
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.totalPaymentTv = Utils.findRequiredViewAsType(source, R.id.totalPaymentTv, "field 'totalPaymentTv'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", FrameLayout.class);
    target.meetTv = Utils.findRequiredViewAsType(source, R.id.meetTv, "field 'meetTv'", TextView.class);
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.sayTv = Utils.findRequiredViewAsType(source, R.id.sayTv, "field 'sayTv'", TextView.class);
    // The view is fetched once, cast for the field, then given the listener, so the field and the
    // click target are the same instance.
    view = Utils.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'openLocation'");
    target.locationTv = Utils.castView(view, R.id.locationTv, "field 'locationTv'", TextView.class);
    viewLocationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLocation();
      }
    });
    // Both noteTv and the editNote view call editNote(), so tapping the note text or its edit
    // control behaves the same.
    view = Utils.findRequiredView(source, R.id.noteTv, "field 'noteTv' and method 'editNote'");
    target.noteTv = Utils.castView(view, R.id.noteTv, "field 'noteTv'", TextView.class);
    viewNoteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNote();
      }
    });
    target.noteLayout = Utils.findRequiredView(source, R.id.noteLayout, "field 'noteLayout'");
    target.locationLayout = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout'");
    target.inviteLayout = Utils.findRequiredView(source, R.id.inviteLayout, "field 'inviteLayout'");
    target.studentsRv = Utils.findRequiredViewAsType(source, R.id.studentsRv, "field 'studentsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.inviteTv, "field 'inviteTv' and method 'inviteFriends'");
    target.inviteTv = Utils.castView(view, R.id.inviteTv, "field 'inviteTv'", TextView.class);
    viewInviteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.rebookTv, "field 'rebookTv' and method 'rebookSession'");
    target.rebookTv = Utils.castView(view, R.id.rebookTv, "field 'rebookTv'", TextView.class);
    viewRebookTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rebookSession();
      }
    });
    target.inviteTitleTv = Utils.findRequiredViewAsType(source, R.id.inviteTitleTv, "field 'inviteTitleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'cancelSession'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSession();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.chatLayout, "field 'chatLayout' and method 'openChat'");
    target.chatLayout = Utils.castView(view, R.id.chatLayout, "field 'chatLayout'", MaterialButton.class);
    viewChatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openChat();
      }
    });
    // The editNote field is a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.editNote, "field 'editNote' and method 'editNote'");
    target.editNote = view;
    viewEditNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.editLocation, "field 'editLocation' and method 'editLocation'");
    target.editLocation = view;
    viewEditLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editLocation();
      }
    });
    // The ids loading and loaded feed fields with different names (loadingProgress, doneIv).
    // Renaming either side has to keep this pairing.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgress'", ProgressBar.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'doneIv'", ImageView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    target.youPayTv = Utils.findRequiredViewAsType(source, R.id.youPayTv, "field 'youPayTv'", TextView.class);
    target.paymentLayout = Utils.findRequiredView(source, R.id.paymentLayout, "field 'paymentLayout'");
    view = Utils.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout' and method 'addEventToCalendar'");
    target.calendarLayout = Utils.castView(view, R.id.calendarLayout, "field 'calendarLayout'", FrameLayout.class);
    viewCalendarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEventToCalendar();
      }
    });
    target.calendarTv = Utils.findRequiredViewAsType(source, R.id.calendarTv, "field 'calendarTv'", TextView.class);
    // The id zoom_link maps to the field zoomTv.
    target.zoomTv = Utils.findRequiredViewAsType(source, R.id.zoom_link, "field 'zoomTv'", TextView.class);
    // editDateTimeTV has a listener but no activity field. For that reason it appears only in the
    // listener cleanup in unbind and not among the nulled activity fields.
    view = Utils.findRequiredView(source, R.id.editDateTimeTV, "method 'editSession'");
    viewEditDateTimeTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSession();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the reference to a local first, so the binding's own field can be cleared while the
    // activity is still reachable for the cleanup below.
    SessionActivity target = this.target;
    // Guards against a double unbind: the first call leaves target null, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound activity field is reset, so the activity no longer references views of a layout
    // that is being torn down.
    target.rootLayout = null;
    target.courseNameTv = null;
    target.dateTv = null;
    target.tutorNameTv = null;
    target.totalPaymentTv = null;
    target.editLayout = null;
    target.meetTv = null;
    target.tutorIv = null;
    target.sayTv = null;
    target.locationTv = null;
    target.noteTv = null;
    target.noteLayout = null;
    target.locationLayout = null;
    target.inviteLayout = null;
    target.studentsRv = null;
    target.inviteTv = null;
    target.rebookTv = null;
    target.inviteTitleTv = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.progressBar = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.scrollView = null;
    target.chatLayout = null;
    target.editNote = null;
    target.editLocation = null;
    target.loadingProgress = null;
    target.doneIv = null;
    target.discountTv = null;
    target.youPayTv = null;
    target.paymentLayout = null;
    target.calendarLayout = null;
    target.calendarTv = null;
    target.zoomTv = null;

    // Listeners are detached before the references are dropped. Each anonymous listener captures
    // the activity, so leaving them set would keep the views calling back into it.
    viewLocationTv.setOnClickListener(null);
    viewLocationTv = null;
    viewNoteTv.setOnClickListener(null);
    viewNoteTv = null;
    viewInviteTv.setOnClickListener(null);
    viewInviteTv = null;
    viewRebookTv.setOnClickListener(null);
    viewRebookTv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewChatLayout.setOnClickListener(null);
    viewChatLayout = null;
    viewEditNote.setOnClickListener(null);
    viewEditNote = null;
    viewEditLocation.setOnClickListener(null);
    viewEditLocation = null;
    viewCalendarLayout.setOnClickListener(null);
    viewCalendarLayout = null;
    viewEditDateTimeTV.setOnClickListener(null);
    viewEditDateTimeTV = null;
  }
}
