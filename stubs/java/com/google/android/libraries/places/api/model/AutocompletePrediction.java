// Stand-in for Places SDK 2.x's AutocompletePrediction: a suggested place for typed text. With a
// style, the getters mark the parts of the text that the query matched.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.List;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final List<int[]> primaryMatches;

    private AutocompletePrediction(Builder builder) {
        this.placeId = builder.placeId;
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.primaryMatches = builder.primaryMatches;
    }

    public static Builder builder(String placeId) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(primaryText);
        if (matchStyle != null) {
            for (int[] match : primaryMatches) {
                text.setSpan(CharacterStyle.wrap(matchStyle), match[0], match[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * The style is ignored in this stub, so the secondary text never carries spans; the SDK's
     * getSecondaryText marks the matched parts of the secondary text as well.
     */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        SpannableString primary = getPrimaryText(matchStyle);
        SpannableString full = new SpannableString(primaryText + ", " + secondaryText);
        for (Object span : primary.getSpans(0, primary.length(), Object.class)) {
            full.setSpan(span, primary.getSpanStart(span), primary.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return full;
    }

    @Override
    public String toString() {
        return primaryText + ", " + secondaryText;
    }

    public static final class Builder {
        private final String placeId;
        private String primaryText = "";
        private String secondaryText = "";
        private final List<int[]> primaryMatches = new ArrayList<>();

        private Builder(String placeId) {
            this.placeId = placeId;
        }

        public Builder setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /** Marks primaryText[start, end) as matched by the query. */
        public Builder addPrimaryMatch(int start, int end) {
            primaryMatches.add(new int[]{start, end});
            return this;
        }

        public AutocompletePrediction build() {
            return new AutocompletePrediction(this);
        }
    }
}
