/*
 * Shows a small dialog whose only control is an OK text that closes it when tapped. onCreateView
 * inflates the layout, binds the OK view and its click handler, and gives the dialog window a
 * transparent background with no title bar.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;

public class WaitUpFragment extends DialogFragment {

    @BindView(R.id.okTv)
    TextView okTv;

    public static WaitUpFragment newInstance() {
        return new WaitUpFragment();
    }

    @OnClick(R.id.okTv)
    public void dismissView() {
        // getDialog is null when the fragment is embedded as a plain fragment rather than shown as
        // a dialog, so the click then does nothing.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_up, container, false);
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }
}
