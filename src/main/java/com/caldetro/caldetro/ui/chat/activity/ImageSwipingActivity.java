/*
 * Pages through chat images full-screen, with a toolbar showing who sent the current image and
 * when. onCreate reads the intent in one of two modes: a JSON list of messages mapped to image
 * files under a per-dialog folder, or a list of file paths. Either mode builds one ImageFragment
 * per file, hands them to a FragmentsAdapter and opens at STARTING_INDEX. The header is then
 * filled through onPageSelected, which reads only the messages list, so path mode shows a blank
 * header.
 */
package com.caldetro.caldetro.ui.chat.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.ui.chat.fragment.ImageFragment;
import com.caldetro.caldetro.ui.util.FragmentsAdapter;
import com.caldetro.caldetro.ui.util.TimeUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageSwipingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.sender_name)
    TextView senderNameTv;

    @BindView(R.id.time)
    TextView sentTimeTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pages in adapter order, filled by whichever setup method runs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Page to open first; 0 when the intent has no STARTING_INDEX.
     */
    private int startingIndex;

    private List<String> imagePaths = new ArrayList<>();

    /**
     * Indexed by page position in onPageSelected; it stays empty in path mode, which is what
     * blanks the header.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * Folder name under QuickbloxInstantMessaging.NEW_PATH where each message's image file is
     * looked for.
     */
    private String dialogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiping_images);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // SRC_IN keeps only the arrow's shape and paints it white.
            backDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backDrawable);
        }
        // Message mode wins when both extras are present; with neither, the pager gets no adapter.
        if (getIntent() != null)
            if (getIntent().getStringExtra("IMAGES_MESSAGES") != null) {
                Gson gson = new Gson();
                dialogId = getIntent().getStringExtra("DIALOG_ID");
                startingIndex = getIntent().getIntExtra("STARTING_INDEX", 0);
                // The TypeToken keeps the generic List<Message> type, so Gson builds Message
                // objects rather than maps.
                Type founderSetType = new TypeToken<List<Message>>() {
                }.getType();
                messages = gson.fromJson(getIntent().getStringExtra("IMAGES_MESSAGES"), founderSetType);
                // A null result or an empty list leaves the pager without pages.
                if (messages != null && messages.size() > 0)
                    setupMessagePager();
            } else if (getIntent().getStringArrayListExtra("IMAGES_PATH") != null) {
                dialogId = getIntent().getStringExtra("DIALOG_ID");
                startingIndex = getIntent().getIntExtra("STARTING_INDEX", 0);
                imagePaths = getIntent().getStringArrayListExtra("IMAGES_PATH");
                if (imagePaths != null && imagePaths.size() > 0)
                    setupPathPager();
            }
    }

    private void setupPathPager() {
        for (String path : imagePaths) {
            File fil = new File(path);
            fragments.add(ImageFragment.newInstance(fil));
        }
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // No smooth scroll, so the chosen page shows at once.
        viewPager.setCurrentItem(startingIndex, false);
        // ViewPager only notifies listeners when the index changes, so opening at index 0 would
        // otherwise leave the header empty.
        onPageSelected(startingIndex);
    }

    private void setupMessagePager() {
        for (Message message : messages) {
            // With an empty dialogId, no page is made for this message.
            if (!TextUtils.isEmpty(dialogId)) {
                File fil = null;
                // Both branches build NEW_PATH + dialogId + "/" + the file's name, falling back to
                // the first attachment id + ".png" only when the name is null and attachments
                // exist. For example, dialogId "d1", no file name and attachment id "42" give
                // NEW_PATH + "d1/42.png".
                if (getIntent().getStringExtra("USE_FILE_ID") != null && getIntent().getStringExtra("USE_FILE_ID").equals("1") && message.getAttachments() != null) {
                    fil = message.getFile().getName() != null ?
                            new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getFile().getName()) : new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getAttachments().get(0).getId() + ".png");
                } else
                    fil = message.getFile().getName() != null || message.getAttachments() == null ?
                            new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getFile().getName()) : new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getAttachments().get(0).getId() + ".png");
                fragments.add(ImageFragment.newInstance(fil));
            }
        }
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(startingIndex, false);
        onPageSelected(startingIndex);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation for this activity through ViewPump by wrapping the base context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (messages != null && messages.size() > 0) {
            Message message = messages.get(position);
            senderNameTv.setText(message.getSenderName());
            // The header reads the day text, " at ", then the hour text, both formatted by
            // TimeUtil from the same message timestamp.
            String day = TimeUtil.getDateWithDayOfWeek(message.getTimestamp());
            String hour = TimeUtil.getReadableHour(message.getTimestamp());
            sentTimeTv.setText(day + " at " + hour);
        } else {
            senderNameTv.setText("");
            sentTimeTv.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
