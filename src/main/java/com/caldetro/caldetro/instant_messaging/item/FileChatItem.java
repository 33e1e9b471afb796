/*
 * Renders a chat message that carries a file attachment, shows an icon that depends on the file's
 * extension, and opens the file when it is tapped. populateFields binds a message and looks for a
 * cached copy at NEW_PATH + dialogId + "/" + name, where the name comes from the first attachment
 * or from the message's file. If no copy exists, a tap calls downloadFile, which streams the bytes
 * through the messaging dispatcher into SaveToDiskTask. That task writes the file in the
 * background and then opens it. The loading and failedToSaveToDisk flags are shared between the
 * click handlers, the download callbacks and the task.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileChatItem extends ChatItem {

    private static String TAG = FileChatItem.class.getSimpleName();

    private TextView messageFileNameTv;
    private ProgressBar messageProgressBar;
    private ImageView messageFileIv;
    private ImageView messageFileErrorIv;

    /**
     * The message most recently bound by populateFields. Click handlers and downloadFile read it
     * later, so it always refers to the current binding, not the binding that was active when a
     * listener was created.
     */
    private Message message;

    /**
     * True while a download request is in flight. It is cleared in each callback and on
     * NotLoggedInException, so further taps are ignored until the request finishes.
     */
    private boolean loading;

    /**
     * Written by SaveToDiskTask on its background thread and read in onPostExecute to choose
     * between showing the file and showing the error view.
     */
    private boolean failedToSaveToDisk;

    private Context context;

    private ChatMessageAdapter.MessageActionListener onMessageClickListener;

    public FileChatItem(Context context, int viewType, boolean incoming) {
        super(context, viewType, incoming);
        this.context = context;

        messageFileNameTv = itemView.findViewById(R.id.message_file_name);
        messageProgressBar = itemView.findViewById(R.id.message_file_progress);
        messageFileIv = itemView.findViewById(R.id.message_file_image);
        messageFileErrorIv = itemView.findViewById(R.id.message_file_error);
    }

    @Override
    public void populateFields(int position, Dialog dialog, Message message,
                               Message previousMessage, String currentUserId, ChatMessageAdapter.MessageActionListener onMessageClickListener) {
        // Shared fields are filled first. The file-specific logic below then only adds the name,
        // icon and click behaviour.
        populateDefaultFields(position, dialog, message, previousMessage, currentUserId, onMessageClickListener);
        this.onMessageClickListener = onMessageClickListener;

        //MESSAGE FILE
        try {
            this.message = message;

            //CONSIDER FILE ID
            String fileItemName;
            // A message counts as attachment-based only when isUsingFileId returns exactly "1".
            // Null or any other value falls back to message.getFile().
            if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                fileItemName = message.getAttachments().get(0).getName();
            } else {
                fileItemName = message.getFile().getName();
            }

            // The split is at the last dot. For example, "report.final.docx" gives the name
            // "report.final" and the extension "docx". If the name has no dot, substring(0, -1)
            // throws, and the empty catch below skips the rest of this block.
            String fileName = fileItemName.substring(0, fileItemName.lastIndexOf("."));
            String fileExtension = fileItemName.substring(fileItemName.lastIndexOf(".") + 1);

            messageFileNameTv.setText(fileName);
            // Matching is case-sensitive and has no default branch. An extension such as "PDF" or
            // "zip" leaves whatever drawable messageFileIv already shows.
            switch (fileExtension) {
                case "doc":
                case "docx":
                case "dotx":
                    messageFileIv.setImageDrawable(context.getDrawable(R.drawable.ic_word_logo));
                    break;
                case "ppt":
                case "pptx":
                    messageFileIv.setImageDrawable(context.getDrawable(R.drawable.ic_ppt_logo));
                    break;
                case "xls":
                case "xlsx":
                case "xltx":
                    messageFileIv.setImageDrawable(context.getDrawable(R.drawable.ic_excel_logo));
                    break;
                case "pdf":
                    messageFileIv.setImageDrawable(context.getDrawable(R.drawable.ic_pdf_logo));
                    break;
                case "jpg":
                case "jpeg":
                case "png":
                    //GET THE IMAGE
                    String imageUrl = message.getAttachments().get(0).getUrl();
                    Glide.with(context)
                            .load(imageUrl)
                            .into(messageFileIv);
                    break;
            }
        } catch (Exception e) {

        }

        // This path must match the one built in loadOnClickListeners and in SaveToDiskTask.
        // Otherwise a saved file would never be found again and each tap would start a new
        // download.
        File file;
        if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
            file = new File(QuickbloxInstantMessaging.NEW_PATH + dialog.getDialogId() + "/" + message.getAttachments().get(0).getName());
        } else {
            file = new File(QuickbloxInstantMessaging.NEW_PATH + dialog.getDialogId() + "/" + message.getFile().getName());
        }

        hideError();
        // If the file exists, only the send state decides the view. A pending message gets click
        // listeners only, while a sent or failed message also has its icon and name made visible
        // through showFile.
        if (file.exists() && !message.isSent() && !message.isFailedToSend()) {
            loadOnClickListeners(dialog.getDialogId());
        } else if (file.exists() && (message.isSent() || message.isFailedToSend())) {
            loadOnClickListeners(dialog.getDialogId());
            showFile();

        } else {
            // If no local copy exists, nothing is fetched here. The tap handler set below starts
            // the download on demand.
            Log.i(TAG, "We are not saving the files as soon as we load them but on the click listener");
        }

        // Outgoing items listen on the full container and incoming items on the inner message
        // container. This assignment comes last, so it replaces any listener set by
        // loadOnClickListeners, including for messages that failed to send.
        if (!incoming) {
            fullMessageContainer.setOnClickListener(view -> {
                checkOpenFile(context, file, dialog.getDialogId());
            });
        } else {
            messageContainer.setOnClickListener(view -> {
                checkOpenFile(context, file, dialog.getDialogId());
            });
        }
    }

    /**
     * Whatever the send state, an existing cached copy is opened directly. Only a missing file
     * starts downloadFile.
     */
    private void checkOpenFile(Context context, File file, String dialogId) {
        if (file.exists() && !message.isSent() && !message.isFailedToSend()) {
            FileUtils.openFile(context, file);
        }

        else if (file.exists() && (message.isSent() || message.isFailedToSend())) {
            FileUtils.openFile(context, file);
        }

        else {
            downloadFile(dialogId);
        }
    }

    private void loadOnClickListeners(String dialogId) {
        File file;
        if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
            file = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getAttachments().get(0).getName());
        } else {
            file = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + message.getFile().getName());
        }

        //MESSAGE FILE
        if (!message.isFailedToSend()) {
            if (!incoming) {
                fullMessageContainer.setOnClickListener(view -> {
                    checkOpenFile(context, file, dialogId);
                });
            } else {
                messageContainer.setOnClickListener(view -> {
                    checkOpenFile(context, file, dialogId);
                });
            }
        }
    }

    /**
     * Runs on the UI thread, so it can be called from the background save path. The cast means
     * context must be an AppCompatActivity. If read permission is denied, the error view is shown
     * instead of the file.
     */
    private void showFile() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            if (new PermissionChecker(context).hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionFailure();
            } else {
                messageFileIv.setVisibility(View.VISIBLE);
                messageFileNameTv.setVisibility(View.VISIBLE);
                messageProgressBar.setVisibility(View.GONE);
                messageFileErrorIv.setVisibility(View.GONE);
            }
        });
    }
    private void hideError() {
        ((AppCompatActivity) context).runOnUiThread(() -> messageFileErrorIv.setVisibility(View.GONE));
    }

    private void showProgressBar() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageFileErrorIv.setVisibility(View.GONE);
            messageFileIv.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.VISIBLE);
        });
    }
    /**
     * Shows the error icon and replaces the tap action with onDismiss. After this, tapping the
     * item no longer opens or downloads the file.
     */
    private void showPermissionFailure() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageFileErrorIv.setVisibility(View.VISIBLE);
            messageFileIv.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.GONE);
            if (!incoming) {
                fullMessageContainer.setOnClickListener(view -> onMessageClickListener.onDismiss());
            } else {
                messageContainer.setOnClickListener(view -> onMessageClickListener.onDismiss());
            }
        });
    }

    /**
     * The error icon is shown and the tap is rebound to downloadFile. Tapping the failed item
     * therefore retries the download for the same dialog.
     */
    private void showDownloadFailure(String dialogId) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            //RETRY DOWNLOADING ON CLICK
            messageFileErrorIv.setVisibility(View.VISIBLE);
            messageFileIv.setVisibility(View.GONE);
            messageProgressBar.setVisibility(View.GONE);

            if (!incoming) {
                fullMessageContainer.setOnClickListener(view -> downloadFile(dialogId));
            } else {
                messageContainer.setOnClickListener(view -> downloadFile(dialogId));
            }
        });
    }

    /**
     * The name is set to INVISIBLE rather than GONE, so it keeps its space and the bubble does not
     * change size while the progress bar shows.
     */
    private void startLoading() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            messageFileErrorIv.setVisibility(View.GONE);
            messageFileNameTv.setVisibility(View.INVISIBLE);
            messageFileIv.setVisibility(View.VISIBLE);
            messageProgressBar.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Fetches the attachment bytes and hands the stream to SaveToDiskTask. The stream reaches the
     * task only on success; failures and a missing login both lead to showDownloadFailure.
     */
    private void downloadFile(String dialogId) {
        if (!loading) {
            loading = true;
            startLoading();
            // The message is captured now, so the task saves under the message that was requested,
            // even if the item is rebound to another message before the callback arrives.
            Message downloadMessage = message;
            try {
                InstantMessaging instantMessagingApi = InstantMessagingHelper.getInstance().getInstantMessagingApi();
                // The attachment id is used only in file-id mode when the first attachment is
                // non-null. Otherwise the id comes from message.getFile().
                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1") && message.getAttachments().get(0) != null) {
                    instantMessagingApi.getMessagesDispatcher().downloadFile(message.getAttachments().get(0).getId(), new Callback<InputStream>() {
                        @Override
                        public void onFailure(String reason) {
                            loading = false;
                            showDownloadFailure(dialogId);
                        }

                        @Override
                        public void onSuccess(Callback.ResponseCode responseCode, InputStream data) {
                            // The flag is cleared before the save starts. A tap during the write
                            // can therefore start a second download.
                            loading = false;
                            SaveToDiskTask task = new SaveToDiskTask(data, dialogId);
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
                            SaveToDiskTask task = new SaveToDiskTask(data, dialogId);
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
     * Builds folder/name and rejects any name whose canonical path leaves the folder.
     */
    private static File fileInFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        // The trailing separator stops sibling folders from matching. With folder ".../d1", the
        // name "../d10/x.pdf" resolves to ".../d10/x.pdf", which fails the ".../d1/" prefix and
        // throws.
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
         * Assigned by downloadFile after construction. It must be set before execute(), because
         * doInBackground reads it right away.
         */
        private Message message;

        SaveToDiskTask(InputStream inputStream, String dialogId) {
            this.inputStream = inputStream;
            this.dialogId = dialogId;
        }

        /**
         * Resolves the target inside the dialog folder, creates the folder if needed, copies the
         * stream and then opens the file. Each IOException, including a rejected name, sets
         * failedToSaveToDisk. The input stream is closed in every case.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            File file;
            try {
                // Check if the sub-folder exists
                File newFolder = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");

                if (message.isUsingFileId() != null && message.isUsingFileId().equals("1")) {
                    file = fileInFolder(newFolder, message.getAttachments().get(0).getName());
                } else {
                    file = fileInFolder(newFolder, message.getFile().getName());
                }

                // The folder is created only after the name has passed the containment check. A
                // rejected name therefore leaves no new folder behind.
                if (!newFolder.exists()) {
                    newFolder.mkdirs();
                }

                copyToFile(inputStream, file);

                failedToSaveToDisk = false;

                FileUtils.openFile(context, file);
            } catch (IOException e) {
                failedToSaveToDisk = true;
            } finally {
                // The stream is closed here, whether the copy succeeded or failed. Errors during
                // close are ignored, so they cannot change the saved result.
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
                showFile();
                loadOnClickListeners(dialogId);
            } else {
                showPermissionFailure();
            }
        }
    }

}
