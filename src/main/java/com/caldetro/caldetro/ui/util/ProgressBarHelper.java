/*
 * Inflates a ViewStub holding a DotProgressBar with id progress and toggles the bar's visibility.
 * The color constructor sets start and end colors for WHITE, BLUE, BLUE_CHAT and PURPLE, while
 * GREEN keeps the layout's own colors. Any exception during inflation or setup is swallowed, so
 * show and hide become no-ops when the bar was not found.
 */
package com.caldetro.caldetro.ui.util;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class ProgressBarHelper {

    /**
     * Stays null when inflation failed or the id was not found, which is why every visibility
     * method checks it first.
     */
    private DotProgressBar progressBar;

    public ProgressBarHelper(@NonNull ViewStub progress) {
        try {
            // A ViewStub inflates only once because it removes itself from its parent. A second
            // helper on the same stub throws here, and its bar stays null.
            View view = progress.inflate();
            progressBar = view.findViewById(R.id.progress);
        } catch (Exception e) {

        }
    }

    public ProgressBarHelper(@NonNull ViewStub progress, @NonNull ProgressColor color) {
        try {
            View view = progress.inflate();
            progressBar = view.findViewById(R.id.progress);

            // If the lookup found nothing, the color setters throw a NullPointerException that the
            // catch swallows, and progressBar stays null.
            switch (color) {
                case GREEN:
                    progressBar = view.findViewById(R.id.progress);
                    break;
                case WHITE:
                    progressBar.setStartColor(ContextCompat.getColor(progress.getContext(), R.color.semi_white));
                    progressBar.setEndColor(ContextCompat.getColor(progress.getContext(), R.color.white));
                    break;
                case BLUE:
                    progressBar.setStartColor(ContextCompat.getColor(progress.getContext(), R
                    .color.education_color_semi));
                    progressBar.setEndColor(ContextCompat.getColor(progress.getContext(), R
                            .color.blue_font));
                    break;
                case BLUE_CHAT:
                    progressBar.setStartColor(ContextCompat.getColor(progress.getContext(), R.color.blue_ribbon));
                    progressBar.setEndColor(ContextCompat.getColor(progress.getContext(), R
                            .color.anakiwa));
                    break;
                case PURPLE:
                    progressBar.setStartColor(ContextCompat.getColor(progress.getContext(), R.color.colorRebook));
                    progressBar.setEndColor(ContextCompat.getColor(progress.getContext(), R.color.colorMediumPurple));
                    break;
                default:
                    progressBar = view.findViewById(R.id.progress);
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void show(boolean show) {
        if (progressBar == null) return;
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        int visibility = show ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    /**
     * GREEN makes no color change.
     */
    public enum ProgressColor {
        GREEN, WHITE, BLUE, BLUE_CHAT,PURPLE
    }

}
