// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (no Maven artifact),
// as an androidx Fragment. There is no video engine: the player is a dark panel that names the
// video; it reports the state changes a player goes through (loading, loaded, started, ended) on
// the main looper. initialize() fails with DEVELOPER_KEY_INVALID for an empty key; an id that is not
// an 11-character YouTube video id gives onError(NOT_PLAYABLE).
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.regex.Pattern;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private static final Pattern VIDEO_ID = Pattern.compile("^[A-Za-z0-9_-]{11}$");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView label;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        handler.post(() -> {
            if (developerKey == null || developerKey.trim().isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                // wasRestored is always false here, unlike the YouTube fragment after it is
                // recreated.
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;

        /**
         * This stub ignores the style because the panel has no controls; in the YouTube player,
         * the style decides which controls are shown.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            load(videoId, false);
        }

        @Override
        public void loadVideo(String videoId) {
            load(videoId, true);
        }

        private void load(String videoId, boolean play) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onLoading();
                }
            });
            handler.post(() -> {
                if (videoId == null || !VIDEO_ID.matcher(videoId).matches()) {
                    if (listener != null) {
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                    }
                    return;
                }
                if (label != null) {
                    label.setText("YouTube video " + videoId);
                }
                if (listener != null) {
                    listener.onLoaded(videoId);
                    // Only onVideoStarted follows a load; this stub never calls onAdStarted or
                    // onVideoEnded, which the YouTube player reports when an ad starts and when
                    // the video ends.
                    if (play) {
                        listener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
