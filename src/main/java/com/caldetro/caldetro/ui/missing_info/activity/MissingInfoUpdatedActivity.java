/*
 * Shows a loading spinner, then a success icon, then sends the user on according to the
 * FROM_SCREEN extra. A background thread waits about one second and then posts to a main-thread
 * Handler. That post swaps the spinner for the icon and schedules nextScreenTask two seconds
 * later, so the screen changes about three seconds after it starts. The destroyed flag and
 * onDestroy's clearing of the handler stop the delayed navigation once the screen is going away.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.view.ViewAnimations;

public class MissingInfoUpdatedActivity extends AppCompatActivity {

    @BindView(R.id.loading)
    ProgressBar loadingPb;

    @BindView(R.id.loaded)
    ImageView loadedIv;

    @BindView(R.id.congratsTv)
    TextView congratsTv;

    @BindView(R.id.descriptionTv)
    TextView descriptionTv;

    private Handler handler;

    /**
     * Set in onDestroy and read by showLoadedIcon, which then stops scheduling the next screen.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_missing_info_updated);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRebook));
        }

        // Created here on the main thread, so its posts run on the UI thread. It must exist before
        // startLoading, whose worker thread posts to it.
        handler = new Handler();

        startLoading();
    }

    private void startLoading() {
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
        congratsTv.setTypeface(boldTypeface);
        descriptionTv.setTypeface(boldTypeface);

        loadingPb.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep only gives the spinner time on screen; an interruption shortens
                    // it, and the result is posted anyway.
                    Thread.sleep(1000);
                } catch (Exception e) { }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingPb.setVisibility(View.INVISIBLE);
                        showLoadedIcon();
                    }
                });
            }
        }).start();

    }

    private void showLoadedIcon() {
        // Removing any pending task first keeps at most one nextScreenTask queued if this method
        // is reached more than once.
        handler.removeCallbacks(nextScreenTask);
        if (!isFinishing() && !destroyed) {
            loadingPb.setVisibility(View.GONE);
            loadedIv.setVisibility(View.VISIBLE);
            handler.postDelayed(nextScreenTask, 2000);
        }
    }

    /**
     * Runs on the main thread through handler.postDelayed. With FROM_SCREEN equal to
     * SWITCH_TO_STUDENT it sets IS_SWITCH_TUTOR to false and opens MainActivity. With TUTOR it
     * opens TutorActivity in a fresh task, and with any other value it opens MainActivity in a
     * fresh task. Without the extra it opens nothing, and every case ends in finishAffinity.
     */
    private Runnable nextScreenTask = () -> {
        runOnUiThread(() -> ViewAnimations.scaleOut(loadedIv));

        if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null) {
            if (getIntent().getStringExtra("FROM_SCREEN").equals("SWITCH_TO_STUDENT")) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IS_SWITCH_TUTOR", false).apply();
                Intent intent = new Intent(MissingInfoUpdatedActivity.this, MainActivity.class);
                startActivity(intent);
                if (ActivityUtil.isValidActivity(MissingInfoUpdatedActivity.this)) {
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            } else if (getIntent().getStringExtra("FROM_SCREEN").equals("TUTOR")) {
                Intent intent = new Intent(this, TutorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SKIP_PURPLE", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // finishAffinity closes this activity together with the ones below it in the task that
        // share its affinity.
        androidx.core.app.ActivityCompat.finishAffinity(this);
    };

    @Override
    public void onDestroy() {
        destroyed = true;
        // Passing null removes every queued callback and message, including a pending
        // nextScreenTask.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
