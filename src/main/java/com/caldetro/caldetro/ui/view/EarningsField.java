package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.AppStyleables;
import com.caldetro.caldetro.R;

/**
 * Row with a title and an optional subtitle stacked on the left and a value aligned to the right.
 * Both sides are centred vertically.
 */
public class EarningsField extends RelativeLayout {
    private LinearLayout container;
    private TextView titleView;
    private TextView subTitleView;
    private TextView valueView;

    public EarningsField(Context context) {
        super(context);
        // Construction from code has no attributes, so the subtitle stays visible but empty until
        // setSubTitle is called.
        setup(null);
    }

    /**
     * Init root linear layout wrapper, which contains a vertical linear layout with the two titles
     */
    private void initContainer() {
        // Convert 12dp padding to pixels
        int sidePadding =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());

        // Set padding for the entire view
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // The container must be added before its params are read below. addView without params
        // gives it RelativeLayout params, which the cast relies on. The 12dp padding above becomes
        // 24 px at density 2.0.
        container = new LinearLayout(getContext());
        // Set the orientation to vertical inside container
        container.setOrientation(LinearLayout.VERTICAL);
        // Add this container to the layout
        addView(container);

        RelativeLayout.LayoutParams containerParams =
            (RelativeLayout.LayoutParams) container.getLayoutParams();

        // Set width and height wrap content
        containerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        containerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Set the center vertical alignment
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The params were changed in place, so a layout request is needed for them to take effect.
        container.requestLayout();
    }

    /**
     * Init sub title text view for the bottom part of the title
     */
    private void initSubTitleView() {
        subTitleView = new TextView(getContext());
        container.addView(subTitleView);
        // Set the id for future use
        subTitleView.setId(R.id.earnings_sub_title_id);
        // Set the initial text size
        subTitleView.setTextSize(12);

        subTitleView.requestLayout();
    }

    /**
     * Init title text view for the top part of the title
     */
    private void initTitleView() {
        // setup creates the title before the subtitle, so the title is the upper child of the
        // vertical container. Swapping the two init calls swaps their order on screen.
        titleView = new TextView(getContext());
        container.addView(titleView);
        // Set the id for future use
        titleView.setId(R.id.earnings_title_id);
        // Set the initial text size
        titleView.setTextSize(18);

        titleView.requestLayout();
    }

    /**
     * Init value text view on the right side
     */
    private void initValueView() {
        // The value view is added to this layout, not to the container, so it can align to the
        // parent's right edge.
        valueView = new TextView(getContext());
        // Add value view directly to the parent and align vertical center and right
        addView(valueView);
        // Set the id for future use
        valueView.setId(R.id.earnings_value_id);
        // Set the color to green
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_green));
        // Set the initial text size
        valueView.setTextSize(18);

        RelativeLayout.LayoutParams materialFieldParams =
            (RelativeLayout.LayoutParams) valueView.getLayoutParams();

        // Add rule to align to the right of the parent (EarningsField)
        materialFieldParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // ALIGN_PARENT_END only exists from API 17. ALIGN_PARENT_RIGHT above covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Also add the 17+ sdk rule.
            materialFieldParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // Add rule to center vertical
        materialFieldParams.addRule(RelativeLayout.CENTER_VERTICAL);

        valueView.requestLayout();
    }

    /**
     * Set up the earnings field
     *
     * @param attrs attribute set passed by the constructor if any
     */
    private void setup(AttributeSet attrs) {
        // Set up the container wrapper. Container wrapper has vertical Linear Layout with two
        // text views inside
        initContainer();

        // Title text view
        initTitleView();

        // Subtitle view
        initSubTitleView();

        // All views must exist before applyAttributes, which writes into them.
        initValueView();

        // Parse attributes and apply them
        applyAttributes(attrs);
    }

    /**
     * Set sub title string
     *
     * @param subTitle string to set to sub title
     */
    public void setSubTitle(String subTitle) {
        // Null or empty hides the subtitle, so the title is centred alone. A later non-empty value
        // makes it visible again.
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            subTitleView.setVisibility(GONE);
        }
    }

    /**
     * Set title string
     *
     * @param title string to set to title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Set value string
     *
     * @param value string to set to value
     */
    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * Inflated from XML, so the attributes are applied by setup.
     */
    public EarningsField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public EarningsField(Context context,
                   AttributeSet attrs,
                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    /**
     * Apply the attributes from the attribute set parameter passed by the constructor
     *
     * @param attrs attribute set passed by the constructor
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {

            // Init typed array from theme to obtain the EarningsField attributes
            TypedArray typedArray =
                getContext().getTheme().obtainStyledAttributes(attrs, AppStyleables.EarningsField, 0, 0);

            try {
                // Indices 0, 1 and 2 are positions in the AppStyleables.EarningsField array.
                // Reordering that array changes which attribute each index reads.
                String subTitle = typedArray.getString(1);

                String title = typedArray.getString(0);

                String value = typedArray.getString(2);

                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }

                if (!TextUtils.isEmpty(subTitle)) {
                    subTitleView.setText(subTitle);
                } else {
                    // An empty or missing subtitle attribute hides the view, as setSubTitle does.
                    subTitleView.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(value)) {
                    valueView.setText(value);
                }

            } finally {
                // make sure recycle is always called.
                typedArray.recycle();
            }
        }
    }
}
