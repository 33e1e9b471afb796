/*
 * Shows the location rows from LocationFragment and colours every case-insensitive occurrence of
 * the current search text in blue. The items and the click listener are handed to
 * BaseRecyclerAdapter. The fragment sets the query right before each setItems call, so new rows
 * are highlighted against the text that produced them.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocsAdapter extends BaseRecyclerAdapter<LocationItem, LocsAdapter.LocsViewHolder> {

    static class LocsViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_locs_name)
        TextView tvNameLoc;

        public LocsViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Set by the fragment before each new list is shown.
     */
    private String searchQuery = "";

    public LocsAdapter(List<LocationItem> items, OnItemClickListener listener) {
        super(items, listener);
    }

    @Override
    public void onBindViewHolder(LocsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (position == RecyclerView.NO_POSITION) {
            //invalid position
            return;
        }

        String locText = getItem(position).getPrimaryText();
        SpannableString spanString = new SpannableString(locText);

        // The query is matched literally and regardless of case. The span covers the match.
        // Example: "par" in "Paris" colours characters 0 to 3.
        Pattern pattern = Pattern.compile(Pattern.quote(searchQuery), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(locText);

        // Each match gets its own span. Example: the query a in Canada colours three separate
        // letters.
        while (matcher.find()) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.BLUE);
            spanString.setSpan(color, matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvNameLoc.setText(spanString);
    }

    /**
     * Inflates the row without attaching it, because RecyclerView attaches rows itself.
     */
    @Override
    public LocsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_location,
                parent, false);
        return new LocsViewHolder(view);
    }

    /**
     * Takes effect on the next bind and does not redraw rows already shown.
     */
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }
}
