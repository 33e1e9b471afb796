package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.caldetro.caldetro.R;

import d.e.a.f.a.c_2;
import d.e.a.f.a.d_2;

/**
 * Fragment to show youtube player video
 */
public class YoutubePlayerFragment extends d_2 implements c_2.b_2 {

    /**
     * setListener must be called before the player reports ready, since onVideoReady is called on
     * this field without a null check.
     */
    private OnVideoReadyListener listener;

    /**
     * Captured on attach for the failure toast.
     */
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
        // Initialization starts again every time the view is created.
        loadVideo();

    }

    /**
     * Initialize player view and load only video
     */
    private void loadVideo() {
        // The key comes from string resources. This fragment receives both the success and the
        // failure callback.
        a(getString(R.string.youtube_key), this);
    }

    @Override
    public void a(c_2.e_2 provider, c_2 youTubePlayer, boolean wasRestored) {
        youTubePlayer.a(c_2.d_2.MINIMAL);
        youTubePlayer.a("MKsC3qmn04U");
        youTubePlayer.a(new c_2.c_3() {
            @Override
            public void a() {
                listener.onVideoReady();
            }

            @Override
            public void a(c_2.a_2 error) {

            }

            @Override
            public void a(String errorInfo) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });
    }

    @Override
    public void a(c_2.e_2 provider, d.e.a.f.a.b_2 youTubeInitializationResult) {
        // Failure only shows a toast and never calls the listener, so callers waiting on
        // onVideoReady get no signal.
        Toast.makeText(context, R.string.failed_to_open_youtube_video, Toast.LENGTH_SHORT).show();
    }

    public void setListener(OnVideoReadyListener listener) {
        this.listener = listener;
    }
}
