/*
 * Shows the user's chat dialog list: it paints cached dialogs first, signs in to the chat service,
 * then fetches the live list and writes the result back to the cache. After a fetch it checks for
 * a support dialog, fetches that one by a joined id when none is marked, and then finishes through
 * handleDialogsLoaded. Local broadcasts keep the list current: "UPDATE_DIALOG" patches a dialog's
 * last message and unread count, "CONNECTION" starts a new sign-in, and changes to unread counts
 * send "UNREAD_COUNT". The result handlers toggle the list, progress bar, empty view and
 * no-connection view together. The static resumed flag lets other code ask whether this screen is
 * in front.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSystemMessagesManager;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.api.model.User;
import com.caldetro.caldetro.instant_messaging.exception.NotLoggedInException;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxConnectionManager;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.storage.DialogCache;
import com.caldetro.caldetro.util.AdminNotifier;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.DialogsAdapter;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.dialog.PopupDialogFragment;
import com.caldetro.caldetro.ui.onboarder.SigninActivityNew;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.EmptyState;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Implements the dialogs callback so QuickbloxConnectionManager can call onDialogUpdated once
 * registerSystemListeners has added this fragment as a listener.
 */
public class DialogsFragment extends Fragment implements QuickbloxConnectionManager.ManagingDialogsCallbacks {
    private final static String logTag = DialogsFragment.class.getSimpleName();
    @BindView(R.id.dialogs_list)
    RecyclerView dialogsRv;
    @BindView(R.id.empty_dialogs)
    LinearLayout emptyDialogs;
    @BindView(R.id.no_connection_dialogs)
    LinearLayout noConnectionDialogs;
    @BindView(R.id.chat_container)
    CoordinatorLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    RelativeLayout refreshLayout;
    @BindView(R.id.retryLayout)
    RelativeLayout retryLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private EmptyState emptyState;
    /**
     * Static so isChatScreenActive() can be read without an instance. It is set true in
     * onCreateView and onResume and false in onPause, onStop and onDestroy; with more than one
     * instance, the last one to write it wins.
     */
    private static boolean resumed;
    private SessionManager sessionManager;
    /**
     * Working list handed to the adapter. Cache loads and fetches replace it whole, while unread
     * counts and last messages are changed in place. It starts empty so setupRecyclerView can pass
     * it to the adapter before anything is loaded.
     */
    private List<Dialog> dialogs = new ArrayList<>();
    private DialogsAdapter dialogsAdapter;
    /**
     * Keeps onCreateView from registering the two local receivers a second time if the view is
     * recreated before onDestroy clears the flag.
     */
    private boolean receiversRegistered;
    private QuickbloxConnectionManager.SystemMessagesListener systemMessagesListener;
    private QBSystemMessagesManager systemMessagesManager;
    /**
     * Created lazily by fetchDialogById and reused by later calls.
     */
    private ProgressDialog progressDialog;
    /**
     * Saved in onAttach and used for preferences, services, toasts and broadcasts, so these
     * methods rely on the fragment having been attached.
     */
    private Context context;
    private DialogCache dialogCache;

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "CONNECTION" broadcast restarts the full chain: sign-in, listener registration
            // and a dialog fetch.
            signInToChat();
        }
    };

    private BroadcastReceiver updateDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean dialogFound = false;
            Message message = intent.getParcelableExtra("MESSAGE");
            String dialogId = intent.getStringExtra("DIALOG_ID");
            boolean fromUser = intent.getBooleanExtra("FROM_USER", false);
            // Matches on dialog id and updates every matching entry, not only the first. Messages
            // the user sent (FROM_USER true) leave the unread count unchanged.
            for (int i = 0; i < dialogs.size(); i++) {
                if (dialogs.get(i).getDialogId().equals(dialogId)) {
                    if (!fromUser) {
                        dialogs.get(i).setUnreadMessageCount(dialogs.get(i).getUnreadMessageCount() + 1);
                    }
                    dialogs.get(i).setLastMessage(message.getMessage());
                    dialogs.get(i).setLastMessageUserId(message.getSenderId());
                    dialogs.get(i).setLastMessageDateSent(message.getTimestamp());
                    dialogFound = true;
                }
            }
            // An id that is not in the list is treated as a new dialog, so the whole list is
            // fetched again, but only while the chat session is logged in.
            if (!dialogFound) {
                if (InstantMessagingHelper.getInstance().isLogged()) {
                    fetchDialogs();
                }
            }
            // Redraws with the patched list straight away; if a fetch was started, its result
            // replaces the list later.
            dialogsAdapter.updateDialogs(dialogs);
        }
    };

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        ButterKnife.bind(this, view);
        // Also set in onResume, so the flag is true as soon as the view exists.
        resumed = true;
        // Cache and session must exist before onViewCreated, which reads both.
        dialogCache = new DialogCache(context);
        sessionManager = new SessionManager(context);
        setupEmptyState();
        // Must run before loadDialogsFromCache in onViewCreated, because that method calls
        // dialogsAdapter.updateDialogs.
        setupRecyclerView();
        setupToolbar();
        if (!receiversRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(updateDialogReceiver, new IntentFilter("UPDATE_DIALOG"));
            LocalBroadcastManager.getInstance(context).registerReceiver(connectionReceiver, new IntentFilter("CONNECTION"));
            receiversRegistered = true;
        }
        // Only on Android O and later are chat notifications cleared when the list opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cancelChatNotifications();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar shows first; loadDialogsFromCache hides it only if the cache holds at
        // least one dialog.
        progressBar.setVisibility(View.VISIBLE);
        loadDialogsFromCache();
        // A logged-out session shows the sign-in empty state and hides the other views. The chat
        // sign-in below is still attempted.
        if (!sessionManager.isLoggedIn()) {
            emptyState.show();
            dialogsRv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyDialogs.setVisibility(View.GONE);
            noConnectionDialogs.setVisibility(View.GONE);
        }
        signInToChat();
    }

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.chats));
        toolbar.inflateMenu(R.menu.chat_menu);
        Drawable icon;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The first menu item is a checkable toggle that mirrors the "HIDE_DISABLED" preference,
        // which defaults to false.
        if (sp.getBoolean("HIDE_DISABLED", false)) {
            toolbar.getMenu().getItem(0).setChecked(true);
        } else {
            toolbar.getMenu().getItem(0).setChecked(false);
        }
        icon = toolbar.getMenu().getItem(0).getIcon();
        // Tints the first item's icon with the dark font color before putting it back on the item.
        icon.setColorFilter(ContextCompat.getColor(context, R.color.dark_font_color), PorterDuff.Mode.SRC_IN);
        toolbar.getMenu().getItem(0).setIcon(icon);
        // Each click flips both the check mark and the stored preference, then hands the same list
        // to the adapter again so it redraws under the new setting.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.isChecked()) {
                item.setChecked(false);
                sp.edit().putBoolean("HIDE_DISABLED", false).apply();
            } else {
                item.setChecked(true);
                sp.edit().putBoolean("HIDE_DISABLED", true).apply();
            }
            dialogsAdapter.updateDialogs(dialogs);
            return false;
        });

    }

    @Override
    public void onDestroy() {
        resumed = false;
        // Cleared so that a later onCreateView registers the receivers again.
        receiversRegistered = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(connectionReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateDialogReceiver);
        // Removes the system message listener and the dialogs callback added by
        // registerSystemListeners.
        unregisterSystemListeners();
        super.onDestroy();
    }

    @Override
    public void onDialogUpdated() {
        fetchDialogs();
    }

    private void setupEmptyState() {
        // Built over the coordinator container; its action button opens the sign-in screen.
        emptyState = new EmptyState.Builder(context, container)
                .setTitle(getString(R.string.chat_empty_state_title))
                .setMessage(getString(R.string.chat_empty_state_description))
                .setAction(getString(R.string.log_in))
                .setImageId(R.drawable.message_icon)
                .setActionListener(view -> openSignIn()).build();
    }

    /**
     * Replaces the working list with the cached one and redraws. The views are switched only for a
     * non-empty cache, so with an empty cache the progress bar stays visible until a fetch result
     * arrives.
     */
    private void loadDialogsFromCache() {
        dialogs = dialogCache.getDialogs();
        dialogsAdapter.updateDialogs(dialogs);
        if (dialogs.size() > 0) {
            dialogsRv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyDialogs.setVisibility(View.GONE);
            noConnectionDialogs.setVisibility(View.GONE);
        }
    }

    private void fetchDialogs() {
        try {
            // getDialogsReceiver may throw NotLoggedInException before any request is made; that
            // case is handled in the catch below.
            InstantMessagingHelper.getInstance().getInstantMessagingApi().getDialogsReceiver().getChatDialogs(new Callback<List<Dialog>>() {
                @Override
                public void onSuccess(ResponseCode code, List<Dialog> data) {
                    // The fetched list replaces the working list before the support check, so
                    // fetchDialogById prepends to this new list.
                    dialogs = data;
                    // With no dialog marked as support, the support dialog id is made by joining
                    // the user's chat id with a fixed admin id, and that single dialog is fetched.
                    // handleDialogsLoaded then runs when the fetch ends, whatever its outcome.
                    if (!containsSupportDialog(data)) {
                        long userChatId = new User(context).getPerson().getChatId();
                        long adminUserId = Long.parseLong("43965543");
                        String dialogId = AdminNotifier.getInstance().joinValues(userChatId, adminUserId);
                        fetchDialogById(dialogId);
                    } else {
                        handleDialogsLoaded();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.e(logTag, "Failed to get Dialogs " + errorMessage);
                    // Only this exact text counts as a connection failure and shows the retry
                    // view. Any other error goes to reloginToChat, which on success signs in and
                    // fetches again.
                    if (errorMessage.equals("Connection failed. Please check your internet connection.")) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        noConnectionDialogs.setVisibility(View.VISIBLE);
                        emptyDialogs.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        dialogsRv.setVisibility(View.GONE);
                    } else {
                        Log.e(logTag, "Retrying BASE_FORBIDDEN_ERROR");
                        reloginToChat();
                    }
                }
            });
        } catch (NotLoggedInException e) {
            e.printStackTrace();
            // Without a chat login the empty view is shown and the other views are hidden.
            emptyDialogs.setVisibility(View.VISIBLE);
            noConnectionDialogs.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            dialogsRv.setVisibility(View.GONE);
        }
    }

    private void openSignIn() {
        Intent intent = new Intent(getActivity(), SigninActivityNew.class);
        startActivity(intent);
    }


    /**
     * Sends an admin notice and writes a log line; nothing is shown to the user.
     */
    private void showSupportChatError() {
        AdminNotifier.getInstance().notifyAdmin(context, "Missing Support Chat", "");
        Log.e(logTag, "No Support Chat");
    }

    /**
     * Runs after every successful sign-in, so it can be called many times. The listener is created
     * once and reused, and unregisterSystemListeners removes that same object. If the manager is
     * null, only the dialogs callback is registered.
     */
    private void registerSystemListeners() {
        systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();
        if (systemMessagesManager != null) {
            // Keep the listener so that unregisterSystemListeners() can remove it
            if (systemMessagesListener == null) {
                systemMessagesListener = new QuickbloxConnectionManager.SystemMessagesListener();
            }
            systemMessagesManager.addSystemMessageListener(systemMessagesListener);
        }
        QuickbloxConnectionManager.addManagingDialogsCallbackListener(this);
    }

    private void reloginToChat() {
        // Asks the helper to repair the chat login. Success restarts the sign-in and fetch chain;
        // failure goes through the same error routing as sign-in.
        InstantMessagingHelper.getInstance().fixLoginToQB(context, new Callback() {
            @Override
            public void onFailure(String errorMessage) {
                Log.e("Dialogs Fragment", errorMessage);
                handleLoginError(errorMessage);
            }

            @Override
            public void onSuccess(ResponseCode code, Object data) {
                Log.v(logTag, "Chat login onSuccess()");
                signInToChat();
            }
        });
    }


    private void unregisterSystemListeners() {
        // Uses the manager saved at the last registration. If none was found, only the dialogs
        // callback is removed.
        if (systemMessagesManager != null) {
            systemMessagesManager.removeSystemMessageListener(systemMessagesListener);
        }
        QuickbloxConnectionManager.removeManagingDialogsCallbackListener(this);
    }

    /**
     * The common end of every fetch path: it saves the list to the cache, switches views by
     * whether the list is empty, and may open the support chat for a pending drip notification.
     */
    private void handleDialogsLoaded() {
        dialogCache.replaceDialogs(dialogs);
        if (dialogs.size() == 0) {
            emptyDialogs.setVisibility(View.VISIBLE);
            dialogsRv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            dialogsRv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyDialogs.setVisibility(View.GONE);
            // Opened from a drip notification: go straight to the support chat
            if (MainActivity.dripNotificationCode != null) {
                Dialog selectedDialog = null;
                // Takes the first support dialog in list order. It is opened with request code
                // 300, so onActivityResult can later reset its unread count.
                for (Dialog dialog : this.dialogs) {
                    if (dialog.isSupport()) {
                        selectedDialog = dialog;
                        break;
                    }
                }
                if (selectedDialog != null) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("DRIP_NOTIFICATION", true);
                    intent.putExtra("DIALOG", selectedDialog);
                    ActivityUtil.startActivity(getActivity(), intent, 300);
                    // the drip notification's code leads to the support chat once
                    MainActivity.dripNotificationCode = null;
                    // Sets the unread count to zero on every entry that shares the support
                    // dialog's key; entries with a null key are skipped.
                    for (int i = 0; i < dialogs.size(); i++) {
                        if (dialogs.get(i).getDialogKey() != null) if (dialogs.get(i).getDialogKey()
                                .equals((selectedDialog.getDialogKey()))) {
                            dialogs.get(i).setUnreadMessageCount(0);
                        }
                    }
                    dialogsAdapter.updateDialogs(dialogs);
                    dialogCache.replaceDialogs(dialogs);
                    // Tells listeners that unread totals changed so they can recount.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UNREAD_COUNT"));
                }
            }
        }
        // The no-connection view is hidden on every path through here, including the empty-list
        // case.
        noConnectionDialogs.setVisibility(View.GONE);
        dialogsAdapter.updateDialogs(dialogs);

    }

    /**
     * If any active notification has id 400 or 500, every notification of the app is cancelled,
     * not only those; if neither id is present, nothing is cancelled.
     */
    private void cancelChatNotifications() {
        NotificationManager notificationManager = (NotificationManager)context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            if (statusBarNotification.getId() == 400 ||
                    statusBarNotification.getId() == 500) {
                notificationManager.cancelAll();
            }
        }
    }

    /**
     * True from onCreateView or onResume until the next onPause, onStop or onDestroy.
     */
    public static boolean isChatScreenActive() {
        return resumed;
    }

    /**
     * Confirms with a popup. Confirming notifies the admin and then clears all of the app's user
     * data through ActivityManager; cancelling only dismisses the popup. Nothing happens if the
     * fragment is not attached to an activity.
     */
    private void showRefreshPopup() {
        if (getActivity() != null) {
            PopupDialogFragment popupDialog = PopupDialogFragment.newInstance(getString(R.string.refresh_to_chat_message),
                    getString(R.string.log_out), getString(R.string.cancel));
            popupDialog.setListener(new PopupDialogFragment.PopupDialogListener() {
                @Override
                public void onCancelled() {
                    popupDialog.dismiss();
                }

                @Override
                public void onSaved() {
                    if (getActivity() != null) {
                        ActivityManager am = (ActivityManager) getActivity()
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            String notification = getString(R.string.user_clicked_refresh_chat);
                            AdminNotifier.getInstance().notifyAdmin(context, notification, "");
                            // Wipes all app data, which also logs the user out
                            am.clearApplicationUserData();
                        }
                    }
                }
            });
            popupDialog.show(getActivity().getSupportFragmentManager(), popupDialog.getTag());
        }
    }

    @OnClick(R.id.refreshLayout)
    void onRefresh() {
        showRefreshPopup();
    }

    @OnClick(R.id.retryLayout)
    void onRetry() {
        progressBar.setVisibility(View.VISIBLE);
        noConnectionDialogs.setVisibility(View.GONE);
        emptyDialogs.setVisibility(View.GONE);
        dialogsRv.setVisibility(View.GONE);
        signInToChat();
    }

    @Override
    public void onPause() {
        // Cleared here as well as in onStop, so the flag is false as soon as the screen leaves the
        // foreground.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    /**
     * Entry point of the load chain. It runs from onViewCreated, the connection broadcast, retry,
     * relogin success and the "already logged in" error. The session user is set first so the
     * helper signs in as the current account. On failure the error is routed to the views first
     * and then to the helper's own handler.
     */
    private void signInToChat() {
        InstantMessagingHelper.getInstance().setUser(sessionManager);
        InstantMessagingHelper.getInstance().QbSignin(context, new Callback() {
            @Override
            public void onFailure(String error) {
                Log.e(logTag, "getChatDialogs user not signedin or logged in");
                handleLoginError(error);
                InstantMessagingHelper.getInstance().onQBLoginError(context, error);
            }

            @Override
            public void onSuccess(ResponseCode code, Object data) {
                Log.e(logTag, "Loading dialogs");
                registerSystemListeners();
                fetchDialogs();
            }
        });
    }

    /**
     * Change animations are turned off, so rows updated in place (for example an unread count)
     * redraw without a cross-fade.
     */
    private void setupRecyclerView() {
        dialogsRv.setLayoutManager(new StableLinearLayoutManager(context));
        OverScrollDecoratorHelper.setUpOverScroll(dialogsRv, 0);
        dialogsRv.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) dialogsRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // A row click opens the chat with request code 300 and sets the unread count to zero on
        // every entry with the same dialog key. The list is then redrawn, saved to the cache and
        // announced through "UNREAD_COUNT".
        dialogsAdapter = new DialogsAdapter(context, dialogs, dialog -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("DIALOG", dialog);
            ActivityUtil.startActivity(getActivity(), intent, 300);
            for (int i = 0; i < dialogs.size(); i++) {
                if (dialogs.get(i).getDialogKey() != null) if (dialogs.get(i).getDialogKey()
                        .equals((dialog.getDialogKey()))) {
                    dialogs.get(i).setUnreadMessageCount(0);
                }
            }
            dialogsAdapter.updateDialogs(dialogs);
            dialogCache.replaceDialogs(dialogs);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UNREAD_COUNT"));
        });
        // Stable ids let RecyclerView keep rows matched across updateDialogs calls; this requires
        // the adapter to return a fixed id for each dialog.
        dialogsAdapter.setHasStableIds(true);
        dialogsRv.setAdapter(dialogsAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String dialogId = data.getStringExtra("DIALOG");
            if (requestCode == 300) {
                if (ActivityUtil.isValidActivity(getActivity()) && ActivityUtil.validFragment(this)) {
                    if (dialogs != null) {
                        for (int i = 0; i < dialogs.size(); i++) {
                            if (dialogs.get(i).getDialogId().equals(dialogId)) {
                                dialogs.get(i).setUnreadMessageCount(0);
                            }
                        }
                        dialogsAdapter.updateDialogs(dialogs);
                        dialogCache.replaceDialogs(dialogs);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UNREAD_COUNT"));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        // Re-read on each resume because the login state may have changed while the screen was
        // away.
        sessionManager = new SessionManager(context);
        if (sessionManager.isLoggedIn()) {
            // When logged in, the progress bar shows only if nothing is listed yet. No fetch is
            // started here; loading stays with the sign-in chain.
            if (dialogs == null || dialogs.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            emptyDialogs.setVisibility(View.GONE);
            noConnectionDialogs.setVisibility(View.GONE);
            emptyState.hide();
        }
        super.onResume();
    }

    /**
     * Returns true as soon as one dialog is marked as support; returns false for an empty list.
     */
    private boolean containsSupportDialog(List<Dialog> dialogs) {
        boolean contains = false;
        for (Dialog dialog : dialogs) {
            if (dialog.isSupport()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Fetches one dialog behind a progress dialog. Only ResponseCode.AVAILABLE counts as found,
     * and the dialog goes to the front of both the list and the cache. Any other code or a failure
     * reports the missing support chat. Every outcome, including no login, still finishes through
     * handleDialogsLoaded, so the list is always shown.
     */
    private void fetchDialogById(String dialogId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        DialogHelper.showDialog(context, progressDialog);
        try {
            InstantMessagingHelper.getInstance().getInstantMessagingApi().getDialogsReceiver().getDialog(dialogId, new Callback<Dialog>() {
                @Override
                public void onSuccess(ResponseCode code, Dialog dialog) {
                    DialogHelper.dismissDialog(context, progressDialog);
                    if (code.equals(ResponseCode.AVAILABLE)) {
                        dialogs.add(0, dialog);
                        // handleDialogsLoaded then replaces the whole cache with the list, which
                        // already holds this dialog at index 0.
                        dialogCache.prependDialog(dialog);
                        handleDialogsLoaded();
                    } else {
                        DialogHelper.dismissDialog(context, progressDialog);
                        showSupportChatError();
                        handleDialogsLoaded();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    DialogHelper.dismissDialog(context, progressDialog);
                    showSupportChatError();
                    handleDialogsLoaded();
                }
            });
        } catch (NotLoggedInException e) {
            DialogHelper.dismissDialog(context, progressDialog);
            handleDialogsLoaded();
        }
    }

    private void handleLoginError(String errorMessage) {
        // Routes on the exact message text. "Already logged in" retries the sign-in; a connection
        // failure shows a toast and the no-connection view; any other text shows the empty view.
        switch (errorMessage) {
            case "You have already logged in chat":
                signInToChat();
                break;
            case "Connection failed. Please check your internet connection.":
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                noConnectionDialogs.setVisibility(View.VISIBLE);
                emptyDialogs.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                dialogsRv.setVisibility(View.GONE);
                break;
            default:
                emptyDialogs.setVisibility(View.VISIBLE);
                noConnectionDialogs.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                dialogsRv.setVisibility(View.GONE);
        }
    }
}
