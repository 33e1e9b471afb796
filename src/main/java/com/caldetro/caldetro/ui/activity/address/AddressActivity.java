/*
 * Hosts the address screens in one fragment container. It opens on an AddressFragment and swaps in
 * an AddAddressFragment when request code 950 comes back. On back navigation it decides whether
 * the list screen reloads or receives a cached list. The refreshPending flag and the addresses
 * list are set from outside through their setters, and only onBackPressed reads and resets them.
 * Fragments are tagged with their class name, which is how onBackPressed finds the AddressFragment
 * again.
 */
package com.caldetro.caldetro.ui.activity.address;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Address;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.fragment.address.AddAddressFragment;
import com.caldetro.caldetro.ui.fragment.address.AddressFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.stub) ViewStub viewStub;

    private ProgressBarHelper progressBarHelper;
    /**
     * Set through setRefreshPending; leaving the add screen while it is true makes the
     * AddressFragment reload, and the flag is cleared only if that fragment was found.
     */
    private boolean refreshPending = false;
    /**
     * Filled by setAddresses; pushed to the AddressFragment on leaving the add screen when no
     * refresh is pending, then emptied.
     */
    private List<Address> addresses = new ArrayList<>();

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // The up arrow is tinted black with SRC_IN to match the black title text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (drawable != null) {
                drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black),
                        PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        setTitle(getString(R.string.addresses));
    }

    public void showFragment(Fragment fragment, boolean addToBackstack) {
        // Opening the add screen while it is already on top is ignored, so repeated requests do
        // not stack duplicate add screens.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddAddressFragment &&
                fragment instanceof AddAddressFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        // The class-name tag is what onBackPressed uses to find AddressFragment with
        // findFragmentByTag.
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(fragment.getTag());
        }
        fragmentTransaction.commit();
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public void showProgress(boolean show) {
        // Created on the first call, built over the view stub, and reused afterwards.
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(viewStub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        }
        progressBarHelper.show(show);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack the activity itself closes with the sliding animation; if the
        // activity check fails, control falls through to the default back handling.
        if (fragmentManager.getBackStackEntryCount() == 0  && ActivityUtil.isValidActivity(this)) {
            ActivityUtil.closeActivityWithSlidingAnimation(this);
            return;
        }
        // A pending refresh takes priority over the cached list: when both are set, loadAddresses
        // runs and the cached list is kept for a later back press.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof AddAddressFragment) {
            setTitle(R.string.addresses);
            if (refreshPending) {
                AddressFragment addressFragment = (AddressFragment) fragmentManager
                        .findFragmentByTag(AddressFragment.class.getName());
                if (addressFragment != null) {
                    addressFragment.loadAddresses();
                    refreshPending = false;
                }
            } else if (!addresses.isEmpty()) {
                AddressFragment addressFragment = (AddressFragment) fragmentManager
                        .findFragmentByTag(AddressFragment.class.getName());
                if (addressFragment != null) {
                    addressFragment.showAddresses(addresses);
                    addresses.clear();
                }
            }
        }
        // Runs on every path except the early close, so the default handling still pops the
        // current back stack entry.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language override is applied before setContentView so the layout is inflated with
        // it.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_address);
        // Binding must come before setupToolbar, which uses the toolbar field.
        ButterKnife.bind(this);

        setupToolbar();

        Intent incomingIntent = getIntent();
        Fragment fragment = new AddressFragment();
        // A true TUTOR_ADD_ADDRESS boolean extra becomes a string argument of the same name on the
        // list fragment.
        if (incomingIntent.hasExtra("TUTOR_ADD_ADDRESS") &&
                incomingIntent.getExtras().getBoolean("TUTOR_ADD_ADDRESS")) {
            Bundle bundle = new Bundle();
            bundle.putString("TUTOR_ADD_ADDRESS", "TUTOR_ADD_ADDRESS");
            fragment.setArguments(bundle);
        }

        // Add fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores fragments itself, so adding only on
            // first creation avoids a second AddressFragment.
            showFragment(fragment, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed to get the same refresh and close
            // handling as the back key.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 950 pushes a new AddAddressFragment onto the back stack; the superclass
        // still receives the result in every case.
        if (requestCode == 950) {
            AddAddressFragment addAddressFragment = new AddAddressFragment();
            // A tutor's add keeps the marker AddAddressFragment tracks it by.
            if (getIntent().getBooleanExtra("TUTOR_ADD_ADDRESS", false)) {
                Bundle bundle = new Bundle();
                bundle.putString("TUTOR_ADD_ADDRESS", "TUTOR_ADD_ADDRESS");
                addAddressFragment.setArguments(bundle);
            }
            showFragment(addAddressFragment, true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keeps the caller's list itself, so the clear in onBackPressed empties that same list.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }
}
