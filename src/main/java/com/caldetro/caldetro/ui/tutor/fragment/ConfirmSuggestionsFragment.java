/*
 * Shows an appointment's student, course and time, with the list of suggested times picked so far
 * underneath. The tutor can remove entries, add another or share the list. newInstance places the
 * appointment and suggestions in the arguments, and onCreateView reads them to fill the header and
 * the RecyclerView. The suggestions list is handed to PickedTimeAdapter, whose removal callback
 * updates the list, the add-another visibility and the adapter. The host activity must implement
 * SuggestionsActionListener, because onAttach casts the context to it.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.adapter.PickedTimeAdapter;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSuggestionsFragment extends Fragment implements PickedTimeAdapter.OnPickedTimeRemovedListener {

    public interface SuggestionsActionListener {
        void onAddAnother(List<Appointment> suggestions);
        void onShareSuggestions(List<Appointment> suggestions);
    }

    /**
     * The cast needs suggestions to be an ArrayList of Parcelable items; any other List
     * implementation throws ClassCastException here.
     */
    public static ConfirmSuggestionsFragment newInstance(Appointment appointment, List<Appointment> suggestions) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("APPOINTMENT", appointment);
        bundle.putParcelableArrayList("SUGGESTIONS", (ArrayList<? extends Parcelable>) suggestions);

        ConfirmSuggestionsFragment fragment = new ConfirmSuggestionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.studentNameTv) TextView studentNameTv;
    @BindView(R.id.courseNameTv) TextView courseNameTv;
    @BindView(R.id.sessionDateTimeTv) TextView sessionDateTimeTv;
    @BindView(R.id.studentIv) ImageView studentIv;
    @BindView(R.id.suggestionsRv) RecyclerView suggestionsRv;
    @BindView(R.id.addAnotherTv) TextView addAnotherTv;

    private Appointment appointment;
    /**
     * Replaced by the list from the arguments in onCreateView; this empty list remains only when
     * there are no arguments.
     */
    private List<Appointment> suggestions = new ArrayList<>();

    private SuggestionsActionListener listener;

    private Context context;

    private PickedTimeAdapter adapter;

    public ConfirmSuggestionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_suggestions, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, neither the header nor the list is filled and appointment stays null.
        if (getArguments() != null) {
            appointment = getArguments().getParcelable("APPOINTMENT");
            suggestions = getArguments().getParcelableArrayList("SUGGESTIONS");

            populateDetails();
            setupSuggestions();
        }

        return view;
    }

    /**
     * Sends the current suggestions, after any removals, to the host.
     */
    @OnClick(R.id.addAnotherTv) public void addAnother() {
        listener.onAddAnother(suggestions);
    }

    private void populateDetails() {
        // Expects appointment to hold a student with a person, and a course. This runs only after
        // appointment has been read from the arguments.
        Student student = appointment.getStudent();
        new ImageLoader(context).load(student.getPerson().getPersonImageUrl(), studentIv, ImageLoader.ImageShape.CIRCULAR);
        studentNameTv.setText(getString(R.string.with_, student.getPerson().getFullName()));
        courseNameTv.setText(appointment.getCourse().getFullCourseName());
        // date_from_till receives three values: the date, the start hour and the end hour, each
        // formatted by TimeUtil.
        sessionDateTimeTv.setText(
                getString(
                        R.string.date_from_till,
                        TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                        TimeUtil.get24FormatReadableFromHour(appointment),
                        TimeUtil.get24FormatReadableToHour(appointment)
                )
        );
    }

    private void setupSuggestions() {
        // setup RV
        ViewCompat.setNestedScrollingEnabled(suggestionsRv, false);
        suggestionsRv.setLayoutManager(new StableLinearLayoutManager(context));
        suggestionsRv.setHasFixedSize(true);

        adapter = new PickedTimeAdapter(suggestions, this);
        suggestionsRv.setAdapter(adapter);

        // Three is the cap. With 2 suggestions the add-another option is shown; with 3 or more it
        // is hidden.
        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.shareSuggestionsTv) public void done() {
        // An empty list shows a toast instead of notifying the host.
        if (suggestions.size() > 0) {
            listener.onShareSuggestions(suggestions);
        } else {
            Toast.makeText(context, getString(R.string.pick_more_suggestions), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the adapter when a row is removed. List.remove drops the first equal element, then
     * visibility is recomputed, so going from 3 to 2 entries shows add-another again.
     */
    @Override public void onAppointmentRemoved(Appointment appointment) {
        suggestions.remove(appointment);

        if (suggestions.size() >= 3) {
            addAnotherTv.setVisibility(View.GONE);
        } else {
            addAnotherTv.setVisibility(View.VISIBLE);
        }

        adapter.setAppointments(suggestions);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // Throws ClassCastException when the host does not implement SuggestionsActionListener.
        listener = (SuggestionsActionListener) context;
        super.onAttach(context);
    }
}
