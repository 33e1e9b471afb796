/*
 * A RecyclerView adapter for a list of strings. Each row shows its string with every
 * case-insensitive occurrence of the current search text colored blue. The last row is then
 * re-rendered so that only its "+add it" marker is colored. setSearchText only stores the text, so
 * rows change only when they are bound again. Data and the click listener are passed to
 * BaseRecyclerAdapter.
 */
package com.caldetro.caldetro.ui.signupnew.learn.university;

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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UniversityAdapter extends BaseRecyclerAdapter<String, UniversityAdapter.UniverViewHolder> {
    /**
     * Search text used for highlighting; it starts empty until setSearchText is called.
     */
    private String searchText = "";

    /**
     * Instantiates a new University adapter.
     *
     * @param data     a list of university
     * @param listener the on item click listener for items
     */
    public UniversityAdapter(List<String> data,
                             OnItemClickListener listener) {
        super(data, listener);
    }


    @Override
    public void onBindViewHolder(UniverViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position != RecyclerView.NO_POSITION) {
            Spannable highlightedCountry = highlightSearchMatches(getItem(position));
            holder.tvNameLoc.setText(highlightedCountry);
            // For the last row, the text set above is overwritten, so that row loses its search
            // highlight and shows only the "+add it" coloring.
            if (position == getItemCount() - 1) {
                highlightAddItem(holder, position);
            }
        }
    }

    @Override
    public UniverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_location, parent, false);
        return new UniverViewHolder(view);
    }

    /**
     * Returns the text with a blue span over each match of the literal search text; any exception
     * is reported to Crashlytics, and the text is returned with the spans set so far.
     */
    private Spannable highlightSearchMatches(String text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        try {
            // Pattern.quote makes user input such as "+" or "(" match literally. The case-insensitive
            // flags make matching case-insensitive on the original text.
            Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(text);
            // Matches do not overlap; for example, searching "uni" in "Unity University" colors
            // the ranges 0–3 and 6–9.
            while (matcher.find()) {
                spannable.setSpan(
                        new ForegroundColorSpan(Color.BLUE),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return spannable;
    }

    /**
     * Does not refresh the list; the caller must trigger a rebind for the new text to take effect.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    private void highlightAddItem(UniverViewHolder holder, int position) {
        if (position != RecyclerView.NO_POSITION) {
            String text = getItem(position);
            SpannableString spannableString = new SpannableString(text);
            // The backslash escapes the plus sign, so the pattern matches the literal "+add it";
            // lowercasing the pattern leaves it unchanged.
            String searchText = "\\+add it";
            Pattern pattern = Pattern.compile(searchText.toLowerCase());
            // Matching on the lowercased text makes the search case-insensitive, and the match
            // indices are applied to the original text.
            Matcher matcher = pattern.matcher(text.toLowerCase());
            while (matcher.find()) {
                spannableString.setSpan(
                        new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.colorSelectSubject)),
                        matcher.start(),
                        matcher.start() + 7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            // Replaces the search-highlighted text that onBindViewHolder set just before.
            holder.tvNameLoc.setText(spannableString);
        }
    }

    /**
     * Custom view holder for a university.
     */
    static class UniverViewHolder extends BaseViewHolder {
        /**
         * Filled in by the matching view binding class from the row's tv_locs_name view.
         */
        @BindView(R.id.tv_locs_name)
        TextView tvNameLoc;

        /**
         * Instantiates a new view holder for a university.
         *
         * @param itemView the item view
         */
        public UniverViewHolder(View itemView) {
            super(itemView);
        }
    }
}
