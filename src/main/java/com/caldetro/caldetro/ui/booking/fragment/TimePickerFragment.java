/*
 * Booking step that collects a time of day from a TimePicker and passes it to the host activity.
 * The change listener records hour and minute and marks the time as picked. next() forwards them
 * through OnIntRangeListener only after that; otherwise it asks the user to pick a time, so the
 * picker's initial time alone is not accepted.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.util.BookingStepFragment;
import com.caldetro.caldetro.ui.booking.util.OnIntRangeListener;

public class TimePickerFragment extends BookingStepFragment {

    /**
     * The host activity, cast in onAttach; a host that does not implement OnIntRangeListener fails
     * there with ClassCastException.
     */
    private OnIntRangeListener listener;
    private Context context;

    private int hour;
    private int minute;
    // Set once the user has changed the picker's time
    private boolean timePicked;

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.next);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.pick_time);
    }

    @Override
    public void next() {
        if (timePicked){
            // The two ints are the hour of day (0–23) and the minute; for example, 14 and 30 for
            // half past two in the afternoon.
            listener.onRangeChanged(hour, minute);
        }else {
            Toast.makeText(context, R.string.please_pick_time, Toast.LENGTH_SHORT).show();;
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        listener = (OnIntRangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_picker, container, false);
        ButterKnife.bind(this, view);
        // Fires only when the user changes the picker, which is why timePicked starts false.
        timePicker.setOnTimeChangedListener((view1, h, m) ->
        {
            hour = h;
            minute = m;
            timePicked = true;
        });

        return view;
    }

}
