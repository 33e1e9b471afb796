/*
 * Shows a one-second spinner, then a check image, and two seconds later launches
 * NotificationsActivity as a fresh task. A background thread sleeps and then posts back through a
 * Handler that onCreate creates before startLoading runs. showLoadedImage schedules the delayed
 * dismissal. The destroyed flag and onDestroy's clearing of the handler keep that dismissal from
 * firing after the activity is destroyed.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;
import com.caldetro.caldetro.ui.view.ViewAnimations;

public class EventUpdatedActivity extends AppCompatActivity
{
	@BindView(R.id.loading) ProgressBar loadingPb;
	@BindView(R.id.loaded) ImageView loadedIv;
	@BindView(R.id.congratsTv) TextView congratsTv;

	private Handler handler;
	private boolean destroyed;

	/**
	 * The scale-out starts and the next screen is launched right away, without waiting for the
	 * animation to end.
	 */
	private Runnable dismissRunnable = () -> {
		runOnUiThread(() -> ViewAnimations.scaleOut(loadedIv));

		Intent intent = new Intent(EventUpdatedActivity.this,
				NotificationsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// finishAffinity finishes this activity and those below it in the task that share its
		// affinity.
		androidx.core.app.ActivityCompat.finishAffinity(EventUpdatedActivity.this);
	};

	private void startLoading()
	{
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
		congratsTv.setTypeface(tf);

		loadingPb.setVisibility(View.VISIBLE);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// An interrupted sleep is ignored, and the post still happens.
					Thread.sleep(1000);
				}
				catch(Exception e) {}
				// A post made after onDestroy still runs, but the guard in showLoadedImage then
				// schedules nothing.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						loadingPb.setVisibility(View.INVISIBLE);
						showLoadedImage();
					}
				});
			}
		}).start();
	}

	private void showLoadedImage()
	{
		// Drops any earlier pending dismissal, so at most one is scheduled.
		handler.removeCallbacks(dismissRunnable);
		// Nothing is scheduled once the activity is finishing or destroyed.
		if(!isFinishing() && !destroyed)
		{
			loadingPb.setVisibility(View.GONE);
			loadedIv.setVisibility(View.VISIBLE);
			handler.postDelayed(dismissRunnable, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_updated);

		ButterKnife.bind(this);

		// setStatusBarColor only exists from API 21, so older devices keep the default color.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(ContextCompat.getColor(this,
					R.color.white));

		handler = new Handler();

		startLoading();
	}

	@Override
	public void onDestroy()
	{
		destroyed = true;
		// A null token removes every pending callback and message, including the delayed
		// dismissal.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
