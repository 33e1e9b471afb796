/*
 * Abstract ViewDataBinding base for the tutor rating card. It exposes ten views as public final
 * fields and declares the twelve variable fields that TutorRatingBinding's setters store and its
 * executeBindings reads.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TutorBaseBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;

    public final TextView nameText;

    public final TextView ratingText;

    public final ImageView avatarImage;

    public final TextView locationText;

    public final TextView priceText;

    public final TextView descriptionText;

    public final TextView levelView;

    public final ImageView badgeImage;

    public final TextView countText;

    /**
     * The counts and the rating are boxed Integer and Float so they can hold null;
     * TutorRatingBinding turns null into 0 with safeUnbox before use.
     */
    protected Integer sessionCount;
    protected Integer ratingCount;
    protected String title;
    protected String subtitle;
    protected String location;
    protected String price;
    protected Float rating;
    protected String ageText;
    protected String description;
    protected String levelText;
    protected String tagText;
    protected View.OnClickListener clickListener;

    /**
     * The argument order must match the slot order TutorRatingBinding passes, since each position
     * is cast there to a fixed view type.
     */
    protected TutorBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
          , View center
          , ImageView imageView
          , TextView nameText
          , TextView ratingText
          , ImageView avatarImage
          , TextView locationText
          , TextView priceText
          , TextView descriptionText
          , TextView levelView
          , TextView constraintLayout2
          , ImageView imageView2
          , TextView countText
        ) {
        // The imageView2 argument is stored as badgeImage; each other stored view keeps its
        // parameter's name.
        super(bindingComponent, root, localFieldCount);
                this.imageView = imageView;
                this.nameText = nameText;
                this.ratingText = ratingText;
                this.avatarImage = avatarImage;
                this.locationText = locationText;
                this.priceText = priceText;
                this.descriptionText = descriptionText;
                this.levelView = levelView;
                this.badgeImage = imageView2;
                this.countText = countText;
    }
}
