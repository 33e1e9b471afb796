/*
 * Records a time chosen in a time picker dialog into the appointment details fragment and shows it
 * on screen. One instance serves either the start or the end time, as set by isStartTime.
 * onTimeSet writes the picked hour and minute into the matching pair of fragment fields, then
 * renders them as readable text in timeView.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldetro.caldetro.ui.util.TimeUtil;

class AppointmentTimeSetListener implements TimePickerDialog.OnTimeSetListener{

                final TutorAppointmentDetailsFragment fragment;
                final boolean isStartTime;
                final TextView timeView;

    AppointmentTimeSetListener(TutorAppointmentDetailsFragment fragment, boolean isStartTime, TextView timeView){
                    this.fragment = fragment;
                    this.isStartTime = isStartTime;
                    this.timeView = timeView;
                }

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if(isStartTime){
                        fragment.fromHour = hourOfDay;
                        fragment.fromMinute = minute;
                    } else {
                        fragment.toHour = hourOfDay;
                        fragment.toMinute = minute;
                    }

                    timeView.setText(TimeUtil.getReadableTime(hourOfDay, minute));
                }
            }
