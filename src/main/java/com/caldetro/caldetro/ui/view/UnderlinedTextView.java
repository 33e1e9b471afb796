/*
 * A text view that wraps whatever text it is given in an underline tag and parses it as HTML, so
 * displayed text is underlined.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that underlines its text
 */

public class UnderlinedTextView extends AppCompatTextView {

    public UnderlinedTextView(Context context) {
        super(context);
        // Sends any text set during construction back through the override below, so it is
        // underlined too.
        setText(getText());
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getText());
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is parsed as HTML, so tags and entities inside it are rendered, not shown
        // literally.
        CharSequence charseq = Html.fromHtml("<u>" + text + "</u>");
        super.setText(charseq, type);
    }
}
