/*
 * Builds the student's profile menu as OptionItem rows handed to a ProfileAdapter on a
 * RecyclerView. onResume calls loadProfileItems, which makes a fresh row list, wires each row's
 * click to a screen, a fragment swap or the logout dialog, and sets a new adapter. The unread
 * notification count is filled in twice: once from the value getUnreadCount returns, and again
 * when its callback reports a count. The context saved in onAttach is used for every intent,
 * string and color lookup.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;
import com.caldetro.caldetro.ui.adapter.ProfileAdapter;
import com.caldetro.caldetro.ui.adapter.model.OptionItem;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.payment.activity.PromoCreditActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;
import com.caldetro.caldetro.ui.student.activity.CommunitiesActivity;
import com.caldetro.caldetro.ui.student.activity.HomePageTutorialActivity;
import com.caldetro.caldetro.ui.student.activity.MyCreditsActivity;
import com.caldetro.caldetro.ui.student.activity.NewCreditsActivity;
import com.caldetro.caldetro.ui.student.activity.NotesPreviousesActivity;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.caldetro.caldetro.ui.student.activity.UpdateProfileActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's profile tab in MainActivity: a menu rebuilt on every resume whose rows open the
 * student's own screens (courses, credits, package history, reports, education, payment, ...).
 * Same list as the tutor's profile tab (fragment_student_profile, ProfileAdapter).
 */
public class StudentProfileFragment extends Fragment implements ProfileAdapter.ProfileMenuListener {

    @BindView(R.id.studentProfileRv)
    RecyclerView studentProfileRv;

    private Context context;
    private ProfileAdapter profileAdapter;
    /**
     * Replaced with a new list on every load. The notifications callback reads this field when it
     * runs, not when it was created.
     */
    private List<OptionItem> profileItems = new ArrayList<>();

    private void open(Class<?> screen) {
        ActivityUtil.startActivity(getActivity(), new Intent(context, screen));
    }

    /**
     * The courses screen is shown as a fragment in the same container, not as an activity. The
     * back-stack entry lets back return to this menu.
     */
    private void openMyCourses() {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new StudentCoursesFragment())
                .addToBackStack(null)
                .commit();
    }

    private void loadProfileItems() {
        SessionManager session = new SessionManager(context);
        profileItems = new ArrayList<>();
        // When logged out, the method stops with an empty list and without touching the
        // RecyclerView, so no new adapter is set.
        if (!session.isLoggedIn()) return;

        Student student = new StudentRepository(context).getStudentProfile();
        // The header row appears only when there is a stored profile with a person. That puts the
        // notifications row at index 1 with a header, or 0 without one.
        if (student != null && student.getPerson() != null) {
            profileItems.add(new OptionItem(student.getPerson(), v -> open(ProfileSettingsActivity.class)));
        }
        // the notifications row keeps its index for the unread-count update below
        final int notificationsRow = profileItems.size();
        // The returned count seeds the row now. If the callback runs later, it writes its count
        // into that row and hands the list to the adapter again. It does nothing once the fragment
        // is no longer valid, or before an adapter exists.
        int notifications = Notification.Helper.getUnreadCount(context, count -> {
            if (!ActivityUtil.validFragment(this)) return;
            if (profileAdapter != null) {
                profileItems.get(notificationsRow).setCount(count);
                profileAdapter.setItems(profileItems);
            }
        });
        profileItems.add(new OptionItem(1, context.getString(R.string.notifications), notifications,
                R.drawable.ic_tutor_notification, v -> open(NotificationsActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.my_courses), 0,
                R.drawable.ic_book, v -> openMyCourses()));
        profileItems.add(new OptionItem(1, context.getString(R.string.my_credits), 0,
                R.drawable.ic_student_credit_green, v -> open(MyCreditsActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.package_history), 0,
                R.drawable.notif_package, v -> open(NewCreditsActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.session_reports), 0,
                R.drawable.ic_tutor_submit, v -> open(ReportsActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.educational_preference), 0,
                R.drawable.ic_hat, v -> open(UpdateProfileActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.payment_method_), 0,
                R.drawable.ic_tutor_payment, v -> open(PaymentActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.promo_code), 0,
                R.drawable.ic_tutor_promo, v -> open(PromoCreditActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.caldetro_communities), 0,
                R.drawable.ic_group_session, v -> open(CommunitiesActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.notes_and_previouses), 0,
                R.drawable.ic_pdf_logo, v -> open(NotesPreviousesActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.how_it_works), 0,
                R.drawable.ic_play_circle, v -> open(HomePageTutorialActivity.class)));
        profileItems.add(new OptionItem(1, context.getString(R.string.settings), 0,
                R.drawable.ic_tutor_setting, v -> open(SettingsActivity.class)));
        // This is the only row with type 2, and it is kept last.
        profileItems.add(new OptionItem(2, context.getString(R.string.log_out), 0,
                R.drawable.ic_tutor_logout, v -> confirmLogout()));

        // A new adapter is set on each load. With no item animator, the count update redraws the
        // rows without a change animation.
        studentProfileRv.setLayoutManager(new StableLinearLayoutManager(context));
        studentProfileRv.setHasFixedSize(true);
        studentProfileRv.setItemAnimator(null);
        // The header name falls back to an empty string when there is no profile person.
        profileAdapter = new ProfileAdapter(profileItems, true,
                student != null && student.getPerson() != null ? student.getPerson().getFullName() : "", 0.0, this);
        // This must come before setAdapter, because RecyclerView rejects changing stable ids once
        // the adapter has observers.
        profileAdapter.setHasStableIds(true);
        studentProfileRv.setAdapter(profileAdapter);
    }

    private void confirmLogout() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.log_out))
                .setMessage(R.string.are_you_sure_you_want_to_logout)
                .setPositiveButton(getString(R.string.log_out), (dialogInterface, i) -> logout())
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> { })
                .create();
        // The dialog's buttons exist only after it is shown, so their colors are set in the show
        // listener rather than right after create.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.dark_font_color));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.dark_font_color));
        });
        dialog.show();
    }

    private void logout() {
        if (ActivityUtil.isValidActivity(getActivity())) {
            // The session is cleared before MainActivity restarts in a new, cleared task.
            // finishAffinity then closes the rest of this task, so back cannot return to logged-in
            // screens.
            new SessionManager(context).logout();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finishAffinity();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_profile, container, false);
        ButterKnife.bind(this, view);
        // Only a MainActivity host has a notification bar to refresh; any other host skips this.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshNotificationBar();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up login, profile and unread changes made on the
        // screens the rows open.
        loadProfileItems();
    }
}
