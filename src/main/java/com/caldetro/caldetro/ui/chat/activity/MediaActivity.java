/*
 * Shows a chat dialog's media in two swipeable tabs, images first and documents second, under a
 * toolbar whose up button closes the screen. onCreate reads the dialog id and the starting tab
 * from the launching intent. The id goes into a static field that the nested adapter reads
 * whenever it builds a page fragment, so both pages receive the id held by the most recently
 * created MediaActivity.
 */
package com.caldetro.caldetro.ui.chat.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.chat.fragment.DocumentsFragment;
import com.caldetro.caldetro.ui.chat.fragment.ImagesFragment;

public class MediaActivity extends AppCompatActivity {
    /**
     * Intent extra key for the starting tab index: 0 opens images and 1 opens documents.
     */
    public static String TABS_NUMBER_EXTRA = "TABS_NUMBER";
    public static String DIALOG_ID_EXTRA = "DIALOG_ID";
    /**
     * Static so the static nested adapter can read it, which also means every instance of this
     * activity shares it.
     */
    static String dialogId;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Tints the up arrow black with SRC_ATOP, which keeps the icon's shape and replaces its
        // colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

        ViewPager viewPager = findViewById(R.id.vpPager);
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.pager_header);
        // Tabs are created from the adapter's page count, and each is titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        if (getIntent() != null) {
            dialogId = getIntent().getStringExtra(DIALOG_ID_EXTRA);
            // Without a TABS_NUMBER extra the pager stays on page 0, the images page.
            viewPager.setCurrentItem(getIntent().getIntExtra(TABS_NUMBER_EXTRA, 0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen instead of navigating to a parent, and the return
            // value still comes from the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class MediaPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must agree with the cases in getItem and getPageTitle, which handle only positions 0 and
         * 1.
         */
        private static int PAGE_COUNT = 2;

        private Context context;

        public MediaPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ImagesFragment.newInstance(dialogId);
                case 1:
                    return DocumentsFragment.newInstance(dialogId);
                default:
                    // Not reached while PAGE_COUNT is 2, because the pager asks only for positions
                    // below getCount.
                    return null;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.menu_media);
                case 1:
                    return context.getString(R.string.menu_documents);
                default:
                    return "";
            }
        }
    }
}
