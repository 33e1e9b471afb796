/*
 * Shows a modal loading dialog whose header background pulses between two shades of one color.
 * onCreateView inflates and binds the view, makes the dialog window transparent, stops outside
 * taps from closing it and starts the animation; onStart then sets the dim behind it. Each
 * three-second color leg ends by starting a reverse leg with the same end listener. The pulse
 * keeps running until an update finds the fragment detached or its activity invalid, and then
 * cancels.
 */
package com.caldetro.caldetro.ui.sign_up.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ActivityUtil;

public class LoadingFragment extends DialogFragment {

    @BindView(R.id.booking_header)
    RelativeLayout bookingHeader;

    private int animatedColor;
    /**
     * Kept from onAttach because the animation reads colors and drawables from it on every update.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loading, container, false);
        ButterKnife.bind(this, v);

        // Skipped when the fragment is not shown as a dialog, in which case getDialog() is null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        animateBackground();

        return v;
    }

    private void animateBackground() {
        final int[] colors = new int[2];
        colors[0] = ContextCompat.getColor(context, R.color.blue_ribbon);
        colors[1] = ContextCompat.getColor(context, R.color.blue_ribbon_40);

        // The first leg runs from the full color to the lighter variant over 3000 ms;
        // ArgbEvaluator blends each channel, alpha included.
        final ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1]);
        colorAnimator.setDuration(3000);
        colorAnimator.addUpdateListener(
                animation -> {
                    if (ActivityUtil.isValidActivity(getActivity()) && isAdded()) {
                        // A drawable is fetched and tinted on every update, and SRC_IN keeps its
                        // rounded shape while replacing its color.
                        Drawable shape = ContextCompat.getDrawable(context, R.drawable.background_rounded_green);
                        animatedColor = (int) animation.getAnimatedValue();
                        shape.setColorFilter(animatedColor, PorterDuff.Mode.SRC_IN);
                        bookingHeader.setBackground(shape);
                    } else {
                        // Cancelling also calls onAnimationEnd, whose own check returns early, so
                        // no further leg is started.
                        colorAnimator.cancel();
                    }
                });

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!ActivityUtil.isValidActivity(getActivity()) || !isAdded()) {
                    return;
                }
                // Rotate the colors so the next animation runs back the other way
                int firstColor = colors[colors.length - 1];
                // With two colors {A, B}: firstColor is B, the copy shifts A into slot 1 giving
                // {A, A}, and slot 0 becomes B, so the next leg runs from B to A.
                System.arraycopy(colors, 0, colors, 1, colors.length - 1);
                colors[0] = firstColor;

                ValueAnimator nextLegAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1]);
                nextLegAnimator.setDuration(3000);
                nextLegAnimator.addUpdateListener(
                        animation -> {
                            if (ActivityUtil.isValidActivity(getActivity()) && isAdded()) {
                                Drawable shape = ContextCompat.getDrawable(context, R.drawable.background_rounded_green);
                                animatedColor = (int) animation.getAnimatedValue();
                                shape.setColorFilter(animatedColor, PorterDuff.Mode.SRC_IN);
                                bookingHeader.setBackground(shape);
                            } else {
                                animation.cancel();
                            }
                        });

                // Reusing this listener makes each finished leg start the next, alternating
                // direction without end.
                nextLegAnimator.addListener(this);
                nextLegAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        colorAnimator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Sets the dim applied behind the dialog to 50 percent.
            windowParams.dimAmount = 0.50f;
            window.setAttributes(windowParams);
        }
    }
}
