/*
 * Binds the per-hour holder's rate text view and card view by id within the item view.
 * Utils.findRequiredViewAsType fails if either view is missing or of the wrong type.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BookPerHourAdapter$PerHourViewHolder_ViewBinding implements Unbinder {
    private BookPerHourAdapter$PerHourViewHolder target;

    public BookPerHourAdapter$PerHourViewHolder_ViewBinding(BookPerHourAdapter$PerHourViewHolder target, View source) {
        this.target = target;

        target.tutorRateTv = Utils.findRequiredViewAsType(source, R.id.tutor_rate, "field 'tutorRateTv'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        BookPerHourAdapter$PerHourViewHolder target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tutorRateTv = null;
        target.cardView = null;
    }
}
