/*
 * Shows a recorded video file in a full-screen dialog with an ExoPlayer and lets the user upload
 * it. onCreateView reads the file path from the arguments and any saved position, then creates a
 * MediaSessionCompat and the player. onPause records the position and releases the player,
 * onResume builds it again, and the position is carried through the saved state. The media
 * session's callback drives the player, while onPlayerStateChanged pushes the player's state back
 * into the session. upload starts UploadInterviewService with the path and finishes the hosting
 * activity with RESULT_OK.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.service.UploadInterviewService;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.InterviewNewActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.io.File;

/**
 * Fragment to preview the recorded interview video before uploading it
 */
public class VideoPreviewFragment extends DialogFragment implements Player.EventListener {

    /**
     * Bound by ButterKnife in onCreateView; initPlayer does nothing while this is null.
     */
    @BindView(R.id.video)
    PlayerView videoView;

    @BindView(R.id.back)
    ImageView backIv;

    /**
     * Null whenever no player exists. initPlayer builds one only when this is null, and onPause
     * sets it back to null after release, so this field holds at most one live player.
     */
    private SimpleExoPlayer player;

    /**
     * Position to restore; C.TIME_UNSET means none was saved. It is written in onPause,
     * saved in onSaveInstanceState and read back in onCreateView.
     */
    private long selectedPosition;

    /**
     * Path of the local video, read from the PATH argument. It is used both as the playback source
     * and as the FILE_PATH extra for the upload service.
     */
    private String filePath;

    /**
     * Set in onAttach and used by upload to start the service and read nothing else.
     */
    private Context context;

    /**
     * Static, so the session is shared by every instance of this fragment; a new instance or a
     * refresh replaces the previous session instead of adding another.
     */
    private static MediaSessionCompat mediaSession;

    /**
     * Holds the allowed actions set in initMediaSession; onPlayerStateChanged sets its state and
     * republishes the session's PlaybackState from it.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder;

    /**
     * Initialize media session
     */
    private void initMediaSession() {
        // Releasing any earlier session first, for example when refresh runs again, keeps two
        // sessions from being active at once.
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(getContext(), VideoPreviewFragment.class.getSimpleName());
        // handles media buttons and transport controls
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setMediaButtonReceiver(null);
        // pause, play, rewind, fast forward and play/pause actions
        playbackStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        // The first published state carries the allowed actions; playing or paused is filled in
        // later by onPlayerStateChanged.
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        mediaSession.setCallback(new MediaCallback());
        mediaSession.setActive(true);
    }

    /**
     * Media session callback to handle user action
     */
    private class MediaCallback extends MediaSessionCompat.Callback {
        /**
         * Play and pause only toggle playWhenReady, so the current position is kept. Both do
         * nothing while the player is released, between onPause and onResume.
         */
        @Override
        public void onPause() {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onPlay() {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onRewind() {
            // Rewind jumps to the position recorded by the last onPause or restored from saved
            // state, not to the start. With no recorded position (C.TIME_UNSET) it does nothing.
            if (player != null && selectedPosition != C.TIME_UNSET) {
                player.seekTo(selectedPosition);
            }
        }
    }

    /**
     * Creates a new instance
     *
     * @param path file path
     * @return the DialogFragment instance
     */
    public static VideoPreviewFragment newInstance(String path) {
        // The path travels in the arguments bundle under PATH, which onCreateView reads back, so
        // it survives the fragment being recreated.
        Bundle bundle = new Bundle();
        bundle.putString("PATH", path);
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Initialize player
     */
    private void initPlayer() {
        // These guards make the call a no-op before the view is bound, while a player already
        // exists, or once the fragment is detached. That lets onCreateView and onResume both call
        // it, with only the first building a player.
        if (videoView != null && player == null && getContext() != null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            videoView.setPlayer(player);
            Uri uri;
            String userAgent = Util.getUserAgent(getContext(), getContext().getApplicationContext().getApplicationInfo().packageName);
            // The final true allows cross-protocol redirects. The source here is a file URI, which
            // DefaultDataSourceFactory serves through its file data source, so the HTTP factory
            // only serves network URIs.
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), null,
                    httpDataSourceFactory);
            // filePath must be set here, because new File(null) throws NullPointerException.
            uri = Uri.fromFile(new File(filePath));
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // A progressive source reads a single container file, and DefaultExtractorsFactory
            // picks the extractor that matches its format.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(uri);
            player.prepare(mediaSource);
            // Seeking after prepare resumes where onPause stopped; for example, a video paused 12
            // s in resumes at 12000 ms. On first creation the position is C.TIME_UNSET, so
            // playback starts at 0.
            if (selectedPosition != C.TIME_UNSET && videoView.getPlayer() != null) {
                videoView.getPlayer().seekTo(selectedPosition);
            }
            player.setPlayWhenReady(true);
            // Registers this fragment, whose onPlayerStateChanged callback mirrors playback state
            // into the media session.
            player.addListener(this);
        }
    }

    /**
     * Back button clicked
     */
    @OnClick(R.id.back)
    public void back() {
        // Goes through the activity's back handling instead of dismissing the dialog, so the
        // activity decides what back does.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the enter and exit animation style to the dialog window; this is skipped if the
        // dialog has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window's size is set separately in onStart.
        View view = inflater.inflate(R.layout.fragment_video_preview, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            filePath = getArguments().getString("PATH");
        }
        // Reset on each view creation, so an earlier view's position is reused only when the saved
        // state carries it.
        selectedPosition = C.TIME_UNSET;
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getLong("SELECTED_POSITION",
                    C.TIME_UNSET);
        }
        // The session must exist before initPlayer, because the listener registered there writes
        // into mediaSession and playbackStateBuilder.
        initMediaSession();
        initPlayer();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.getPlayer() != null && player != null) {
            // The position is read before the stop and release calls, which are the last uses of this
            // player. Clearing player afterwards lets initPlayer build a new one.
            selectedPosition = player.getCurrentPosition();
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the player released in onPause and seeks to the position recorded there. On the
        // first resume the player from onCreateView still exists, so nothing happens.
        initPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the session is released here, because onPause has already released the player
        // before onDestroyView runs.
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position recorded by the last onPause, or C.TIME_UNSET if none was recorded.
        outState.putLong("SELECTED_POSITION", selectedPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window fills the screen, and with dimAmount 0 the set FLAG_DIM_BEHIND darkens
            // nothing behind it.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        }
    }

    /**
     * Retry button clicked
     */
    @OnClick(R.id.refresh)
    public void refresh() {
        // Recreates the session first, then the player. initPlayer does nothing while a player
        // still exists, so retry rebuilds playback only after the player was released.
        initMediaSession();
        initPlayer();
    }

    /**
     * Upload clicked
     */
    @OnClick(R.id.upload)
    public void upload() {
        Intent intentUpload = new Intent(context, UploadInterviewService.class);
        intentUpload.putExtra("FILE_PATH", filePath);
        // From Android O, background apps must start services with startForegroundService, and
        // that service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentUpload);
        } else {
            context.startService(intentUpload);
        }
        // The static flag is set and the activity finishes with RESULT_OK only for a valid
        // activity; the upload service has already been started either way.
        if (ActivityUtil.isValidActivity(getActivity())) {
            InterviewNewActivity.interviewFlag = true;
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Of the listener callbacks, only onPlayerStateChanged has a body; the others are empty.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // READY with playWhenReady maps to PLAYING and READY alone maps to PAUSED, both at speed
        // 1. For IDLE, BUFFERING or ENDED the builder keeps its previous state, but the session is
        // still republished.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                    player.getCurrentPosition(), 1f);
        } else if (playbackState == Player.STATE_READY) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                    player.getCurrentPosition(), 1f);
        }
        mediaSession.setPlaybackState(playbackStateBuilder.build());

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int state) {

    }
}
