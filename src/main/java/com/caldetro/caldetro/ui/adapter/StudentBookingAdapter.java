/*
 * Lists students booked for a session, showing name, university, a circular profile picture and a
 * payment line, and reports taps through OnBookingClickListener with the booking's student. The
 * payment line depends on the payment method: cash bookings also show the currency symbol and the
 * whole-number amount, while other methods show only the method name.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentBookingDetails;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.List;

public class StudentBookingAdapter extends RecyclerView.Adapter<StudentBookingAdapter.StudentBookingViewHolder> {

    private Context context;
    private List<StudentBookingDetails> bookings;
    private OnBookingClickListener listener;

    public StudentBookingAdapter(Context context, List<StudentBookingDetails> bookings, OnBookingClickListener listener){
        this.context = context;
        // Kept by reference; getItemCount reads its size directly, so it must not be null.
        this.bookings = bookings;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StudentBookingViewHolder holder, int position) {
        StudentBookingDetails details = bookings.get(position);

        holder.nameView.setText(details.getStudent().getPerson().getFullName());
        holder.universityView.setText(details.getStudent().getPerson().getAttendedUniversity());
        // A new loader is created for each bind using the adapter's context.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.load(details.getStudent().getPerson().getPersonImageUrl(), holder.imageView, ImageLoader.ImageShape.CIRCULAR);
        holder.container.setOnClickListener(view -> listener.onStudentClick(details.getStudent()));

        // The comparison is exact and case-sensitive; only the string "CASH" selects the line with
        // the amount.
        if(details.getPayment().getPaymentMethod().equals("CASH")){
            // Fills the three placeholders in order with the currency symbol looked up from the
            // booking's currency code, the amount formatted by formatWhole, and the method name.
            holder.paymentView.setText(context.getString(R.string.student_payment_method,
                    CurrencyUtil.getCurrencySymbol(context, details.getCurrencySymbol()),
                    TextFormatters.formatWhole(details.getPaymentAmount()), details.getPayment().getPaymentMethod()));
        }else{
            // Uses a different string resource with the method name as its only argument.
            holder.paymentView.setText(context.getString(R.string.student_payment_method_, details.getPayment().getPaymentMethod()));
        }
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public StudentBookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false);
        return new StudentBookingViewHolder(view);
    }

    public class StudentBookingViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView universityView;
        LinearLayout container;
        ImageView imageView;
        TextView paymentView;

        public StudentBookingViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.student_name);
            universityView = itemView.findViewById(R.id.student_university);
            container = itemView.findViewById(R.id.container);
            imageView = itemView.findViewById(R.id.student_image);
            paymentView = itemView.findViewById(R.id.student_payment_method);

        }
    }

    public interface OnBookingClickListener{
        void onStudentClick(Student student);
    }
}
