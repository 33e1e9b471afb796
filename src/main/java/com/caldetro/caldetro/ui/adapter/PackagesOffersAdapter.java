/*
 * Lists package offers in a RecyclerView, one row per PackageInfo. onCreateViewHolder inflates the
 * detail row, and the holder binds its views through ButterKnife. onBindViewHolder then fills the
 * title, the title background colour and three option lines, with the text after "earn " shown in
 * bold. The constructor keeps a reference to the given list rather than a copy, so changes to it
 * appear only after the adapter is notified.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PackageInfo;

import java.util.List;

public class PackagesOffersAdapter extends RecyclerView.Adapter<PackagesOffersAdapter.PackageViewHolder>{

    /**
     * Backs both getItemCount and onBindViewHolder, so a null list makes either of them throw.
     */
    private List<PackageInfo> packageInfos;

    public PackagesOffersAdapter(Context context, List<PackageInfo> packageInfos){
        this.packageInfos = packageInfos;
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.packageTitleTv)
        TextView packageTitleTv;

        @BindView(R.id.optionOneTv)
        TextView optionOneTv;

        @BindView(R.id.optionTwoTv)
        TextView optionTwoTv;

        @BindView(R.id.optionThreeTv)
        TextView optionThreeTv;

        @BindView(R.id.titleView)
        FrameLayout titleView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every view field is set before onBindViewHolder
            // first reads it.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so get stays in range while the list
        // is unchanged.
        PackageInfo packageInfo = packageInfos.get(position);
        holder.packageTitleTv.setText(packageInfo.getTitle());
        // getColor must return hex digits without the hash, so "FF8800" becomes "#FF8800".
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        holder.titleView.setBackgroundColor(Color.parseColor("#" + packageInfo.getColor()));

        // Split right after "earn " and show the rest of the option in bold
        String[] parts = packageInfo.getOption1().split("((?<=earn ))");
        // The lookbehind split keeps "earn " at the end of parts[0], so "Buy 5, earn 10% off"
        // gives "Buy 5, earn " and "10% off". Each option must contain "earn ", or parts[1] is out
        // of range. A second "earn " splits again, and the text after it is dropped.
        SpannableString spannableString = new SpannableString(parts[1]);
        // The span covers the whole second part, so only the text after "earn " turns bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A new builder for each option keeps one option's text out of the next TextView.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(parts[0]);
        mSpannableStringBuilder.append(spannableString);
        holder.optionOneTv.setText(mSpannableStringBuilder);


        parts = packageInfo.getOption2().split("((?<=earn ))");
        spannableString = new SpannableString(parts[1]);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(parts[0]);
        mSpannableStringBuilder.append(spannableString);
        holder.optionTwoTv.setText(mSpannableStringBuilder);

        parts = packageInfo.getOption3().split("((?<=earn ))");
        spannableString = new SpannableString(parts[1]);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(parts[0]);
        mSpannableStringBuilder.append(spannableString);
        holder.optionThreeTv.setText(mSpannableStringBuilder);


    }

    @Override
    public int getItemCount() {
        return packageInfos.size();
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_info_detail, parent, false);
        return new PackageViewHolder(view);
    }
}
