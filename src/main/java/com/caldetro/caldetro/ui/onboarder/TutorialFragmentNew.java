/*
 * Fills one tutorial slide from its TITLE, SUBTITLE and IMAGE_PATH arguments once the view is
 * created. An empty subtitle is replaced by the sub-image group.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.base.BaseFragment;

public class TutorialFragmentNew extends BaseFragment {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.cl_sub_images)
    ConstraintLayout clSubImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.item_view_pager_tutorial;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the views keep their layout defaults.
        if (null != getArguments()) {
            tvTitle.setText(getArguments().getString("TITLE"));


            String subTitleText = getArguments().getString("SUBTITLE");
            // SUBTITLE must be present, because isEmpty is called on it. An empty string hides the
            // subtitle and shows the cl_sub_images group instead.
            if(!subTitleText.isEmpty()){
                tvSubtitle.setText(subTitleText);
                // Auto-sizes the subtitle between 14 and 30 in steps of 1; unit 2 is
                // TypedValue.COMPLEX_UNIT_SP.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvSubtitle, 14, 30, 1,  2);
            } else {
                tvSubtitle.setVisibility(View.GONE);
                clSubImage.setVisibility(View.VISIBLE);
            }

            // IMAGE_PATH holds a drawable resource id, not a file path.
            image.setImageResource(getArguments().getInt("IMAGE_PATH"));

        }

    }
}
