/*
 * Uploads a recorded video file to Firebase Storage from a foreground service and then registers
 * the file's download URL with the app's backend, keeping the user informed through one
 * notification. onStartCommand picks the platform path: O and above use Notification.Builder
 * through uploadFile and registerInterview, while older versions use NotificationCompat.Builder
 * through uploadFileCompat and registerInterviewCompat. The upload success listener fetches the
 * download URL, which is then posted to the backend. Any failure along the way swaps in a
 * notification with retry and cancel actions. The retry action resends the file path to this
 * service, and the cancel and dismiss actions send STOP_SERVICE. All notifications share id 9001,
 * so each post replaces the previous one.
 */
package com.caldetro.caldetro.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The work runs from onStartCommand rather than from the IntentService worker queue. All callbacks
 * touch the shared filePath, appContext and storageRef fields.
 */
public class UploadInterviewService extends IntentService {

    /**
     * Path of the file being uploaded, taken from the FILE_PATH extra of the latest start intent.
     * The failure actions copy it into the retry intent.
     */
    private String filePath;
    /**
     * Application context used for SDK setup, toasts and the PendingIntents, so they are not tied
     * to the service's own context.
     */
    private Context appContext;
    /**
     * Storage location of the uploaded video, reused when the upload is retried.
     */
    private StorageReference storageRef;

    /**
     * The empty string only names the IntentService worker thread, which is never given work
     * because onHandleIntent does nothing.
     */
    public UploadInterviewService() {
        super("");

    }

    /**
     * This does not call super, so intents never reach onHandleIntent. START_REDELIVER_INTENT asks
     * the system to restart the service with the last intent if it is killed. A STOP_SERVICE
     * intent returns START_NOT_STICKY, so the stop is not replayed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sent by the cancel action and by dismissing the failure or completion notification.
        if (intent.hasExtra("STOP_SERVICE")) {
            stopSelf();
            ErrorLogger.logMessage("Upload service stopped");
            return START_NOT_STICKY;
        }
        appContext = getApplicationContext();
        // Both SDKs are initialised on every start command, including retries, before any Firebase
        // Storage call below.
        FirebaseApp.initializeApp(appContext);
        FacebookSdk.sdkInitialize(appContext);
        filePath = intent.getStringExtra("FILE_PATH");
        // A start intent without FILE_PATH skips all upload work but still falls through to the
        // redeliver return value.
        if (filePath != null) {
            // On O and above, startForegroundNotification creates the channel and puts the service
            // in the foreground at once with a title-only notification. This builder, posted on
            // that channel, then replaces it to carry progress, the failure actions and completion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder notificationBuilder = new Notification.Builder(appContext
                        , "upload_interview");
                notificationBuilder.setContentTitle(getString(R.string.uploading));
                notificationBuilder.setContentText(getString(R.string.please_wait));
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                // The maximum is 100, so the progress listeners pass a whole percentage from 0 to
                // 100.
                notificationBuilder.setProgress(100, 0, false);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);

                // This must come before the upload starts, so the service is already in the
                // foreground when the first progress callback re-posts id 9001.
                startForegroundNotification(getString(R.string.uploading));
                uploadFile(notificationBuilder);
            } else {
                // Channel ids are ignored by the platform before O, so the "General" id has no
                // effect on this path.
                NotificationCompat.Builder compat = new NotificationCompat.Builder(appContext, "General");
                compat.setContentTitle(getString(R.string.uploading));
                compat.setContentText(getString(R.string.please_wait));
                compat.setSmallIcon(R.drawable.ic_launcher);
                compat.setProgress(100, 0, false);
                compat.setAutoCancel(false);
                compat.setOngoing(true);

                // The builder itself is posted here, so it shows the 0% bar straight away.
                startForeground(9001, compat.build());
                uploadFileCompat(compat);
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Reads the file at filePath as a stream and hands it to an UploadTask, attaching success,
     * progress and failure listeners that update the compat builder. An exception from opening the
     * file, for example when the path does not exist, is caught and shown as a failure.
     */
    private void uploadFileCompat(final NotificationCompat.Builder compat) {
        try {
            File file = new File(filePath);
            // Read once, before the upload, and used as the divisor for every progress update.
            final long total = file.length();
            FileInputStream stream = new FileInputStream(file);
            // Limits how long Firebase keeps retrying a failing upload before the task fails and
            // the failure listeners run.
            FirebaseStorage.getInstance().setMaxUploadRetryTimeMillis(30000L);
            StorageReference storage = FirebaseStorage.getInstance().getReference();
            // Set only on the first upload of this service instance. A retry that reaches the same
            // live instance writes to the same storage object instead of creating a new one.
            if (storageRef == null) {
                // The name is a random UUID followed by the current millisecond time with nothing
                // between them, for example "<uuid><millis>.mp4".
                storageRef = storage
                        .child(UUID.randomUUID() + "" + System.currentTimeMillis() + ".mp4");
            }
            UploadTask uploadTask = storageRef.putStream(stream);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL is only available once the upload has finished. Its string
                    // is what gets registered with the backend.
                    storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            registerInterviewCompat(uri.toString(), compat);

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ErrorLogger.logMessage(e.toString());
                            showFailureNotificationCompat(compat);
                        }
                    });
                }
            });
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long doneStorage = taskSnapshot.getBytesTransferred();
                    // The arithmetic is done in long before the double conversion, so it
                    // truncates. For example, 768 of 2048 bytes gives 76800 / 2048 = 37, not 37.5.
                    double percent = doneStorage * 100 / total;
                    int progress = (int) percent;
                    compat.setProgress(100, progress, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundNotification(getString(R.string.your_video_is_being_uploaded));
                    } else {
                        // Re-posting through startForeground with the same id replaces the
                        // notification in place, showing the new bar.
                        startForeground(9001, compat.build());
                    }
                }
            });
            uploadTask.addOnFailureListener(runnable -> {
                ErrorLogger.logMessage(runnable.toString());
                showFailureNotificationCompat(compat);
            }, e -> {
                ErrorLogger.logMessage(e.toString());
                showFailureNotificationCompat(compat);
            });
            uploadTask.addOnFailureListener(e -> {
                ErrorLogger.logMessage(e.toString());
                showFailureNotificationCompat(compat);
            });
        } catch (Exception e) {
            ErrorLogger.logMessage(e.toString());
            showFailureNotificationCompat(compat);
        }
    }

    /**
     * Turns the ongoing upload notification into a dismissable failure notice. Its Retry action
     * restarts this service with the same FILE_PATH, and its Cancel action and delete intent send
     * STOP_SERVICE.
     */
    private void showFailureNotification(Notification.Builder notificationBuilder) {
        Intent uploadIntent = new Intent(appContext, UploadInterviewService.class);
        uploadIntent.putExtra("FILE_PATH", filePath);

        Intent stopServiceIntent = new Intent(appContext, UploadInterviewService.class);
        stopServiceIntent.putExtra("STOP_SERVICE", true);

        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(getString(R.string.failed_to_upload_file));
        notificationBuilder.setContentText(getString(R.string.video_failed_to_upload));
        notificationBuilder.setProgress(0, 0, false);
        // Request codes 0, 1 and 2 keep the three PendingIntents separate. FLAG_UPDATE_CURRENT
        // refreshes the extras of any earlier PendingIntent with the same code.
        notificationBuilder.setDeleteIntent(PendingIntent.getService(appContext, 0, stopServiceIntent
                , PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder.addAction(new Notification.
                Action(R.drawable.ic_refresh_white, getString(R.string.retry)
                , PendingIntent.getService(appContext, 1
                , uploadIntent, PendingIntent.FLAG_UPDATE_CURRENT)));
        notificationBuilder.addAction(new Notification.Action(
                R.drawable.ic_close_white_24dp, getString(R.string.cancel)
                , PendingIntent.getService(appContext, 2, stopServiceIntent
                , PendingIntent.FLAG_UPDATE_CURRENT)));

        // The failure notice is posted under id 9001 first, and then foreground status is dropped.
        // Passing false keeps the notice on screen so its actions stay usable.
        startForeground(9001, notificationBuilder.build());
        stopForeground(false);
    }

    private void showFailureNotificationCompat(NotificationCompat.Builder compat) {
        Intent uploadIntent = new Intent(appContext, UploadInterviewService.class);
        uploadIntent.putExtra("FILE_PATH", filePath);

        Intent stopServiceIntent = new Intent(appContext, UploadInterviewService.class);
        stopServiceIntent.putExtra("STOP_SERVICE", true);

        compat.setOngoing(false);
        compat.setAutoCancel(true);
        compat.setContentTitle(getString(R.string.failed_to_upload_file));
        compat.setContentText(getString(R.string.video_failed_to_upload));
        compat.setProgress(0, 0, false);
        // Clears the actions added by an earlier failure on this same builder, so a second failure
        // still shows exactly one Retry and one Cancel button.
        compat.mActions.clear();
        compat.setDeleteIntent(PendingIntent.getService(appContext, 0, stopServiceIntent
                , PendingIntent.FLAG_UPDATE_CURRENT));
        compat.addAction(new NotificationCompat.Action(R.drawable.ic_refresh_white, getString(R.string.retry)
                , PendingIntent.getService(appContext, 1, uploadIntent
                , PendingIntent.FLAG_UPDATE_CURRENT)));
        compat.addAction(new NotificationCompat.Action(R.drawable.ic_close_white_24dp, getString(R.string.cancel)
                , PendingIntent.getService(appContext, 2, stopServiceIntent
                , PendingIntent.FLAG_UPDATE_CURRENT)));

        // On O and above only a title-only notification is posted here, so the compat builder's
        // text and actions are not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification(getString(R.string.failed_to_upload_file));
        } else {
            startForeground(9001, compat.build());
        }
        stopForeground(false);
    }

    /**
     * Same flow as uploadFileCompat, using the platform builder that onStartCommand created for O
     * and above. Progress, failure and completion are all shown by rebuilding that builder under
     * id 9001.
     */
    private void uploadFile(Notification.Builder notificationBuilder) {
        try {
            File file = new File(filePath);
            final long total = file.length();
            FileInputStream stream = new FileInputStream(file);
            FirebaseStorage.getInstance().setMaxUploadRetryTimeMillis(30000L);
            StorageReference storage = FirebaseStorage.getInstance().getReference();
            if (storageRef == null) {
                storageRef = storage
                        .child(UUID.randomUUID() + "" + System.currentTimeMillis() + ".mp4");
            }
            UploadTask uploadTask = storageRef.putStream(stream);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            registerInterview(uri.toString(), notificationBuilder);

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ErrorLogger.logMessage(e.toString());
                            showFailureNotification(notificationBuilder);
                        }
                    });
                }
            });
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long doneStorage = taskSnapshot.getBytesTransferred();
                    double percent = doneStorage * 100 / total;
                    int progress = (int) percent;
                    notificationBuilder.setProgress(100, progress, false);
                    // Each progress callback rebuilds the full builder, so the bar moves inside
                    // the same notification.
                    startForeground(9001, notificationBuilder.build());
                }
            });
            uploadTask.addOnFailureListener(runnable -> {
                ErrorLogger.logMessage(runnable.toString());
                showFailureNotification(notificationBuilder);
            }, e -> {
                ErrorLogger.logMessage(e.toString());
                showFailureNotification(notificationBuilder);
            });
            uploadTask.addOnFailureListener(e -> {
                ErrorLogger.logMessage(e.toString());
                showFailureNotification(notificationBuilder);
            });
        } catch (Exception e) {
            ErrorLogger.logMessage(e.toString());
            showFailureNotification(notificationBuilder);
        }
    }

    /**
     * Unused, because onStartCommand is overridden and never passes intents to the worker queue.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Do nothing.
    }

    /**
     * Posts a FileInfo with a fresh random file name, the VIDEO_INTERVIEW tag, the download URL
     * and the mp4 extension through the upload docs API. The Retrofit callback then shows either a
     * completion or a failure notification on the same builder.
     */
    private void registerInterview(String interviewLink
            , final Notification.Builder notificationBuilder) {
        FileInfo info = new FileInfo();
        info.setFileName(UUID.randomUUID().toString());
        info.setFileTag("VIDEO_INTERVIEW");
        info.setUrl(interviewLink);
        info.setFileExtension("mp4");

        Call<Void> call = new ApiService(this).uploadDocsApi().uploadInterview(info);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network or conversion failure shows the throwable's message as a toast before
                // the failure notification is posted.
                Toast.makeText(appContext, t.getMessage(), Toast.LENGTH_LONG).show();
                showFailureNotification(notificationBuilder);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx response counts as success. Any other status code goes to the error
                // branch below.
                if (response.isSuccessful()) {
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentTitle(getString(R.string.upload_complete));
                    notificationBuilder.setContentText(
                            getString(R.string.your_video_has_been_successfully_uploaded));
                    notificationBuilder.setProgress(0, 0, false);
                    Intent stopServiceIntent = new Intent(appContext, UploadInterviewService.class);
                    stopServiceIntent.putExtra("STOP_SERVICE", true);
                    // Request code 3 keeps this stop intent separate from the codes 0 to 2 used by
                    // the failure actions. Dismissing the completion notice stops the service.
                    notificationBuilder.setDeleteIntent(PendingIntent.getService(appContext, 3
                            , stopServiceIntent
                            , PendingIntent.FLAG_UPDATE_CURRENT));
                    notificationBuilder.setAutoCancel(true);

                    // The completion notice is posted first, and then foreground status is dropped
                    // while the notice stays visible.
                    startForeground(9001, notificationBuilder.build());
                    stopForeground(false);
                } else {
                    // The toast shows the error body's "message", or a general text when there is
                    // no body. A body that is not JSON or lacks "message" shows no toast and only
                    // prints the trace. The failure notification is shown in every case.
                    try {
                        if (response.errorBody() != null) {
                            // Reads the whole error body as text so it can be parsed as a JSON
                            // object.
                            String responseString = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObj = new JSONObject(responseString);
                            Toast.makeText(appContext, jsonObj.getString("message")
                                    , Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(appContext, getString(R.string.failed_to_upload_file)
                                    , Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showFailureNotification(notificationBuilder);
                }
            }
        });
    }

    /**
     * Same backend registration as registerInterview, but it updates the compat builder. On O and
     * above it would post only a title through startForegroundNotification.
     */
    private void registerInterviewCompat(String interviewLink, final NotificationCompat.Builder compat) {
        FileInfo info = new FileInfo();
        info.setFileName(UUID.randomUUID().toString());
        info.setFileTag("VIDEO_INTERVIEW");
        info.setUrl(interviewLink);
        info.setFileExtension("mp4");

        Call<Void> call = new ApiService(this).uploadDocsApi().uploadInterview(info);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(appContext, t.getMessage(), Toast.LENGTH_LONG).show();
                showFailureNotificationCompat(compat);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // On success the builder is switched to a dismissable notification with no
                // progress bar and a delete intent that stops the service.
                if (response.isSuccessful()) {
                    compat.setOngoing(false);
                    compat.setAutoCancel(true);
                    compat.setContentTitle(getString(R.string.upload_complete));
                    compat.setContentText(getString(R.string.your_video_has_been_successfully_uploaded));
                    compat.setProgress(0, 0, false);
                    Intent stopServiceIntent = new Intent(appContext, UploadInterviewService.class);
                    stopServiceIntent.putExtra("STOP_SERVICE", true);
                    compat.setDeleteIntent(PendingIntent.getService(appContext, 3
                            , stopServiceIntent
                            , PendingIntent.FLAG_UPDATE_CURRENT));
                    compat.setAutoCancel(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundNotification(getString(R.string.upload_complete));
                    } else {
                        startForeground(9001, compat.build());
                    }
                    stopForeground(false);
                } else {
                    try {
                        // Same error handling as registerInterview. A JSONException from a body
                        // that is not JSON or lacks "message" is printed, and no toast is shown.
                        if (response.errorBody() != null) {
                            String responseString = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObj = new JSONObject(responseString);
                            Toast.makeText(appContext, jsonObj.getString("message")
                                    , Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(appContext, getString(R.string.failed_to_upload_file)
                                    , Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showFailureNotificationCompat(compat);
                }
            }
        });
    }

    /**
     * Does nothing below O. On O and above it makes sure the "upload_interview" channel exists,
     * then posts a title-only ongoing notification under id 9001 through startForeground. That
     * replaces whatever was shown under that id.
     */
    private void startForegroundNotification(String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "upload_interview";
            String channelName = "My Uploaded Interview";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID
                    , channelName, NotificationManager.IMPORTANCE_NONE);
            // The importance is raised before the channel is registered, so the channel is created
            // with default importance rather than none.
            chan.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Called on every post. Registering an id that already exists does not create a second
            // channel.
            manager.createNotificationChannel(chan);

            // The notification is built on this channel without content text or progress, so only
            // the title given by the caller is shown.
            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(9001, notification);
        }
    }
}
