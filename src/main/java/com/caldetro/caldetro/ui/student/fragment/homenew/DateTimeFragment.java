/*
 * Shows a dialog-style fragment where the user toggles preferred weekdays and picks AM or PM, then
 * confirms. The choices live in a day-number list, a period string and matching flags, and each
 * click handler updates them, restyles the tapped view, reports the change to analytics and
 * re-checks whether Continue may be enabled. After the view is created, choices saved earlier in
 * static fields of StudentNewHomeFragment are restored. Continue writes the choices back to those
 * fields and notifies the host, then the fragment removes itself.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Views are bound in onCreateView, so every handler and restoreSelections assume that has already
 * run.
 */
public class DateTimeFragment extends Fragment {

    @BindView(R.id.sundayTV)
    TextView sundayTV;
    @BindView(R.id.mondayTV)
    TextView mondayTV;
    @BindView(R.id.tuesdayTV)
    TextView tuesdayTV;
    @BindView(R.id.wednesdayTV)
    TextView wednesdayTV;
    @BindView(R.id.thursdayTV)
    TextView thursdayTV;
    @BindView(R.id.fridayTV)
    TextView fridayTV;
    @BindView(R.id.saturdayTV)
    TextView saturdayTV;

    @BindView(R.id.amTV)
    TextView amTV;

    @BindView(R.id.pmTV)
    TextView pmTV;

    // Callbacks to the host of this dialog
    public interface DateTimeDialogListener {
        /**
         * Called from Continue, always before onDateTimeDialogClosed.
         */
        void onDatesConfirmed();
        /**
         * Called on every close, including the one that follows Continue.
         */
        void onDateTimeDialogClosed();
    }

    private DateTimeDialogListener listener;

    /**
     * Day numbers 1 (Sunday) to 7 (Saturday), in the order they were tapped, with no repeats.
     */
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    /**
     * Empty until a period is picked, then "AM" or "PM"; once set it never returns to empty.
     */
    private String period = "";
    /**
     * These flags mirror selectedDays and period and are read only by updateContinueButton.
     */
    private boolean amSelected, pmSelected, sundaySelected, mondaySelected, tuesdaySelected,
            wednesdaySelected, thursdaySelected, fridaySelected, saturdaySelected;

    /**
     * context is not used. The listener may be null when the system recreates the fragment, so
     * close and continue check it.
     */
    public DateTimeFragment(Context context, DateTimeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * With this constructor the listener stays null, so closing and continuing still work but
     * notify no one.
     */
    public DateTimeFragment() {
    }

    /**
     * Maps day numbers to names in list order, e.g. [2, 6] gives "Monday, Friday" and an empty
     * list gives "". A number outside 1 to 7 adds nothing.
     */
    private String formatDays(ArrayList<Integer> dayNumbers){
        StringBuilder daysString = new StringBuilder();
        for(int dayNum : dayNumbers) {
            // The separator goes before each name after the first, judged by whether anything has
            // been written yet.
            if (!daysString.toString().equals(""))
                daysString.append(", ");
            switch (dayNum) {
                case 1:
                    daysString.append("Sunday");
                    break;
                case 2:
                    daysString.append("Monday");
                    break;
                case 3:
                    daysString.append("Tuesday");
                    break;
                case 4:
                    daysString.append("Wednesday");
                    break;
                case 5:
                    daysString.append("Thursday");
                    break;
                case 6:
                    daysString.append("Friday");
                    break;
                case 7:
                    daysString.append("Saturday");
                    break;
            }
        }
        return daysString.toString();
    }

    /**
     * Continue needs at least one day and a period; for example Monday with no period leaves it
     * disabled at half opacity.
     */
    private void updateContinueButton() {
        boolean canEnable = (sundaySelected || mondaySelected || tuesdaySelected || wednesdaySelected ||
                thursdaySelected || fridaySelected || saturdaySelected) && (amSelected || pmSelected);

        if (canEnable) {
            continueBtn.setEnabled(true);
            continueBtn.setAlpha(1.0f);
        } else {
            continueBtn.setEnabled(false);
            continueBtn.setAlpha(0.5f);
        }
    }

    /**
     * Must run after binding, because it styles bound views. Days go through the click handlers,
     * but the period is styled directly.
     */
    private void restoreSelections() {
        // Restore day selections
        if (StudentNewHomeFragment.preferredDays != null && !StudentNewHomeFragment.preferredDays.isEmpty()) {
            // Each saved day reaches its handler, which finds it missing from the fresh
            // selectedDays list and so adds and highlights it. Each restored day also sends a
            // day-selection analytics event.
            for (int day : StudentNewHomeFragment.preferredDays) {
                switch (day) {
                    case 1: sundaySelected = true; OnClickSundayTV(); break;
                    case 2: mondaySelected = true; OnClickMondayTV(); break;
                    case 3: tuesdaySelected = true; OnClickTuesdayTV(); break;
                    case 4: wednesdaySelected = true; OnClickWednesdayTV(); break;
                    case 5: thursdaySelected = true; OnClickThursdayTV(); break;
                    case 6: fridaySelected = true; OnClickFridayTV(); break;
                    case 7: saturdaySelected = true; OnClickSaturdayTV(); break;
                }
            }
        }

        // Restore time selection
        if (StudentNewHomeFragment.preferredTime != null && !StudentNewHomeFragment.preferredTime.equals("")) {
            // Unlike OnClickAMTV, this branch sends no analytics event. A saved value other than
            // "AM" or "PM" leaves period empty.
            if (StudentNewHomeFragment.preferredTime.equals("AM")) {
                amTV.setTextColor(getResources().getColor(R.color.blue_700));
                amTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
                pmTV.setTextColor(getResources().getColor(R.color.bio_gray));
                pmTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
                period = "AM";
                amSelected = true;
                pmSelected = false;
            } else if (StudentNewHomeFragment.preferredTime.equals("PM")) {
                pmTV.setTextColor(getResources().getColor(R.color.blue_700));
                pmTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
                amTV.setTextColor(getResources().getColor(R.color.bio_gray));
                amTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
                period = "PM";
                pmSelected = true;
                amSelected = false;
            }
        }

        // Needed because the time branch bypasses the click handlers that would otherwise refresh
        // the button.
        updateContinueButton();
    }

    @OnClick(R.id.closeDialog)
    void OnClickCloseDialog() {
        // commitAllowingStateLoss does not throw if the host's state has already been saved, so
        // closing still works late in the lifecycle.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();

        if (listener != null) listener.onDateTimeDialogClosed();
    }

    @OnClick(R.id.sundayTV)
    void OnClickSundayTV() {
        // Tapping toggles: an absent day is added and highlighted, a present one is removed and
        // greyed.
        if (!selectedDays.contains(1)) {
            sundayTV.setTextColor(getResources().getColor(R.color.blue_700));
            sundayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(1);
            sundaySelected = true;
        } else {
            sundayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            sundayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            // The cast selects remove(Object); remove(1) would instead drop the element at index
            // 1, e.g. the second tapped day.
            selectedDays.remove((Integer) 1);
            sundaySelected = false;
        }
        // Reports the whole current selection after each toggle, e.g. "Sunday, Tuesday", or ""
        // after the last day is removed.
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.mondayTV)
    void OnClickMondayTV() {
        // Same toggle as Sunday, using day number 2.
        if (!selectedDays.contains(2)) {
            mondayTV.setTextColor(getResources().getColor(R.color.blue_700));
            mondayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(2);
            mondaySelected = true;
        } else {
            mondayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            mondayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 2);
            mondaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.tuesdayTV)
    void OnClickTuesdayTV() {
        // Same toggle, using day number 3.
        if (!selectedDays.contains(3)) {
            tuesdayTV.setTextColor(getResources().getColor(R.color.blue_700));
            tuesdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(3);
            tuesdaySelected = true;
        } else {
            tuesdayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            tuesdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 3);
            tuesdaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.wednesdayTV)
    void OnClickWednesdayTV() {
        // Same toggle, using day number 4.
        if (!selectedDays.contains(4)) {
            wednesdayTV.setTextColor(getResources().getColor(R.color.blue_700));
            wednesdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(4);
            wednesdaySelected = true;
        } else {
            wednesdayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            wednesdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 4);
            wednesdaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.thursdayTV)
    void OnClickThursdayTV() {
        // Same toggle, using day number 5.
        if (!selectedDays.contains(5)) {
            thursdayTV.setTextColor(getResources().getColor(R.color.blue_700));
            thursdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(5);
            thursdaySelected = true;
        } else {
            thursdayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            thursdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 5);
            thursdaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.fridayTV)
    void OnClickFridayTV() {
        // Same toggle, using day number 6.
        if (!selectedDays.contains(6)) {
            fridayTV.setTextColor(getResources().getColor(R.color.blue_700));
            fridayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(6);
            fridaySelected = true;
        } else {
            fridayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            fridayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 6);
            fridaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.saturdayTV)
    void OnClickSaturdayTV() {
        // Same toggle, using day number 7.
        if (!selectedDays.contains(7)) {
            saturdayTV.setTextColor(getResources().getColor(R.color.blue_700));
            saturdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            selectedDays.add(7);
            saturdaySelected = true;
        } else {
            saturdayTV.setTextColor(getResources().getColor(R.color.bio_gray));
            saturdayTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            selectedDays.remove((Integer) 7);
            saturdaySelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredDays(formatDays(selectedDays));
        updateContinueButton();
    }

    @OnClick(R.id.amTV)
    void OnClickAMTV() {
        // AM and PM are exclusive, and tapping the active one does not clear it, so a period once
        // chosen stays chosen.
        if (!period.equals("AM")){
            amTV.setTextColor(getResources().getColor(R.color.blue_700));
            amTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            pmTV.setTextColor(getResources().getColor(R.color.bio_gray));
            pmTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));

            period = "AM";
            amSelected = true;
            pmSelected = false;
        }
        // Sent on every tap, even when AM was already selected.
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredTime("AM");
        updateContinueButton();
    }

    @OnClick(R.id.pmTV)
    void OnClickPMTV() {
        // period holds only "", "AM" or "PM", so this acts as an equality check, like the AM one.
        if (!period.contains("PM")){
            pmTV.setTextColor(getResources().getColor(R.color.blue_700));
            pmTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            amTV.setTextColor(getResources().getColor(R.color.bio_gray));
            amTV.setBackground(getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));

            period = "PM";
            pmSelected = true;
            amSelected = false;
        }
        AnalyticsTracker.getInstance(getActivity()).trackSelectPreferredTime("PM");
        updateContinueButton();
    }

    /**
     * Enabled only through updateContinueButton.
     */
    @BindView(R.id.continueBtn)
    Button continueBtn;

    @OnClick(R.id.continueBtn)
    void OnClickContinueBtn() {
        // The static field receives this fragment's own list object, so later toggles here would
        // show through it.
        StudentNewHomeFragment.preferredDays = selectedDays;
        StudentNewHomeFragment.preferredTime = period;
        AnalyticsTracker.getInstance(getActivity()).trackCompleteDateTime();
        if (listener != null) listener.onDatesConfirmed();
        // Removes this fragment and calls onDateTimeDialogClosed after onDatesConfirmed.
        OnClickCloseDialog();
    }

    /**
     * Bound so the layout must contain it; clicks reach OnClickCloseDialog through the annotation.
     */
    @BindView(R.id.closeDialog)
    ImageView closeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system, so it is not added to
        // container twice.
        View view = inflater.inflate(R.layout.fragment_date_time, container, false);
        // Binding fills the annotated fields and wires the click handlers; onViewCreated relies on
        // this having happened.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation, so saved choices are shown again each time the view is
        // rebuilt.
        restoreSelections();
    }
}
