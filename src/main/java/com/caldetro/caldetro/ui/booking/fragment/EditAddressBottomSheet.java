/*
 * Shows the address-editing layout as a Material bottom sheet. newInstance gives the fragment an
 * empty arguments bundle, and setupDialog inflates fragment_edit_address as the dialog's content;
 * no views or handlers are bound here.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldetro.caldetro.R;

public class EditAddressBottomSheet extends BottomSheetDialogFragment {

    public EditAddressBottomSheet() {

    }

    public static EditAddressBottomSheet newInstance() {

        Bundle bundle = new Bundle();
        EditAddressBottomSheet fragment = new EditAddressBottomSheet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);

        // No parent is passed, so the inflated root keeps no parent layout params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_edit_address, null);
        dialog.setContentView(contentView);
    }
}
