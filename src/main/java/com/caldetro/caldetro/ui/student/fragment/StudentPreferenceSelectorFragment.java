/*
 * Shows a dialog with two choices, university and school. It reports the matching
 * Person.Preference value to a SelectionListener and then dismisses itself. The listener is
 * resolved in onAttach, with a parent fragment taking precedence over the hosting context, and it
 * is cleared in onDetach; ButterKnife routes the button taps to the two handlers.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;

public class StudentPreferenceSelectorFragment extends DialogFragment {
    private SelectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If neither the parent fragment nor the context implements SelectionListener, listener
        // stays null.
        if (getParentFragment() instanceof SelectionListener) {
            listener = (SelectionListener) getParentFragment();
        } else if (context instanceof SelectionListener) {
            listener = (SelectionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from a container are applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_student_preference_selector, null);
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @OnClick(R.id.university)
    public void universitySelected() {
        // Reports before dismissing, while the fragment is still attached; onDetach later sets
        // listener to null.
        listener.onPreferenceSelected(Person.Preference.UNIVERSITY.getValue());
        dismiss();
    }

    @OnClick(R.id.school)
    public void schoolSelected() {
        listener.onPreferenceSelected(Person.Preference.SCHOOL.getValue());
        dismiss();
    }

    public interface SelectionListener {
        void onPreferenceSelected(String preference);
    }
}
