/*
 * Shows a tutor's course offers as cards, each with a price, a fee line and an expandable list of
 * package prices built by PackagePercentageAdapter. A long press on a card turns on selection mode
 * and marks that card. In selection mode, a tap on the card or its checkbox toggles the mark, and
 * selectedItems holds one flag for each offer index. The host hears through CourseOfferListener
 * when selection mode turns on and when a price field is clicked, reads the marks with
 * getSelectedCourseOffers, and can leave the mode with setSelectionMode. The update methods change
 * the constructor's lists in place, so the caller's list objects change too.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.ui.util.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseOfferAdapter extends RecyclerView.Adapter<CourseOfferAdapter.CourseOfferViewHolder> {

    /**
     * Keeps the same list reference that the caller passed in, and updateCourseOffers edits that
     * list with clear() and addAll().
     */
    private List<CourseOffer> courseOffers;
    /**
     * Each card gets this same reference for its nested package adapter, so changes made by
     * updatePackagePercentages appear there once the cards are rebound.
     */
    private List<PackagePercentage> packagePercentages;
    private boolean selectionMode = false;
    /**
     * Holds one flag per index of courseOffers. It is rebuilt whenever the list is replaced and
     * whenever selection mode is turned off.
     */
    private boolean[] selectedItems;

    private CourseOfferListener listener;
    private Context context;

    public CourseOfferAdapter(Context context, boolean selectionMode, CourseOfferListener listener, List<CourseOffer> courseOffers, List<PackagePercentage> packagePercentages) {
        this.context = context;
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.courseOffers = courseOffers;
        this.packagePercentages = packagePercentages;
        // All flags start false. A null offers list would throw here.
        selectedItems = new boolean[this.courseOffers.size()];
    }

    @Override
    public int getItemCount() {
        return courseOffers.size();
    }

    /**
     * The position is captured when the row is bound. Returning false means the long press is not
     * reported as consumed.
     */
    private View.OnLongClickListener createLongClickListener(int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(position);
                return false;
            }
        };
    }

    @Override
    public CourseOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rate_course, parent, false);
        return new CourseOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseOfferViewHolder holder, int position) {
        CourseOffer item = courseOffers.get(position);
        holder.bind(item, position);
    }

    /**
     * Flips the flag at this index. The first toggle outside selection mode turns the mode on,
     * notifies the listener and redraws every row so that all checkboxes appear. Later toggles
     * redraw only the changed row.
     */
    private void toggleSelection(int position) {
        selectedItems[position] = !selectedItems[position];
        if (!selectionMode) {
            selectionMode = true;
            listener.onSelectionModeChanged((selectionMode));
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
    }

    private View.OnClickListener createClickListener(int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        };
    }

    /**
     * Copies the new entries into the shared list instead of swapping the reference, so nested
     * adapters that already hold the list see the new contents.
     */
    public void updatePackagePercentages(List<PackagePercentage> packagePercentages) {
        this.packagePercentages.clear();
        this.packagePercentages.addAll(packagePercentages);
        notifyDataSetChanged();
    }

    /**
     * Walks the indices in order, so the result keeps list order. For example, flags [false, true,
     * true] return offers 1 and 2.
     */
    public List<CourseOffer> getSelectedCourseOffers() {
        List<CourseOffer> items = new ArrayList<>();
        for (int i = 0; i < courseOffers.size(); i++) {
            if (selectedItems[i]) {
                items.add(courseOffers.get(i));
            }
        }

        return items;
    }

    /**
     * Turning the mode off drops every mark, while turning it on keeps the existing marks. Passing
     * invalidate as false lets the caller skip the redraw.
     */
    public void setSelectionMode(boolean isSelectionMode, boolean invalidate) {
        selectionMode = isSelectionMode;
        if (!selectionMode) {
            selectedItems = new boolean[courseOffers.size()];
        }

        if (invalidate) {
            notifyDataSetChanged();
        }
    }

    /**
     * The flags are rebuilt after the copy, so their length matches the new list and every earlier
     * selection is dropped.
     */
    public void updateCourseOffers(List<CourseOffer> courseOffers) {
        this.courseOffers.clear();
        this.courseOffers.addAll(courseOffers);
        selectedItems = new boolean[courseOffers.size()];
        notifyDataSetChanged();
    }

    public class CourseOfferViewHolder extends RecyclerView.ViewHolder {
        private TextView courseNameTv, curriculumTv, showMoreTv, priceTv, ostazFeeTv, currencyPerHourTv;
        private RecyclerView showMoreRv;
        private CheckBox checkBox;

        private RelativeLayout container;
        private EditText priceEt;

        CourseOfferViewHolder(View view) {
            super(view);
            courseNameTv = view.findViewById(R.id.checkName);
            curriculumTv = view.findViewById(R.id.curriculumTV);
            checkBox = view.findViewById(R.id.checkBox);
            showMoreTv = view.findViewById(R.id.showMoreTv);
            showMoreRv = view.findViewById(R.id.showMoreRv);
            container = view.findViewById(R.id.container);
            priceTv = view.findViewById(R.id.priceTv);
            priceEt = view.findViewById(R.id.priceEt);
            ostazFeeTv = view.findViewById(R.id.ostazFeeTV);
            currencyPerHourTv = view.findViewById(R.id.currencyPerHourTv);
        }

        /**
         * Reads the adapter's selectionMode field. In that mode, the row and its checkbox both
         * toggle the same position and long press is removed. Otherwise only long press is wired
         * and the checkbox is hidden.
         */
        private void bindSelectionState(View view, boolean isSelectionMode, int position, boolean isSelected) {
            if (selectionMode) {
                view.setOnClickListener(createClickListener(position));
                view.setOnLongClickListener(null);
                checkBox.setChecked(isSelected);
                checkBox.setOnClickListener(createClickListener(position));
                checkBox.setVisibility(View.VISIBLE);
            } else {
                view.setOnClickListener(null);
                view.setOnLongClickListener(createLongClickListener(position));
                checkBox.setVisibility(View.GONE);
            }
        }

        private void bind(CourseOffer courseOffer, int position) {
            Context context = itemView.getContext();

            // The length check guards reads from an empty flags array.
            boolean isSelected = selectedItems.length != 0 && selectedItems[position];
            container.setBackgroundColor(itemView.getResources().getColor(resolveBackgroundColor(isSelected)));

            bindSelectionState(itemView, selectionMode, position, isSelected);

            courseNameTv.setText(String.format("%s - %s", courseOffer.getCourse().getCourseCode(), courseOffer.getCourse().getCourseName()));
            curriculumTv.setText(courseOffer.getCourse().getCourseSource());
            // When the lowercased currency matches the usd string, the raw symbol fills the first
            // slot of x_y and the rate fills the second. For any other currency the rate comes
            // first, followed by the symbol from CurrencyUtil.
            if (courseOffer.getCurrencySymbol().toLowerCase().equals(context.getResources().getString(R.string.usd))) {
                priceTv.setText(context.getString(R.string.x_y, courseOffer.getCurrencySymbol(), TextFormatters.formatDouble(courseOffer.getRate())));
            } else {
                priceTv.setText(context.getString(R.string.x_y, TextFormatters.formatDouble(courseOffer.getRate()), CurrencyUtil.getCurrencySymbol(context, courseOffer.getCurrencySymbol())));
            }
            currencyPerHourTv.setText(context.getString(R.string.x_slash_hour, CurrencyUtil.getCurrencySymbol(context, courseOffer.getCurrencySymbol())));
            // The field shows the original rate, while priceTv shows getRate(). A click on the
            // field hands this offer to the listener.
            priceEt.setText(TextFormatters.formatDouble(courseOffer.getOriginalRate()));
            priceEt.setOnClickListener(v -> listener.onCourseOfferPriceClick(courseOffer));
            ostazFeeTv.setText("+" + courseOffer.getCourse().getCommission() + "% " + context.getString(R.string.rate_fee));

            // A new nested adapter is made on every bind from the original rate, so package totals
            // are based on getOriginalRate() and not on getRate().
            final PackagePercentageAdapter packagePercentageAdapter =
                new PackagePercentageAdapter(context, packagePercentages, courseOffer.getOriginalRate(), CurrencyUtil.getCurrencySymbol(context, courseOffer.getCurrencySymbol()));
            showMoreRv.setLayoutManager(new LinearLayoutManager(context));
            showMoreRv.setAdapter(packagePercentageAdapter);
            showMoreRv.setHasFixedSize(true);
            showMoreRv.setAdapter(packagePercentageAdapter);
            showMoreRv.setItemAnimator(RecyclerViewHelper.createSimpleItemAnimator());

            // The current label picks the action: "show less" collapses the list and "show more"
            // expands it. A label equal to neither string does nothing.
            showMoreTv.setOnClickListener(v -> {
                if (showMoreTv.getText().toString().equals(context.getResources().getString(R.string.show_less))) {
                    showMoreRv.setVisibility(View.GONE);
                    showMoreTv.setText(context.getResources().getString(R.string.show_more));
                } else if (showMoreTv.getText().toString().equals(context.getResources().getString(R.string.show_more))) {
                    showMoreRv.setVisibility(View.VISIBLE);
                    showMoreTv.setText(R.string.show_less);
                }
            });
        }

        private int resolveBackgroundColor(boolean isSelected) {
            // Selected cards use the selection color, and all others use white.
            return isSelected ? R.color.selection_blue : android.R.color.white;
        }
    }

    public interface CourseOfferListener {
        void onCourseOfferPriceClick(CourseOffer courseOffer);

        void onSelectionModeChanged(boolean isSelectionModeOn);
    }
}
