package com.caldetro.caldetro.instant_messaging.quickblox.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.caldetro.caldetro.R;
import com.google.android.material.snackbar.Snackbar;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Chat connection listener that logs every event and tells the user, on the given view, when the
 * connection is lost and when it is back.
 */
public class VerboseQbChatConnectionListener implements ConnectionListener {
    private static final String TAG = VerboseQbChatConnectionListener.class.getSimpleName();

    private final Context context;
    private final View rootView;
    private Snackbar snackbar;

    public VerboseQbChatConnectionListener(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.i(TAG, "connected()");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.i(TAG, "authenticated()");
    }

    @Override
    public void connectionClosed() {
        Log.i(TAG, "connectionClosed()");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i(TAG, "connectionClosedOnError(): " + e.getLocalizedMessage());
        showSnackbar(context.getString(R.string.connection_lost));
    }

    @Override
    public void reconnectingIn(int seconds) {
        if (seconds % 5 == 0 && seconds != 0) {
            Log.i(TAG, "reconnectingIn(): " + seconds);
        }
    }

    @Override
    public void reconnectionSuccessful() {
        Log.i(TAG, "reconnectionSuccessful()");
        hideSnackbar();
    }

    @Override
    public void reconnectionFailed(Exception error) {
        Log.i(TAG, "reconnectionFailed(): " + error.getLocalizedMessage());
        showSnackbar(context.getString(R.string.no_connection));
    }

    private void showSnackbar(final String text) {
        if (rootView == null) {
            return;
        }
        rootView.post(() -> {
            snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        });
    }

    private void hideSnackbar() {
        if (rootView == null) {
            return;
        }
        rootView.post(() -> {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        });
    }
}
