/*
 * Pairs a title with a list of RecommendedTutors. It is not Parcelable and keeps the list
 * reference it is given.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class RecommendedTutorsList {
    private String title;
    private List<RecommendedTutors> recommendedTutors;

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getRecommendedTutors.
     */
    public RecommendedTutorsList(String title, List<RecommendedTutors> recommendedTutors) {
        this.title = title;
        this.recommendedTutors = recommendedTutors;
    }

    public List<RecommendedTutors> getRecommendedTutors() {
        return recommendedTutors;
    }

    public String getTitle() {
        return title;
    }


    public void setRecommendedTutors(List<RecommendedTutors> recommendedTutors) {
        this.recommendedTutors = recommendedTutors;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
