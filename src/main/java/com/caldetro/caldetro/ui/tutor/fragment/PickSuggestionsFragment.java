/*
 * Lets the user pick alternative time slots for an existing appointment through a date-then-time
 * flow, and hands the chosen list to the host through SuggestionsCallback. The Step field decides
 * which views show. Picking a day fills the time list with hourly slots. Tapping a slot appends it
 * to the suggestions list and moves to confirming. Picking another day or tapping the pick-time
 * layout in that step drops that last, tentative entry. The add-another link is hidden once three
 * picks exist. onCreateView must bind views before anything touches them, and the host context
 * must implement SuggestionsCallback.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.adapter.DayPickerAdapter;
import com.caldetro.caldetro.ui.adapter.PickedTimeAdapter;
import com.caldetro.caldetro.ui.adapter.TimeSuggestionAdapter;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class PickSuggestionsFragment extends Fragment implements
        DayPickerAdapter.DaySelectListener, TimeSuggestionAdapter.OnTimeSuggestionClickListener,
        PickedTimeAdapter.OnPickedTimeRemovedListener{

    // region Views
    @BindView(R.id.calendarView) CalendarView calendarView;
    @BindView(R.id.timeTv) TextView timeTv;
    @BindView(R.id.timeRv) RecyclerView timeRv;
    @BindView(R.id.doneLayout) View doneLayout;
    @BindView(R.id.currentSessionLayout) View currentSessionLayout;
    @BindView(R.id.sessionDateTimeTv) TextView sessionDateTimeTv;
    @BindView(R.id.suggestionsLayout) View suggestionsLayout;
    @BindView(R.id.suggestionsRv) RecyclerView suggestionsRv;
    @BindView(R.id.addAnotherTv) TextView addAnotherTv;
    @BindView(R.id.timeLayout) View timeLayout;
    @BindView(R.id.pickTimeLayout) View pickTimeLayout;
    //endregion

    private Context context;

    /**
     * The session being replaced, read from the arguments. If it is missing, this stays null and
     * buildTimeSlots throws when a day is picked.
     */
    private Appointment appointment;

    /**
     * Picks in the order they were made. While step is CONFIRMING_TIME, the last entry is the one
     * just tapped, which is removed again if the user goes back.
     */
    private List<Appointment> suggestions = new ArrayList<>();

    /**
     * Null until onCreateView calls setStep; onDaySelected and pickTime call step.equals, so both
     * need it set first.
     */
    private Step step;

    private TimeSuggestionAdapter timeAdapter;
    private PickedTimeAdapter suggestionAdapter;

    private enum Step {
        PICKING_DATE,
        PICKING_TIME,
        CONFIRMING_TIME
    }

    /**
     * The host context, cast in onAttach.
     */
    private SuggestionsCallback callback;

    /**************************************************
     * Behavior
     **************************************************/

    // Hourly slots of the appointment's duration, starting at 7:00 and ending before 23:00
    private List<Appointment> buildTimeSlots(Calendar calendar) {
        List<Appointment> slots = new ArrayList<>();
        // Any fractional part of the duration becomes a 30-minute end. For example, 1.5 and 1.25
        // both give hrPart 1 and toMinute 30.
        double hour = appointment.getAppointmentDuration();
        int hrPart = (int) hour;
        double minutePart = hour - hrPart;
        String date = TimeUtil.getDateFormat(calendar);
        int fromHour = 7;
        int toHour = fromHour + hrPart;
        int toMinute = minutePart > 0.0 ? 30 : 0;
        // Start hours step by one while the end hour stays below 23. With duration 1.5 this gives
        // 7:00–8:30 up to 21:00–22:30, which is 15 slots. A duration of 16 hours or more gives
        // none.
        while (toHour < 23) {
            Appointment slot = new Appointment();
            // Ids come from a random UUID's high half rather than the time, so rebuilding the same
            // day yields new ids.
            slot.setId(UUID.randomUUID().getMostSignificantBits());
            slot.setDate(date);
            slot.setFromHour(fromHour);
            slot.setFromMinute(0);
            slot.setToHour(toHour);
            slot.setToMinute(toMinute);
            slots.add(slot);
            fromHour++;
            toHour = fromHour + hrPart;
        }
        return slots;
    }

    public static PickSuggestionsFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        // The "APPOINTMENT" key must match the one loadArguments reads back.
        args.putParcelable("APPOINTMENT", appointment);
        PickSuggestionsFragment fragment = new PickSuggestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**************************************************
     * Init
     **************************************************/

    private void loadArguments() {
        // Writes to sessionDateTimeTv, so this must run after binding. Without arguments or an
        // appointment, the text stays as inflated.
        if (getArguments() != null) {
            appointment = getArguments().getParcelable("APPOINTMENT");
            if (appointment != null) {
                sessionDateTimeTv.setText(getString(R.string.date_from_till,
                        TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                        TimeUtil.get24FormatReadableFromHour(appointment),
                        TimeUtil.get24FormatReadableToHour(appointment)));
            }
        }
    }

    private void setupCalendar() {
        // The calendar starts at the current date and reports picks to onDaySelected.
        calendarView.setCalendar(Calendar.getInstance());
        calendarView.setListener(this);
    }

    private void setupSuggestionsList() {
        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        ViewCompat.setNestedScrollingEnabled(suggestionsRv, false);
        suggestionsRv.setLayoutManager(new StableLinearLayoutManager(context));
        // The adapter receives the fragment's own suggestions list.
        suggestionAdapter = new PickedTimeAdapter(suggestions, this);
        suggestionsRv.setAdapter(suggestionAdapter);
        // A non-empty list replaces the current-session summary, and three or more picks hide the
        // add-another link. The same rules are repeated in showSuggestions and
        // onAppointmentRemoved.
        if (suggestions.size() > 0) {
            suggestionsLayout.setVisibility(View.VISIBLE);
            currentSessionLayout.setVisibility(View.GONE);
        } else {
            suggestionsLayout.setVisibility(View.GONE);
            currentSessionLayout.setVisibility(View.VISIBLE);
        }
        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }
    }

    private void setupTimeList() {
        timeRv.setLayoutManager(new StableLinearLayoutManager(context));
        ((SimpleItemAnimator) timeRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts empty; onDaySelected fills it with each day's slots.
        timeAdapter = new TimeSuggestionAdapter(new ArrayList<>(), this);
        timeRv.setAdapter(timeAdapter);
    }

    /**************************************************
     * Callbacks
     **************************************************/

    //region Listeners

    @Override
    public void onDaySelected(Calendar calendar) {
        // Choosing another day while confirming discards the tentative last pick, so only
        // confirmed picks remain before the new slots show.
        if (step.equals(Step.CONFIRMING_TIME)) {
            suggestions.remove(suggestions.size() - 1);
        }
        timeTv.setText(getString(R.string.select_time));
        List<Appointment> slots = buildTimeSlots(calendar);
        timeAdapter.setAppointments(slots);
        setStep(Step.PICKING_TIME);
    }

    @OnClick(R.id.addAnotherTv)
    public void addAnotherSuggestion() {
        // Keeps existing picks, resets the calendar and restarts at the date step.
        currentSessionLayout.setVisibility(View.GONE);
        suggestionsLayout.setVisibility(View.VISIBLE);
        suggestionAdapter.setAppointments(suggestions);
        calendarView.resetToFirstMonth();
        setStep(Step.PICKING_DATE);
    }

    //endregion

    //region CallbacksListeners

    public interface SuggestionsCallback {
        void onSuggestionsPicked(List<Appointment> suggestions);
    }

    //endregion

    //region Actions

    @OnClick(R.id.doneTv)
    public void addSuggestions() {
        // With no picks, the toast replaces the callback, so the host is never handed an empty
        // list.
        if (suggestions.size() == 0) {
            Toast.makeText(context, getString(R.string.pick_more_suggestions), Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the fragment's list itself, so later edits here also change what the host holds.
        callback.onSuggestionsPicked(suggestions);
    }

    public void showSuggestions(List<Appointment> appointments) {
        // The adapter shows the argument, but the visibility below follows the fragment's own
        // suggestions list.
        suggestionAdapter.setAppointments(appointments);
        if (suggestions.size() > 0) {
            suggestionsLayout.setVisibility(View.VISIBLE);
            currentSessionLayout.setVisibility(View.GONE);
        } else {
            suggestionsLayout.setVisibility(View.GONE);
            currentSessionLayout.setVisibility(View.VISIBLE);
        }
        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pickTimeLayout)
    public void pickTime() {
        // Only acts while confirming: it drops the tentative pick and shows the same day's time
        // list again. In other steps the click does nothing.
        if (step.equals(Step.CONFIRMING_TIME)) {
            suggestions.remove(suggestions.size() - 1);
            setStep(Step.PICKING_TIME);
        }
    }

    /**
     * PICKING_DATE hides the whole time area. PICKING_TIME shows the slot list. Both show the done
     * layout only when picks exist. CONFIRMING_TIME always shows it, since a pick was just added.
     */
    private void setStep(Step step) {
        this.step = step;
        switch (step) {
            case PICKING_DATE:
                timeTv.setText(getString(R.string.select_time));
                hideView(timeRv);
                hideView(timeLayout);
                if (suggestions.size() > 0) {
                    showView(doneLayout);
                } else {
                    hideView(doneLayout);
                }
                break;
            case PICKING_TIME:
                showView(timeLayout);
                showView(timeRv);
                if (suggestions.size() > 0) {
                    showView(doneLayout);
                } else {
                    hideView(doneLayout);
                }
                break;
            case CONFIRMING_TIME:
                showView(timeLayout);
                hideView(timeRv);
                showView(doneLayout);
                break;
        }
    }

    private void showView(View view) {
        // Only a GONE view is changed, so an INVISIBLE view stays INVISIBLE.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        // Only a VISIBLE view is changed, so an INVISIBLE view stays as it is.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    // endregion

    //region OnAdapterItemClickListener

    @Override
    public void onTimeSuggestionClicked(Appointment slot) {
        // The tapped slot is appended as the tentative pick; CONFIRMING_TIME then hides the slot
        // list and shows done.
        suggestions.add(slot);
        timeTv.setText(getString(R.string.from_till_,
                String.valueOf(slot.getReadableFromHour()),
                String.valueOf(slot.getReadableToHour())));
        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }
        setStep(Step.CONFIRMING_TIME);
    }

    @Override
    public void onAppointmentRemoved(Appointment appointment) {
        // Computed before removal, because the check needs the removed item's position. For
        // example, with picks [A, B] and B tentative, removing B leaves [A] and returns to
        // PICKING_TIME. Removing A leaves [B] and keeps CONFIRMING_TIME, with B still last.
        boolean tentative = step == Step.CONFIRMING_TIME
                && suggestions.indexOf(appointment) == suggestions.size() - 1;
        // remove(Object) drops the first entry equal to the argument by Appointment's equals.
        suggestions.remove(appointment);
        if (tentative) {
            setStep(Step.PICKING_TIME);
        }
        suggestionAdapter.setAppointments(suggestions);
        if (suggestions.size() == 0) {
            suggestionsLayout.setVisibility(View.GONE);
            currentSessionLayout.setVisibility(View.VISIBLE);
        } else {
            suggestionsLayout.setVisibility(View.VISIBLE);
            currentSessionLayout.setVisibility(View.GONE);
        }
        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    /**************************************************
     * Lifecycle
     **************************************************/

    @Override
    public void onAttach(Context context) {
        // The stored context serves the toast and the layout managers. The cast throws
        // ClassCastException if the host does not implement SuggestionsCallback.
        this.context = context;
        callback = (SuggestionsCallback) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_suggestions, container, false);
        // Binding comes first because loadArguments and setStep write to bound views.
        // setupCalendar runs last, so day picks arrive only after step and timeAdapter are set.
        ButterKnife.bind(this, view);
        loadArguments();
        setStep(Step.PICKING_DATE);
        setupTimeList();
        setupSuggestionsList();
        setupCalendar();
        return view;
    }

}
