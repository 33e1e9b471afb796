/*
 * Shows one tutorial slide as a looping Lottie animation with a title and subtitle taken from its
 * arguments. onCreateView binds the views, loads the text, font and animation, and sizes the
 * animation view by screen density. onStart and setUserVisibleHint together start playback only
 * when the fragment is both started and visible. Hiding the fragment pauses the animation and
 * rewinds it. onDestroyView releases the bindings and leaves the view fields null, which is why
 * the playback paths check animationView.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.caldetro.caldetro.R;

public class TutorialFragment extends Fragment {
    @BindView(R.id.tutorial_background)
    View tutorialBg;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.tutorial_title)
    TextView tutorialTitleTv;
    @BindView(R.id.tutorial_subtitle)
    TextView tutorialSubtitleTv;

    private String title;
    private String subtitle;
    private String animationPath;

    /**
     * Captured in onAttach and used to read the font asset.
     */
    private Context context;

    /**
     * Boxed flags set by onStart and setUserVisibleHint; playback needs both to be true.
     */
    private Boolean started = false;
    private Boolean visibleToUser = false;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Overrides the layout size only for listed densities. 120, 160, 213, 240, 260 to 360 in steps
     * of 20, and 480 get the small dimension. 400, 420, 560 and 640 get the big one. Any other
     * density, such as 440, keeps the layout's size. The cast requires the animation view's parent
     * to be a ConstraintLayout.
     */
    private void adjustAnimationSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dpi = displayMetrics.densityDpi;
        if (dpi == 120 || dpi == 160 || dpi == 240 || dpi == 320 || dpi == 480) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.animation_view_small);
            params.width = (int) getResources().getDimension(R.dimen.animation_view_small);
            animationView.setLayoutParams(params);
        }

        if (dpi == 260 || dpi == 280 || dpi == 300 || dpi == 340 || dpi == 360) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.animation_view_small);
            params.width = (int) getResources().getDimension(R.dimen.animation_view_small);
            animationView.setLayoutParams(params);
        }

        if (dpi == 213) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.animation_view_small);
            params.width = (int) getResources().getDimension(R.dimen.animation_view_small);
            animationView.setLayoutParams(params);
        }

        if (dpi == 640 || dpi == 400 || dpi == 420 || dpi == 560) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.animation_view_big);
            params.width = (int) getResources().getDimension(R.dimen.animation_view_big);
            animationView.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ViewPager vp = getActivity().findViewById(R.id.view_pager);
        unbinder = ButterKnife.bind(this, v);
        // Without arguments nothing is loaded, but the size adjustment still runs.
        if (null != getArguments()) {
            title = getArguments().getString("TITLE");
            subtitle = getArguments().getString("SUBTITLE");
            animationPath = getArguments().getString("ANIMATION_PATH");

            // The font is loaded from the assets folder and applied to the title only.
            Typeface invitesTextViewTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham_Black.otf");
            tutorialTitleTv.setTypeface(invitesTextViewTypeFace);

            animationView.enableMergePathsForKitKatAndAbove(true);
            animationView.loop(true);
            // ANIMATION_PATH is used twice. With ".json" appended it names the animation file, and
            // unchanged it names the folder of the animation's images; for example, "slide1" loads
            // slide1.json with images from slide1/.
            animationView.setAnimation(animationPath + ".json");
            animationView.setImageAssetsFolder(animationPath);
            tutorialTitleTv.setText(title);
            tutorialSubtitleTv.setText(subtitle);

            // The listener only logs the animation's lifecycle events.
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e("Animation:", "start");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e("Animation:", "end");
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 8000);
                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.e("Animation:", "cancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Log.e("Animation:", "repeat");
                }
            });

        }
        adjustAnimationSize();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The guard and the reset of unbinder stop a second
        // onDestroyView from throwing on an already cleared binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // The visibility hint can arrive before or after onStart, so both places require started
        // and visible before calling playAnimation().
        if (visibleToUser && started && animationView != null) {
            animationView.playAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        if (started && visibleToUser && animationView != null) {
            animationView.playAnimation();
        }

        // After pauseAnimation(), progress goes back to 0 so the next showing starts from the first frame.
        if (!visibleToUser && animationView != null) {
            animationView.pauseAnimation();
            animationView.setProgress(0f);
        }
    }
}
