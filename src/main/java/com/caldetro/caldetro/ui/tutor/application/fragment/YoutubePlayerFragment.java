/*
 * Embeds a YouTube player that, once its view exists, initializes with the key from resources and
 * cues a fixed video in the minimal style. Callers register an OnVideoReadyListener through
 * setListener, and the player's onLoading callback notifies it. An initialization failure shows a
 * toast using the context saved in onAttach.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.caldetro.caldetro.R;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Fragment to show youtube player video
 */
public class YoutubePlayerFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    /**
     * Must be set through setListener before loading begins, because onLoading calls it without a
     * null check.
     */
    private OnVideoReadyListener listener;

    private Context context;

    /**
     * Listener on video ready to be played
     */
    public interface OnVideoReadyListener {
        void onVideoReady();
    }

    /**
     * Creates a new instance
     *
     * @return Fragment instance
     */
    public static YoutubePlayerFragment newInstance() {
        // The arguments bundle is empty because this fragment takes no parameters.
        Bundle bundle = new Bundle();
        YoutubePlayerFragment fragment = new YoutubePlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialization starts only once the view exists, and runs again each time the view is
        // recreated.
        loadVideo();

    }

    /**
     * Initialize player view and load only video
     */
    private void loadVideo() {
        // initialize reports back through this fragment's onInitializationSuccess or
        // onInitializationFailure.
        initialize(getString(R.string.youtube_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // cueVideo loads the video's thumbnail without starting playback; the user must press
        // play.
        youTubePlayer.cueVideo("MKsC3qmn04U");
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                // Fires when loading begins, before the video is loaded, so the listener is
                // notified at that point rather than on completion.
                listener.onVideoReady();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason error) {

            }

            @Override
            public void onLoaded(String errorInfo) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Uses the context kept from onAttach to show the failure message.
        Toast.makeText(context, R.string.failed_to_open_youtube_video, Toast.LENGTH_SHORT).show();
    }

    public void setListener(OnVideoReadyListener listener) {
        this.listener = listener;
    }
}
