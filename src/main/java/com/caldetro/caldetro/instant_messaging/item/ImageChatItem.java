/*
 * Renders a chat message that carries an image. The image is loaded from a per-dialog cache folder
 * under NEW_PATH, and it is downloaded first if no cached copy exists. populateFields builds the
 * cache path and picks one of three paths: show an existing image for a pending message, show a
 * completed image, or call downloadImage. Downloads go through the messaging dispatcher and pass
 * the stream to SaveToDiskTask, which writes the file and then calls showCompletedImage or
 * showPermissionFailure. The view changes are posted through the activity's runOnUiThread, so the
 * context must be an AppCompatActivity.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageChatItem extends ChatItem {

    private RoundedImageView messageImage;
    private ImageView messageImageError;
    private ProgressBar messageProgressBar;

    private Message message;

    /**
     * loading allows only one download request at a time. failedToSaveToDisk carries the
     * background save result to onPostExecute.
     */
    private boolean loading;
    private boolean failedToSaveToDisk;

    private Context context;

    private ChatMessageAdapter.MessageActionListener onMessageClickListener;

    public ImageChatItem(Context context, int viewType, boolean incoming) {
        super(context, viewType, incoming);
        this.context = context;

        messageImage = itemView.findViewById(R.id.message_image);
        messageImageError = itemView.findViewById(R.id.message_image_error);
        messageProgressBar = itemView.findViewById(R.id.message_image_progress);
    }

    @Override
    public void populateFields(int position, Dialog dialog, Message message,
                               Message previousMessage, String currentUserId, ChatMessageAdapter.MessageActionListener onMessageClickListener) {
        populateDefaultFields(position, dialog, message, previousMessage, currentUserId, onMessageClickListener);
        this.onMessageClickListener = onMessageClickListener;
        this.message = message;

        hideError();

        // Nothing is bound beyond the default fields unless getFile() is non-null, even in
        // attachment mode, where the name comes from the attachment instead.
        if (message.getFile() != null) {
            File file;
            if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                // In attachment mode the cached image is named after the attachment id with a
                // ".png" suffix. For example, id "abc" gives ".../dialogId/abc.png".
                // SaveToDiskTask and showImage build the same name.
                file = new File(QuickbloxInstantMessaging.NEW_PATH + dialog.getDialogId() + "/" + message.getAttachments().get(0).getId() + ".png");
            } else {
                file = new File(QuickbloxInstantMessaging.NEW_PATH + dialog.getDialogId() + "/" + message.getFile().getName());
            }

            // A cached image for a pending message is shown with the progress bar still visible
            // and gets a tap listener. A sent or failed message gets the completed view. A missing
            // file triggers a download.
            if (file.exists() && !message.isSent() && !message.isFailedToSend()) {
                showProgressBar();
                showImage(dialog.getDialogId());
                loadImageClickListeners();
            }

            else if (file.exists() && (message.isSent() || message.isFailedToSend())) {
                showCompletedImage(dialog.getDialogId());
            }

            else {
                downloadImage(dialog.getDialogId());
            }
        }
    }

    /**
     * Downloads the image in the current message
     */
    private void downloadImage(String dialogId) {
        // startLoading runs before the loading guard. The image is cleared and the spinner is
        // shown even when a request is already in flight.
        startLoading();
        if (!loading) {
            loading = true;
            // The message is captured so the save uses the message that was requested, even if the
            // item is rebound to another message before the callback returns.
            Message downloadMessage = message;
            try {
                InstantMessaging instantMessagingApi = InstantMessagingHelper.getInstance().getInstantMessagingApi();
                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1") && message.getAttachments().get(0) != null) {
                    instantMessagingApi.getMessagesDispatcher().downloadFile(message.getAttachments().get(0).getId(), new Callback<InputStream>() {
                        @Override
                        public void onFailure(String reason) {
                            loading = false;
                            showDownloadFailure(dialogId);
                        }

                        @Override
                        public void onSuccess(ResponseCode responseCode, InputStream data) {
                            loading = false;
                            ImageChatItem.SaveToDiskTask task = new ImageChatItem.SaveToDiskTask(data, dialogId);
                            task.message = downloadMessage;
                            task.execute();
                        }
                    });
                } else {
                    instantMessagingApi.getMessagesDispatcher().downloadFile(message.getFile().getId(), new Callback<InputStream>() {
                        @Override
                        public void onFailure(String reason) {
                            loading = false;
                            showDownloadFailure(dialogId);
                        }

                        @Override
                        public void onSuccess(Callback.ResponseCode responseCode, InputStream data) {
                            loading = false;
                            ImageChatItem.SaveToDiskTask task = new ImageChatItem.SaveToDiskTask(data, dialogId);
                            task.message = downloadMessage;
                            task.execute();
                        }
                    });
                }
            } catch (NotLoggedInException e) {
                //DOWNLOADING THE FILE FAILED
                loading = false;
                showDownloadFailure(dialogId);
            }
        }
    }

    /**
     * Taps are wired to onMessageRetry with the current message, but only when the message has not
     * failed to send.
     */
    private void loadImageClickListeners() {
        //IMAGE
        if (!message.isFailedToSend()) {
            if (!incoming) {
                fullMessageContainer.setOnClickListener(view -> onMessageClickListener.onMessageRetry(message));
            } else {
                messageContainer.setOnClickListener(view -> onMessageClickListener.onMessageRetry(message));
            }
        }
    }

    /**
     * Listeners are installed first. Then the error and progress views are hidden and the cached
     * file is loaded.
     */
    private void showCompletedImage(String dialogId) {
        loadImageClickListeners();

        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageImageError.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.GONE);
            showImage(dialogId);
        });
    }

    private void showImage(String dialogId) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            // If read permission is denied, the error view is shown instead of an image. Otherwise
            // the file is located with the same naming rule as populateFields.
            if (new PermissionChecker(context).hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionFailure();
            } else {
                File file;
                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                    file = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getAttachments().get(0).getId() + ".png");
                } else {
                    file = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getFile().getName());
                }

                new ImageLoader(context).loadChatImage(file, messageImage, incoming);
            }
        });
    }

    private void showProgressBar() {
        ((AppCompatActivity) context).runOnUiThread(() -> messageProgressBar.setVisibility(View.VISIBLE));
    }

    private void hideError() {
        ((AppCompatActivity) context).runOnUiThread(() -> messageImageError.setVisibility(View.GONE));
    }

    private void startLoading() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            hideError();
            messageProgressBar.setVisibility(View.VISIBLE);
            // Clears the previous bitmap, so no earlier image stays visible while the new one
            // downloads.
            messageImage.setImageBitmap(null);
        });
    }

    /**
     * Hides the spinner and shows the error icon. For messages that have not failed to send, the
     * tap is rebound to onDismiss.
     */
    private void showPermissionFailure() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageProgressBar.setVisibility(View.GONE);
            messageImageError.setVisibility(View.VISIBLE);
            if (!message.isFailedToSend()) {
                if (!incoming) {
                    fullMessageContainer.setOnClickListener(view -> onMessageClickListener.onDismiss());
                } else {
                    messageContainer.setOnClickListener(view -> onMessageClickListener.onDismiss());
                }
            }
        });
    }

    private void showDownloadFailure(String dialogId) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            //SHOW THE ERROR
            ViewGroup.LayoutParams layoutParams = messageImage.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            messageProgressBar.setVisibility(View.GONE);
            messageImageError.setVisibility(View.VISIBLE);

            // Retry on tap is offered only when the message has not failed to send. Otherwise the
            // existing listener stays.
            if (!message.isFailedToSend()) {
                if (!incoming) {
                    fullMessageContainer.setOnClickListener(view -> downloadImage(dialogId));
                } else {
                    messageContainer.setOnClickListener(view -> downloadImage(dialogId));
                }
            }
        });
    }
    /**
     * Uses the same containment rule as the file item's helper. A name that escapes the dialog
     * folder through ".." raises IOException before anything is written.
     */
    private static File fileInFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String folderPath = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(folderPath)) {
            throw new IOException("File name resolves outside of the dialog folder: " + name);
        }
        return file;
    }

    /**
     * A task that is responsible for saving data to disk and then showing the file to the user
     * as well as attaching the on click listeners
     */
    private class SaveToDiskTask extends AsyncTask<Void, Void, Void> {

        private InputStream inputStream;

        private String dialogId;

        /**
         * Set by downloadImage before execute(). doInBackground depends on it to pick the file
         * name.
         */
        private Message message;

        SaveToDiskTask(InputStream inputStream, String dialogId) {
            this.inputStream = inputStream;
            this.dialogId = dialogId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Check if the sub-folder exists

                File newFolder = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");

                File imageFile;
                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                    imageFile = fileInFolder(newFolder, message.getAttachments().get(0).getId() + ".png");
                } else {
                    imageFile = fileInFolder(newFolder, message.getFile().getName());
                }

                if (!newFolder.exists()) {
                    newFolder.mkdirs();
                }

                // Try-with-resources closes the download stream whether the copy succeeds or
                // throws.
                try (InputStream input = inputStream) {
                    copyToFile(input, imageFile);
                }

                // showImage posts its work to the UI thread itself, so calling it from this
                // background thread is allowed. onPostExecute loads the image again through
                // showCompletedImage.
                showImage(dialogId);

                failedToSaveToDisk = false;
            } catch (Exception e) {
                failedToSaveToDisk = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The flag is cleared again here, after the download callback, so a retry is allowed
            // once the save has finished.
            loading = false;
            if (!failedToSaveToDisk) {
                showCompletedImage(dialogId);
            } else {
                showPermissionFailure();
            }
        }
    }
}
