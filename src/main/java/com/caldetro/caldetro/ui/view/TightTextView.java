package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class TightTextView extends TextView {
    public TightTextView(Context context) {
        super(context);
    }

    public TightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Iterate all lines, find the widest line's width
     * @param layout the text layout
     * @return the width of the widest line
     */
    private float measureWidestLine(Layout layout) {
        float maxWidth = 0.0f;
        int lineCount = layout.getLineCount();
        for( int i=0; i<lineCount; i++ ) {
            // Empty text has no lines, so the width becomes the compound padding alone.
            if( layout.getLineWidth(i) > maxWidth ) {
                maxWidth = layout.getLineWidth(i);
            }
        }
        return maxWidth;
    }

    /**
     * Override onMeasure to re-set the TextView's width as the width of its widest line.
     * super.onMeasure is called first so that the layout and its line widths are available.
     * @param widthMeasureSpec the width measure spec
     * @param heightMeasureSpec the height measure spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A width fixed by the parent is kept. Only wrap or at-most widths are tightened.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            Layout layout = getLayout();
            if (layout != null) {
                // For example, a widest line of 120.3 px with 8 px padding on each side gives 137
                // px.
                int width = (int) Math.ceil(measureWidestLine(layout)) +
                    getCompoundPaddingStart() + getCompoundPaddingEnd();
                // Measuring again only when narrower avoids a second pass. The first pass is
                // needed because the layout exists only after it.
                if (width < getMeasuredWidth()) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                }
            }
        }
    }
}
