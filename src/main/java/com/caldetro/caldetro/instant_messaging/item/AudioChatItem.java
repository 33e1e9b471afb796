/*
 * Binds an audio message into a chat row by resolving its local file inside the dialog's folder,
 * then showing a play button if that file exists or a download button if it does not. A download
 * goes through the messaging dispatcher with progress updates, and a background task writes the
 * stream to disk before the player is enabled. Playback itself is handed to the
 * AudioPlaybackListener: the item only flips its isPlaying flag and icon and passes along the
 * file, seek bar and time label. Every view change goes through runOnUiThread on the context cast
 * to AppCompatActivity, so the context must be one or the cast throws. Which name and id identify
 * the audio depends on isUsingFileId being "1": the first attachment is used then, and the
 * message's file otherwise.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quickblox.core.QBProgressCallback;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Attachment;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter.MessageActionListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AudioChatItem extends ChatItem {
    private ProgressBar messageProgressBar;
    private ImageButton downloadButton;
    private ImageButton playButton;
    private ImageView messageImageError;
    private Message message;
    private TextView totalTime;
    private SeekBar seekBar;
    /**
     * When true, populateFields starts the download at once instead of showing the download
     * button.
     */
    private boolean isAutomaticDownload = false;
    private boolean isPlaying = false;
    /**
     * True while a download is in flight; downloadFile ignores calls until a callback or the login
     * failure clears it.
     */
    private boolean loading;
    private Context context;
    private File file;
    private MessageActionListener onMessageClickListener;

    private ChatMessageAdapter.AudioPlaybackListener audioControllerCallback;
    /**
     * Written by SaveToDiskTask on its background thread and read in onPostExecute to choose
     * between enabling the player and showing the error.
     */
    private boolean failedToSaveToDisk;

    public AudioChatItem(Context context, int layoutType, int layoutRes, boolean incoming, ChatMessageAdapter.AudioPlaybackListener audioControllerCallback) {
        super(context, layoutRes, incoming);

        this.context = context;
        downloadButton = itemView.findViewById(R.id.downloadButton);
        playButton = itemView.findViewById(R.id.playButton);
        totalTime = itemView.findViewById(R.id.total_time);
        seekBar = itemView.findViewById(R.id.seekBar);

        messageProgressBar = itemView.findViewById(R.id.message_file_progress);
        messageImageError = itemView.findViewById(R.id.message_image_error);
        messageProgressBar = itemView.findViewById(R.id.message_image_progress);
        this.audioControllerCallback = audioControllerCallback;
    }

    /**
     * Binds the shared fields first, then resolves the local audio file and picks one of three
     * states. A present file for a message neither sent nor failed shows progress and then the
     * player. A present file for a sent or failed message shows the player. A missing file either
     * downloads at once or waits for a tap on the download button.
     */
    @Override
    public void populateFields(final int position, final Dialog dialog, final Message message, final Message previousMessage, String senderName, MessageActionListener onMessageClickListener) {
        populateDefaultFields(position, dialog, message, previousMessage, senderName, onMessageClickListener);
        this.onMessageClickListener = onMessageClickListener;

        try {
            // Assigned before the name lookup so that this.message is set even when that lookup
            // throws and the exception is swallowed.
            this.message = message;

            String text = message.getFile().getName();
            text.substring(0, text.lastIndexOf(".") - 1);
            text.substring(text.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }

        try {
            // If fileInDialogFolder rejects the name, the row shows the retry error and binding
            // stops here.
            if (this.message.isUsingFileId() != null && this.message.isUsingFileId().equals("1")) {
                file = fileInDialogFolder(dialog.getDialogId(), this.message.getAttachments().get(0).getName());
            } else {
                file = fileInDialogFolder(dialog.getDialogId(), this.message.getFile().getName());
            }
        } catch (IOException e) {
            showDownloadFailure(dialog.getDialogId());
            return;
        }


        // Clears any error left over from an earlier binding of this reused holder.
        hideError();

        // initPlayer ends by hiding this progress bar again, whether or not the read permission is
        // denied.
        if (file.exists() && !message.isSent() && !message.isFailedToSend()) {
            downloadButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            showProgressBar();
            initPlayer();
        } else if (file.exists() && (message.isSent() || message.isFailedToSend())) {
            downloadButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            initPlayer();
        } else {
            if (isAutomaticDownload) {
                playButton.setVisibility(View.GONE);
                downloadFile(dialog.getDialogId());

            } else {
                downloadButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);

                // The button hides itself before downloading so it cannot be tapped a second time
                // for the same download.
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadButton.setVisibility(View.GONE);
                        downloadFile(dialog.getDialogId());
                    }
                });
            }
        }
    }

    public ImageButton getPlayButton() {
        return playButton;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTotalTime() {
        return totalTime;
    }

    /**
     * Snapshotting message into downloadMessage lets the save task write that message's file even
     * if the holder is rebound before the callback arrives.
     */
    private void downloadFile(final String dialogId) {
        if (!loading) {
            loading = true;
            final Message downloadMessage = message;
            startLoading();
            try {
                final InstantMessaging instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
                // The two branches differ only in the id: the first attachment's id when
                // isUsingFileId is "1" and that attachment exists, otherwise the message file's
                // id.
                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1") && message.getAttachments().get(0) != null) {
                    instantMessaging.getMessagesDispatcher().downloadAudio(message.getAttachments().get(0).getId(), new QBProgressCallback() {
                        @Override
                        public void onProgressUpdate(int i) {
                            // Each update shows the bar again, which also hides the error icon,
                            // and then sets its value to i.
                            showProgressBar();
                            messageProgressBar.setProgress(i);
                        }
                    }, new Callback<InputStream>() {
                        @Override
                        public void onFailure(String errorMessage) {
                            loading = false;
                            showDownloadFailure(dialogId);
                        }

                        @Override
                        public void onSuccess(ResponseCode responseCode, InputStream inputStream) {
                            loading = false;
                            playButton.setVisibility(View.VISIBLE);

                            // The stream is written on an AsyncTask, which closes the stream
                            // afterwards and then either enables the player or shows the error.
                            SaveToDiskTask task = new SaveToDiskTask(inputStream, dialogId);
                            // Set directly because the constructor takes only the stream and the
                            // dialog id; doInBackground reads it to pick the file name.
                            task.message = downloadMessage;
                            task.execute();
                        }
                    });
                } else {
                    instantMessaging.getMessagesDispatcher().downloadAudio(message.getFile().getId(), new QBProgressCallback() {
                        @Override
                        public void onProgressUpdate(int i) {
                            showProgressBar();
                            messageProgressBar.setProgress(i);
                        }
                    }, new Callback<InputStream>() {
                        @Override
                        public void onFailure(String errorMessage) {
                            loading = false;
                            showDownloadFailure(dialogId);
                        }

                        @Override
                        public void onSuccess(ResponseCode responseCode, InputStream inputStream) {
                            loading = false;
                            playButton.setVisibility(View.VISIBLE);

                            SaveToDiskTask task = new SaveToDiskTask(inputStream, dialogId);
                            task.message = downloadMessage;
                            task.execute();
                        }
                    });
                }

            } catch (NotLoggedInException e) {
                // No request was made, so the flag is reset and the retry tap installed by
                // showDownloadFailure can try again.
                loading = false;
                showDownloadFailure(dialogId);
            }
        }
    }

    /**
     * Changes only the flag that the play button reads on its next tap, not the icon.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Resolves NEW_PATH + dialogId + "/" + name and throws IOException when the canonical target
     * does not start with the folder's canonical path plus a separator. With folder /a/d1, the
     * name "../x" resolves to /a/x and is rejected. The trailing separator also rejects
     * "../d12/x", because /a/d12/x starts with /a/d1 but not with /a/d1/.
     */
    private static File fileInDialogFolder(String dialogId, String name) throws IOException {
        File folder = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");
        File target = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Attachment name resolves outside of the dialog folder");
        }
        return target;
    }

    private void hideError() {
        ((AppCompatActivity) context).runOnUiThread(() -> messageImageError.setVisibility(View.GONE));
    }

    /**
     * Shows the error icon and turns a tap on the bubble into a retry. Outgoing rows listen on the
     * full container and incoming rows on the inner one, which replaces any click listener set
     * there earlier.
     */
    private void showDownloadFailure(String dialogId) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageImageError.setVisibility(View.VISIBLE);
            messageProgressBar.setVisibility(View.GONE);
            if (!incoming) {
                fullMessageContainer.setOnClickListener(v -> downloadFile(dialogId));
            } else {
                messageContainer.setOnClickListener(v -> downloadFile(dialogId));
            }
        });
    }

    /**
     * Shows the same error as a failed download, but a tap calls onDismiss instead of retrying; a
     * failed disk save also lands here.
     */
    private void showPermissionFailure() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageImageError.setVisibility(View.VISIBLE);
            messageProgressBar.setVisibility(View.GONE);
            if (!incoming) {
                fullMessageContainer.setOnClickListener(v -> onMessageClickListener.onDismiss());
            } else {
                messageContainer.setOnClickListener(v -> onMessageClickListener.onDismiss());
            }
        });
    }

    private void showProgressBar() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageImageError.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Has the same effect as showProgressBar; it is called once, when a download starts.
     */
    private void startLoading() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageImageError.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Enables playback only when READ_EXTERNAL_STORAGE is not denied, and shows the permission
     * error otherwise. The work runs on the UI thread, which initPlayButton needs because it
     * touches views directly.
     */
    private void initPlayer() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            PermissionChecker permissionsChecker = new PermissionChecker(context);

            if (permissionsChecker.hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionFailure();
            } else {
                messageProgressBar.setVisibility(View.VISIBLE);
                messageImageError.setVisibility(View.GONE);
                initPlayButton();
            }
        });
    }

    /**
     * Each tap toggles isPlaying. Stopping resets the seek bar to 0, shows the play icon and
     * reports the adapter position to onPositionChanged. Starting shows the stop icon and passes
     * the file, position, seek bar and time label to onPlay.
     */
    private void initPlayButton() {
        playButton.requestFocus();
        messageProgressBar.setVisibility(View.GONE);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    isPlaying = false;
                    seekBar.setProgress(0);
                    playButton.setImageResource(R.drawable.ic_play_circle);

                    audioControllerCallback.onPositionChanged(getAdapterPosition());

                } else {
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.ic_stop_circle);

                    audioControllerCallback.onPlay(file, getAdapterPosition(), seekBar, totalTime);
                }
            }
        });
    }

    /**
     * Writes the downloaded stream to the message's file off the main thread and records the
     * outcome in the outer failedToSaveToDisk flag.
     */
    private class SaveToDiskTask extends AsyncTask<Void, Void, Void> {
        private InputStream inputStream;
        private String dialogId;
        private Message message;
        /**
         * Local to the task; playback uses the outer file field set in populateFields.
         */
        private File file;

        SaveToDiskTask(InputStream inputStream, String dialogId) {
            this.inputStream = inputStream;
            this.dialogId = dialogId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File folder = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");

                // Resolves the name the same way populateFields does, so the saved file is the one
                // the next bind looks for.
                if(message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                    file = fileInDialogFolder(dialogId, message.getAttachments().get(0).getName());
                } else {
                    file = fileInDialogFolder(dialogId, message.getFile().getName());
                }

                // The folder is created only after the name passes validation, so a rejected name
                // creates no directories.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                copyToFile(inputStream, file);

                failedToSaveToDisk = false;
            } catch (IOException e) {
                failedToSaveToDisk = true;
            } finally {
                // Closed after success and after failure alike; a close error is ignored because
                // the outcome is already recorded.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!failedToSaveToDisk) {
                initPlayer();
            } else {
                showPermissionFailure();
            }
        }
    }
}
