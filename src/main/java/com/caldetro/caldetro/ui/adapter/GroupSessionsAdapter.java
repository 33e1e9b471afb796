/*
 * Lists group sessions and chooses each row's labels, price and button action from two static
 * flags on GroupSessionDetailsActivity, isLoggedIn and isSwitchTutor. onBindViewHolder first hides
 * the optional labels. It then shows joined and paid state only for a logged-in user outside tutor
 * mode, picks the tutor or student total price, and wires the action button to session details,
 * payment or sign-up. For unpaid sessions, both the paid label and the info icon call the
 * listener's onPayClicked. openSignUp records a pending action on MainActivity before it starts
 * the sign-up screen.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Session;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupSessionsAdapter extends RecyclerView.Adapter<GroupSessionsAdapter.SessionViewHolder> {
  private ArrayList<Session> sessions;
  private Context context;

  private SessionActionListener listener;


  public GroupSessionsAdapter(Context context, ArrayList<Session> sessions, Student student, SessionActionListener listener) {
    this.context = context;
    this.sessions = sessions;
    this.listener = listener;


  }

  @Override
  public void onBindViewHolder(final SessionViewHolder holder, final int position) {
    Session session = sessions.get(position);

    TextView nameText = holder.getNameText();
    TextView priceText = holder.getPriceText();
    TextView dateText = holder.getStartDateText();
    TextView appNbText = holder.getAppointmentsCountText();

    ImageView infoIcon = holder.getInfoIcon();
    TextView paidLabel = holder.getPaidLabel();
    TextView joinedLabel = holder.joinedLabel;
    TextView actionBtn = holder.actionButton;

    // Hidden first on every bind because holders are recycled. Without this, a row for a joined
    // session would leave its labels visible when the holder is reused for a session that was not
    // joined.
    joinedLabel.setVisibility(View.GONE);
    paidLabel.setVisibility(View.GONE);
    infoIcon.setVisibility(View.GONE);
    // Joined and paid state applies only to a logged-in user viewing as a student. In tutor mode,
    // or when logged out, the labels stay hidden.
    if (GroupSessionDetailsActivity.isLoggedIn && !GroupSessionDetailsActivity.isSwitchTutor) {
      if (session.getStudentJoined()) {
        joinedLabel.setVisibility(View.VISIBLE);
        paidLabel.setVisibility(View.VISIBLE);

        if (session.getStudentPaid()) {
          paidLabel.setText(context.getString(R.string.paid));
          paidLabel.setTextColor(context.getColor(R.color.green_600));
          // Clears any pay handler a recycled holder may still carry from an unpaid session.
          paidLabel.setOnClickListener(null);
        }else {
          infoIcon.setVisibility(View.VISIBLE);

          paidLabel.setText(context.getString(R.string.not_paid));
          paidLabel.setTextColor(context.getColor(R.color.red));
          paidLabel.setOnClickListener(v -> listener.onPayClicked());
        }
      }
    }

    nameText.setText(session.getSessionName());

    // Tutor mode shows the tutor total and otherwise the student total. Each is prefixed by the
    // currency and a space, such as "USD 40".
    if (GroupSessionDetailsActivity.isSwitchTutor) {
      priceText.setText(session.getCurrency()+" "+session.getTotalTutorPrice());
    }else {
      priceText.setText(session.getCurrency()+" "+session.getTotalStudentPrice());
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");

    Calendar dateCal = Calendar.getInstance();
    // The start date is stored in seconds and is turned into milliseconds before formatting.
    dateCal.setTimeInMillis(session.getStartDate()*1000L);

    String dateStr = dateFormat.format(dateCal.getTime());

    dateText.setText(dateStr);
    // Shows how many appointments the session holds.
    appNbText.setText(String.valueOf(session.getAppointments().size()));

    // Tapping anywhere on the row opens the session's appointments, whatever the login state.
    holder.itemView.setOnClickListener(v -> GroupSessionDetailsActivity.openAppointments(context, session));


    // Tutor mode always opens the details. A student who has joined also gets the details, while a
    // student who has not joined gets the join text and starts payment. A logged-out user is sent
    // to sign-up.
    if (GroupSessionDetailsActivity.isLoggedIn) {
      if (GroupSessionDetailsActivity.isSwitchTutor) {
        actionBtn.setText(context.getString(R.string.session_details));
        actionBtn.setOnClickListener(v -> GroupSessionDetailsActivity.openAppointments(context, session));
      }else {
        if (session.getStudentJoined()) {
          actionBtn.setText(context.getString(R.string.session_details));
          actionBtn.setOnClickListener(v -> GroupSessionDetailsActivity.openAppointments(context, session));
        }else {
          actionBtn.setText(context.getString(R.string.join_session));
          actionBtn.setOnClickListener(v -> GroupSessionDetailsActivity.startSessionPayment(context, session));
        }
      }
    }else {
      // For a logged-out user the button leads to sign-up instead of joining.
      actionBtn.setOnClickListener(v -> openSignUp());
    }

    // The listener is set on every bind, though the icon is visible only for a joined, unpaid
    // session.
    infoIcon.setOnClickListener(v -> listener.onPayClicked());
  }

  @Override
  public int getItemCount() {
    return sessions.size();
  }

  @Override
  public SessionViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    View view = inflater.inflate(R.layout.item_group_session_details, viewGroup, false);
    return new SessionViewHolder(view);
  }

  public static class SessionViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView priceText;
    public TextView startDateText;
    public TextView appointmentsCountText;
    public ImageView infoIcon;

    public TextView paidLabel;
    public TextView joinedLabel;
    public TextView actionButton;

    public SessionViewHolder(View itemView) {
      super(itemView);

      nameText = itemView.findViewById(R.id.session_name);
      priceText = itemView.findViewById(R.id.session_price);
      startDateText = itemView.findViewById(R.id.session_start_date);
      appointmentsCountText = itemView.findViewById(R.id.session_nb_of_appointments);
      infoIcon = itemView.findViewById(R.id.infoIV);

      paidLabel = itemView.findViewById(R.id.paidLabel);
      joinedLabel = itemView.findViewById(R.id.joinedLabel);
      actionButton = itemView.findViewById(R.id.joinSession_sessionDetails_btn);
    }

    public TextView getNameText() {
      return nameText;
    }

    public TextView getPriceText() {
      return priceText;
    }

    public TextView getStartDateText() {
      return startDateText;
    }

    public TextView getAppointmentsCountText() {
      return appointmentsCountText;
    }

    public ImageView getInfoIcon() {
      return infoIcon;
    }

    public TextView getPaidLabel() {
      return paidLabel;
    }
  }

  /**
   * Stores "GROUPSESSIONDETAILS" in MainActivity's static pendingAction and sends the same value
   * as the "fromExplore" extra. It then starts SignUpInActivity from the adapter's context.
   */
  private void openSignUp() {
    Intent intent = new Intent(context, SignUpInActivity.class);
    MainActivity.pendingAction = "GROUPSESSIONDETAILS";
    intent.putExtra("fromExplore", MainActivity.pendingAction);
    context.startActivity(intent);
  }

  public interface SessionActionListener {
    void onPayClicked();
  }

}
