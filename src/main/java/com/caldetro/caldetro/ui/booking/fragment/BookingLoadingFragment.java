/*
 * Shows a dimmed loading dialog with a transparent window whose header cycles through three theme
 * colors without end, plus an optional caller text. onAttach stores the context that the color and
 * drawable lookups need; onCreateView binds the views, applies the TEXT argument and starts the
 * animation; onStart sets the dim level. Each three-second animator tints the header on every
 * frame, and when it ends its listener rotates the shared colors array and starts the next
 * animator with itself attached. The chain stops once the activity is invalid or the fragment is
 * no longer added.
 */
package com.caldetro.caldetro.ui.booking.fragment;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ActivityUtil;

public class BookingLoadingFragment extends DialogFragment {

    @BindView(R.id.booking_header)
    RelativeLayout bookingHeader;
    @BindView(R.id.textTv)
    TextView textTv;
    /**
     * Color of the most recent animation frame, overwritten on every update.
     */
    private int currentColor;
    /**
     * Saved in onAttach; the animation reads it for colors and the header drawable, so the
     * fragment must be attached before onCreateView starts the animation.
     */
    private Context context;

    private void startColorAnimation() {
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.primaryDark),
                ContextCompat.getColor(context, R.color.blue_font),
                ContextCompat.getColor(context, R.color.authentication_color)
        };

        // Animates from the first color through the second to the third over 3000 ms, with
        // ArgbEvaluator blending the channels between each pair.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1], colors[2]);
        colorAnimator.setDuration(3000);
        colorAnimator.addUpdateListener(animation -> {
            // Each frame checks the host first; once the activity is invalid or the fragment
            // detached, the animator cancels itself instead of touching views.
            if (ActivityUtil.isValidActivity(getActivity()) && isAdded()) {
                // A drawable is fetched on every frame and tinted with SRC_IN, which keeps its
                // shape and replaces its color with currentColor.
                Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.background_rounded_green);
                currentColor = (int) animation.getAnimatedValue();
                unwrappedDrawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
                bookingHeader.setBackground(unwrappedDrawable);
            } else {
                colorAnimator.cancel();
            }
        });

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an animator also ends it, so this guard is what stops the chain after
                // the update listener cancels.
                if (!ActivityUtil.isValidActivity(getActivity()) || !isAdded()) {
                    return;
                }
                // Rotate the colors so the next cycle continues from the last one
                int last = colors[colors.length - 1];
                // Example: with colors [A, B, C], last is C, the copy shifts the array to [A, A,
                // B], and setting index 0 gives [C, A, B]; the next run goes C to A to B, starting
                // where the previous one stopped, and the next end rotates the same array again.
                System.arraycopy(colors, 0, colors, 1, colors.length - 1);
                colors[0] = last;

                ValueAnimator nextColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1], colors[2]);
                nextColorAnimator.setDuration(3000);
                nextColorAnimator.addUpdateListener(animation1 -> {
                    if (ActivityUtil.isValidActivity(getActivity()) && isAdded()) {
                        Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.background_rounded_green);
                        currentColor = (int) animation1.getAnimatedValue();
                        unwrappedDrawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
                        bookingHeader.setBackground(unwrappedDrawable);
                    } else {
                        animation1.cancel();
                    }
                });
                // Reattaching this same listener makes each animator start its successor when it
                // ends.
                nextColorAnimator.addListener(this);

                // Start the new animation
                nextColorAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        colorAnimator.start();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_loading, null);
        ButterKnife.bind(this, rootView);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Set transparent window
        }
        // Without a TEXT argument the text view keeps the text from the layout.
        if (getArguments() != null && getArguments().containsKey("TEXT")) {
            String text = getArguments().getString("TEXT");
            textTv.setText(text);
        }
        // Started only after binding, since every frame writes to bookingHeader.
        startColorAnimation();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0.5 darkens the screen behind the dialog by half.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f; // Set the background dimming level
            window.setAttributes(params);
        }
    }
}
