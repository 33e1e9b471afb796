/*
 * Builds and shows a placeholder view with a title, message, image and action button inside a
 * given parent ViewGroup. The Builder collects the texts, image id and click listener, and build()
 * inflates the layout, fills its views and copies everything into an EmptyState. show() adds that
 * layout to the parent on its first call, centring it for RelativeLayout, LinearLayout or
 * CoordinatorLayout parents, and on later calls only makes it visible again. hide() makes it GONE,
 * and errors in either method are logged rather than thrown.
 */
package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.R;

public class EmptyState {
    private static final String TAG = EmptyState.class.getSimpleName();
    private final String title;
    private final String message;
    private final String action;
    private final int imageId;
    private final View.OnClickListener actionListener;
    /**
     * Inflated once by the Builder; the same view is added, hidden and shown again for the life of
     * this object.
     */
    private LinearLayout emptyStateLayout;
    /**
     * The container show() adds the layout to; it is searched by the layout's id to tell whether
     * the layout was already added.
     */
    private ViewGroup parentLayout;

    private EmptyState(Builder builder) {
        title = builder.title;
        message = builder.message;
        action = builder.action;
        imageId = builder.imageId;
        actionListener = builder.actionListener;
        emptyStateLayout = builder.emptyStateLayout;
        parentLayout = builder.parentLayout;
    }

    public String getAction() {
        return action;
    }

    public View.OnClickListener getActionListener() {
        return actionListener;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any exception is only logged, so a failed hide leaves the screen as it was.
     */
    public void hide() {
        try {
            emptyStateLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * The layout was inflated without a parent, so addView gives it the parent's default layout
     * params; that is why each cast below matches its parent's type. Parents of other types still
     * get the view, but it is not centred.
     */
    public void show() {
        // add the layout once, centred in the parent; afterwards only make it visible again
        if (parentLayout.findViewById(R.id.empty_state_layout) == null) {
            try {
                parentLayout.addView(emptyStateLayout);
                if (parentLayout instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyStateLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    emptyStateLayout.setLayoutParams(layoutParams);
                } else if (parentLayout instanceof LinearLayout) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) emptyStateLayout.getLayoutParams();
                    linearLayoutParams.gravity = Gravity.CENTER;
                    emptyStateLayout.setLayoutParams(linearLayoutParams);
                } else if (parentLayout instanceof CoordinatorLayout) {
                    CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) emptyStateLayout.getLayoutParams();
                    coordinatorParams.gravity = Gravity.CENTER;
                    emptyStateLayout.setLayoutParams(coordinatorParams);
                }
            } catch (Exception e) {
                Log.d(TAG, "Failed to show empty state");
            }

        } else {
            // Later calls only change visibility, so the layout is never added twice to the
            // parent.
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setters return the builder for chaining and must be called before build(), since build()
     * copies their values into the views right away.
     */
    public static class Builder {
        private String title;
        private String message;
        private String action;
        private int imageId;
        private View.OnClickListener actionListener;
        private Context context;
        private LinearLayout emptyStateLayout;
        private ViewGroup parentLayout;

        public Builder(Context context, ViewGroup parentLayout) {
            this.context = context;
            this.parentLayout = parentLayout;
        }

        public EmptyState build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; show() attaches it to parentLayout later.
            emptyStateLayout = (LinearLayout) inflater.inflate(R.layout.empty_state_layout, null);
            TextView emptyStateTitle = emptyStateLayout.findViewById(R.id.empty_state_title);
            TextView emptyStateMessage = emptyStateLayout.findViewById(R.id.empty_state_message);
            TextView emptyStateAction = emptyStateLayout.findViewById(R.id.empty_state_action);
            ImageView emptyStateHeader = emptyStateLayout.findViewById(R.id.empty_state_header);
            emptyStateTitle.setText(title);
            emptyStateMessage.setText(message);
            emptyStateAction.setText(action);
            // imageId is read here, so setImageId belongs before build().
            emptyStateHeader.setImageDrawable(ContextCompat.getDrawable(context, imageId));
            emptyStateAction.setOnClickListener(actionListener);
            // Each build() inflates a new layout, so two EmptyState objects from one builder never
            // share a view.
            return new EmptyState(this);
        }

        public Builder setAction(String val) {
            action = val;
            return this;
        }

        public Builder setActionListener(View.OnClickListener listener) {
            actionListener = listener;
            return this;
        }

        public Builder setImageId(int val) {
            imageId = val;
            return this;
        }

        public Builder setMessage(String val) {
            message = val;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }
    }
}
