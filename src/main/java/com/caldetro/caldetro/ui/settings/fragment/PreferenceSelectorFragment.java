/*
 * Declares a dialog with five TextViews for university, school, tutor, parent and professional.
 * PreferenceSelectorFragment_ViewBinding fills these fields and wires each click to the matching
 * method, as the annotations below describe.
 */
package com.caldetro.caldetro.ui.settings.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldetro.caldetro.R;

/**
 * Silences lint's ValidFragment check for this class.
 */
@SuppressLint("ValidFragment")
public class PreferenceSelectorFragment extends DialogFragment {

    @BindView(R.id.university)
    TextView universityTv;
    @BindView(R.id.school)
    TextView schoolTv;
    @BindView(R.id.tutor)
    TextView tutorTv;
    @BindView(R.id.parent)
    TextView parentTv;
    @BindView(R.id.professional)
    TextView professionalTv;

    @OnClick(R.id.university) public void universitySelected() {
        throw null;
    }
    @OnClick(R.id.school) public void schoolSelected() {
        throw null;
    }
    @OnClick(R.id.tutor) public void tutorSelected() {
        throw null;
    }
    @OnClick(R.id.parent) public void parentSelected() {
        throw null;
    }
    @OnClick(R.id.professional) public void professionalSelected() {
        throw null;
    }
}
