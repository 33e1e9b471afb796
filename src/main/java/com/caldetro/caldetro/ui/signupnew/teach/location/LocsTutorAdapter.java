package com.caldetro.caldetro.ui.signupnew.teach.location;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.base.BaseViewHolder;
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists location suggestions and highlights the current search query in each name.
 */
public class LocsTutorAdapter extends BaseRecyclerAdapter<LocationItem, LocsTutorAdapter.LocsViewHolder> {

    /**
     * Kept in step with the search field by showResults before each setItems call.
     */
    private String searchQuery = "";

    public LocsTutorAdapter(List<LocationItem> itemList, OnItemClickListener onItemClickListener) {
        super(itemList, onItemClickListener);
    }

    @NonNull
    @Override
    public LocsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_location, parent, false);
        return new LocsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position != RecyclerView.NO_POSITION) {
            final String title = getItem(position).getPrimaryText();
            final SpannableString mSpannableText = new SpannableString(title);
            // The query is compiled as a case-insensitive regex, and each span runs from the match
            // start to the match end. For example, "par" in "Paris" colours characters 0 to 3. The
            // fragment's filter allows only letters and spaces into the query.
            Pattern regex = Pattern.compile(searchQuery, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher match = regex.matcher(title);
            while (match.find()) {
                mSpannableText.setSpan(new ForegroundColorSpan(Color.BLUE), match.start(), match.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvNameLoc.setText(mSpannableText);
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Holds the single name view of a location row.
     */
    static class LocsViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_locs_name)
        TextView tvNameLoc;

        public LocsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
