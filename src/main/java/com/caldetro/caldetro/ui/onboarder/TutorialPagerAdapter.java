/*
 * Supplies the tutorial slides to the looping pager. inflateView creates a page from the tutorial
 * item layout, and bindView fills its title, image and subtitle from the TutorialSlide at that
 * position. The ids it looks up, image, tv_title and tv_subtitle, are the same ones that
 * TutorialActivity's PageTransformer moves.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.caldetro.caldetro.R;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends LoopingPagerAdapter<TutorialSlide> {

    public TutorialPagerAdapter(Context c, List<TutorialSlide> items, boolean is_infinite) {
        super(c, items, is_infinite);
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_view_pager_tutorial_new, container, false);
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        ImageView image = view.findViewById(R.id.image);

        tvTitle.setText(itemList.get(position).getTitle());
        image.setImageResource(itemList.get(position).getImageRes());

        // Visibility is set in both branches, so a bound view never keeps an earlier state. An
        // empty subtitle is set to GONE so it takes up no space.
        if(!itemList.get(position).getSubtitle().isEmpty()){
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(itemList.get(position).getSubtitle());
            // Auto-size range is 14 to 30 with a step of 1; unit 2 means sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvSubtitle, 14, 30, 1,  2);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

    }
}
