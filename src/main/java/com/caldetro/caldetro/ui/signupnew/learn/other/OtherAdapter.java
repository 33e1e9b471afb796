/*
 * Shows a list of Interest items as selectable cards and keeps their selection flags.
 * onCreateViewHolder inflates each card and records the parent's context, which onBindViewHolder
 * needs for the unselected text colour. Binding paints a selected item orange with a check mark
 * and any other item white. toggleInterest flips one item's flag, refuses a new selection beyond
 * four and redraws the whole list, while hasSelection reports whether any flag is set.
 */
package com.caldetro.caldetro.ui.signupnew.learn.other;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.base.BaseViewHolder;

import java.util.List;

public class OtherAdapter extends BaseRecyclerAdapter<Interest, OtherAdapter.OtherViewHolder> {

    /**
     * Set in onCreateViewHolder; RecyclerView creates a holder before binding it, so this is set
     * whenever onBindViewHolder reads it.
     */
    private Context context;

    public OtherAdapter(List<Interest> items, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(items, listener);
    }

    @Override
    public void onBindViewHolder(OtherViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position != RecyclerView.NO_POSITION) {
            Interest newInterest = getItem(position);
            if (newInterest.isSelected()) {
                holder.tvName.setTextColor(Color.WHITE);
                holder.frameLayoutCardOther.setBackgroundResource(R.drawable.square_card_background_orange);
                holder.imageCheck.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.blue_ribbon));
                holder.frameLayoutCardOther.setBackgroundResource(R.drawable.square_card_background_white);
                holder.imageCheck.setVisibility(View.GONE);
            }

            holder.tvName.setText(newInterest.getName());
        }
    }

    /**
     * Linear scan; an empty list returns false.
     */
    public boolean hasSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public OtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other, parent, false);
        context = parent.getContext();
        return new OtherViewHolder(view);
    }

    public void toggleInterest(int position, Context context) {
        if (position != RecyclerView.NO_POSITION) {
            if (getItem(position).isSelected()) {
                // Deselecting is never limited.
                getItem(position).setSelected(!getItem(position).isSelected());
            } else {
                // Starts at 1 to count the item about to be selected. With three already selected
                // it reaches 4 and the selection goes through; with four selected it reaches 5 and
                // the limit toast is shown instead.
                int selectedItem = 1;
                for (Interest interest : getItems()) {
                    if (interest.isSelected()) {
                        selectedItem = selectedItem + 1;
                    }
                }
                if (selectedItem <= 4) {
                    getItem(position).setSelected(!getItem(position).isSelected());
                } else {
                    Toast.makeText(context, context.getString(R.string.other_limit_number_of_interests), Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs even for NO_POSITION, redrawing every card.
        notifyDataSetChanged();
    }

    static class OtherViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_other_item)
        TextView tvName;

        @BindView(R.id.image_check)
        ImageView imageCheck;

        @BindView(R.id.card_other)
        FrameLayout frameLayoutCardOther;

        public OtherViewHolder(View itemView) {
            super(itemView);
        }
    }
}
