/*
 * Dialog that shows a loyalty message and, when the user has free hours, a count of them in
 * singular or plural form. A book-now button forwards to a listener and then closes the dialog.
 * The Loyalty object is read from the arguments under "LOYALTY".
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Loyalty;

public class RewardDialogFragment extends DialogFragment {

    private BookNowListener listener;

    public interface BookNowListener {
        void onBookNow();
    }

    @BindView(R.id.loyaltyTv)
    TextView loyaltyTv;

    @BindView(R.id.freeHoursTv)
    TextView freeHoursTv;

    private void showLoyalty(Loyalty loyalty) {
        loyaltyTv.setText(loyalty.getMessage());
        // Zero or negative hours hide the line; 1 uses the singular string, and for example 3 uses
        // the plural string with 3 filled in.
        if (loyalty.getFreeHours() > 0) {
            freeHoursTv.setVisibility(View.VISIBLE);
            int hours = loyalty.getFreeHours();
            if (hours == 1)
                freeHoursTv.setText(getString(R.string.you_have_x_free_hour, hours));
            else
                freeHoursTv.setText(getString(R.string.you_have_x_free_hours, hours));
        } else {
            freeHoursTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bookNow)
    public void bookNow() {
        // Without a listener the click is ignored and the dialog stays open.
        if (listener != null) {
            listener.onBookNow();
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_dialog, container);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            Loyalty loyalty = getArguments().getParcelable("LOYALTY");
            showLoyalty(loyalty);
        }
        return view;
    }
}
