/*
 * Shows appointments on the home screen as rows with the tutor's round photo, name, session type
 * and rating, and passes a tapped appointment to the listener. onBindViewHolder reads the views
 * through the holder's getters. Picasso loads the photo in the background, crops it with
 * CircleTransformation, and shows a circular placeholder until the image arrives.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.util.CircleTransformation;

import java.util.ArrayList;

public class HomeAppointmentsAdapter extends RecyclerView.Adapter<HomeAppointmentsAdapter.HomeAppointmentViewHolder>{

  private ArrayList<Appointment> appointments;
  private AppointmentClickListener listener;

  public HomeAppointmentsAdapter(ArrayList<Appointment> appointments, AppointmentClickListener listener) {
    this.appointments = appointments;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(HomeAppointmentViewHolder holder, int position) {

    final Appointment appointment = appointments.get(position);

    ImageView tutorImage = holder.getTutorImage();
    TextView tutorName = holder.getTutorName();
    TextView appointmentType = holder.getAppointmentType();
    TextView ratingText = holder.getRatingText();

    // Picasso.get() returns Picasso's shared instance. The request is built step by step and
    // started by into(), so the transform and placeholder must be set before that call.
    RequestCreator requestCreator = Picasso.get().load(appointment.getTutor().getPerson().getPersonImageUrl());
    requestCreator.transform(new CircleTransformation());
    requestCreator.placeholder(R.drawable.image_placeholder_circle);
    requestCreator.into(tutorImage);

    tutorName.setText(appointment.getTutor().getFullName());
    appointmentType.setText(appointment.getSessionType());
    // The stored rating is halved and shown with one decimal, so 9 becomes "4.5" and 7 becomes
    // "3.5". String.format uses the default locale, so the decimal separator can be a comma.
    ratingText.setText(String.format("%.1f", appointment.getTutor().getRating().doubleValue() / 2.0));

    // The lambda captures the appointment bound at this position, so a tap reports that same
    // object.
    holder.itemView.setOnClickListener(v -> listener.onAppointmentClicked(appointment));

  }

  @Override
  public int getItemCount() {
    return appointments.size();
  }

  @Override
  public HomeAppointmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    View view = inflater.inflate(R.layout.item_home_appointment, viewGroup, false);
    return new HomeAppointmentViewHolder(view);
  }

  /**
   * Static holder. The getters return the public fields found once in the constructor.
   */
  public static class HomeAppointmentViewHolder extends RecyclerView.ViewHolder {

    public ImageView tutorImage;
    public TextView tutorName;
    public TextView appointmentType;
    public TextView ratingText;


    public HomeAppointmentViewHolder(View itemView) {
      super(itemView);

      tutorImage = itemView.findViewById(R.id.appointmentTutorIV);
      tutorName = itemView.findViewById(R.id.appointmentTutorNameTV);
      appointmentType = itemView.findViewById(R.id.appointmentTypeTV);
      ratingText = itemView.findViewById(R.id.appointmentRatingTV);
    }

    public ImageView getTutorImage() {
      return tutorImage;
    }

    public TextView getTutorName() {
      return tutorName;
    }

    public TextView getAppointmentType() {
      return appointmentType;
    }

    public TextView getRatingText() {
      return ratingText;
    }

  }

  public interface AppointmentClickListener {
    void onAppointmentClicked(Appointment appointment);
  }

}
