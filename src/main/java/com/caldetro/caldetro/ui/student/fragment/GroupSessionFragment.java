package com.caldetro.caldetro.ui.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.GroupSessionPaymentActivity;

/**
 * The last step of paying for a group session or one of its sessions, shown over the payment
 * screen once the phone number is validated: confirming joins through
 * GroupSessionPaymentActivity.joinSession with the payment method chosen there; cancelling
 * closes this step.
 */
public class GroupSessionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_session, container, false);
        TextView titleTv = view.findViewById(R.id.titleTv);
        Button submitBtn = view.findViewById(R.id.submitBtn);
        TextView cancelTv = view.findViewById(R.id.cancelTv);

        titleTv.setText(getString(R.string.confirm_join_group_session));
        submitBtn.setOnClickListener(v -> {
            submitBtn.setEnabled(false);
            GroupSessionPaymentActivity.joinSession(requireActivity());
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        cancelTv.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }
}
