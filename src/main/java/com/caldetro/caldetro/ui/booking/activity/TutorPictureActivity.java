/*
 * Shows a tutor's picture and bio taken from the "TUTOR_PICTURE" and "TUTOR_BIO" string extras.
 * onCreate sets up the toolbar, loads the picture as a circular image through ImageLoader and
 * writes the bio into bioDesc. Nothing is loaded unless the intent has extras and contains the
 * "TUTOR_PICTURE" key, which the bio also depends on. Views are fetched through
 * _$_findCachedViewById, which remembers findViewById results per id in a map created on first
 * use. Both back and the toolbar home arrow finish the screen with a slide animation.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TutorPictureActivity extends AppCompatActivity {

    /**
     * Id-to-view map, created on the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Assigned only from non-null extras, so both stay null when the matching extra is absent.
     */
    public String tutorPictureUrl;
    public String tutorBio;

    static {
        new TutorPictureActivity.Companion(null);
    }

    @Override
    public void onBackPressed() {
        // The isFinishing guard stops a repeated back press from calling finish and the animation
        // again; super.onBackPressed is never called.
        if (!this.isFinishing()) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_picture);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        setTitle(R.string.tutor_profile);
        ToolbarUtil.tintToolbarBack(this, this.getSupportActionBar(), R.color.black);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null && intent.hasExtra("TUTOR_PICTURE")) {
                if (intent.getStringExtra("TUTOR_PICTURE") != null) {
                    String pictureExtra = intent.getStringExtra("TUTOR_PICTURE");
                    Intrinsics.checkNotNullExpressionValue(pictureExtra,
                            "intent.getStringExtra(TUTOR_PICTURE)");
                    this.tutorPictureUrl = pictureExtra;
                    ImageLoader imageLoader = new ImageLoader(this);
                    String pictureUrl = this.tutorPictureUrl;
                    if (pictureUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tutorImageUrl");
                    }

                    imageLoader.load(pictureUrl, (ImageView) this._$_findCachedViewById(R.id.tutorImage), 400, ImageLoader.ImageShape.CIRCULAR);
                } else {
                    // When the key is present but its value is null, ImageLoader is still called,
                    // with a null URL, so it decides what the image view shows.
                    String noPictureUrl = null;
                    ImageView tutorImage = (ImageView) this._$_findCachedViewById(R.id.tutorImage);
                    (new ImageLoader(this)).load(noPictureUrl, tutorImage, 400, ImageLoader.ImageShape.CIRCULAR);
                }

                // The bio is read only inside the "TUTOR_PICTURE" branch, so an intent carrying a
                // bio but no picture key leaves bioDesc untouched.
                if (intent.getStringExtra("TUTOR_BIO") != null) {
                    String bioExtra = intent.getStringExtra("TUTOR_BIO");
                    Intrinsics.checkNotNullExpressionValue(bioExtra, "intent.getStringExtra(TUTOR_BIO)");
                    this.tutorBio = bioExtra;
                    TextView bioView = (TextView) this._$_findCachedViewById(R.id.bioDesc);
                    Intrinsics.checkNotNullExpressionValue(bioView, "bioDesc");
                    String bio = this.tutorBio;
                    if (bio == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tutorBio");
                    }
                    bioView.setText(bio);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The home arrow triggers the animated finish, then still falls through to the superclass
        // and returns its result.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        // A missing view is stored as null, which reads as a miss, so that id is looked up again
        // on every call.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
