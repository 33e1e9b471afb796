/*
 * Hosts the promo-credit flow in one frame. The free-sessions screen is shown first, and the
 * credits screen is pushed when a fragment triggers the ActivityListener callback. A list of
 * fragments kept next to the FragmentManager back stack decides whether back pops a screen or
 * closes the activity. After a restore, that list is rebuilt to match the back stack's entry
 * count. The toolbar gets a black title and a black back arrow.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.payment.fragment.CreditsFragment;
import com.caldetro.caldetro.ui.payment.fragment.FreeSessionsFragment;
import com.caldetro.caldetro.ui.util.ActivityListener;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.theme.LanguageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class PromoCreditActivity extends AppCompatActivity implements ActivityListener {

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Only its size matters: each back stack entry adds one element and each pop removes one.
     */
    private List<Fragment> fragmentStack;
    private FragmentManager fragmentManager;
    private FreeSessionsFragment freeSessionsFragment;
    private CreditsFragment creditsFragment;

    /**
     * Both fragments are created once per activity instance and reused for every transaction.
     */
    public PromoCreditActivity() {
        this.fragmentStack = new ArrayList<>();
        this.freeSessionsFragment = new FreeSessionsFragment();
        this.creditsFragment = new CreditsFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_promo_credit);
        ButterKnife.bind(this);
        this.fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The restored back stack already holds the screens, so only the count is rebuilt.
            for (int i = 0; i < this.fragmentManager.getBackStackEntryCount(); i++) {
                this.fragmentStack.add(this.freeSessionsFragment);
            }
        } else {
            // The first screen goes on the back stack too, so the list and the back stack both
            // start at one entry.
            this.fragmentStack.add(this.freeSessionsFragment);
            FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame, this.freeSessionsFragment);
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
        }
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // The list only tracks how many screens are on the back stack.
    @Override
    public void onBackPressed() {
        // With one entry left, the activity closes with the sliding animation instead of popping
        // the last back stack entry.
        if (fragmentStack.size() == 1) ActivityUtil.closeActivityWithSlidingAnimation(this);
        else {
            fragmentStack.remove(fragmentStack.size() - 1);
            fragmentManager.popBackStack();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.promo_code));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // Tints the back arrow black when the drawable loads; a null drawable is passed on as
            // the indicator unchanged.
            if (drawable != null) drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    /**
     * Pushes the credits screen over the free-sessions screen. Slide animations play on entry, and
     * the reverse pair plays when the screen is popped. An entry is added to the counting list so
     * that back pops it.
     */
    @Override public void shouldPerformAction() {
        fragmentStack.add(freeSessionsFragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.frame, creditsFragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }
}
