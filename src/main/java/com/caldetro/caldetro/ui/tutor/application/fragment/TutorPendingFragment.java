/*
 * Shows a pending-verification greeting to the tutor. onCreateView reads the stored student
 * profile with the context captured in onAttach and puts the person's first name into the title,
 * or the generic tutor label when the profile or its person is missing.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;

public class TutorPendingFragment extends Fragment {

    @BindView(R.id.title)
    TextView titleTv;

    private Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, then bound so titleTv is set before it is used.
        View view = inflater.inflate(R.layout.fragment_tutor_pending, null);
        ButterKnife.bind(this, view);

        Student student = new StudentRepository(context).getStudentProfile();
        if (student != null) {
            Person person = student.getPerson();
            if (person != null) {
                // The greeting string takes one argument, the name placed into the title.
                titleTv.setText(getString(R.string.hello_1_s_npending_verification,
                        person.getFirstName()));
            } else {
                titleTv.setText(getString(R.string.hello_1_s_npending_verification, getString(R.string.tutor)));
            }
        } else {
            titleTv.setText(getString(R.string.hello_1_s_npending_verification, getString(R.string.tutor)));
        }

        return view;
    }
}
