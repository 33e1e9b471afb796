/*
 * RelativeLayout for a chat bubble that places a status view relative to a message TextView, both
 * found by ids from attributes. When there is room, the status sits beside the last text line;
 * otherwise it drops below the text. onMeasure sizes the layout from the text's measured size,
 * line count and last-line width, and stores the status size with margins in statusWidth and
 * statusHeight. onLayout then pins the text to the top-start padding corner and the status to the
 * bottom-end corner using those stored values. Both custom steps run only once onAttachedToWindow
 * has found both views.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldetro.caldetro.AppStyleables;

public class ChatMessageLayout extends RelativeLayout {

    private TextView messageView;
    /**
     * Child view ids read from attributes; -1 means not set.
     */
    private int textViewId = -1, statusViewId = -1;
    private View statusView;
    /**
     * Status size including margins. onMeasure writes it and onLayout reads it, so layout relies
     * on an earlier measure pass.
     */
    private int statusWidth, statusHeight;

    public ChatMessageLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads attributes. With the one-argument constructor, the ids stay -1,
     * the lookups in onAttachedToWindow find no views, and the view then measures and lays out as
     * a plain RelativeLayout.
     */
    public ChatMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styled = context.obtainStyledAttributes(attrs, AppStyleables.ImFlexboxLayout, 0, 0);
        textViewId = styled.getResourceId(0, -1);
        statusViewId = styled.getResourceId(1, -1);
        styled.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attribute 0 is the text view id and 1 the status view id. If either is missing (-1),
        // that view stays null and the custom measuring is skipped.
        messageView = findViewById(textViewId);
        statusView = findViewById(statusViewId);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions the children first, then the two children are moved below.
        super.onLayout(changed, l, t, r, b);
        if (messageView != null && statusView != null) {
            // The text keeps the width and height that super.onLayout gave it and is moved to the
            // top-start padding corner.
            messageView.layout(
                    getPaddingStart(),
                    getPaddingTop(),
                    getPaddingStart() + messageView.getWidth(),
                    getPaddingTop() + messageView.getHeight());
            // Coordinates are relative to this view, so r-l and b-t are its width and height. With
            // width 300, end padding 10 and statusWidth 40, the status spans x 250 to 290.
            statusView.layout(
                    r-l-statusWidth-getPaddingEnd(),
                    b-t-getPaddingBottom()-statusHeight,
                    r-l-getPaddingEnd(),
                    b-t-getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass measures the children, so their measured sizes and the text's line layout are
        // ready below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With a width spec of size 0, the custom sizing is skipped and the first pass's result
        // stands.
        if (messageView != null && statusView != null && widthSize > 0) {
            int availableWidth = widthSize - getPaddingStart() - getPaddingEnd();
            int availableHeight = heightSize - getPaddingTop() - getPaddingBottom();

            RelativeLayout.LayoutParams textParams = (LayoutParams) messageView.getLayoutParams();
            int textWidthWithMargin = messageView.getMeasuredWidth() + textParams.leftMargin + textParams.rightMargin;
            int textHeightWithMargin = messageView.getMeasuredHeight() + textParams.topMargin + textParams.bottomMargin;

            RelativeLayout.LayoutParams statusParams = (LayoutParams) statusView.getLayoutParams();
            statusWidth = statusView.getMeasuredWidth() + statusParams.leftMargin + statusParams.rightMargin;
            statusHeight = statusView.getMeasuredHeight() + statusParams.topMargin + statusParams.bottomMargin;

            int lineCount = messageView.getLineCount();
            float lastLineWidth = 0f;
            // Width of the last line from the text's layout; stays 0 when there are no lines.
            if (lineCount > 0) lastLineWidth = messageView.getLayout().getLineWidth(lineCount - 1);

            int paddingWidthForMeasured = getPaddingStart() + getPaddingEnd();
            int paddingHeightForMeasured = getPaddingTop() + getPaddingBottom();
            int widthForMeasured = textWidthWithMargin + paddingWidthForMeasured;
            int heightForMeasured = textHeightWithMargin+paddingHeightForMeasured;

            // The status icon goes beside the last line when it fits, otherwise below the text
            if (lineCount > 1 && (lastLineWidth + statusWidth < messageView.getMeasuredWidth())) {
                widthForMeasured = textWidthWithMargin + paddingWidthForMeasured;
            } else if (lineCount > 1 && (lastLineWidth + statusWidth >= availableWidth)) {
                // Multi-line text where the last line plus status reaches the available width: the
                // status needs its own row, so its height is added.
                widthForMeasured = textWidthWithMargin + paddingWidthForMeasured;
                heightForMeasured = statusHeight + textHeightWithMargin + paddingHeightForMeasured;
            } else if (lineCount == 1 && (textWidthWithMargin + statusWidth >= availableWidth)) {
                // Single-line text too wide to share a line with the status: the status height is
                // added, and the width uses the text width without its margins.
                widthForMeasured = messageView.getMeasuredWidth() + paddingWidthForMeasured;
                heightForMeasured = statusHeight + textHeightWithMargin + paddingHeightForMeasured;
            } else {
                // Reached by single-line text that fits beside the status, and by multi-line text
                // whose last line plus status passes the text width but not the available width;
                // the status width is added.
                widthForMeasured = statusWidth + textWidthWithMargin + paddingWidthForMeasured;
            }
            this.setMeasuredDimension(widthForMeasured, heightForMeasured);

            // A second super pass with EXACTLY specs remeasures the children against the final
            // size and sets the same measured dimension again.
            int myMeasureSpecWidth = MeasureSpec.makeMeasureSpec(widthForMeasured, MeasureSpec.EXACTLY);
            int myMeasureSpecHeight = MeasureSpec.makeMeasureSpec(heightForMeasured, MeasureSpec.EXACTLY);
            super.onMeasure(myMeasureSpecWidth, myMeasureSpecHeight);
        }
    }
}
