/*
 * Shows a credit balance followed by appointments in a RecyclerView. Row 0 is a header built from
 * label and credits. Each later row n shows appointments.get(n - 1). Row 1 has its own view type
 * and holder, and every later row uses a second one, though both inflate the same layout.
 * onCreateViewHolder picks the layout and holder for a view type, and onBindViewHolder fills it
 * with the header values or an appointment. Clicking a row's card passes that row's Appointment to
 * the CreditClickListener given to the constructor.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.List;

public class CreditsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the row holders for string resources, currency symbols and image loading. Inflation
     * uses the parent's context instead.
     */
    private Context context;
    private CreditClickListener listener;
    private List<Appointment> appointments;
    /**
     * Balance shown in the header. It is set only in the constructor and read on every header
     * bind.
     */
    private double credits;
    private String label;

    /**
     * Only stores the references. The list is not copied, so later changes to it appear once the
     * adapter is notified.
     */
    public CreditsAdapter(Context context,String label, double credits, List<Appointment> appointments, CreditClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.appointments = appointments;
        this.credits = credits;
        this.label = label;
    }

    @Override
    public int getItemCount() {
        // One row per appointment plus one for the header. A null list gives 1, a header only.
        // Example: 3 appointments give 4 rows.
        int size = 0;
        if (appointments != null)
            size += appointments.size();
        size += 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        //first is header
        if (position == 0)
            return 0;
        // Example with 3 appointments: position 1 gives type 1, positions 2 and 3 give type 2, and
        // position 0 is the header.
        if (position == 1)
            return 1;
        // The bound is size rather than size - 1 because position counts the header row. The last
        // appointment sits at position size.
        if (appointments != null && position <= appointments.size())
            return 2;
        else return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, fixed by getItemViewType when the holder was created.
        // Each cast below therefore matches the class onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 0:
                HeaderViewHolder headerViewHolder= ((HeaderViewHolder) holder);
                headerViewHolder.bind(credits,label);
                break;
            case 1:
                // position - 1 because there is a header at the top
                CreditFirstViewHolder creditFirstViewHolder= ((CreditFirstViewHolder) holder);
                creditFirstViewHolder.bind(appointments.get(position - 1));
                break;
            case 2:
                // position - 1 because there is a header at the top
                CreditViewHolder creditViewHolder= ((CreditViewHolder) holder);
                creditViewHolder.bind(appointments.get(position - 1));
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, so every row after an inserted or removed appointment gets
        // a different id.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // check the view type and inflate the proper view holder
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row view itself. parent is
                // passed only so the layout's params are resolved against it.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_balance, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case 1:
                // Types 1 and 2 share this layout. Keeping them as separate types also keeps
                // separate recycling pools, so the visibility set in CreditFirstViewHolder.bind
                // never reaches a view later reused for a type 2 row.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_used, parent, false);
                viewHolder = new CreditFirstViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_used, parent, false);
                viewHolder = new CreditViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.creditsTv)
        TextView creditsTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Joins label and the formatted balance with exactly one space. The label itself supplies
         * any other wording or punctuation.
         */
        public void bind(double credits, String label){
            String creditsAmount = TextFormatters.formatDecimal(credits);
            creditsTv.setText(label+" "+creditsAmount);
        }
    }

    public class CreditFirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.tutorIv)
        ImageView tutorIv;
        @BindView(R.id.tutorNameTv)
        TextView tutorNameTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.youPaidTv)
        TextView youPaidTv;
        @BindView(R.id.creditCardIv)
        ImageView creditCardIv;
        @BindView(R.id.creditUsedTv)
        TextView creditUsedTv;
        @BindView(R.id.courseNameTv)
        TextView courseNameTv;

        public CreditFirstViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Appointment item) {
            // Only this holder forces creditUsedTv visible. CreditViewHolder leaves it as the
            // layout declares.
            creditUsedTv.setVisibility(View.VISIBLE);
            courseNameTv.setText(item.getCourse().getCourseName());
            //click listener
            cardView.setOnClickListener(v -> listener.onCreditClick(item));
            //load date and time
            String date = TimeUtil.getDateWithReferenceYear(item.getDate());
            // Start and end times are taken from the whole appointment, not from its date alone.
            String timeFrom = TimeUtil.get24FormatReadableFromHour(item);
            String timeTo = TimeUtil.get24FormatReadableToHour(item);
            // The on_date_from_till resource receives three format arguments in this order: date,
            // start time, end time.
            String dateOnText=context.getString(R.string.on_date_from_till,date,timeFrom,timeTo);
            dateTv.setText(dateOnText);
            // Amount paid is hourly rate times duration, computed before formatting. For example,
            // rate 20 and duration 1.5 give 30.
            String appointmentPrice=TextFormatters.formatDecimal(item.getHourlyRate()*item.getAppointmentDuration());
            //add html part to text view
            String paidText =context.getString(R.string.you_paid)+" <b>"+ CurrencyUtil.getCurrencySymbol(context,item.getCurrencySymbol())+ " </b><b>"+appointmentPrice+"</b>";
            // paidText is HTML: the you_paid text, then the currency symbol and the amount, each
            // wrapped in bold tags. Html.fromHtml turns those tags into bold spans.
            youPaidTv.setText(Html.fromHtml(paidText));
            tutorNameTv.setText(item.getTutor().getPerson().getFullName());
            // A new ImageLoader is created on every bind. The tutor's photo is loaded into tutorIv
            // with a circular shape.
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.load(item.getTutor().getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);
        }
    }

    public class CreditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.tutorIv)
        ImageView tutorIv;
        @BindView(R.id.tutorNameTv)
        TextView tutorNameTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.youPaidTv)
        TextView youPaidTv;
        @BindView(R.id.creditCardIv)
        ImageView creditCardIv;
        @BindView(R.id.creditUsedTv)
        TextView creditUsedTv;
        @BindView(R.id.courseNameTv)
        TextView courseNameTv;

        public CreditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Appointment item) {
            // Same steps as CreditFirstViewHolder.bind, except that creditUsedTv visibility is
            // never changed here.
            courseNameTv.setText(item.getCourse().getCourseName());
            //click listener
            cardView.setOnClickListener(v -> listener.onCreditClick(item));
            //load date and time
            String date = TimeUtil.getDateWithReferenceYear(item.getDate());
            String timeFrom = TimeUtil.get24FormatReadableFromHour(item);
            String timeTo = TimeUtil.get24FormatReadableToHour(item);
            String dateOnText=context.getString(R.string.on_date_from_till,date,timeFrom,timeTo);
            dateTv.setText(dateOnText);
            // Same price rule as the first row: hourly rate multiplied by appointment duration,
            // then formatted.
            String appointmentPrice=TextFormatters.formatDecimal(item.getHourlyRate()*item.getAppointmentDuration());
            //add html part to text view
            String paidText =context.getString(R.string.you_paid)+" <b>"+ CurrencyUtil.getCurrencySymbol(context,item.getCurrencySymbol())+ " </b><b>"+appointmentPrice+"</b>";
            youPaidTv.setText(Html.fromHtml(paidText));

            tutorNameTv.setText(item.getTutor().getPerson().getFullName());

            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.load(item.getTutor().getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);
        }
    }

    /**
     * Receives the appointment of the row whose card was tapped. It is invoked from each card's
     * click handler set in bind.
     */
    public interface CreditClickListener {
        void onCreditClick(Appointment item);
    }
}
