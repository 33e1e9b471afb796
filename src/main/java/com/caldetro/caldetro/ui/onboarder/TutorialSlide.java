package com.caldetro.caldetro.ui.onboarder;

/**
 * One onboarding slide: its title, subtitle (empty to hide it) and picture.
 */
public class TutorialSlide {

    private final String title;
    private final String subtitle;
    private final int imageRes;

    public TutorialSlide(String title, String subtitle, int imageRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageRes() {
        return imageRes;
    }
}
