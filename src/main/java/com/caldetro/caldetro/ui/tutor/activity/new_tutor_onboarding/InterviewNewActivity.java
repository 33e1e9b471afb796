/*
 * Shows an interview screen with a welcome video, the tutor's recorded video when one is passed
 * in, and a way into the recording screen. onCreate binds views, sets up the toolbar and a
 * full-screen VideoView, then reads VIDEO_URL and FILE_INFO_ID from the intent. When the URL is
 * non-empty, the recorded-video panel replaces the start-filming prompt. Each play handler hides
 * the toolbar and next button and shows the video overlay until close is tapped. A successful
 * result from TakeInterviewNewActivity records the interview in shared preferences and finishes
 * this screen with RESULT_OK.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

public class InterviewNewActivity extends AppCompatActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView (R.id.toolbarLayout) AppBarLayout toolbarLayout;

	@BindView(R.id.startFilmingLL) LinearLayout startFilmingLL;
	@BindView(R.id.interviewVideoRL) RelativeLayout interviewVideoRL;
	@BindView (R.id.playIV) ImageView playIV;
	@BindView (R.id.videoTimeTV) TextView videoTimeTV;
	@BindView (R.id.startFilmingTV) TextView startFilmingTV;

	@BindView(R.id.nextBtn) Button nextBtn;
	@BindView (R.id.videoRL) RelativeLayout videoRL;
	@BindView(R.id.videoProgressBar) ProgressBar videoProgressBar;
	@BindView(R.id.videoView) VideoView videoView;

	@BindView (R.id.replayVideoIV) ImageView replayVideoIV;
	@BindView (R.id.closeVideoIV) ImageView closeVideoIV;

	@BindView (R.id.watchAgainTV) TextView watchAgainTV;


	/**
	 * These stay at their initial values unless both intent extras are present. enableNextButton
	 * and disableNextButton test exactly these initial values.
	 */
	String videoUrl = "";
	Long fileInfoId = 0L;

	public static boolean interviewFlag = false;

	private void setupToolbar() {
		setSupportActionBar(toolbar);
		setTitle(getString(R.string.interview));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// SRC_IN makes the arrow take the black color whatever its own colors are. The null
			// check guards only the tint.
			Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
			if (upArrow != null) {
				upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black),
						PorterDuff.Mode.SRC_IN);
			}
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
		ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
	}

	private void setupVideoPlayer() {
		// Size the VideoView to fill the screen
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
		videoViewParams.width = displayMetrics.widthPixels;
		videoViewParams.height = displayMetrics.heightPixels;
		videoView.setLayoutParams(videoViewParams);

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();

		// The progress bar shown by the play handlers stays up until the first frame renders.
		// Returning false reports the info event as not handled.
		videoView.setOnInfoListener((mediaPlayer, what, extra) -> {
			if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
				videoProgressBar.setVisibility(View.GONE);
			return false;
		});

		// Close and replay controls appear only once playback completes.
		videoView.setOnCompletionListener(mp -> {
			closeVideoIV.setVisibility(View.VISIBLE);
			replayVideoIV.setVisibility(View.VISIBLE);
		});

	}


	@OnClick(R.id.videoIV) void OnClickVideoIV() {
		toolbarLayout.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		videoRL.setVisibility(View.VISIBLE);
		videoProgressBar.setVisibility(View.VISIBLE);
		// The welcome video's base address comes from the caldetro.storage.url system property, or
		// the given default when that property is unset. A fixed object path is appended to it.
		videoView.setVideoURI(Uri.parse(System.getProperty("caldetro.storage.url", "https://firebasestorage.googleapis.com/") + "v0/b/example-project.appspot.com/o/welcome.mov?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
		videoView.start();
	}

	@OnClick(R.id.playIV) void OnClickPlay() {
		toolbarLayout.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		videoRL.setVisibility(View.VISIBLE);
		videoProgressBar.setVisibility(View.VISIBLE);
		// Same steps as OnClickWatchAgain: both play videoUrl, the address taken from the intent.
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.start();
	}

	@OnClick(R.id.closeVideoIV) void OnClickCloseVideo() {
		// stopPlayback releases the player, so playing again needs a new setVideoURI, which every
		// play handler performs.
		videoView.stopPlayback();

		videoRL.setVisibility(View.GONE);
		toolbarLayout.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);

	}

	@OnClick(R.id.replayVideoIV) void OnClickReplayVideo() {
		// Seeking to 0 restarts from the beginning after completion. Only the replay icon is
		// hidden, so the close icon can still dismiss the overlay.
		videoView.seekTo(0);
		videoView.start();
		replayVideoIV.setVisibility(View.GONE);
	}

	@OnClick({R.id.watchAgainTV}) void OnClickWatchAgain() {
		toolbarLayout.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		videoRL.setVisibility(View.VISIBLE);
		videoProgressBar.setVisibility(View.VISIBLE);
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.start();
	}

	@OnClick({R.id.startFilmingLL}) void OnClickStartFilming() {

		final Intent intent = new Intent(this, TakeInterviewNewActivity.class);
		// 401: request code for recording the interview
		startActivityForResult(intent, 401);
	}

	@OnClick({R.id.removeIV}) void OnClickRemove() {
		DialogHelper.showDialog(this, new AlertDialog.Builder(this)
				.setTitle(R.string.delete_file)
				.setMessage(R.string.are_you_sure_delete_file)
				.setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog, which) -> {
                    // On yes, the file with id fileInfoId is deleted through the files API and the
                    // response goes to InterviewVideoDeleteCallback. The no button has an empty
                    // handler.
                    new ApiService(this).filesApi().deleteFile(fileInfoId).enqueue(new InterviewVideoDeleteCallback(this));
                }).setNegativeButton(getString(R.string.no).toUpperCase(), (dialog, which) -> {}).create());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for the recording request acts; a cancelled recording leaves
		// this screen open and unchanged.
		if (requestCode == 401 && resultCode == RESULT_OK) {
			AnalyticsTracker.getInstance(this).trackTutorUploadInterview();
			Toast.makeText(this, getString(R.string.your_video_is_being_uploaded), Toast.LENGTH_SHORT).show();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			// The INTERVIEW flag is written with apply, which saves in the background, before the
			// result is set and the activity finishes.
			editor.putBoolean("INTERVIEW", true);
			editor.apply();
			setResult(RESULT_OK);
			finish();
		}
	}

	private void enableNextButton() {
		// Both values must be set. For example, a non-empty URL with FILE_INFO_ID 0 leaves the
		// button as it was.
		if (!videoUrl.equals("") && !fileInfoId.equals(0L)) {
			nextBtn.setBackground(getDrawable(R.drawable.background_rounded_blue_ribbon_rounded));
			nextBtn.setEnabled(true);
		}
	}

	final void disableNextButton() {
		// Acts only when both values are at their initial state; if just one is set, the button
		// keeps its current look and enabled state.
		if (videoUrl.equals("") && fileInfoId.equals(0L)) {
			nextBtn.setBackground(getDrawable(R.drawable.background_rounded_grey_ribbon_rounded));
			nextBtn.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_new);
		ButterKnife.bind(this);
		setupToolbar();
		setupVideoPlayer();

		// Both extras must be present; if only one is present, neither is read and the
		// start-filming prompt stays.
		if (getIntent().hasExtra("VIDEO_URL") && getIntent().hasExtra("FILE_INFO_ID")) {
			videoUrl = getIntent().getStringExtra("VIDEO_URL");
			fileInfoId = getIntent().getLongExtra("FILE_INFO_ID", 0);

			// A missing or empty URL keeps the start-filming prompt and leaves the next button
			// untouched.
			if (!TextUtils.isEmpty(videoUrl)) {
				startFilmingLL.setVisibility(View.GONE);
				interviewVideoRL.setVisibility(View.VISIBLE);
				enableNextButton();
			}
		}

		// OR-ing keeps the existing paint flags while adding underline and fake bold.
		startFilmingTV.setPaintFlags(startFilmingTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		watchAgainTV.setPaintFlags(watchAgainTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
	}
}
