/*
 * Shows the appointments of a group session, one row each with the tutor's name, the start and end
 * dates, and the start and end times. onBindViewHolder reads the holder's views through its
 * getters and turns the appointment's second-based timestamps into calendars. It formats them with
 * fixed patterns and joins each pair with the localized "till" string. The holder looks up its
 * views once, when it is created.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupSessionAppointmentsAdapter extends RecyclerView.Adapter<GroupSessionAppointmentsAdapter.GroupAppointmentViewHolder> {
  private ArrayList<Appointment> appointments;
  private Context context;

  public GroupSessionAppointmentsAdapter(Context ctx, ArrayList<Appointment> appointments) {
    this.context = ctx;
    this.appointments = appointments;
  }

  @Override
  public void onBindViewHolder(final GroupAppointmentViewHolder holder, final int pos) {
    Appointment appointment = appointments.get(pos);

    TextView nameText = holder.getTutorNameText();
    TextView dateText = holder.getDateText();
    TextView timeText = holder.getTimeText();

    View separator = holder.getSeparator();

    // Prefixes the tutor's full name with the localized "with" string and a space.
    nameText.setText(context.getString(R.string.with)+" " + appointment.getTutor().getFullName());

    // The formatters are created on each bind. Month names and the AM/PM marker come from the
    // device's default locale, and the calendars use the default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
    SimpleDateFormat hourFormat = new SimpleDateFormat("h:mm a");

    Calendar fromCalendar = Calendar.getInstance();
    // The stored timestamps are in seconds, so they are multiplied by 1000L to get milliseconds;
    // for example, 3600 becomes 3600000. The long literal makes the multiplication run in long, so
    // large second values do not overflow int.
    fromCalendar.setTimeInMillis(appointment.getFromTimestamp() * 1000L);

    Calendar toCalendar = Calendar.getInstance();
    toCalendar.setTimeInMillis(appointment.getToTimestamp() * 1000L);

    // Both days are always shown, so an appointment that starts and ends on the same day shows the
    // same date twice.
    String dateString = dateFormat.format(fromCalendar.getTime()) + " " + context.getString(R.string.till) + " " + dateFormat.format(toCalendar.getTime());
    dateText.setText(dateString);

    String hourString = hourFormat.format(fromCalendar.getTime()) + " " + context.getString(R.string.till) + " " + hourFormat.format(toCalendar.getTime());
    timeText.setText(hourString);
  }

  @Override
  public int getItemCount() {
    return appointments.size();

  }

  @Override
  public GroupAppointmentViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    View view = inflater.inflate(R.layout.item_group_session_appointments, viewGroup, false);

    return new GroupAppointmentViewHolder(view);
  }

  /**
   * Static, so it holds no reference to the adapter. The getters return the public fields found in
   * the constructor.
   */
  public static class GroupAppointmentViewHolder extends RecyclerView.ViewHolder {
    public TextView tutorNameText;
    public TextView dateText;
    public TextView timeText;
    public View separator;


    public GroupAppointmentViewHolder(View itemView) {
      super(itemView);
      tutorNameText = itemView.findViewById(R.id.withTutorNameTV);
      dateText = itemView.findViewById(R.id.appointmentDateTV);
      timeText = itemView.findViewById(R.id.appointmentTimeTV);
      separator = itemView.findViewById(R.id.separator);
    }

    public TextView getTutorNameText() {
      return tutorNameText;
    }

    public TextView getDateText() {
      return dateText;
    }

    public TextView getTimeText() {
      return timeText;
    }

    public View getSeparator() {
      return separator;
    }
  }
}
