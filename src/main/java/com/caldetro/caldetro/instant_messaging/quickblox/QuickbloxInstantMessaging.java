/*
 * Assembles the Quickblox-backed implementation of the app's instant messaging interface. One
 * dialogs receiver, messages dispatcher, notifications dispatcher, connection manager and
 * authenticator are built in the constructor and handed out by the getters. The person from the
 * cached student is read once at construction and passed to the dialogs receiver, so later changes
 * to the cache do not reach either of them. initialize registers the connection listener, asks the
 * server to enable chat when needed, and logs in with the stored session credentials unless
 * already logged in. Keys, limits and storage paths are kept as constants, and the dialogs
 * receiver reads HISTORY_LIMIT.
 */
package com.caldetro.caldetro.instant_messaging.quickblox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.messaging.Authenticator;
import com.caldetro.caldetro.instant_messaging.messaging.ConnectionManager;
import com.caldetro.caldetro.instant_messaging.messaging.DialogsReceiver;
import com.caldetro.caldetro.instant_messaging.messaging.InstantMessaging;
import com.caldetro.caldetro.instant_messaging.messaging.MessagesDispatcher;
import com.caldetro.caldetro.instant_messaging.messaging.NotificationsDispatcher;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.api.service.StudentRepository;

import retrofit2.Call;
import retrofit2.Response;

public class QuickbloxInstantMessaging implements InstantMessaging {

    static final String MESSAGE_TAG = "MESSAGE_TAG";
    static final String DIALOG_KEY = "DIALOG_KEY";
    /**
     * Preference key that records a successful chat-enable request, so the request is not repeated
     * while the person stays chat-enabled.
     */
    private static final String CHAT_ENABLED_CHECKED = "CHAT_ENABLED_CHECKED";

    /**
     * How many messages one chat history request loads.
     */
    static final int HISTORY_LIMIT = 100;
    static final int MAX_NOTIFICATIONS_ITEMS = 3;

    public static final String TYPE = "TYPE";
    public static final String PROPOSAL = "PROPOSAL";
    public static final String MESSAGE_ID = "ID";
    public static final String SENDER_NAME = "SENDER_NAME";

    public static final String CHAT_INFO = "CHAT_INFO";
    public static final String IMAGE = "IMAGE";

    public static final String AUDIO = "AUDIO";
    public static final String FILE = "FILE";
    public static final String USE_FILE_ID = "USE_FILE_ID";
    public static final String LOCATION = "LOCATION";

    /**
     * The storage paths are resolved once, when the class loads. IMAGES_PATH and FILES_PATH come
     * from the public external directory API, and NEW_PATH joins the external storage root with a
     * literal suffix.
     */
    public static final String IMAGES_PATH = Environment.getExternalStoragePublicDirectory("Caldetro/Media/Caldetro Images/").getAbsolutePath();
    public static final String FILES_PATH = Environment.getExternalStoragePublicDirectory("/Caldetro/Media/Caldetro Files/").getAbsolutePath();
    public static final String NEW_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Caldetro/Media/";

    private static final String TAG = QuickbloxInstantMessaging.class.getSimpleName();

    private Context context;

    private QuickbloxDialogsReceiver quickbloxDialogsReceiver;
    private QuickbloxMessagesDispatcher quickbloxMessagesDispatcher;
    private QuickbloxConnectionManager quickbloxConnectionManager;
    private QuickbloxAuthenticator quickbloxAuthenticator;
    private QuickbloxNotificationsDispatcher quickbloxNotificationsDispatcher;

    private SessionManager credentials;

    private Person person;

    public QuickbloxInstantMessaging(Context context) {
        this.context = context;

        // person stays null if no student is cached. The dialogs receiver then gets null, and the
        // fallback in getUserId depends on it.
        Student student = new StudentRepository(context).getCachedStudent();
        if (student != null) {
            person = student.getPerson();
        }

        // Initialize utilities
        credentials = new SessionManager(context);

        // Initialize messaging
        quickbloxDialogsReceiver = new QuickbloxDialogsReceiver(context, person);
        quickbloxMessagesDispatcher = new QuickbloxMessagesDispatcher(context);
        quickbloxNotificationsDispatcher = new QuickbloxNotificationsDispatcher(context);
        quickbloxConnectionManager = new QuickbloxConnectionManager(context);
        quickbloxAuthenticator = new QuickbloxAuthenticator(context);
    }

    private void updateChatEnabled() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        Student student = new StudentRepository(context).getCachedStudent();
        if (student != null && student.getPerson() != null) {
            Person person = student.getPerson();
            // The API call runs when the flag was never set or when the cached person is not
            // chat-enabled. A chat-disabled cached person can therefore trigger the call again
            // even after the flag is set.
            if (!sharedPreferences.getBoolean(CHAT_ENABLED_CHECKED, false) || !person.isChatEnabled()) {
                new ApiService(context).chatApi().updateChatEnabled().enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The flag is written only on a successful response. Failed or error
                        // responses leave it unset, so a later initialize tries again.
                        if (response.isSuccessful()) {
                            Log.d(TAG, "updated chatEnabled");
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(CHAT_ENABLED_CHECKED, true);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            }
        }
    }

    @Override
    public Authenticator getAuthenticator() {
        return quickbloxAuthenticator;
    }

    @Override
    public ConnectionManager getConnectionManager() {
        return quickbloxConnectionManager;
    }

    @Override
    public DialogsReceiver getDialogsReceiver() {
        return quickbloxDialogsReceiver;
    }

    @Override
    public MessagesDispatcher getMessagesDispatcher() {
        return quickbloxMessagesDispatcher;
    }

    @Override
    public NotificationsDispatcher getNotificationsDispatcher() {
        return quickbloxNotificationsDispatcher;
    }

    @Override
    public int getUserId() {
        try {
            // The logged-in chat user's id comes first. Without one, the id falls back to the
            // cached student's person, read fresh on each call.
            if (QBChatService.getInstance().getUser() != null) {
                return QBChatService.getInstance().getUser().getId();
            } else {
                final Person person = new StudentRepository(context).getCachedStudent().getPerson();
                return person.getChatId();
            }
        } catch (Exception e) {
            // Any exception on the paths above, such as no cached student, falls back to the
            // person captured at construction.
            return this.person.getChatId();
        }
    }

    @Override
    public void initialize(QBChatService chatService, final Callback callback) {
        Log.d(TAG, "Initializing instant messaging");

        // The listener is added on every initialize, before anything else in this method.
        quickbloxConnectionManager.addConnectionListener();

        // Update chatEnabled for this user
        updateChatEnabled();

        // Check if already logged into chat
        if (!quickbloxAuthenticator.isLoggedIn()) {
            // Login to chat
            quickbloxAuthenticator.login(chatService, credentials.getUsername(), credentials.getPassword(), new Callback() {
                @Override
                public void onSuccess(ResponseCode code, Object data) {
                    callback.onSuccess(code, data);
                }

                @Override
                public void onFailure(String reason) {
                    callback.onFailure(reason);
                }
            });
        }
    }

    @Override
    public void loginToChat(QBChatService chatService, QBUser user, final Callback callback) {
        // The outcome of the authenticator's loginToChat is forwarded unchanged to the caller.
        quickbloxAuthenticator.loginToChat(chatService, user, new Callback() {
            @Override
            public void onSuccess(ResponseCode code, Object data) {
                callback.onSuccess(code, data);
            }

            @Override
            public void onFailure(String reason) {
                callback.onFailure(reason);
            }
        });
    }

}
