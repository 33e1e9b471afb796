/*
 * Builds the tutor's profile menu as option rows shown by ProfileAdapter in a RecyclerView,
 * rebuilding it on every resume so it reflects the login state, the cached tutor and the unread
 * notification count. Each row carries a click lambda that opens another screen, mostly through
 * ActivityUtil.startActivity, while logout asks for confirmation and switching to student mode
 * clears a stored flag before returning to MainActivity. The unread count arrives through a
 * callback that patches one row and resubmits the list, guarded by a fragment check and by
 * profileAdapter, which onDestroyView clears.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;
import com.caldetro.caldetro.ui.activity.address.AddressActivity;
import com.caldetro.caldetro.ui.adapter.ProfileAdapter;
import com.caldetro.caldetro.ui.adapter.model.OptionItem;
import com.caldetro.caldetro.ui.booking.activity.TutorReviewsActivity;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.payment.activity.PromoCreditActivity;
import com.caldetro.caldetro.ui.settings.activity.LocationAvailabilityActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorNewEarningActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TutorProfileFragment extends Fragment implements
        ProfileAdapter.ProfileMenuListener {

    @BindView(R.id.studentProfileRv)
    RecyclerView studentProfileRv;

    /**
     * Set in onAttach and used for intents, repositories, preferences and the dialog.
     */
    private Context context;

    /**
     * Set only by a logged-in load and cleared in onDestroyView; the notification callback checks
     * it before refreshing.
     */
    private ProfileAdapter profileAdapter;

    private Unbinder unbinder;

    /**
     * Replaced by a new list on each load; the notification callback reads the field when it
     * fires, so it patches whichever list is current.
     */
    private List<OptionItem> profileItems = new ArrayList<>();

    private void openLocationAvailability() {
        final Intent intent = new Intent(context, LocationAvailabilityActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openNotifications() {
        final Intent intent = new Intent(context, NotificationsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openPayment() {
        final Intent intent = new Intent(context, PaymentActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openProfileSettings() {
        final Intent intent = new Intent(context, ProfileSettingsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openPromoCredit() {
        final Intent intent = new Intent(context, PromoCreditActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * The id and rating extras are added only when a tutor is cached; otherwise the reviews screen
     * starts without them.
     */
    private void openTutorReviews() {
        final Intent intent = new Intent(context, TutorReviewsActivity.class);
        TutorRepository tutorRepo = new TutorRepository(context);
        final Tutor tutor = tutorRepo.getCachedTutor();
        if (tutor != null) {
            intent.putExtra("TUTOR_ID", tutor.getId());
            intent.putExtra("GENERAL_RATING", tutor.getRating());
        }
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openSettings() {
        final Intent intent = new Intent(context, SettingsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Only the positive button calls logout; cancel just dismisses.
     */
    private void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.log_out));
        builder.setMessage(R.string.are_you_sure_you_want_to_logout);
        builder.setPositiveButton(getString(R.string.log_out), (dialogInterface, i) -> {
            logout();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
            // Do nothing
        });
        final AlertDialog dialog = builder.create();
        // Styling waits for the show listener because the dialog's buttons are only available once
        // it is shown; a null transformation method drops the default text transformation so
        // labels keep their own case.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.dark_font_color));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.dark_font_color));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null);
        });
        dialog.show();
    }

    /**
     * The flag is cleared before MainActivity starts; the slide transition and finish apply only
     * while the activity is still valid, and the override must follow the start call to take
     * effect.
     */
    private void switchToStudent() {
        clearSwitchTutorFlag();
        startActivity(new Intent(context, MainActivity.class));
        if (ActivityUtil.isValidActivity(getActivity())) {
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            getActivity().finish();
        }
    }

    private void openMyReports() {
        AnalyticsTracker.getInstance(getContext()).trackTutorMyReportsPage();
        final Intent intent = new Intent(context, MyReportsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Rebuilds every row and a fresh adapter, but only for a logged-in session; otherwise
     * profileItems is left empty and the list is not touched. Example: eleven rows, or twelve when
     * the reports row is added.
     */
    private void loadProfileItems() {
        SessionManager session = new SessionManager(context);
        profileItems = new ArrayList<>();

        if (session.isLoggedIn()) {
            // The returned count seeds the notifications row; the callback later overwrites it and
            // resubmits the list, skipping the update when the fragment check fails or no adapter
            // exists.
            int notifications = Notification.Helper.getUnreadCount(context, count -> {
                if (!ActivityUtil.validFragment(this)) return;
                if (profileAdapter != null) {
                    // the notifications row comes after the profile, payment, teaching mode, promo code and address rows
                    profileItems.get(5).setCount(count);
                    profileAdapter.setItems(profileItems);
                }
            });
            StudentRepository studentRepository = new StudentRepository(context);
            // Needs a stored student profile, since its person is read directly for the header
            // row.
            Person person = studentRepository.getStudentProfile().getPerson();
            profileItems.add(new OptionItem(person, v -> openProfileSettings()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.payment_method_), 0, R.drawable.ic_tutor_payment,
                    v -> openPayment()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.teaching_mode), 0, R.drawable.ic_take_interview,
                    (v) -> openLocationAvailability()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.promo_code), 0, R.drawable.ic_tutor_promo,
                    (v) -> openPromoCredit()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.address), 0, R.drawable.ic_location_stroke,
                    (v) -> openAddress()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.notifications), notifications,
                    R.drawable.ic_tutor_notification, (v) -> openNotifications()));

            // Check if tutor is background checked
            TutorRepository tutorRepo = new TutorRepository(context);
            Tutor tutor = tutorRepo.getCachedTutor();
            // Added after the notifications row, so index 5 stays right whether or not this row is
            // present.
            if (tutor != null && tutor.isBackgroundChecked()) {
                profileItems.add(new OptionItem(1,
                        context.getString(R.string.my_reports), 0, R.drawable.ic_tutor_submit,
                        (v) -> openMyReports()));
            }
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.my_earnings), 0, R.drawable.ic_student_credit_green,
                    (v) -> openEarnings()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.reviews), 0, R.drawable.ic_review,
                    (v) -> openTutorReviews()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.switch_to_student), 0, R.drawable.ic_tutor_switch,
                    (v) -> switchToStudent()));
            profileItems.add(new OptionItem(1,
                    context.getString(R.string.settings), 0, R.drawable.ic_tutor_setting,
                    (v) -> openSettings()));
            profileItems.add(new OptionItem(2,
                    context.getString(R.string.log_out), 0, R.drawable.ic_tutor_logout,
                    (v) -> confirmLogout()));

            studentProfileRv.setLayoutManager(new StableLinearLayoutManager(context));
            studentProfileRv.setHasFixedSize(true);
            studentProfileRv.setItemAnimator(null);

            profileAdapter = new ProfileAdapter(
                    profileItems, false, "", 0.0, this);
            // Stable ids must be enabled before setAdapter, because RecyclerView rejects the
            // change once the adapter has observers.
            profileAdapter.setHasStableIds(true);
            studentProfileRv.setAdapter(profileAdapter);
        }
    }

    /**
     * Clears the session, then starts MainActivity in a new task that replaces the old one and
     * finishes every activity of this affinity, so back cannot return to tutor screens.
     */
    private void logout() {
        if (ActivityUtil.isValidActivity(getActivity()) && ActivityUtil.isValidActivity(getActivity())) {
            SessionManager session = new SessionManager(context);
            session.logout();
            final Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finishAffinity();
        }
    }

    private void openAddress() {
        final Intent intent = new Intent(context, AddressActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void openEarnings() {
        final Intent intent = new Intent(context, TutorNewEarningActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The Unbinder is kept for onDestroyView; the cast below requires the host to be a
        // TutorActivity.
        View view = inflater.inflate(R.layout.fragment_student_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (ActivityUtil.isValidActivity(getActivity())) {
            ((TutorActivity) getActivity()).registerNotificationBar();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Building here rather than in onCreateView refreshes the rows each time the user returns
        // from a screen they opened.
        loadProfileItems();
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter makes a late notification callback skip its update; the null check
        // guards a repeated call.
        super.onDestroyView();
        profileAdapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * apply writes the false value to memory at once and persists it in the background.
     */
    public void clearSwitchTutorFlag() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean("IS_SWITCH_TUTOR", false).apply();
    }
}
