/*
 * Shows a progress dialog that can't be cancelled and doesn't dim the screen, with an image that
 * spins around its vertical axis. The Context captured in onAttach loads an optional drawable.
 * onCreateView binds the image through ButterKnife, styles the window and starts an endlessly
 * repeating animation. onDestroyView cancels the animation so it stops driving a view that is
 * going away.
 */
package com.caldetro.caldetro.ui.booking.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class FlipProgressDialog extends DialogFragment {
    /**
     * Set in onAttach, which runs before onCreateView, where it resolves the optional drawable id.
     */
    private Context context;
    private ObjectAnimator flipAnimation;

    @BindView(R.id.progress)
    ImageView progressIv;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progrses_dialog, null);
        // Binding must come right after inflation: it fills progressIv, which both the drawable
        // swap and the animator below use.
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewPager.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside touches don't dismiss it, so the owner has to dismiss it.
        setCancelable(false);
        // Default length of one turn in milliseconds; the optional DURATION argument replaces it,
        // and DRAWABLE_ID swaps the image.
        int duration = 300;
        if (getArguments() != null) {
            if (getArguments().containsKey("DRAWABLE_ID")) {
                int drawableId = getArguments().getInt("DRAWABLE_ID");
                progressIv.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
            }
            if (getArguments().containsKey("DURATION"))
                duration = getArguments().getInt("DURATION");
        }
        // One full turn around the Y axis per period, 300 ms by default, eased at both ends of
        // each turn and repeated until cancelled.
        flipAnimation = ObjectAnimator.ofFloat(progressIv, "rotationY", 0, 360);
        flipAnimation.setDuration(duration);
        flipAnimation.setRepeatCount(ValueAnimator.INFINITE);
        flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        flipAnimation.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (flipAnimation != null) {
            flipAnimation.cancel();
            flipAnimation = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Zero dim keeps the screen behind fully visible, matching the transparent background
            // set in onCreateView.
            params.dimAmount = 0;
            window.setAttributes(params);
        }
    }
}
