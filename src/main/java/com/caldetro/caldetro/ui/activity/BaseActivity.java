/*
 * Supplies the shared screen frame for subclasses: onCreate forces a no-action-bar theme and
 * portrait orientation, inflates a base layout holding a toolbar and a CoordinatorLayout root,
 * then inflates the subclass layout into that root and binds its views. Subclasses provide the
 * layout through getLayoutResource and finish setup in setupList, which runs only after binding.
 * The navigation mode and colour are stored so that onResume can re-apply the toolbar tint. Back
 * presses, including the toolbar home button, either slide the screen closed or just finish it,
 * depending on a flag subclasses can set.
 */
package com.caldetro.caldetro.ui.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;


/**
 * Base screen with a toolbar; the subclass layout is inflated into the root below the app bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The mode that was last requested, so onResume knows which navigation tint to re-apply; NONE
     * leaves the toolbar untouched.
     */
    enum NavigationMode {
        NONE, BACK, CLOSE

    }

    private boolean slidingCloseEnabled = false;

    private NavigationMode navigationMode = NavigationMode.NONE;
    private int navigationColor = 0;
    /**
     * Zero means no menu. onCreateOptionsMenu inflates only when another id was set.
     */
    private int menuResId = 0;

    /**
     * Must run after setContentView(activity_base), because it looks up the toolbar and root from
     * that layout.
     */
    private void setupContent() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CoordinatorLayout root = findViewById(R.id.root);

        setSupportActionBar(toolbar);


        // The child is inflated without a parent, so its own root layout attributes are dropped;
        // addView then gives it the CoordinatorLayout's default params, which is why the cast
        // below holds and why width and height are set here.
        View childView = getLayoutInflater().inflate(getLayoutResource(), null);
        root.addView(childView);

        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)childView.getLayoutParams();
        //Lay out child below the app bar
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        params.height = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        // Binding happens here, before setupList is called, so subclasses can use their bound
        // views there.
        ButterKnife.bind(this, childView);

    }

    public void enableSlidingClose() {
        slidingCloseEnabled = true;
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setToolbarTitle(String title){
        setTitle(title);
    }


    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        // Called on every theme request and forces the no-action-bar style on top of the base
        // theme, so the base layout's toolbar is the only app bar.
        theme.applyStyle(R.style.AppTheme_NoActionBar, true);
        return theme;
    }


    public void showBackButton(@ColorRes int color) {
        this.navigationMode = NavigationMode.BACK;
        this.navigationColor = color;
        // Back and close use the same tint helper; the only difference is the mode stored for
        // onResume.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), color);
    }

    public void showCloseButton(@ColorRes int color) {
        this.navigationMode = NavigationMode.CLOSE;
        this.navigationColor = color;
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), color);
    }

    /**
     * Takes effect only if set before the options menu is first created, because nothing here asks
     * for the menu to be rebuilt.
     */
    public void setMenuResource(@MenuRes int menuResId){
        this.menuResId = menuResId;
    }

    @Override
    public void onBackPressed() {
        if (slidingCloseEnabled) {
            ActivityUtil.closeActivityWithSlidingAnimation(this);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window is built without an action
        // bar.
        setTheme(R.style.AppTheme_NoActionBar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setupContent();
        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResId != 0){
            getMenuInflater().inflate(menuResId, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through onBackPressed, so it follows the same
        // sliding-close choice; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored tint on every resume; NONE matches no case and does nothing.
        switch (navigationMode){
            case BACK:
                showBackButton(navigationColor);
                break;
            case CLOSE:
                showCloseButton(navigationColor);
                break;
        }
    }

    public void useDefaultBackButton(){
        this.navigationMode = NavigationMode.BACK;
        this.navigationColor = R.color.black;
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @LayoutRes
    public abstract int getLayoutResource();
    public abstract void setupList();
}
