/*
 * Shows one chat conversation and handles everything the user sends into it. The dialog comes from
 * the launch extras: a parcelled dialog, an appointment, or a dialog id. Its messages are first
 * taken from the local DialogCache, and the history downloaded after sign-in then replaces them,
 * keeping any messages sent in the meantime. Outgoing text, file, image, location and audio
 * messages are added to the shared `messages` list and the cache at once. They are then marked
 * sent, marked failed or swapped for the server copy when the dispatcher calls back. Local
 * broadcasts add incoming messages, update delivery and read status, and trigger a new sign-in. A
 * press-and-hold gesture on the audio button records voice notes, which play through one ExoPlayer
 * that exists only between onStart and onStop.
 */
package com.caldetro.caldetro.ui.chat.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidadvance.topsnackbar.TSnackbar;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.ChatAnalyticsTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.User;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.item.ProposalChatItem;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.EmptyCallback;
import com.caldetro.caldetro.instant_messaging.model.Attachment;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Location;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxConnectionManager;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.instant_messaging.quickblox.converter.QbChatListConverter;
import com.caldetro.caldetro.instant_messaging.quickblox.listener.PaginationHistoryListener;
import com.caldetro.caldetro.instant_messaging.quickblox.listener.VerboseQbChatConnectionListener;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.BaseActivity2;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorCoursesActivity;
import com.caldetro.caldetro.ui.chat.fragment.DeleteMessageFragment;
import com.caldetro.caldetro.ui.chat.fragment.messageSheetFragment;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ImageUtils;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.AppointmentList;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.util.RemoteConfigHelper;
import com.caldetro.caldetro.util.color.ColorGenerator;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.jivesoftware.smack.ConnectionListener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The ChatActivity class is in charge of displaying a chat conversation. Users have the ability to send messages, audio files, files, locations and pictures.
 */
public class ChatActivity extends BaseActivity2 implements messageSheetFragment.MessageActionListener, ProposalChatItem.ProposalListener, DeleteMessageFragment.DeleteMessageListener, QuickbloxConnectionManager.ManagingDialogsCallbacks {
    /**
     * State of the send/record button. TEXTING means a release sends the typed text. NONE means a
     * press starts a voice recording. CANCELING and LOCKING are set while a recording finger
     * slides. initChat sets the first value from the audio flag, the text watcher switches between
     * TEXTING and NONE, and finishRecording puts it back to NONE.
     */
    public InputMode inputMode = InputMode.NONE;
    /**
     * Set by delete() for 1250 ms after a cancelled recording. While it is true, the audio
     * button's touch listener consumes every event without acting, so the trash animation cannot
     * be interrupted by a new recording.
     */
    public boolean micCooldown;
    Animation blinkAnimation;
    AudioManager audioManager;
    /**
     * Absolute path of the last file made by createImageFile. Case 501 in onActivityResult reads
     * it to find the photo the camera wrote, so it must not change between openCamera and that
     * result. Case 504 also calls createImageFile and overwrites it.
     */
    String imagePath;
    private static final String TAG = ChatActivity.class.getSimpleName();
    private ProgressBarHelper progressHelper;
    private LinearLayout noConnectionLayout;
    private Toolbar toolbar;
    private ViewStub retryStub;
    private TextView retryText;
    private RelativeLayout retryLayout;
    /**
     * Skip count for the next older history page. initChat, loadNextHistoryPage and the reconnect
     * listener are the only writers.
     */
    private int historyOffset = 0;
    private ProgressDialog loadingDialog;
    private QBSystemMessagesManager systemMessagesManager;
    private QuickbloxConnectionManager.SystemMessagesListener systemMessagesListener;
    @BindView(R.id.chat_list) RecyclerView chatRv;
    private ChatMessageAdapter messageAdapter;
    private ConnectionListener connectionListener;
    @BindView(R.id.stub) ViewStub stub;
    @BindView(R.id.messageEt) EditText chatMessageEt;
    @BindView(R.id.imageViewSend)  ImageView imageViewSend;
    @BindView(R.id.shareFileIv) ImageView shareFileIv;
    /**
     * The conversation on screen. It stays null until one of the three load paths in initChat
     * assigns it. Many methods dereference it without a check, so they are only reached after a
     * load has finished.
     */
    private Dialog dialog;
    /**
     * Formats elapsed recording seconds as minutes and two-digit seconds. startRecording sets its
     * zone to UTC, so a Date built from seconds times 1000 prints as a plain duration: 75 seconds
     * gives 1:15.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
    /**
     * True from onResume until onPause, onStop or onDestroy. It is static and exposed through
     * isVisible(), so code without a reference to this activity can ask whether a chat screen is
     * in front.
     */
    private static boolean visible;
    /**
     * Set only by updateDialogUi. It is used to build the per-dialog storage folder and as the
     * dialog id in push payloads. Because it is static, getCurrentDialogId can be called without
     * an instance, and the value stays after the activity is gone.
     */
    private static String currentDialogId;

    /**
     * False until the first history download succeeds. Until then, sendMessage also puts each new
     * message into pendingMessages. loadChatHistory then appends those messages after the
     * downloaded history, so they are kept when `messages` is replaced.
     */
    private boolean historyLoaded;
    private List<Message> pendingMessages = new ArrayList<>();
    /**
     * The one list that backs the adapter and the cache. Sends, receives, deletes and status
     * changes change it in place, then pass it to messageAdapter.setMessages and usually to
     * messageStore.replaceMessages. updateDialogUi and loadChatHistory replace the whole list
     * object.
     */
    private List<Message> messages = new ArrayList<>();

    // beta features toggles
    private boolean shareFileEnabled = false;
    /**
     * Remote-config toggles read in initChat. audioEnabled decides whether an empty input shows
     * the record icon. shareFileEnabled shows or hides the attachment button. loggingEnabled turns
     * on the per-message diagnostic events sent through ChatAnalyticsTracker.
     */
    private boolean audioEnabled = false;
    private boolean loggingEnabled = false;
    /**
     * Maps each occupant id to a generated colour and is handed to every new adapter.
     * assignOccupantColors only builds it for dialogs with more than three occupants and sets it
     * to null otherwise. The field is static, so a map built in one ChatActivity is still present
     * in the next one. The id and appointment load paths only rebuild it when it is null.
     */
    public static HashMap occupantColors;
    /**
     * Per-dialog message store. updateDialogUi creates a new instance every time it runs, so the
     * first send or receive must come after a dialog has loaded.
     */
    private DialogCache messageStore;
    /**
     * Null until updateDialogUi gets it from the helper or signInToChat's callback assigns it. The
     * send methods treat null, or a logged-out authenticator, as offline and show the message as
     * failed.
     */
    private InstantMessaging instantMessaging;
    /**
     * The signed-in student's person, taken from the cached student in initChat. Every outgoing
     * message uses its first and last name as the sender name. Its chat id is the sender id when
     * the messaging layer is not available.
     */
    private Person currentPerson;
    /**
     * Both fields are filled by loadAppointments. An upcoming appointment with this tutor enables
     * editSession. A completed appointment is only searched for when no editable upcoming one
     * exists, and it is what rebookSession opens.
     */
    private Appointment upcomingAppointment;
    private Appointment completedAppointment;

    @BindView(R.id.layoutMessage) View layoutMessage;
    @BindView(R.id.layoutSlideCancel) View layoutSlideCancel;
    @BindView(R.id.dustin) View dustin;
    @BindView(R.id.dustin_cover) View dustin_cover;
    @BindView(R.id.layoutDustin) View layoutDustin;
    @BindView(R.id.textViewTime) TextView timeText;
    @BindView(R.id.imageViewMic) View imageViewMic;
    @BindView(R.id.imageViewAudio) View imageViewAudio;
    @BindView(R.id.recordLayout) FrameLayout recordLayout;
    @BindView(R.id.rootLayout) CoordinatorLayout rootLayout;
    /**
     * Runs every second during a recording. It posts to the main thread to show recordSeconds and
     * then add one, so the first tick shows 0:00. startRecording replaces it for each recording,
     * and finishRecording cancels it.
     */
    private TimerTask recordTimerTask;
    /**
     * Created once, on the first recording, and reused after that. onDestroy cancels it so its
     * background thread stops.
     */
    private Timer mTimer;
    private int recordSeconds;
    /**
     * Set by finishRecording and cleared by startRecording. While it is true, ACTION_MOVE events
     * are ignored, so a slide that goes on after a cancel does not cancel again.
     */
    public boolean recordingStopped;
    public Handler mainHandler;
    /**
     * True while either attachment popup is open. watchPopupDismissal closes the keyboard popup
     * when the keyboard comes back. addMessageReceiver reopens it when a message arrives while the
     * keyboard is up.
     */
    private boolean popupShowing;
    private ScrollView keyboardScrollView;
    /**
     * Recomputed by the layout listeners from watchKeyboardVisibility. openChooser uses it to pick
     * the popup laid over the keyboard or the popup anchored above the message bar.
     */
    private boolean keyboardOpen;
    private PopupWindow keyboardPopup;
    @BindView (R.id.editSessionTv) TextView editSessionTv;
    @BindView (R.id.rebookSessionTv) TextView rebookSessionTv;

    /**
     * Only acts when loadAppointments found a completed appointment with this tutor. It logs two
     * rebook events tagged with the chat source and then opens the calendar in rebook mode.
     */
    @OnClick(R.id.rebookSessionTv)
    public void rebookSession(){
        if (completedAppointment != null) {
            AnalyticsTracker.getInstance(this).trackUserRebookSession("CHAT");
            AnalyticsTracker.getInstance(this).trackStudentRebookSession("CHAT");
            openCalendar(false);
        }
    }



    /**
     * Only acts when loadAppointments found a non-cancelled, non-package upcoming appointment.
     * That is also the only case in which this view is made visible.
     */
    @OnClick(R.id.editSessionTv)
    public void editSession(){
        if (upcomingAppointment != null){
            AnalyticsTracker.getInstance(this).trackUserClickedEditSession("CHAT", upcomingAppointment);
            openCalendar(true);
        }
    }

    /**
     * An edit uses the upcoming appointment and a rebook uses the completed one. With an
     * appointment, CalendarActivity opens with the tutor priced at that appointment's hourly rate,
     * currency and group setting, plus the course, the edit flag and the appointment itself.
     * Without one, the tutor's course list opens at a zero rate with no currency.
     */
    private void openCalendar(boolean isEdit) {
        Appointment appointment;
        if (isEdit) {
            appointment = upcomingAppointment;
        } else {
            appointment = completedAppointment;
        }
        if (appointment != null) {
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(dialog.getChatInfo().getTutor(), appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled()));
            // Changes the appointment object in place, so the parcelled extra, and the cached
            // field, always carry a session type.
            if (appointment.getSessionType() == null) {
                appointment.setSessionType("VIDEO");
            }
            intent.putExtra("COURSE_KEY", appointment.getCourse());
            intent.putExtra("IS_EDIT", isEdit);
            intent.putExtra("APPOINTMENT", appointment);
            ActivityUtil.startActivity(this, intent);
        } else {
            Intent intent = new Intent(this, TutorCoursesActivity.class);
            intent.putExtra("FROM_CHAT", true);
            intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(dialog.getChatInfo().getTutor(), 0.0, "", false));
            ActivityUtil.startActivity(this, intent);
        }
    }

    /**
     * Observes the student's appointments with this activity as lifecycle owner, so the lambda
     * runs again each time the list changes. Group chats, and one-on-one chats where the current
     * person is not the tutor, look for a match. A tutor viewing their own chat gets no edit or
     * rebook action. Cancelled upcoming appointments are dropped before matching.
     */
    private void loadAppointments() {
        new StudentRepository(this).getAppointments().observe(this, appointments -> {
            // Group-chat branch. findMatchingAppointment's first condition accepts any appointment
            // with a tutor id here, so the tutor of this dialog is not required to match.
            if (dialog != null && currentPerson!= null && dialog.getChatInfo().isGroupChat()) {
                AppointmentList appointmentList = new AppointmentList(appointments);
                List<Appointment> upcoming = appointmentList.getAppointments(AppointmentList.AppointmentFilter.UPCOMING);
                List<Appointment> completed = appointmentList.getAppointments(AppointmentList.AppointmentFilter.COMPLETED);
                List<Appointment> filteredUpcoming = new ArrayList<>();
                for (Appointment upAppointment : upcoming) {
                    if (!upAppointment.isCanceled()) {
                        filteredUpcoming.add(upAppointment);
                    }
                }
                upcomingAppointment = findMatchingAppointment(filteredUpcoming);
                // Package-course appointments never show the edit action. They fall through to the
                // completed search, so a rebook can still be offered for them.
                if (upcomingAppointment != null && !upcomingAppointment.isPackageCourse()){
                    editSessionTv.setVisibility(View.VISIBLE);
                } else {
                    completedAppointment = findMatchingAppointment(completed);
                }
            } else if (dialog != null && currentPerson!= null && !currentPerson.getId().equals(dialog.getChatInfo().getTutor().getPerson().getId())) {
                AppointmentList appointmentList = new AppointmentList(appointments);
                List<Appointment> upcoming = appointmentList.getAppointments(AppointmentList.AppointmentFilter.UPCOMING);
                List<Appointment> completed = appointmentList.getAppointments(AppointmentList.AppointmentFilter.COMPLETED);
                List<Appointment> filteredUpcoming = new ArrayList<>();
                for (Appointment upAppointment : upcoming) {
                    if (!upAppointment.isCanceled()) {
                        filteredUpcoming.add(upAppointment);
                    }
                }
                upcomingAppointment = findMatchingAppointment(filteredUpcoming);
                if (upcomingAppointment != null && !upcomingAppointment.isPackageCourse()){
                    editSessionTv.setVisibility(View.VISIBLE);
                } else {
                    completedAppointment = findMatchingAppointment(completed);
                }
            }
        });

    }

    /**
     * Returns the first appointment, in list order, that is neither cancelled nor a crash course
     * and either belongs to a group chat with a non-null tutor id or has this dialog's tutor id.
     * An empty list or no match returns null. Example: in a one-on-one chat with tutor 7, the list
     * [cancelled with tutor 7, tutor 3, tutor 7] returns the third entry.
     */
    private Appointment findMatchingAppointment(List<Appointment> appointments) {
        Appointment appointmentToLoad = null;
        for (Appointment appointment : appointments) {

            if (dialog.getChatInfo().isGroupChat() && appointment.getTutor().getId() != null && !appointment.isCanceled() && !appointment.isCrashCourse()){
                appointmentToLoad = appointment;
                break;
            } else if (appointment.getTutor().getId().equals(dialog.getChatInfo().getTutor().getId()) && !appointment.isCanceled() && !appointment.isCrashCourse()){
                appointmentToLoad = appointment;
                break;
            }
        }
        return appointmentToLoad;
    }

    /**
     * Wraps the base context with ViewPump, so every view this activity inflates passes through
     * ViewPump's registered interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only entries still flagged as failed are resent. loadChatHistory also passes unsent images
     * and files that are not flagged, and this loop skips them. updateDialogUi runs afterwards and
     * rebuilds the adapter from the cache.
     */
    private void resendFailedMessages(List<Message> unsentMessages) {
        for (Message m : unsentMessages) {
            if (m.isFailedToSend()) {
                resendMessage(m);
            }
        }
        updateDialogUi(dialog);   // Update UI
    }

    /**
     * Dispatches on the stored message type. Image, file and audio resends clear the failed flag
     * and rebuild the local path from the per-dialog folder and the stored file name, so the file
     * must still be in that folder. Text and location resends go straight to their senders with
     * resend set. Any other type does nothing.
     */
    private void resendMessage(Message messageToResend) {
        Message.Type messageType = Message.Type.getTypeFromValue(messageToResend.getType());
        switch (messageType) {
            case TEXT : {
                sendMessage(messageToResend, true);
                break;
            }
            case IMAGE : {
                messageToResend.setFailedToSend(false);
                File outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId() + "/" + messageToResend.getFile().getName());
                sendFileMessage(messageToResend, outputFile, Message.Type.IMAGE, true);
                break;
            }
            case FILE : {
                messageToResend.setFailedToSend(false);
                File outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId() + "/" + messageToResend.getFile().getName());
                sendFileMessage(messageToResend, outputFile, Message.Type.FILE, true);
                break;
            }
            case LOCATION : {
                sendLocationMessage(messageToResend, messageToResend.getLocation().getName(), messageToResend.getLocation().getLat(), messageToResend.getLocation().getLng(), true);
                break;
            }
            case AUDIO : {
                messageToResend.setFailedToSend(false);
                File outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId() + "/" + messageToResend.getFile().getName());
                sendAudioMessage(messageToResend, outputFile, Message.Type.AUDIO, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Signs in to the messaging layer first and resends only when sign-in succeeds. The send
     * methods check for a logged-in instance, so resending without this step would just mark the
     * message failed again.
     */
    @Override
    public void retrySending(Message messageToResend) {
        InstantMessagingHelper.getInstance().QbSignin(this, new Callback() {
            @Override
            public void onSuccess(ResponseCode responseCode, Object instantMessaging) {
                Log.e(TAG, "Retrying to send message");
                resendMessage(messageToResend);
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "onRetryClicked user not signedin or logged in");
                // Compares against the exact connection-error text from the sign-in helper. Any
                // other failure text is only logged.
                if (errorMessage.equals("Connection failed. Please check your internet connection.")) {
                    Toast.makeText(ChatActivity.this, "No connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCopyMessage(Message message) {
        TextUtil.copyToClipboard(this, "text", message.getMessage());
    }

    /**
     * Static accessor for the id set by updateDialogUi. It is null before any dialog UI has been
     * built.
     */
    public static String getCurrentDialogId(){
        return currentDialogId;
    }

    /**
     * The loading dialog is shown before refreshLoginState, which dismisses it whether or not the
     * user is logged in. The connection listener is only created here; onResume builds a fresh one
     * and registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_chat);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getString(R.string.loading_chat));
        loadingDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, loadingDialog);
        retryText = findViewById(R.id.retryTv);
        toolbar = findViewById(R.id.toolbar);
        retryStub = findViewById(R.id.retryStub);
        retryLayout = findViewById(R.id.retryLayout);
        noConnectionLayout = findViewById(R.id.no_connection_dialogs);
        retryLayout.setOnClickListener(v -> showLoadingAndRefresh());
        setupConnectionListener();
        refreshLoginState();
        setupToolbar();
    }

    /**
     * When logged in, initChat binds the views, registers the receivers and loads the dialog, and
     * then the system-message listener is registered. Otherwise the no-connection layout is shown,
     * and after four seconds the retry text and a no-connection toast appear. The retry layout's
     * click handler calls this method again.
     */
    private void refreshLoginState() {
        if (InstantMessagingHelper.getInstance().isLogged()) {
           initChat();
           DialogHelper.dismissDialog(this, loadingDialog);
           registerSystemMessages();
           noConnectionLayout.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(this::showNoConnectionError, 4000L);
            DialogHelper.dismissDialog(this, loadingDialog);
            noConnectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new progress dialog because refreshLoginState always dismissed the previous one.
     * The white spinner in the retry stub keeps showing while the login state is checked again.
     */
    private void showLoadingAndRefresh() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getString(R.string.loading_chat));
        loadingDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, loadingDialog);
        refreshLoginState();
        showLoadingProgress();
    }

    /**
     * The system messages manager can be null, so the listener is only added when one exists. One
     * listener instance is reused across calls. This activity is also registered for
     * managing-dialog callbacks, which arrive through onDialogUpdated. unregisterSystemMessages
     * undoes both steps.
     */
    private void registerSystemMessages() {
        systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();
        if (systemMessagesManager != null) {
            if (systemMessagesListener == null) {
                systemMessagesListener = new QuickbloxConnectionManager.SystemMessagesListener();
            }
            systemMessagesManager.addSystemMessageListener(systemMessagesListener);
        }
        QuickbloxConnectionManager.addManagingDialogsCallbackListener(this);
    }

    /**
     * Needs instantMessaging. Without it, signInToChat runs and calls back into this method after
     * sign-in. On success, local messages that failed, or images and files not yet sent, and that
     * are absent from the download are set aside. The list is replaced by the sorted download with
     * any pending messages appended, pushed to the adapter and the cache, and one-shot extras are
     * handled before the set-aside messages are resent.
     */
    private void loadChatHistory() {
        if (instantMessaging != null) {
            instantMessaging.getDialogsReceiver().getChatHistory(dialog, new Callback<List<Message>>() {
                @Override
                public void onSuccess(ResponseCode responseCode, List<Message> downloaded) {

                    List<Message> messagesToResend = new ArrayList<>();

                    // add messages that failed to send
                    for (Message m : messages) {
                        if (m.isFailedToSend() || ((m.getType() == Message.Type.IMAGE.getValue() || m.getType() == Message.Type.FILE.getValue()) && !m.isFailedToSend() && !m.isSent())) {
                            // Relies on Message.equals to decide whether the server already has
                            // the local entry. An entry the server has is not sent again.
                            if (!downloaded.contains(m)) {
                                messagesToResend.add(m);
                            }
                        }
                    }

                    downloaded.size();
                    messages.size();
                    // From here on, `messages` is the downloaded list object, and the adapter, the
                    // cache and all later sends use it.
                    messages = downloaded;
                    historyLoaded = true;
                    // Only the downloaded part is sorted. Messages sent while loading are added
                    // after it in the order they were sent.
                    Collections.sort(messages);

                    // merge history with messages sent before the history was loaded and clear the pending list
                    messages.addAll(pendingMessages);
                    pendingMessages.clear();

                    // scroll to bottom
                    chatRv.scrollToPosition(messages.size() - 1);
                    messageAdapter.setMessages(messages);
                    messageStore.replaceMessages(dialog.getDialogId(), messages);

                    // The location extra sends a fixed text followed by a location message. The
                    // extra is removed first, so a later history reload does not send them again.
                    if (getIntent().hasExtra("LOCATION")) {
                        Location locationToAdd = getIntent().getParcelableExtra("LOCATION");
                        getIntent().removeExtra("LOCATION");
                        chatMessageEt.setText(getString(R.string.prefer_to_meet_this_location));
                        // sendTextMessage reads the input field, so the text has to be placed
                        // there before the call. The same applies to the MESSAGE extra below.
                        sendTextMessage();
                        sendLocationMessage(null, locationToAdd.getName(), locationToAdd.getLat(), locationToAdd.getLng(), false);
                    }

                    if (getIntent().hasExtra("MESSAGE")) {
                        String messageToSend = getIntent().getStringExtra("MESSAGE");
                        getIntent().removeExtra("MESSAGE");
                        chatMessageEt.setText(messageToSend);
                        sendTextMessage();
                    }

                    if (messagesToResend.size() > 0) {
                        resendFailedMessages(messagesToResend);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.e(TAG, errorMessage);
                }
            });
        } else {
            signInToChat();
        }
    }

    /**
     * All four progress helpers share one lazily created ProgressBarHelper. Whichever runs first
     * fixes which stub and colour it uses, and later calls reuse that instance.
     */
    private void hideHistoryProgress() {
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        progressHelper.hide();
    }

    private void showHistoryProgress() {
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        progressHelper.show();
    }

    /**
     * Hides the retry text while the spinner shows. showNoConnectionError makes the text visible
     * again.
     */
    private void showLoadingProgress() {
        retryText.setVisibility(View.INVISIBLE);
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(retryStub, ProgressBarHelper.ProgressColor.WHITE);
        progressHelper.show();
    }

    /**
     * Runs four seconds after a failed login check. It brings back the retry text, hides the
     * spinner and shows a no-connection toast.
     */
    private void showNoConnectionError() {
        retryText.setVisibility(View.VISIBLE);
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        progressHelper.hide();
        Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only dialogs with more than three occupants get colours: one generated colour per occupant
     * id, in list order. With five occupants, generateColors(5) is called and id i is mapped to
     * colour i. With three or fewer, the map is set to null and the adapter gets none.
     */
    public void assignOccupantColors(Dialog dialog) {
        if (dialog.getOccupantsIds().size() > 3){
            List ids = dialog.getOccupantsIds();
            int numberOfRandomColors = ids.size();
            ColorGenerator colorGenerator = new ColorGenerator();
            int[] randomColors = colorGenerator.generateColors(numberOfRandomColors);

            occupantColors = new HashMap();

            for (int i = 0; i < numberOfRandomColors; i++){
                occupantColors.put(ids.get(i), randomColors[i]);
            }
        } else {
            occupantColors = null;
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Any result the ImagePicker library claims is
     * handled as case 504, whatever code it arrived with. The other codes match the launchers: 501
     * from openCamera, 502 from openFileChooser, 503 from launchPlacePicker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            requestCode = 504;
        }
        switch (requestCode) {
            case 501: {
                // The camera wrote to the file created in openCamera. It is copied into this
                // dialog's folder under the same name and sent as an image. Any exception shows a
                // toast instead.
                try {
                    File inputFile = new File(imagePath);
                    File outputFile = FileUtils.copyFileAs(imagePath, inputFile.getName(), getCurrentDialogId());
                    File chosenFile = outputFile;
                    sendFileMessage(null, chosenFile, Message.Type.IMAGE, false);
                    break;
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to open this image", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // A null MIME type becomes the empty string. That matches no entry in the list, so
            // such a file gets the unsupported-type toast.
            case 502: {
                Uri uri = data.getData();
                if (uri != null) {
                    String mimeType = resolveMimeType(uri);
                    if (mimeType == null) mimeType = "";
                    if (mimeType.equals("text/plain") || // .txt
                            mimeType.equals("text/rtf") ||// .rtf
                            mimeType.equals("application/rtf") ||// .rtf
                            mimeType.equals("image/jpeg") ||// .jpeg
                            mimeType.equals("image/png") ||// .png
                            mimeType.equals("image/jpg") ||// .jpg
                            mimeType.equals("application/pdf") ||// .pdf
                            mimeType.equals("application/msword") ||// .doc
                            mimeType.equals("application/vnd.ms-excel") ||// .xls .xlc .xlm .xla .xlt .xlw
                            mimeType.equals("application/vnd.ms-powerpoint") ||// .ppt .pot .pps .ppz
                            mimeType.equals("application/vnd.google-apps.form") || //Google forms
                            mimeType.equals("application/vnd.google-apps.file") ||
                            mimeType.equals("application/vnd.google-apps.document") ||
                            mimeType.equals("application/vnd.google-apps.spreadsheet") ||
                            mimeType.equals("application/vnd.google-apps.fusiontable") ||
                            mimeType.equals("application/vnd.google-apps.presentation") ||
                            mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || //.xlsx
                            mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.template") ||//.xltx
                            mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||//.docx
                            mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.template") || //.dotx
                            mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation") //.pptx
                    ) {
                        try {
                            // Drive, Dropbox and Downloads-provider URIs are streamed through
                            // importSharedFile. Every other URI is turned into a file path and
                            // copied into the dialog folder.
                            if(FileUtils.isGoogleDriveUri(uri) || FileUtils.isDropboxUri(uri) || FileUtils.isDownloadsDocumentUri(uri)){
                                importSharedFile(uri);
                            } else {
                                String path = FileUtils.getFilePathFromUri(ChatActivity.this, uri);
                                File outputFile = FileUtils.copyFileToFolder(path, getCurrentDialogId());
                                File chosenFile = outputFile;
                                // JPEG and PNG files go out as image messages. Every other allowed
                                // type goes out as a file message.
                                if (mimeType.equals("image/jpeg") || mimeType.equals("image/png") || mimeType.equals("image/jpg")) {
                                    sendFileMessage(null, chosenFile, Message.Type.IMAGE, false);
                                } else {
                                    sendFileMessage(null, chosenFile, Message.Type.FILE, false);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, "Unable to open this file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Unsupported file type", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 503: {
                Place place = com.google.android.libraries.places.widget.Autocomplete.getPlaceFromIntent(data);
                // Sends the picked place's name and coordinates as a new location message, not as
                // a resend.
                if (place != null) {
                    com.caldetro.caldetro.api.model.Location location = new com.caldetro.caldetro.api.model.Location();
                    location.setLocation(place.getName());
                    if (place.getLatLng() != null) {
                        location.setLat(place.getLatLng().latitude);
                        location.setLng(place.getLatLng().longitude);
                    }
                    sendLocationMessage(null, place.getName(), place.getLatLng().latitude, place.getLatLng().longitude, false);
                }
                break;
            }
            // Each picked image is copied under a fresh name from createImageFile, so repeated
            // picks do not overwrite each other. An exception stops the loop at that image; images
            // before it have already been sent.
            case 504: {
                List<Image> images = ImagePicker.getImages(data);
                File outputFile;
                try {
                    for (Image item : images) {
                        outputFile = createImageFile();
                        outputFile = FileUtils.copyFileAs(item.getPath(), outputFile.getName(), getCurrentDialogId());
                        File chosenFile = outputFile;
                        sendFileMessage(null, chosenFile, Message.Type.IMAGE, false);
                    }
                    break;
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to open images", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a unique .jpg in the shared images folder, creating the folder if needed.
     * createTempFile adds a random part after the "SYN_" prefix and the second-resolution
     * timestamp, so two calls within the same second still get different names. The path is also
     * stored in imagePath for the camera result.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "SYN_" + timeStamp + "_";
        File storageDir = new File(QuickbloxInstantMessaging.IMAGES_PATH);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Loads one older page starting at historyOffset, converts and sorts it, and prepends it to
     * the adapter only; `messages` and the cache are left as they are. The offset is raised by 100
     * as soon as the request starts, so a second trigger before the reply asks for the next page:
     * with the first offset of 100, the calls use 100 and then 200.
     */
    private void loadNextHistoryPage() {
        showHistoryProgress();
        QBChatDialog qbd = new QBChatDialog(dialog.getDialogId());
        instantMessaging.getDialogsReceiver().loadChatHistory(qbd, historyOffset, new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                List<Message> loadedMessages = new QbChatListConverter().convert(qbChatMessages);
                Collections.sort(loadedMessages);
                messageAdapter.prependMessages(loadedMessages);
                hideHistoryProgress();
            }

            @Override
            public void onError(QBResponseException e) {
                // Undoes the increment made at the end of `loadNextHistoryPage`. That increment has
                // already run by the time this callback arrives.
                historyOffset -= 100;  // We get back to previous limit
                hideHistoryProgress();
            }
        });
        historyOffset += 100;
    }

    /**
     * If any permission is refused, permissionDenied is set and the pending action is dropped.
     * Otherwise the request code says what to resume: 401 gallery, 402 camera, 403 file chooser,
     * 404 rebinds the adapter to a copy of the list so its rows are rebuilt, 405 adds the input
     * listeners again. Unknown codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length == 0) {
            return;
        }
        for (int r : grantResults)
            if (r != PackageManager.PERMISSION_GRANTED) {
                permissionDenied = true;
                return;
            }

        switch (requestCode) {
            case 401:
                openPhotoGetter();
                break;

            case 402:
                openCamera();
                break;

            case 403:
                openFileChooser();
                break;

            case 404:
                ArrayList<Message> messagesCopy = new ArrayList<>(messages);
                messageAdapter.setMessages(messagesCopy);
                break;

            case 405:
                setupInputListeners();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Always asks for all five permissions together under the given request code. When Android
     * says a storage rationale should be shown, an explanation dialog comes first, and pressing
     * cancel there asks for nothing.
     */
    private void requestPermissions(int id) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, permissions, id);
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.storage_permission).setMessage(getString(R.string.storage_description)).setPositiveButton(getString(R.string.ok).toUpperCase(), (dialogInterface, i) -> {
            ActivityCompat.requestPermissions(ChatActivity.this, permissions, id);
        }).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
        }).show();
    }

    /**
     * Set when a permission request is refused, or the first time the adapter's onDismiss runs.
     * While it is true, onDismiss does not ask again.
     */
    private boolean permissionDenied = false;

    /**
     * Called through the managing-dialog callbacks registered in registerSystemMessages. It
     * rebuilds the title, list and adapter from the cache.
     */
    @Override
    public void onDialogUpdated() {
        updateDialogUi(dialog); // Update UI
    }

    /**
     * Unregisters the four local receivers before the activity finishes, so no broadcast reaches a
     * closing screen, and then releases the player. The slide-out transition is set after super so
     * it applies to this exit.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateMessageReceiver);
        super.onBackPressed();
        if (exoPlayer != null) {
            exoPlayer.release();
            if (mainHandler != null) {
                mainHandler.removeCallbacks(null);
            }
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_media_menu, menu);
        return true;
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it gets the same receiver cleanup and
     * transition as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_media:
                openMediaGallery();
                break;
            case R.id.action_documents:
                openDocuments();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the media screen on tab 1 for this dialog's documents. openMediaGallery below opens
     * tab 0.
     */
    private void openDocuments() {
        hideKeyboard(this);
        Intent i = new Intent(this, MediaActivity.class);
        i.putExtra(MediaActivity.TABS_NUMBER_EXTRA, 1);
        i.putExtra(MediaActivity.DIALOG_ID_EXTRA, getCurrentDialogId());
        startActivity(i);
    }

    private void openMediaGallery() {
        hideKeyboard(this);
        Intent i = new Intent(this, MediaActivity.class);
        i.putExtra(MediaActivity.TABS_NUMBER_EXTRA, 0);
        i.putExtra(MediaActivity.DIALOG_ID_EXTRA, getCurrentDialogId());
        startActivity(i);
    }

    /**
     * hideSoftInputFromWindow needs a window token. When nothing has focus, a throwaway view
     * supplies one.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // a fresh view provides a window token when nothing has the focus
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
    }

    /**
     * True when any network whose type name is WIFI or MOBILE reports connected. Every caller in
     * this class only passes the result into diagnostic analytics.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

        boolean isWiFi = false;
        boolean isMobile = false;

        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    isWiFi = true;
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    isMobile = true;
                }
            }
        }

        return isWiFi || isMobile;
    }

    /**
     * Gives a readable login state for the diagnostic events: missing messaging instance, logged
     * in, or not logged in.
     */
    private String getLoginStatusText() {
        String loginStatus;
        if (instantMessaging != null) {
            if (instantMessaging.getAuthenticator().isLoggedIn()) {
                loginStatus = "User is logged in";
            } else {
                loginStatus = "User is not logged in";
            }
        } else {
            loginStatus = "InstantMessaging instance is null";
        }

        return loginStatus;
    }

    /**
     * Removes the connection listener so reconnection callbacks only arrive while the screen is in
     * front. onResume creates and adds a new one.
     */
    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
        InstantMessagingHelper.getInstance().removeConnectionListener(connectionListener);
    }

    /**
     * A recording still running when the user left is stopped without sending. cancelRecording
     * then resets the gesture state and plays the trash animation. The stopRecording inside it
     * does nothing, because isRecording is already false.
     */
    @Override
    protected void onResume() {
        setupToolbar();
        visible = true;
        super.onResume();
        if (isRecording) {
            stopRecording(true);
            cancelRecording();
        }
        setupConnectionListener();
        InstantMessagingHelper.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * The player exists only between onStart and onStop. Audio rows must not be played outside
     * that window, because playAudio uses exoPlayer without a null check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initExoPlayer();
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
        releasePlayer();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(null);
        }
    }

    /**
     * The receivers and system listeners are removed before super.onDestroy. The Timer is
     * cancelled and cleared so its worker thread ends with the activity.
     */
    @Override
    protected void onDestroy() {
        visible = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateMessageReceiver);
        unregisterSystemMessages();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
        releasePlayer();

    }

    private void unregisterSystemMessages() {
        if (systemMessagesManager != null) {
            systemMessagesManager.removeSystemMessageListener(systemMessagesListener);
        }
        QuickbloxConnectionManager.removeManagingDialogsCallbackListener(this);
    }

    /**
     * Returns the message RecyclerView. VerboseQbChatConnectionListener gets it as the view it
     * attaches to.
     */
    protected View getChatListView() {
        return findViewById(R.id.chat_list);
    }

    /**
     * ChatHelper resolves the id and returns an intent. If the intent carries a dialog that the
     * user belongs to, the chat loads and colours are built only when none exist. A non-member is
     * sent to the messages tab instead. An intent without a dialog is started as it is.
     */
    private void loadDialogById() {
        setTitle("");
        String dialogId = getIntent().getStringExtra("DIALOG_ID");
        ChatHelper chatHelper = new ChatHelper(this, dialogId, (Intent intent) -> {
            dialog = intent.getParcelableExtra("DIALOG");
            if (dialog != null) {
                User user = new User(this);
                boolean belongs = user.doesBelongToChat(dialog);
                if (belongs) {
                    if (occupantColors == null) {
                        assignOccupantColors(dialog);
                    }
                    updateDialogUi(dialog);
                    loadAppointments();
                } else {
                    openMessagesTab(user);
                }
            } else {
                startActivity(intent);
            }

        });
    }

    /**
     * Background-checked users go to the tutor screen and everyone else to the main screen. Both
     * open their messages tab.
     */
    private void openMessagesTab(User user) {
        if (user.isBackgroundChecked()) {
            Intent intent = new Intent(this, TutorActivity.class);
            intent.putExtra("switch_tab", R.id.tab_messages);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_choice", R.id.tab_messages);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other two load paths, this one rebuilds the colours every time.
     */
    private void loadDialogFromIntent() {
        dialog = getIntent().getParcelableExtra("DIALOG");
        assignOccupantColors(dialog);
        updateDialogUi(dialog);
        loadAppointments();
    }

    /**
     * Same as loadDialogById, except there is no membership check before the chat is shown.
     */
    private void loadAppointmentChat() {
        setTitle("");
        Appointment appointment = getIntent().getParcelableExtra("APPOINTMENT");
        ChatHelper chatHelper = new ChatHelper(this, appointment, (Intent intent) -> {
            dialog = intent.getParcelableExtra("DIALOG");
            if (dialog != null) {
                if (occupantColors == null) {
                    assignOccupantColors(dialog);
                }
                updateDialogUi(dialog);
                loadAppointments();
            } else {
                startActivity(intent);
            }
        });
    }

    /**
     * After a reconnect, the offset returns to the newest page, the QB dialog is rebuilt and it is
     * joined again on the UI thread. A successful join signs in again, which reloads the history.
     * When dialog is null, buildQBChatDialog returns null and no join happens.
     */
    private void setupConnectionListener() {
        connectionListener = new VerboseQbChatConnectionListener(this, getChatListView()) {
            @Override
            public void reconnectionSuccessful() {
                super.reconnectionSuccessful();
                historyOffset = 0;  // on reconnect we get last items;
                QBChatDialog currentDialog = buildQBChatDialog();
                if (currentDialog != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            joinDialog(currentDialog);
                        }
                    });
                }
                noConnectionLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * ButterKnife.bind must run before any bound view is touched. The four receivers are
     * registered before the dialog loads. The layout listener scrolls to the last message whenever
     * the list's bottom edge moves up, for example when the keyboard opens. Only the first extra
     * found, in the order DIALOG, APPOINTMENT, DIALOG_ID, decides how the dialog loads.
     */
    private void initChat() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentPerson = new StudentRepository(this).getCachedStudent().getPerson();
        ButterKnife.bind(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(addMessageReceiver, new IntentFilter("ADD_MESSAGE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, new IntentFilter("CONNECTION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("MESSAGE_STATUS"));
        LocalBroadcastManager.getInstance(this).registerReceiver(updateMessageReceiver, new IntentFilter("UPDATE_MESSAGE"));
        // i3 is the new bottom and i7 the old bottom. A smaller new bottom means the list lost
        // height, so the scroll is posted to run after that layout pass.
        chatRv.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
            if (i3 < i7) {
                if (chatRv.getAdapter() != null) {
                    chatRv.post(new Runnable() {
                        @Override
                        public void run() {
                            chatRv.scrollToPosition(chatRv.getAdapter().getItemCount() - 1);
                        }
                    });
                }

            }
        });

        if (getIntent().hasExtra("DIALOG")) {
            loadDialogFromIntent();
        } else if (getIntent().hasExtra("APPOINTMENT")) {
            loadAppointmentChat();
        } else if (getIntent().hasExtra("DIALOG_ID")) {
            loadDialogById();
        }
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")){
            String key = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
            if (key != null){
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(key, inApp);
            }
        }
        // The toggles are read after the dialog load has started, but before the button icon and
        // inputMode are chosen, because both depend on audioEnabled.
        audioEnabled = RemoteConfigHelper.isAudioChatEnabled(this);
        shareFileEnabled = RemoteConfigHelper.isFileChatEnabled(this);
        loggingEnabled = RemoteConfigHelper.isChatLogsEnabled(this);
        if (audioEnabled) {
            imageViewSend.setImageResource(R.drawable.ic_record_audio);
            inputMode = InputMode.NONE;
        } else {
            imageViewSend.setImageResource(R.drawable.ic_send_text);
            inputMode = InputMode.TEXTING;
        }
        if (shareFileEnabled) {
            shareFileIv.setVisibility(View.VISIBLE);
        } else {
            shareFileIv.setVisibility(View.GONE);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        // Pixel size of one density-independent pixel, used for the trash animation distances. On
        // a density-3 screen, the 150 dp rise in delete() is 450 px.
        pixelsPerDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        AnimationUtils.loadAnimation(this, R.anim.jump);
        AnimationUtils.loadAnimation(this, R.anim.jump_fast);
        watchPopupDismissal();
        watchKeyboardVisibility(rootLayout);
        // `loadNextHistoryPage` uses this as its first skip count and then moves it in steps of 100.
        // A reconnect sets it to 0.
        historyOffset = 100;
        chatMessageEt.requestFocus();
        // Creates the dialog's storage folder, but only when the static dialog id is already set
        // at this point.
        ensureDialogDirectory(currentDialogId);
        setupInputListeners();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * The parameter only decides whether to act. The folder path is always built from
     * getCurrentDialogId().
     */
    private void ensureDialogDirectory(String dialogIdParam) {
        if (!TextUtils.isEmpty(dialogIdParam)) {
            File dialogDir = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId());
            if (!dialogDir.exists()) {
                dialogDir.mkdirs();
            }
        }
    }

    /**
     * The adapter calls downloadMore when older messages are needed. The messaging instance is
     * fetched again each time. When not logged in, the call is only logged and historyOffset does
     * not change.
     */
    private class HistoryPaginationListener implements PaginationHistoryListener {
        @Override
        public void downloadMore() {
            try {
                instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
                Log.w(TAG, "downloadMore");
                loadNextHistoryPage();
            } catch (NotLoggedInException e) {
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * Only trailing whitespace is removed, so "hi  \n" becomes "hi" and leading spaces stay. Text
     * that is empty after this sends nothing, but the support event has already been logged. The
     * sender id is the messaging user id when logged in and the person's chat id otherwise.
     */
    private void sendTextMessage() {
        trackSupportChat();
        String chatText = chatMessageEt.getText().toString().replaceFirst("\\s++$", "");
        if (!chatText.equals("")) {
            if (instantMessaging == null) {
                Message message = new Message(
                        "",
                        dialog.getDialogId(),
                        currentPerson.getChatId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        chatText,
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                sendMessage(message, false);
            } else if (instantMessaging.getAuthenticator().isLoggedIn()) {
                Message message = new Message("",
                        dialog.getDialogId(),
                        instantMessaging.getUserId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        chatText, 0,
                        TimeUtil.getTimestamp(),
                        false
                );
                sendMessage(message, false);
            } else {
                Message message = new Message(
                        "",
                        dialog.getDialogId(),
                        currentPerson.getChatId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        chatText, 0,
                        TimeUtil.getTimestamp(),
                        false
                );
                sendMessage(message, false);
            }
        }
    }

    /**
     * Tracks that the user wrote into the support chat.
     */
    private void trackSupportChat() {
        // Logs the support event only when the dialog, its chat info and the support flag are all
        // present.
        if (dialog != null && dialog.getChatInfo() != null && dialog.isSupport()) {
            AnalyticsTracker.getInstance(this).trackUserChatSupport();
        }
    }

    /**
     * A text goes out when it is a single web URL or contains no phone number. Otherwise a warning
     * and an analytics event replace the send. When logged in, the dispatch starts and a new
     * message is shown at once. When offline, a new message is shown as failed and a resend only
     * shows a toast.
     */
    private void sendMessage(final Message message, final boolean resend) {
        if (loggingEnabled) {
            ChatAnalyticsTracker.getInstance(this).trackSentMessage(this, message, getLoginStatusText(), isNetworkAvailable());
        }
        if (Patterns.WEB_URL.matcher(message.getMessage().toLowerCase()).matches() || !TextUtil.containsPhoneNumber(message.getMessage())) {
            if (instantMessaging != null && instantMessaging.getAuthenticator().isLoggedIn()) {
                instantMessaging.getMessagesDispatcher().sendMessage(dialog, message, new Callback<Message>() {
                    @Override
                    public void onSuccess(ResponseCode responseCode, Message extras) {
                        if (responseCode.equals(ResponseCode.AVAILABLE)) {
                            for (int i = 0; i < messages.size(); i++) {
                                // The server reply is matched to local entries by timestamp,
                                // sender id and text. Two identical texts in the same timestamp
                                // unit are both updated.
                                if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getMessage().equals(extras.getMessage())) {
                                    // The first send keeps its list entry and records the temp id
                                    // that updateMessageReceiver later uses to swap in the server
                                    // copy. A resend replaces its entry with the server copy.
                                    if (!resend) {
                                        messages.get(i).setTempId(extras.getTempId());
                                        messages.get(i).setSent(true);
                                        messages.get(i).setFailedToSend(false);
                                    } else {
                                        messages.remove(i);
                                        // Timestamps are in seconds. The resent copy gets the
                                        // current time and is appended, so it moves to the end of
                                        // the list.
                                        extras.setTimestamp(Calendar.getInstance().getTimeInMillis() / 1000);
                                        messages.add(extras);
                                    }
                                }
                            }
                            messageAdapter.setMessages(messages);
                            messageStore.replaceMessages(dialog.getDialogId(), messages);
                            // Rebuilds the title, adapter and list from the cache that was just
                            // written. When logged in, it also starts another sign-in and history
                            // load.
                            updateDialogUi(dialog);
                            if (loggingEnabled) {
                                ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentMessage(ChatActivity.this, extras, getLoginStatusText(), isNetworkAvailable(), "Success");
                            }
                            String messageToSend = extras.getMessage();
                            // The push request goes to every occupant id of the dialog, with the
                            // text from the server copy.
                            sendPushNotification(messageToSend, dialog.getOccupantsIds(), currentDialogId);
                        } else {
                            // Any response code other than AVAILABLE marks the matching entries as
                            // failed, which shows the retry state in the adapter.
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getMessage().equals(extras.getMessage())) {
                                    messages.get(i).setFailedToSend(true);
                                }
                            }
                            messageAdapter.setMessages(messages);
                            messageStore.replaceMessages(dialog.getDialogId(), messages);
                            if (loggingEnabled) {
                                ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentMessage(ChatActivity.this, extras, getLoginStatusText(), isNetworkAvailable(), "Failed. ResponseCode: " + responseCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentMessage(ChatActivity.this, message, getLoginStatusText(), isNetworkAvailable(), "Failed. Exception: " + errorMessage);
                        }
                    }
                });
                if (!resend) {
                    // keep messages sent before the history was loaded so they are merged with it
                    if (!historyLoaded) {
                        // The same object goes into both lists, so updates made by the callback
                        // also appear in the pending copy.
                        pendingMessages.add(message);
                    }

                    chatMessageEt.setText("");
                    addMessage(message);
                    messageStore.replaceMessages(dialog.getDialogId(), messages);
                }
            } else {
                if (loggingEnabled) {
                    ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentMessage(ChatActivity.this, message, getLoginStatusText(), isNetworkAvailable(), "Failed. Not logged In");
                }
                if (!resend) {
                    message.setFailedToSend(true);
                    chatMessageEt.setText("");
                    addMessage(message);  // Show message with failed status
                    messageStore.replaceMessages(dialog.getDialogId(), messages);
                } else {
                    Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A message that only failed the phone-number check is not added to the list, and the
            // typed text stays in the input.
            showPhoneNumberWarning();
            AnalyticsTracker.getInstance(this).trackUserSendPhoneNumber(message.getMessage());
        }

    }

    /**
     * Posts the text, the recipient ids and the dialog id through the chat API, asynchronously.
     * The outcome is only logged; the message was already delivered through the messaging layer.
     */
    private void sendPushNotification(String messageToSend, List<Integer> occupantsIds, String currentDialogId) {
        HashMap<String, Object> payload = new HashMap();
        payload.put("message", messageToSend);
        payload.put("receipientIds", occupantsIds);
        payload.put("dialogId", currentDialogId);

       new ApiService(this).chatApi().sendNotification(payload).enqueue(new retrofit2.Callback<Void>() {
           @Override
           public void onResponse(Call<Void> call, Response<Void> response) {
               if (response.isSuccessful()) {
                   Log.e(TAG, "Successfully sent notification");
               } else {
                   Log.e(TAG, "Failed to send notification");
               }
           }

           @Override
           public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "Failed to send notification");
           }
       });
    }

    /**
     * File names longer than 100 characters are rejected with a toast, after only the diagnostic
     * event. When logged in, a new message with empty text, the type and the file name is added,
     * or a resend's entry is cleared of its failed flag. Then the upload starts. When offline, a
     * new entry is added as failed.
     */
    public void sendFileMessage(final Message incomingMessage, final File chosenFile, final Message.Type type, final boolean resend) {
        final String dialogId = dialog.getDialogId();
        final String senderName = currentPerson.getFirstName() + " " + currentPerson.getLastName();
        if (loggingEnabled) {
            ChatAnalyticsTracker.getInstance(this).trackSentFile(this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable());
        }

        if (isFileNameTooLong(chosenFile)) {
            Toast.makeText(this, getString(R.string.long_file_name), Toast.LENGTH_LONG).show();
            return;
        }

        if (instantMessaging != null && instantMessaging.getAuthenticator().isLoggedIn()) {
            trackSupportChat();
            // On a resend, incomingMessage is the existing list entry, so changes made to it show
            // in the list directly.
            Message message = incomingMessage;
            if (incomingMessage == null) {
                message = new Message(
                    "",
                    dialogId,
                    instantMessaging.getUserId(),
                    currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                    "",
                    0,
                    TimeUtil.getTimestamp(),
                    false
            );
                message.setType(type.getValue());
                message.getFile().setName(chosenFile.getName());
                addMessage(message);
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            }

            if (resend) {
                for (int i = 0; i < messages.size(); i++) {
                    // A resend is matched by timestamp, sender id and file name, because file
                    // messages have empty text.
                    if (message.getTimestamp().equals(messages.get(i).getTimestamp()) && message.getSenderId() == messages.get(i).getSenderId() && message.getFile().getName().equals(messages.get(i).getFile().getName())) {
                        messages.get(i).setFailedToSend(false);
                        messageAdapter.setMessages(messages);
                    }
                }
            }

            final Message finalMessage = message;
            instantMessaging.getMessagesDispatcher().sendFile(dialog, message, chosenFile, type, new Callback<Message>() {
                @Override
                public void onSuccess(ResponseCode responseCode, Message extras) {
                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getFile().getName().equals(extras.getFile().getName())) {
                                if (!resend) {
                                    messages.get(i).setSent(true);
                                    messages.get(i).setFailedToSend(false);
                                } else {
                                    messages.remove(i);
                                    extras.setTimestamp(Calendar.getInstance().getTimeInMillis() / 1000);
                                    messages.add(extras);
                                }
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        updateDialogUi(dialog);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentFile(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Success");
                        }
                        String messageToSend = extras.getMessage();
                        sendPushNotification(messageToSend, dialog.getOccupantsIds(), dialogId);

                    } else {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getFile().getName().equals(extras.getFile().getName())) {
                                messages.get(i).setFailedToSend(true);
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentFile(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. ResponseCode: " + responseCode);
                        }
                    }

                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d(TAG, errorMessage);
                    Toast.makeText(ChatActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    // A transport failure removes the file message from the list and the cache,
                    // unlike a non-AVAILABLE response, which keeps it marked as failed.
                    removeMessageFromList(finalMessage);
                    messageStore.replaceMessages(dialog.getDialogId(), messages);
                    if (loggingEnabled) {
                        ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentFile(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. Exception: " + errorMessage);
                    }
                }
            });
        } else {
            if (loggingEnabled) {
                ChatAnalyticsTracker.getInstance(this).trackQbSentFile(this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. Not logged In");
            }
            Message message;
            if (incomingMessage == null) {
                message = new Message(
                        "",
                        dialog.getDialogId(),
                        currentPerson.getChatId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        "",
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                message.setType(type.getValue());
                message.getFile().setName(chosenFile.getName());
                // On the offline path, the cache is written before the entry is added and then
                // again after addMessage adds it.
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                message = incomingMessage;
            }
            if (!resend) {
                message.setFailedToSend(true);
                chatMessageEt.setText("");
                addMessage(message);  // Show message with failed status
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as sendFileMessage, with name, latitude and longitude on the message's location. A
     * transport failure here leaves the entry in the list and only logs it.
     */
    public void sendLocationMessage(final Message incomingMessage, final String name, final double lat, final double lng, final boolean resend) {
        final String dialogId = dialog.getDialogId();
        final String senderName = currentPerson.getFirstName() + " " + currentPerson.getLastName();
        if (loggingEnabled) {
            ChatAnalyticsTracker.getInstance(this).trackSentLocation(this, name, lat, lng, senderName, dialogId, getLoginStatusText(), isNetworkAvailable());
        }
        if (instantMessaging != null && instantMessaging.getAuthenticator().isLoggedIn()) {
            trackSupportChat();
            Message message;
            if (incomingMessage == null) {
                message = new Message(
                        "",
                        dialog.getDialogId(),
                        instantMessaging.getUserId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        "",
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                message.getLocation().setName(name);
                message.getLocation().setLat(lat);
                message.getLocation().setLng(lng);
                message.setType(Message.Type.LOCATION.getValue());
                addMessage(message);
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                message = incomingMessage;
            }

            instantMessaging.getMessagesDispatcher().sendLocation(dialog, message, new Callback<Message>() {
                @Override
                public void onSuccess(ResponseCode responseCode, Message extras) {
                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                        for (int i = 0; i < messages.size(); i++) {
                            // Replies are matched on the location name, and entries without a
                            // location or name are skipped, because location messages have empty
                            // text.
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getLocation() != null && messages.get(i).getLocation().getName() != null && messages.get(i).getLocation().getName().equals(extras.getLocation().getName())) {
                                if (!resend) {
                                    messages.get(i).setSent(true);
                                    messages.get(i).setFailedToSend(false);
                                } else {
                                    messages.remove(i);
                                    extras.setTimestamp(Calendar.getInstance().getTimeInMillis() / 1000);
                                    messages.add(extras);
                                }
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        updateDialogUi(dialog);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentLocation(ChatActivity.this, name, lat, lng, senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Success");
                        }
                        String messageToSend = extras.getMessage();
                        sendPushNotification(messageToSend, dialog.getOccupantsIds(), dialogId);
                    } else {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getLocation().getName().equals(extras.getLocation().getName())) {
                                messages.get(i).setFailedToSend(true);
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentLocation(ChatActivity.this, name, lat, lng, senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. ResponseCode: " + responseCode);
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d(TAG, errorMessage);
                    if (loggingEnabled) {
                        ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentLocation(ChatActivity.this, name, lat, lng, senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. Exception: " + errorMessage);
                    }
                }
            });
        } else {
            if (loggingEnabled) {
                ChatAnalyticsTracker.getInstance(this).trackQbSentLocation(this, name, lat, lng, senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. User not logged in");
            }
            Message message;
            if (incomingMessage == null) {
                message = new Message(
                        "",
                        dialog.getDialogId(),
                        currentPerson.getChatId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        "",
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                message.getLocation().setName(name);
                message.getLocation().setLat(lat);
                message.getLocation().setLng(lng);
                message.setType(Message.Type.LOCATION.getValue());
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                message = incomingMessage;
            }
            if (!resend) {
                message.setFailedToSend(true);
                chatMessageEt.setText("");
                addMessage(message);  // Show message with failed status
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends to the shared list, hands it to the adapter and scrolls to the end. It does not
     * write the cache; every caller does that itself.
     */
    private void addMessage(Message message) {
        messages.add(message);
        messageAdapter.setMessages(messages);
        this.chatRv.scrollToPosition(messages.size() - 1);
    }

    /**
     * Removal uses Message.equals, unlike the timestamp, sender and text matching used elsewhere.
     */
    private void removeMessageFromList(Message message) {
        messages.remove(message);
        messageAdapter.setMessages(messages);
    }

    /**
     * Updates the static id, then picks the title. The fixed support name gets the localized
     * support title. A group chat uses the dialog name. A non-tutor sees the tutor's name with the
     * last name hidden. A tutor sees whichever of the first two recipients is not themselves. The
     * messages are then reloaded from the cache and a new adapter is built.
     */
    private void updateDialogUi(Dialog newDialog) {
        currentDialogId = newDialog.getDialogId();
        if (newDialog.getName().equals("Caldetro Support")) {
            setTitle(getString(R.string.caldetro_support));
            toolbar.setTitle(getString(R.string.caldetro_support));
        } else if (newDialog.getChatInfo().isGroupChat()) {
            setTitle(newDialog.getName());
            toolbar.setTitle(newDialog.getName());
        } else if(!Dialog.isUserATutor(this, newDialog)){
            setTitle(newDialog.getChatInfo().getTutor().getPerson().getNameWithHiddenLastName());
            toolbar.setTitle(newDialog.getChatInfo().getTutor().getPerson().getNameWithHiddenLastName());
        } else if (newDialog.getChatInfo().getRecipients().get(0).getId().equals(AnalyticsBundles.loadPerson(this).getId())){
            setTitle(newDialog.getChatInfo().getRecipients().get(1).getFullName());
            toolbar.setTitle(newDialog.getChatInfo().getRecipients().get(1).getFullName());
        } else {
            setTitle(newDialog.getChatInfo().getRecipients().get(0).getFullName());
            toolbar.setTitle(newDialog.getChatInfo().getRecipients().get(0).getFullName());
        }
        messageStore = new DialogCache(this);
        messages = messageStore.getMessages(newDialog.getDialogId());
        // When the messaging layer is available, the adapter uses its user id to tell own messages
        // apart, and sign-in plus a history load follow. When it is not, the person's chat id is
        // used instead and no sign-in is started.
        try {
            instantMessaging = InstantMessagingHelper.getInstance().getInstantMessagingApi();
            messageAdapter = new ChatMessageAdapter(this, newDialog, instantMessaging.getUserId(), messages, newDialog.getChatInfo().getRecipients(), messageActionListener, this, audioPlaybackListener, occupantColors);
            messageAdapter.setPaginationListener(new HistoryPaginationListener());
            setupMessageList();
            signInToChat();

        } catch (NotLoggedInException e) {
            messageAdapter = new ChatMessageAdapter(this, newDialog, currentPerson.getChatId(), messages, newDialog.getChatInfo().getRecipients(), messageActionListener, this, audioPlaybackListener, occupantColors);
            messageAdapter.setPaginationListener(new HistoryPaginationListener());
            setupMessageList();
        }
        // Asks for permissions on every rebuild while any of the five is missing, including the
        // rebuilds after each successful send.
        if (hasDeniedPermissions()) {
            requestPermissions(404);
        }
        // The drip-notification extra is not removed, so the text is pre-filled again on every
        // rebuild of this screen.
        if (getIntent().hasExtra("DRIP_NOTIFICATION")){
            chatMessageEt.setText(R.string.drip_automated_chat_text);
        }
    }

    /**
     * Stores the session user in the helper before signing in. On success, the returned object
     * becomes instantMessaging and the history loads if a dialog is known. Failures go to the
     * helper's login-error handling.
     */
    private void signInToChat() {
        SessionManager session = new SessionManager(this);
        InstantMessagingHelper.getInstance().setUser(session);
        InstantMessagingHelper.getInstance().QbSignin(this, new Callback() {
            @Override
            public void onSuccess(ResponseCode responseCode, Object response) {
                Log.e(TAG, "Loading chat history");
                instantMessaging = (InstantMessaging) response;
                if (dialog != null) {
                    loadChatHistory();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e(TAG, "getChatHistory user not signedin or logged in");
                InstantMessagingHelper.getInstance().onQBLoginError(ChatActivity.this, errorMessage);
            }

        });
    }

    /**
     * Matches on timestamp, sender id and text. For each match, the entry is removed and both the
     * cache and the adapter are updated.
     */
    private void removeMatchingMessage(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            if (message.getTimestamp().equals(messages.get(i).getTimestamp()) && message.getSenderId() == messages.get(i).getSenderId() && message.getMessage().equals(messages.get(i).getMessage())) {
                messages.remove(i);
                messageStore.replaceMessages(dialog.getDialogId(), messages);
                messageAdapter.setMessages(messages);
            }
        }
    }

    /**
     * A group dialog is rebuilt from its name, type and occupant ids. A private dialog uses
     * whichever of the first two occupant ids is not the current user: with occupants [12, 34] and
     * user 12, the recipient is 34. The id and room JID are copied and the dialog is set up for
     * chat. With no dialog, the login state is refreshed and null is returned.
     */
    private QBChatDialog buildQBChatDialog() {
        QBChatDialog currentDialog = new QBChatDialog();
        if (dialog != null) {
            if (dialog.getDialogType().equals(Dialog.DialogType.GROUP)) {
                currentDialog = DialogUtils.buildDialog(dialog.getName(), QBDialogType.GROUP, dialog.getOccupantsIds());
            } else {
                int recipientId;
                if ((dialog.getOccupantsIds().get(0)) == (InstantMessagingHelper.getInstance().getInstantMessaging().getUserId())) {
                    recipientId = dialog.getOccupantsIds().get(1);
                } else {
                    recipientId = dialog.getOccupantsIds().get(0);
                }
                currentDialog = DialogUtils.buildPrivateDialog(recipientId);
            }
            currentDialog.setDialogId(dialog.getDialogId());
            currentDialog.setRoomJid(dialog.getRoomJid());
            currentDialog.initForChat(QBChatService.getInstance());
            return currentDialog;
        } else {
            refreshLoginState();
            return null;
        }
    }

    /**
     * Joins through the helper. Success signs in again, which reloads the history. A join error is
     * only logged.
     */
    private void joinDialog(final QBChatDialog finalCurrentDialog) {
        InstantMessagingHelper.getInstance().join(finalCurrentDialog, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void o, Bundle bundle) {
                Log.d(TAG, "Joined to Dialog Successful");
                signInToChat();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "Joining Dialog Error:" + e.getMessage());
            }
        });
    }

    /**
     * Counts only the name, not the path. A 100-character name passes and a 101-character name is
     * rejected.
     */
    private boolean isFileNameTooLong(File chosenFile) {
        return (chosenFile.getName().length() > 100);
    }

    /**
     * Removal requested from another screen element works on the local list and cache only, with
     * no server call.
     */
    @Override
    public void removeMessage(Message message) {
        removeMatchingMessage(message);
    }

    /**
     * A message that failed to send never reached the server, so it is only removed locally. Any
     * other message is deleted on the server first. Only after that is it removed locally, its
     * image file deleted, and the other occupants notified through the dispatcher.
     */
    @Override
    public void onDeleteMessage(final Message message) {
        if (message.isFailedToSend()) {
            removeMatchingMessage(message);
        } else {
            HashSet<String> messagesIds = new HashSet<String>() {
                {
                    add(message.getId());
                }
            };

            instantMessaging.getDialogsReceiver().deleteChatMessages(messagesIds, true, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    removeMatchingMessage(message);
                    Toast.makeText(ChatActivity.this, "Message deleted!", Toast.LENGTH_LONG).show();

                    // delete the image from storage if it exists
                    if(message.getType() == Message.Type.IMAGE.getValue()){
                        File file = new File(QuickbloxInstantMessaging.NEW_PATH + currentDialogId + "/" + message.getFile().getName());
                        if(file.exists()) {
                            // After a successful local delete, deleteFileAndScan asks the media
                            // scanner to rescan the path, so the media index no longer lists the
                            // image.
                            if (file.delete()) {
                                System.out.println("file Deleted :" + file.getAbsolutePath());
                                deleteFileAndScan(ChatActivity.this, file);
                            } else {
                                System.out.println("file not Deleted :" + file.getAbsolutePath());
                            }
                        }
                    }
                    instantMessaging.getMessagesDispatcher().deleteMessage(dialog, message, new Callback<Message>() {
                        @Override
                        public void onSuccess(ResponseCode responseCode, Message deletedMessage) {
                            Toast.makeText(ChatActivity.this, "Notification sent!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Toast.makeText(ChatActivity.this, "Notification not sent!", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e(TAG, "Failed to delete message");
                    Toast.makeText(ChatActivity.this, "Failed to delete message!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Runs on an AsyncTask background thread. It deletes the file again (harmless if it is already
     * gone) and rescans the path so media queries stop returning it.
     */
    private static void deleteFileAndScan(Context context, File file) {
        class ScanFileAndDelete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                String filePath = file.getAbsolutePath();
                file.delete();
                MediaScannerConnection.scanFile(context,
                        new String[]{filePath}, null, null);

                return null;
            }
        }

        new ScanFileAndDelete().execute();
    }

    /**
     * Imports a file shared with the app by getting the Uri, gathering more metadata about the file to be sent and sending it as message
     */
    private void importSharedFile(Uri uri) {
        // A URI with no resolvable MIME type is ignored. The provider's display name is cut to its
        // last path segment and given the extension for its MIME type. The target must stay inside
        // this dialog's folder: a name that resolves outside it, such as the parent folder,
        // throws, and nothing is sent. Every exception is printed and swallowed.
        String mimeType = getContentResolver().getType(uri);
        if (mimeType != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            int fileName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            String name = new File(cursor.getString(fileName)).getName();
            cursor.close();
            name = FileUtils.appendExtensionForMimeType(name, mimeType);

            try {
                File dialogDir = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId());
                File chosenFile = new File(dialogDir, name);
                if (!chosenFile.getCanonicalPath().startsWith(dialogDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + name);
                }
                copyUriToFile(chosenFile, uri, this);
                if (mimeType.equals("image/jpeg") || mimeType.equals("image/png") || mimeType.equals("image/jpg")) {
                    sendFileMessage(null, chosenFile, Message.Type.IMAGE, false);
                } else {
                    sendFileMessage(null, chosenFile, Message.Type.FILE, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the content found at the Uri into the given file
     */
    private void copyUriToFile(File directoryFile, Uri uri, Context context) throws IOException {
        // Copies in 1 KB chunks until read returns 0 or less (-1 at end of stream). Any error is
        // rethrown as IOException, and both streams are closed in finally. The first parameter is
        // the target file, not a directory.
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(directoryFile);
            byte[] buffer = new byte[1024];
            for (int length; (length = inputStream.read(buffer)) > 0; ) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        }
    }

    /**
     * content URIs ask the resolver. Any other scheme uses the URL's file extension, lowercased
     * before lookup, so a path ending in .PDF gives application/pdf. An unknown extension gives
     * null.
     */
    private String resolveMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }


    /**
     * Keeps 20 off-screen rows cached and turns on vertical overscroll bounce. After attaching the
     * adapter, it scrolls to the last message; an empty list gives position -1.
     */
    private void setupMessageList() {
        chatRv.setLayoutManager(new StableLinearLayoutManager(this));
        OverScrollDecoratorHelper.setUpOverScroll(chatRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        chatRv.setHasFixedSize(true);
        chatRv.setItemViewCacheSize(20);
        chatRv.setDrawingCacheEnabled(true);
        chatRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        chatRv.setAdapter(messageAdapter);
        chatRv.scrollToPosition(messages.size() - 1);
    }

    private void openLocationPicker() {
        launchPlacePicker();
    }

    /**
     * Asks any installed picker for one openable local file of any type. Type filtering happens
     * later, in case 502. If no app can handle the request, nothing happens.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.select_file_to_upload)),
                    502);

        } catch (ActivityNotFoundException ex) {
            // no app available to pick a file
        }
    }

    /**
     * Any result that the ImagePicker library claims goes to case 504 in onActivityResult,
     * whatever code it returns with.
     */
    private void openPhotoGetter() {
        ImageUtils.startPhotoGetter(this, 5);
    }

    /**
     * Runs only when some app can take pictures. The target file is created first and shared
     * through the FileProvider authority, so the camera writes to it. Case 501 then reads it
     * through imagePath. If the file cannot be created, the camera is not opened.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Error occurred while creating the File");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.caldetro.caldetro.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 501);
            }
        }
    }

    /**
     * Initializes Places with the app's key only once per process. If building the autocomplete
     * intent fails, a toast about Play services appears instead.
     */
    private void launchPlacePicker() {
        if (!com.google.android.libraries.places.api.Places.isInitialized()) {
            com.google.android.libraries.places.api.Places.initialize(getApplicationContext(), getString(R.string.google_api_key));
        }
        com.google.android.libraries.places.widget.Autocomplete.IntentBuilder builder = LocationUtil.getPlacePickerBuilder(this);
        try {
            Intent intent = builder.build(this);
            startActivityForResult(intent, 503);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.you_need_google_play_servicds, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Touch-tracking state for the audio button. downX and downY keep the raw press position; 0
     * means not set, so only the first DOWN of a gesture stores it. lastTouch holds the previous
     * MOVE position. finishRecording resets all four to 0.
     */
    float lastTouchX = 0, lastTouchY = 0;
    float downX = 0, downY = 0;
    /**
     * Not assigned anywhere else in this class, so it stays 0 and any movement along an axis
     * passes the threshold.
     */
    float slideThreshold = 0;
    /**
     * Set on each press to the button's x position divided by 2.8. A button at x = 840 px gives
     * 300 px of leftward slide before a recording is cancelled.
     */
    float cancelDistance = 0;
    float pixelsPerDp = 0;
    private MediaRecorder recorder = null;
    private File audioFile;
    private boolean isRecording = false;
    private boolean recordingStarted = false;
    private SimpleExoPlayer exoPlayer;
    /**
     * Adapter position of the audio row that is playing. onPlay clears the previous row's playing
     * flag when it changes, and playback end resets it to 0.
     */
    private int playingIndex;
    /**
     * A tap opens the message action sheet, and a long press opens the delete sheet.
     * onMessageRetry opens the image viewer. onDismiss asks for permissions under code 404, but
     * only while permissionDenied is still false, and then sets it so there is only one prompt.
     */
    private ChatMessageAdapter.MessageActionListener messageActionListener = new ChatMessageAdapter.MessageActionListener() {
        @Override
        public void onMessageSelected(Message message) {
            messageSheetFragment.newInstance(message).show(getSupportFragmentManager(), "Bottom sheet");
        }

        @Override
        public void onMessageLongPressed(Message message) {
            DeleteMessageFragment.newInstance(message).show(getSupportFragmentManager(), "Bottom sheet");
        }

        @Override
        public void onMessageRetry(Message message) {
            openImageViewer(message);
        }

        @Override
        public void onDismiss() {
            if (!permissionDenied) {
                permissionDenied = true;
                requestPermissions(404);
            }
        }
    };

    /**
     * Collects every image message in list order and finds the tapped one's position among them by
     * timestamp and sender name, plus the first attachment id or the file name. With images at
     * list positions 2, 5 and 9, tapping the one at 5 gives starting index 1. No match gives 0.
     * The list goes to the viewer as Gson JSON.
     */
    private void openImageViewer(Message message) {
        int index = 0;
        List<Message> imagesMessages = new ArrayList<>();
        int startingIndex = 0;
        Gson gson = new Gson();

        for (int i = 0; i < messages.size(); i++) {
            Message currentMessage = messages.get(i);
            if (currentMessage.getType() == Message.Type.IMAGE.getValue()) {
                imagesMessages.add(currentMessage);
                // When the message has a file-id flag, the first attachment's id can also identify
                // it. Otherwise only the file name is compared.
                if (message.isUsingFileId() != null) {
                    if ((currentMessage.getTimestamp()).equals(message.getTimestamp()) &&
                            currentMessage.getSenderName() != null &&
                            currentMessage.getSenderName().equals(message.getSenderName()) &&
                            currentMessage.getAttachments().get(0).getId().equals(message.getAttachments().get(0).getId()) ||
                            (currentMessage.getTimestamp()).equals(message.getTimestamp()) &&
                                    currentMessage.getSenderName() != null &&
                                    currentMessage.getSenderName().equals(message.getSenderName()) &&
                                    currentMessage.getFile() != null &&
                                    currentMessage.getFile().getName().equals(message.getFile().getName())) {
                        startingIndex = index;
                    }
                } else if ((currentMessage.getTimestamp()).equals(message.getTimestamp()) &&
                        currentMessage.getSenderName() != null &&
                        currentMessage.getSenderName().equals(message.getSenderName()) &&
                        currentMessage.getFile() != null &&
                        currentMessage.getFile().getName().equals(message.getFile().getName())) {
                    startingIndex = index;
                }
                index++;
            }
        }

        Intent intent = new Intent(this, ImageSwipingActivity.class);
        intent.putExtra("IMAGES_MESSAGES", gson.toJson(imagesMessages));  // Convert the list into JSON using Gson
        intent.putExtra("STARTING_INDEX", startingIndex);
        intent.putExtra("USE_FILE_ID", message.isUsingFileId());
        intent.putExtra("DIALOG_ID", getCurrentDialogId());
        startActivity(intent);
    }

    /**
     * onPlay moves the playing flag, starts the file and posts a runnable that repeats every
     * second while exoPlayer exists. Each run shows the position and the percentage: 15000 ms of
     * 60000 ms shows 25. The runnable reposts whatever progressUpdater currently holds.
     */
    private ChatMessageAdapter.AudioPlaybackListener audioPlaybackListener = new ChatMessageAdapter.AudioPlaybackListener() {
        @Override
        public void onPlay(File path, int position, SeekBar seekBar, TextView currentDuration) {
            if (playingIndex != position) {
                messageAdapter.setPlaying(playingIndex, false);
                playingIndex = position;
            }
            playAudio(Uri.parse(path.getPath()));
            Handler handler = new Handler();

            Runnable handlerPlay = () -> {
                if (exoPlayer != null) {
                    Long percentage = exoPlayer.getCurrentPosition() * 100 / exoPlayer.getDuration();
                    currentDuration.setText(formatDuration((int) exoPlayer.getCurrentPosition()));
                    seekBar.setProgress(percentage.intValue());
                    handler.postDelayed(progressUpdater, 1000);
                }
            };
            progressUpdater = handlerPlay;
            handler.postDelayed(progressUpdater, 0);
        }

        // Pauses the player and gives up audio focus. The player listener also calls this when a
        // clip ends.
        @Override
        public void onPositionChanged(int position) {
            exoPlayer.setPlayWhenReady(false);
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    };


    /**
     * On each layout pass, the keyboard height is the screen height minus the visible frame height
     * minus the status bar height. A screen of 2000 px, a visible frame of 1200 px and a 60 px
     * status bar give 740 px. Only results over 100 px resize the popup's scroll view, so a closed
     * keyboard leaves the last size in place.
     */
    public void adjustPopupHeight() {
        keyboardScrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the visible area of the window
                        rootLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = getScreenHeight();
                        int keyboardHeight = screenHeight - (r.bottom - r.top);
                        int statusBarHeight = 0;
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources()
                                    .getDimensionPixelSize(resourceId);
                        }
                        keyboardHeight -= statusBarHeight;
                        if (keyboardHeight > 100) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardScrollView
                                    .getLayoutParams();
                            layoutParams.height = keyboardHeight;
                            keyboardScrollView.setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    /**
     * API 17 and later read the display metrics. Older versions fall back to the root view's
     * height.
     */
    private int getScreenHeight() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return rootLayout.getRootView().getHeight();
    }

    @OnClick(R.id.chat_list)
    public void chatRvClicked(){
        // A click on the list hides the keyboard tied to the input field.
        KeyboardUtil.hideKeyboard(this, chatMessageEt);
    }

    @OnClick(R.id.shareFileIv)
    public void openChooser() {
        // With the keyboard up, the options go in the popup laid over it. Otherwise they appear in
        // the card anchored above the message bar.
        if (keyboardOpen) {
            showKeyboardPopup();
        } else {
            showAttachmentPopup();
        }
    }

    /**
     * All five permissions must be granted. If any is missing, the request is made under the
     * matching code, and onRequestPermissionsResult resumes the action. The gallery and document
     * openers below follow the same pattern.
     */
    public void openCameraWithPermission() {
        if (hasDeniedPermissions()) {
            requestPermissions(402);
        } else {
            openCamera();
        }
    }

    public void openGallery() {
        if (hasDeniedPermissions())
            requestPermissions(401);
        else
            openPhotoGetter();
    }

    public void openDocumentPicker() {
        if (hasDeniedPermissions())
            requestPermissions(403);
        else
            openFileChooser();
    }

    public void pickLocation() {
        openLocationPicker();
    }

    /**
     * When the keyboard covers more than 90 px while a popup is marked open, the soft-input mode
     * is switched and the keyboard popup is closed. It also installs another keyboard watcher;
     * initChat installs one as well.
     */
    void watchPopupDismissal() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();
            int keypadHeight = screenHeight - (r.bottom - r.top);
            if (keypadHeight > 90 && popupShowing) {
                setAdjustResize();
                popupShowing = false;
                if (keyboardPopup != null)
                    keyboardPopup.dismiss();
            }
        });
        watchKeyboardVisibility(rootLayout);
    }

    /**
     * Example: a root height of 2000 px with the visible frame ending at 1400 px leaves 600 px,
     * which is over 300 px, so the keyboard counts as open.
     */
    private void watchKeyboardVisibility(View view) {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int height = view.getRootView().getHeight();
            // the keyboard is considered open when it covers more than 15% of the screen
            keyboardOpen = height - rect.bottom > height * 0.15;
        });
    }

    /**
     * The text watcher switches between the record and send icons, and the touch listener drives
     * recording. Code 405 calls this method again, which adds another text watcher next to the
     * existing one.
     */
    private void setupInputListeners() {

        chatMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With audio on, an empty field means a press records, and any text means a press
                // sends. With audio off, the button always sends.
                if(audioEnabled) {
                    if (!TextUtils.isEmpty(chatMessageEt.getText())) {
                        inputMode = InputMode.TEXTING;
                        imageViewSend.setImageResource(R.drawable.ic_send_text);
                    } else {
                        inputMode = InputMode.NONE;
                        imageViewSend.setImageResource(R.drawable.ic_record_audio);
                    }
                } else {
                    inputMode = InputMode.TEXTING;
                    imageViewSend.setImageResource(R.drawable.ic_send_text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imageViewAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Consumes every event during the trash animation cooldown without passing it to
                // the view.
                if(micCooldown){
                    return true;
                }
                else if (hasDeniedPermissions() && inputMode !=InputMode.TEXTING){
                    requestPermissions(405);
                }
                else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN && inputMode != InputMode.TEXTING){
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    cancelDistance = (float) (imageViewAudio.getX() / 2.8);
                    if(downX == 0){
                        downX = motionEvent.getRawX();
                    }
                    if(downY == 0){
                        downY = motionEvent.getRawY();
                    }
                    if(!recordingStarted){
                        recordingStarted = true;
                        AnalyticsTracker.getInstance(getApplicationContext()).trackUserStartAudioRecording();
                    }
                    startRecording();
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (inputMode == InputMode.TEXTING) {
                        sendTextMessage();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        finishRecording(false);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && inputMode != InputMode.TEXTING) {
                    if (recordingStopped) return true;
                    // Scroll direction
                    InputMode directionScroll = InputMode.NONE;

                    if (Math.abs(downX - motionEvent.getRawX()) > slideThreshold && Math.abs(downX - motionEvent.getRawX()) > slideThreshold && lastTouchX < downX && lastTouchY < downY) {
                        if (Math.abs(downX - motionEvent.getRawX()) > Math.abs(downY - motionEvent.getRawY()) && lastTouchX < downX) {
                            directionScroll = InputMode.CANCELING;
                        } else if (Math.abs(downY - motionEvent.getRawY()) > Math.abs(downX - motionEvent.getRawX()) && lastTouchY < downY) {
                            directionScroll = InputMode.LOCKING;
                        }
                    } else {
                        if (Math.abs(downX - motionEvent.getRawX()) > Math.abs(downY - motionEvent.getRawY()) && Math.abs(downX - motionEvent.getRawX()) > slideThreshold && lastTouchX < downX) {
                            directionScroll = InputMode.CANCELING;
                        } else if (Math.abs(downY - motionEvent.getRawY()) > Math.abs(downX - motionEvent.getRawX()) && Math.abs(downY - motionEvent.getRawY()) > slideThreshold && lastTouchY < downY) {
                            directionScroll = InputMode.LOCKING;
                        }
                    }
                    if (directionScroll == InputMode.CANCELING) {
                        // CANCELING is entered from NONE, or while the finger is no more than half
                        // the button width above the press point. With downY = 1800 and width 120,
                        // a finger at y = 1750 gives 1810 > 1800, so canceling is allowed.
                        if (inputMode == InputMode.NONE|| (((motionEvent.getRawY()+ imageViewAudio.getWidth()/2) > downY))) {
                            inputMode = InputMode.CANCELING;
                        }
                        if (inputMode == InputMode.CANCELING ) {
                            // Passes the signed horizontal travel, which is negative while sliding
                            // left. moveSlideCancel compares it with cancelDistance.
                            moveSlideCancel(-(downX - motionEvent.getRawX()));
                        }
                    } else if (directionScroll == InputMode.LOCKING) {
                        if (inputMode == InputMode.NONE || ((motionEvent.getRawX()+ imageViewAudio.getWidth()/2) > downX )) {
                            inputMode = InputMode.LOCKING;
                        }
                        if (inputMode == InputMode.LOCKING) {
                            // Locking only moves the button back to its resting place.
                            resetAudioButton(-(downY - motionEvent.getRawY()));
                        }
                    }
                    lastTouchX = motionEvent.getRawX();
                    lastTouchY = motionEvent.getRawY();
                }
                // Passes the event to the view's own handling and returns true, so the listener
                // keeps getting the rest of the gesture.
                v.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    /**
     * Each recording gets a random UUID name with an .m4a extension in this dialog's folder, which
     * is created if it is missing.
     */
    private File getOutputFile() {
        String fileName = UUID.randomUUID().toString();
        File outputFile = null;
        String filePath = QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId() + "/";
        File storageDir = new File(filePath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + getCurrentDialogId() + "/", fileName + ".m4a");
        return outputFile;
    }

    /**
     * Makes a new recorder for every recording and remembers the file, so stopRecording knows what
     * to check and send.
     */
    private void createAudioFile() {
        recorder = new MediaRecorder();
        File mediaFile = getOutputFile();
        audioFile = mediaFile;
        prepareRecorder(mediaFile);
    }

    /**
     * MediaRecorder needs this order: source, then output format, then encoder and encoder
     * settings, then the output file, prepare and start. The output is AAC in an MPEG-4 file at
     * 128 kbit/s, 44.1 kHz, mono. If prepare or start fails, isRecording stays false and
     * stopRecording does nothing.
     */
    private void prepareRecorder(File mediaFile) {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(128000);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioChannels(1);
        recorder.setOutputFile(mediaFile.getAbsolutePath());

        try {
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            Log.d("RECORDING", e.toString());
        }
    }

    /**
     * stop() throws when called right after start(). In that case the file is deleted and the
     * recorder is still released. A recording is sent only if it is over 15000 bytes, longer than
     * 2000 ms and not being discarded. At 128 kbit/s, three seconds is about 48000 bytes and
     * passes.
     */
    private void stopRecording(boolean delete) {
        if (recorder != null && isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.d(TAG, "RuntimeException: stop() is called immediately after start()");
                audioFile.delete();
            }
            releaseRecorder();
            isRecording = false;
            // check duration 2 seconds minimum, also if file size <  ~15kb(bugged recording),  discard
            if (audioFile.length() > 15000 && getAudioDuration(audioFile) > 2000 && !delete) {
                sendAudioMessage(null, audioFile, Message.Type.AUDIO, false);
            }
            Log.e("RECORDING", "Stop Recording: Calling ");
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Reads the duration in milliseconds from a short-lived MediaPlayer, which is released before
     * returning.
     */
    private int getAudioDuration(File file) {
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(file.getPath()));
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }

    /**
     * Marks the recording stopped so later MOVE events are ignored. It then finishes without
     * sending, which plays the trash animation, and gives the focus back to the input field.
     */
    private void cancelRecording() {
        recordingStopped = true;
        finishRecording(true);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        chatMessageEt.requestFocus();
    }

    /**
     * Same flow as sendFileMessage, but a new message also carries an audio attachment. Its size
     * is in whole KB and its duration in whole seconds: 48000 bytes gives 46, and 3450 ms gives 3.
     */
    public void sendAudioMessage(final Message incomingMessage, final File chosenFile, final Message.Type type, final boolean resend) {
        final String dialogId = dialog.getDialogId();
        final String senderName = currentPerson.getFirstName() + " " + currentPerson.getLastName();
        if (loggingEnabled) {
            ChatAnalyticsTracker.getInstance(this).trackSentAudio(this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable());
        }

        if (instantMessaging != null && instantMessaging.getAuthenticator().isLoggedIn()) {
            trackSupportChat();
            Message message;
            if (incomingMessage == null) {
                message = new Message(
                        "",
                        dialog.getDialogId(),
                        instantMessaging.getUserId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        "",
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                message.setType(type.getValue());
                message.getFile().setName(chosenFile.getName());
                MediaPlayer mp = MediaPlayer.create(this, Uri.parse(chosenFile.getPath()));
                int duration = mp.getDuration();  // Duration in milliseconds
                Attachment audioAttachment = new Attachment(chosenFile.getName(), "audio/mp4", "audio", null, dialog.getDialogId(), null, chosenFile.length() / 1024, 0, 0, duration / 1000);
                List<Attachment> attachments = new ArrayList<>();
                attachments.add(audioAttachment);
                message.setAttachments(attachments);
                mp.release();

                addMessage(message);
                messageStore.replaceMessages(dialog.getDialogId(), messages);

            } else {
                message = incomingMessage;
            }

            if (resend) {
                for (int i = 0; i < messages.size(); i++) {
                    if (message.getTimestamp().equals(messages.get(i).getTimestamp()) && message.getSenderId() == messages.get(i).getSenderId() && message.getFile().getName().equals(messages.get(i).getFile().getName())) {
                        messages.get(i).setFailedToSend(false);
                        messageAdapter.setMessages(messages);
                    }
                }
            }

            instantMessaging.getMessagesDispatcher().sendAudio(dialog, message, chosenFile, type, new Callback<Message>() {
                @Override
                public void onSuccess(ResponseCode responseCode, Message extras) {
                    if (responseCode.equals(ResponseCode.AVAILABLE)) {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getFile().getName().equals(extras.getFile().getName())) {
                                if (!resend) {
                                    messages.get(i).setSent(true);
                                    messages.get(i).setFailedToSend(false);
                                } else {
                                    messages.remove(i);
                                    extras.setTimestamp(Calendar.getInstance().getTimeInMillis() / 1000);
                                    messages.add(extras);
                                }
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        updateDialogUi(dialog);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentAudio(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Success");
                        }
                        String messageToSend = extras.getMessage();
                        sendPushNotification(messageToSend, dialog.getOccupantsIds(), dialogId);
                    } else {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getTimestamp().equals(extras.getTimestamp()) && messages.get(i).getSenderId() == extras.getSenderId() && messages.get(i).getFile().getName().equals(extras.getFile().getName())) {
                                messages.get(i).setFailedToSend(true);
                            }
                        }
                        messageAdapter.setMessages(messages);
                        messageStore.replaceMessages(dialog.getDialogId(), messages);
                        if (loggingEnabled) {
                            ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentAudio(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. ResponseCode: " + responseCode);
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d(TAG, errorMessage);
                    if (loggingEnabled) {
                        ChatAnalyticsTracker.getInstance(ChatActivity.this).trackQbSentAudio(ChatActivity.this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. Exception: " + errorMessage);
                    }
                }
            });
        } else {
            if (loggingEnabled) {
                ChatAnalyticsTracker.getInstance(this).trackQbSentAudio(this, type.getValue(), chosenFile.getName(), senderName, dialogId, getLoginStatusText(), isNetworkAvailable(), "Failed. User not logged in.");
            }

            Message message;
            if (incomingMessage == null) {
                message = new Message(
                        "",
                        dialog.getDialogId(),
                        currentPerson.getChatId(),
                        currentPerson.getFirstName() + " " + currentPerson.getLastName(),
                        "",
                        0,
                        TimeUtil.getTimestamp(),
                        false
                );
                message.setType(type.getValue());
                message.getFile().setName(chosenFile.getName());
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                message = incomingMessage;
            }
            if (!resend) {
                message.setFailedToSend(true);
                chatMessageEt.setText("");
                addMessage(message);  // Show message with failed status
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plays the discard animation. The mic rises 150 dp, turns and grows, while the bin slides in
     * from 40 dp to the left and its lid opens. Then the mic drops back and hides, the lid closes,
     * and the bin slides out. Only then does the message row reappear. The audio button stays
     * disabled for 1250 ms.
     */
    private void delete() {
        imageViewMic.setVisibility(View.VISIBLE);
        imageViewMic.setRotation(0);
        micCooldown = true;
        imageViewAudio.setEnabled(false);
        mainHandler.postDelayed(() -> {
            micCooldown = false;
            imageViewAudio.setEnabled(true);
        }, 1250);
        imageViewMic.animate().translationY(-pixelsPerDp * 150).rotation(180).scaleXBy(0.6f).scaleYBy(0.6f).setDuration(500).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                dustin.setTranslationX(-pixelsPerDp * 40);
                dustin_cover.setTranslationX(-pixelsPerDp * 40);
                dustin_cover.animate().translationX(0).rotation(-120).setDuration(350).setInterpolator(new DecelerateInterpolator()).start();
                dustin.animate().translationX(0).setDuration(350).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dustin.setVisibility(View.VISIBLE);
                        dustin_cover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imageViewMic.animate().translationY(0).scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        imageViewMic.setVisibility(View.INVISIBLE);
                        imageViewMic.setRotation(0);
                        dustin_cover.animate().rotation(0).setDuration(150).setStartDelay(50).start();
                        dustin.animate().translationX(-pixelsPerDp * 40).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).start();
                        dustin_cover.animate().translationX(-pixelsPerDp * 40).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                layoutMessage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * When the current person is the dialog's tutor, the tutor text is shown; otherwise the
     * student text. Without a dialog or person, the tutor text is used. The snackbar allows up to
     * five lines.
     */
    private void showPhoneNumberWarning() {
        String message = "";
        if(dialog != null && currentPerson!= null ) {
            if (currentPerson.getId().equals(dialog.getChatInfo().getTutor().getPerson().getId())) {
                message = getString(R.string.tutor_phone_number_rationale);
            } else {
                message = getString(R.string.student_phone_number_rationale);
            }
        } else {
            message = getString(R.string.tutor_phone_number_rationale);
        }
        TSnackbar snackbar = TSnackbar
                .make(rootLayout, message, TSnackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.action_font));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);  // show multiple line
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Sets the soft-input state to always visible, which keeps the keyboard shown while the
     * keyboard popup is used.
     */
    private void setAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Hides the message row and grows the button to double its size (scaleXBy adds 1 to the
     * current scale), then shows the blinking timer and the slide-to-cancel hint. A new timer task
     * starts at 0 and ticks at once, so after 65 ticks it shows 1:05. The recorder starts last.
     */
    private void startRecording() {
        recordingStopped = false;
        layoutMessage.setVisibility(View.GONE);
        imageViewAudio.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
        timeText.setVisibility(View.VISIBLE);
        layoutSlideCancel.setVisibility(View.VISIBLE);
        imageViewMic.setVisibility(View.VISIBLE);
        timeText.startAnimation(blinkAnimation);
        if (mTimer == null) {
            mTimer = new Timer();
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    timeText.setText(timeFormat.format(new Date(recordSeconds * 1000)));
                    recordSeconds++;
                });
            }
        };
        recordSeconds = 0;
        mTimer.schedule(recordTimerTask, 0, 1000);
        createAudioFile();
    }

    /**
     * Resets all gesture state before stopping, so the next press starts clean. recordTimerTask
     * must already exist, so this only follows startRecording. A discard hands the return of the
     * message row to the trash animation; otherwise the row shows again at once.
     */
    private void finishRecording(boolean delete) {
        recordingStopped = true;  // Reset all recording helper variables
        downX = 0;
        downY = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        inputMode = InputMode.NONE;
        imageViewAudio.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(100).setInterpolator(new LinearInterpolator()).start();
        layoutSlideCancel.setTranslationX(0);
        timeText.clearAnimation();
        timeText.setVisibility(View.INVISIBLE);
        layoutSlideCancel.setVisibility(View.GONE);
        imageViewMic.setVisibility(View.INVISIBLE);
        recordTimerTask.cancel();
        stopRecording(delete);  //get audioFile and send it
        if (delete) {
            delete();
        } else {
            layoutMessage.setVisibility(View.VISIBLE);

        }
    }

    // Audio message player
    private void playAudio(Uri uri) {
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(MediaItem.fromUri(fileDataSource.getUri()));
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        exoPlayer.prepare(audioSource);

        if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            exoPlayer.setPlayWhenReady(true);  // play
        }
    }

    /**
     * A short focus loss pauses and a regained focus resumes. A lasting loss pauses and gives
     * focus up, so playback does not come back on its own.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {// Pause playback
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);  // pause
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {// Resume playback
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);  // play
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(audioFocusListener);// Stop playback
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);  // pause
                }
            }
        }
    };

    /**
     * Stops and releases the player, then clears the field, so the progress runnable and the focus
     * listener see null and skip their work.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        exoPlayer = null;
    }

    /**
     * Marks the audio as speech media. Passing false means ExoPlayer does not handle audio focus
     * itself; playAudio and the focus listener manage it through AudioManager.
     */
    private void initExoPlayer() {
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        exoPlayer.addListener(exoPlayerListener);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(C.USAGE_MEDIA);
        builder.setContentType(C.CONTENT_TYPE_SPEECH);
        AudioAttributes attributes = builder.build();
        exoPlayer.setAudioAttributes(attributes, false);
    }

    /**
     * Most callbacks only log. When playback ends, the clip is paused and focus given up, the
     * row's playing flag is cleared, the player is rewound to zero and the index is reset to 0.
     */
    private Player.EventListener exoPlayerListener = new Player.EventListener() {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.i("EXO", "onPlaybackParametersChanged");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Log.i("EXO", "isPlaying: " + isPlaying);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Log.i("EXO", "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i("EXO", "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i("EXO", "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i("EXO", "onPlayerStateChanged: playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i("EXO", "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    Log.i("EXO", "Playback buffering!");
                    break;
                case Player.STATE_READY:
                    long pos = exoPlayer.getCurrentPosition();
                    Log.i("EXO", "ExoPlayer ready! pos: " + pos + " max: " + formatDuration((int) exoPlayer.getDuration()));
                    break;
                case Player.STATE_ENDED:
                    Log.i("EXO", "Playback ended!");
                    audioPlaybackListener.onPositionChanged(playingIndex);
                    messageAdapter.setPlaying(playingIndex, false);
                    exoPlayer.seekTo(0L);
                    playingIndex = 0;
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.i("EXO", "onPlaybackError: " + error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.i("EXO", "onPositionDiscontinuity");
        }

        @Override
        public void onSeekProcessed() {
            Log.i("EXO", "onSeekProcessed");
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int value) {
        }
    };

    private Runnable progressUpdater;

    /**
     * Hours are only shown when non-zero. 75000 ms gives 01:15, and 3725000 ms (3725 s) gives 5
     * seconds, 62 % 60 = 2 minutes and 1 hour, so 1:02:05.
     */
    private String formatDuration(int duration) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        int seconds = duration / 1000;
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;

        formatBuilder.setLength(0);

        return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, secs).toString() : formatter.format("%02d:%02d", minutes, secs).toString());
    }

    /**
     * x is negative while sliding left. With a cancel distance of 300, x = -320 cancels the
     * recording and snaps the button and hint back. Smaller slides move both by x and keep the
     * button on its row.
     */
    private void moveSlideCancel(float x) {
        if (x < -cancelDistance) {
            cancelRecording();
            imageViewAudio.setTranslationX(0);
            layoutSlideCancel.setTranslationX(0);
        } else {
            imageViewAudio.setTranslationX(x);
            layoutSlideCancel.setTranslationX(x);
            imageViewAudio.setTranslationY(0);
        }
    }

    /**
     * Puts the button back at its resting place. The travel argument does not change the result.
     */
    private void resetAudioButton(float y) {
        imageViewAudio.setTranslationY(0);
        imageViewAudio.setTranslationX(0);
    }

    /**
     * Opens a full-screen popup with the attachment card anchored above the message bar. Its
     * bottom margin is the screen height minus the bar's top y: 2000 px and 1850 px give 150 px.
     * Every button clears popupShowing and closes the popup before its action, so the permission
     * dialog or picker is not hidden behind it.
     */
    public void showAttachmentPopup() {
        popupShowing = true;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_new, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] pos = new int[2];
        layoutMessage.getLocationInWindow(pos);
        FrameLayout card = (CardView) popupView.findViewById(R.id.attachmenCard);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (metrics.heightPixels - pos[1]);
        params.rightMargin = 20;
        params.leftMargin = 20;
        card.setLayoutParams(params);
        Button buttonTooHigh = popupView.findViewById(R.id.popup_new_below_close_button);
        Button button = popupView.findViewById(R.id.popup_new_close_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
            }
        });
        buttonTooHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
                openCameraWithPermission();
            }
        });
        popupView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
                openGallery();
            }
        });
        popupView.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
                openDocumentPicker();
            }
        });
        popupView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                popupWindow.dismiss();
                pickLocation();
            }
        });
        popupWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The scroll view is kept in a field so adjustPopupHeight can size it to the keyboard, and the
     * popup is kept in a field so watchPopupDismissal can close it. Each option clears
     * popupShowing and closes the popup before starting its action.
     */
    public void showKeyboardPopup() {
        popupShowing = true;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_in_keyboard, null);

        popupView.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                keyboardPopup.dismiss();
                openDocumentPicker();
            }
        });

        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                keyboardPopup.dismiss();
                openCameraWithPermission();
            }
        });

        popupView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                keyboardPopup.dismiss();
                pickLocation();
            }
        });
        popupView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                keyboardPopup.dismiss();
                openGallery();
            }
        });

        keyboardScrollView = popupView.findViewById(R.id.keyboard_layout_view);
        keyboardPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adjustPopupHeight();

        Button button = popupView.findViewById(R.id.ib_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                keyboardPopup.dismiss();
            }
        });
        keyboardPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Replies to a proposal with a fixed text. It reads instantMessaging's user id directly,
     * unlike sendTextMessage, which can fall back to the chat id, so it needs the messaging layer
     * to be loaded.
     */
    @Override
    public void onNoneSelected() {
        Message message = new Message("", dialog.getDialogId(), instantMessaging.getUserId(), currentPerson.getFirstName() + " " + currentPerson.getLastName(), "", 0, TimeUtil.getTimestamp(),
                false);
        message.setMessage(getString(R.string.all_options_dont_work_for_me));
        sendMessage(message, false);
    }

    /**
     * Responses 0, 1 and 2 send the fixed text for the first, second or third option. Any other
     * value builds the message but sends nothing.
     */
    @Override
    public void onAppointmentSelected(Appointment appointment, int response) {
        Message message = new Message("", dialog.getDialogId(), instantMessaging.getUserId(), currentPerson.getFirstName() + " " + currentPerson.getLastName(), "", 0, TimeUtil.getTimestamp(),
                false);
        switch (response) {
            case 0:
                message.setMessage(getString(R.string.hey_im_fine_with_first_option));
                sendMessage(message, false);
                break;
            case 1:
                message.setMessage(getString(R.string.hey_im_fine_with_second_option));
                sendMessage(message, false);
                break;
            case 2:
                message.setMessage(getString(R.string.hey_im_fine_with_third_option));
                sendMessage(message, false);
                break;
        }
    }

    /**
     * Values of inputMode; see the field for what each one means.
     */
    public enum InputMode {CANCELING, LOCKING, TEXTING, NONE}

    /**
     * True when any of the five permissions that requestPermissions asks for is still missing.
     */
    private boolean hasDeniedPermissions() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        return permissionChecker.hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /**
     * Static view of the visible flag, for code without a reference to this activity.
     */
    public static boolean isVisible() {
        return visible;
    }

    /**
     * Messages for other dialogs, or arriving before a dialog has loaded, are ignored. A message
     * from a known occupant is added once and reported as read. A message from an unknown sender
     * reloads the dialog by its key instead, and that message is not added.
     */
    private BroadcastReceiver addMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // listen for the keyboard visibility
            watchKeyboardVisibility(rootLayout);
            // if the keyboard is open and the popup was showing, show the popup again
            if (popupShowing && keyboardOpen) {
                setAdjustResize();
                showKeyboardPopup();
            }

            Message message = intent.getParcelableExtra("MESSAGE");
            QBChatMessage qbMessage = (QBChatMessage) intent.getSerializableExtra("QB_MESSAGE");
            if (dialog != null && message.getDialogId().equals(dialog.getDialogId())) {
                if (dialog.getOccupantsIds().contains(message.getSenderId())) {
                    // Duplicates are found by message id, so a broadcast repeated for the same
                    // message adds it only once.
                    if (!message.isAlreadyAdded(message.getId(), messages)) {
                        addMessage(message);
                        // The read receipt's result is ignored either way.
                        instantMessaging.getMessagesDispatcher().readMessage(dialog, qbMessage, new EmptyCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                } else {
                    // the sender is not known yet, so reload the dialog by its key
                    instantMessaging.getDialogsReceiver().getDialog(dialog.getDialogKey(), new Callback<Dialog>() {
                        @Override
                        public void onSuccess(ResponseCode responseCode, Dialog newDialog) {
                            if (responseCode.equals(ResponseCode.AVAILABLE)) {
                                dialog = newDialog;
                                messageStore.updateDialog(dialog);
                                // assign colors again when there are fewer colors than occupants
                                if (occupantColors != null && occupantColors.size() > 0 && dialog != null && dialog.getOccupantsIds() != null && dialog.getOccupantsIds().size() > 0) {
                                    // Colours are rebuilt only when a map exists and has fewer
                                    // entries than the new occupant list, so a new member gets a
                                    // colour too.
                                    if (occupantColors.size() < dialog.getOccupantsIds().size()) {
                                        assignOccupantColors(dialog);
                                    }
                                }
                                updateDialogUi(dialog);
                            } else {
                                Log.d(TAG, "No dialog found");
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Log.d(TAG, errorMessage);
                        }
                    });
                }
            }
        }
    };

    /**
     * Swaps in the server version of a message by its temp id, which `sendMessage` sets on
     * success. Entries without a temp id are never replaced. Without a dialog, the cache is
     * written under the static id.
     */
    private BroadcastReceiver updateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = intent.getParcelableExtra("MESSAGE");
            // Example: a local entry with temp id T is replaced by a broadcast message carrying T.
            // Entries or broadcasts without a temp id are left alone.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getTempId() != null && message.getTempId() != null) {
                    if (messages.get(i).getTempId().equals(message.getTempId())) {
                        messages.set(i, message);
                    }
                }
            }

            if (messageAdapter != null) {
                messageAdapter.setMessages(messages);
            }

            if (dialog != null) {
                messageStore.replaceMessages(dialog.getDialogId(), messages);
            } else {
                messageStore.replaceMessages(currentDialogId, messages);
            }
        }
    };

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 means the extra was missing. Each id is added at most once to the message's
            // delivered or read list, which is created the first time it is needed.
            int deliveredId = intent.getIntExtra("DELIVERY_STATUS", -1);
            int readId = intent.getIntExtra("READ_STATUS", -1);
            String messageId = intent.getStringExtra("MESSAGE");
            for (int i = 0; i < messages.size(); i++) {
                // Matching is by server message id, so optimistic entries that have not received
                // an id yet cannot match.
                if (messages.get(i).getId().equals(messageId)) {
                    if (deliveredId != -1) {
                        if (messages.get(i).getDeliveredIds() == null)
                            messages.get(i).setDeliveredIds(new ArrayList<>());
                        if (!messages.get(i).getDeliveredIds().contains(deliveredId))
                            messages.get(i).getDeliveredIds().add(deliveredId);
                    }
                    if (readId != -1) {
                        if (messages.get(i).getReadIds() == null)
                            messages.get(i).setReadIds(new ArrayList<>());
                        if (!messages.get(i).getReadIds().contains(readId))
                            messages.get(i).getReadIds().add(readId);
                    }
                }
            }
            messageAdapter.setMessages(messages);
            messageStore.replaceMessages(dialog.getDialogId(), messages);
        }
    };

    /**
     * Each connection broadcast starts a new sign-in, and its success reloads the history for the
     * current dialog.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            signInToChat();
        }
    };
}
