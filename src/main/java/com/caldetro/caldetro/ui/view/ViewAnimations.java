/*
 * Static helpers that animate one view at a time. expand and collapse slide its height open or
 * shut by rewriting its layout height on each frame, both timed at one millisecond per
 * density-independent pixel of height. grow, scaleOut, scaleIn and bounce run 200 ms animations on
 * scaleX and scaleY. collapse ends at GONE and expand starts by making the view VISIBLE, so a view
 * can be collapsed and expanded again; grow then bounce returns it from 1.2 to normal size, and
 * scaleOut then scaleIn hides and restores it by scale alone.
 */
package com.caldetro.caldetro.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class ViewAnimations {
    public static void expand(final View view) {
        // Measuring at the parent's current width with no height limit gives the full height the
        // content needs; the parent must be a View or the cast fails, and its width is read as it
        // stands, so it should already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        // Starting from a height of 1 before the view turns visible keeps it from showing at its
        // full or old height on the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Each frame sets the height to the measured height times the progress, so 400 px
                // at 0.25 gives 100; the last frame switches to WRAP_CONTENT so the view keeps
                // following its content instead of staying fixed at 400.
                view.getLayoutParams().height = interpolatedTime == 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (measuredHeight * interpolatedTime);
                // requestLayout is needed because changing the LayoutParams field alone does not
                // start a new layout pass.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration in milliseconds equals the height in dp: 300 px at density 2.0 gives 150
        // ms, so taller views open more slowly, and a height of 0 gives 0 ms.
        animation.setDuration((int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void grow(View v) {
        // Three animators, one holder pair and two single-property ones, all drive scaleX and
        // scaleY from 1 to 1.2 together over 200 ms; the view ends 20% larger, and scale changes
        // only drawing, not the space it takes in layout.
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f));
        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(v,
                "scaleX", 1f, 1.2f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(v,
                "scaleY", 1f, 1.2f);
        scaleDownX.setDuration(200);
        scaleDownX2.setDuration(200);
        scaleDownY2.setDuration(200);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY2, scaleDownX2);
        scaleDown.start();
    }

    public static void collapse(final View view) {
        // Uses the height from the last measure pass and does not measure again, so the view must
        // already have been measured, for example by being shown.
        int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    // The height shrinks linearly, so 300 px at 0.5 becomes 300 - 150 = 150; on
                    // the last frame the view turns GONE instead, and its height stays at the last
                    // stepped value until expand sets it again.
                    view.getLayoutParams().height = measuredHeight - (int) (measuredHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void scaleOut(View v) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f));
        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(v,
                "scaleX", 1f, 0f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(v,
                "scaleY", 1f, 0f);
        scaleDownX.setDuration(200);
        scaleDownX2.setDuration(200);
        scaleDownY2.setDuration(200);
        AnimatorSet scaleDown = new AnimatorSet();
        // The set's interpolator is applied to each child, so the shrink starts fast and slows
        // toward 0; afterwards the view stays at scale 0, still VISIBLE and still taking its
        // layout space.
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.playTogether(scaleDownX, scaleDownY2, scaleDownX2);
        scaleDown.start();
    }

    public static void scaleIn(View v) {
        // Starts from scale 0 at once whatever the current scale, so on a view already shown it
        // jumps to nothing before growing back.
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(v,
                "scaleX", 0f, 1f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(v,
                "scaleY", 0f, 1f);
        scaleDownX.setDuration(200);
        scaleDownX2.setDuration(200);
        scaleDownY2.setDuration(200);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.playTogether(scaleDownX, scaleDownY2, scaleDownX2);
        scaleDown.start();
    }

    public static void bounce(View v) {
        // Runs from 1.2 back to 1 in 200 ms, the reverse of grow; the first frame is at 1.2 even
        // if grow was never called.
        ObjectAnimator scaleDownX = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f, 1f));
        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(v,
                "scaleX", 1.2f, 1f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(v,
                "scaleY", 1.2f, 1f);
        scaleDownX.setDuration(200);
        scaleDownX2.setDuration(200);
        scaleDownY2.setDuration(200);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY2, scaleDownX2);
        scaleDown.start();
    }
}
