// Stand-in for the Quickblox servers (not served): an in-process server that keeps, while the
// process runs, the accounts, dialogs, message histories (with delivered/read marks), the REST
// session and the uploaded files (in a local folder, property "quickblox.content.dir"). The SDK
// stand-in classes (QBUsers, QBChatService, QBChatDialog, QBRestChatService, QBContent...) call
// it; it delivers each message to the listeners of the logged-in chat connections of the
// dialog's other occupants. The app's back-end stand-in uses the admin calls (ensureUser,
// createDialog, findDialogs) as the real back end uses Quickblox's API; a test can act as
// another user's device with sendAs.
package com.quickblox.core.server;

import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalQuickblox {

    private static final LocalQuickblox INSTANCE = new LocalQuickblox();

    public static LocalQuickblox get() {
        return INSTANCE;
    }

    private static final class UserRecord {
        int id;
        String login;
        String email;
        String password;
        String fullName;
    }

    private static final class StoredMessage {
        final long seq;
        final QBChatMessage message;
        final Set<Integer> hiddenFor = new HashSet<>();

        StoredMessage(long seq, QBChatMessage message) {
            this.seq = seq;
            this.message = message;
        }
    }

    private static final class DialogRecord {
        String id;
        QBDialogType type;
        String name;
        List<Integer> occupants = new ArrayList<>();
        QBDialogCustomData customData;
        long createdAt;
        final List<StoredMessage> messages = new ArrayList<>();
    }

    private static final class StoredFile {
        String uid;
        String name;
        File file;
    }

    private final Map<Integer, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, DialogRecord> dialogs = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Logged-in chat connections and the user of each. */
    private final Map<QBChatService, Integer> connections = new LinkedHashMap<>();
    /** The group dialogs each connection has joined. */
    private final Map<QBChatService, Set<String>> joined = new LinkedHashMap<>();
    private Integer sessionUserId;
    private int nextUserId = 100000;
    private final AtomicLong counter = new AtomicLong();
    private File contentDir;

    private LocalQuickblox() {
    }

    // ------------------------------------------------------------------ accounts

    /** Admin call: creates the account with this id, or sets its login, e-mail, password and name. */
    public synchronized QBUser ensureUser(int id, String email, String password, String fullName) {
        UserRecord record = users.get(id);
        if (record == null) {
            record = new UserRecord();
            record.id = id;
            users.put(id, record);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        record.login = email;
        record.email = email;
        record.password = password;
        record.fullName = fullName;
        return toUser(record);
    }

    public synchronized QBUser signUp(QBUser user) throws QBResponseException {
        if (user == null || (isEmpty(user.getLogin()) && isEmpty(user.getEmail()))) {
            throw new QBResponseException(422, "login or email required");
        }
        if (isEmpty(user.getPassword()) || user.getPassword().length() < 8) {
            throw new QBResponseException(422, "password is too short (minimum is 8 characters)");
        }
        for (UserRecord record : users.values()) {
            if (matches(record, user.getLogin()) || matches(record, user.getEmail())) {
                throw new QBResponseException(422, "login has already been taken");
            }
        }
        UserRecord record = new UserRecord();
        record.id = nextUserId++;
        record.login = user.getLogin();
        record.email = user.getEmail();
        record.password = user.getPassword();
        record.fullName = user.getFullName();
        users.put(record.id, record);
        return toUser(record);
    }

    public QBUser signIn(QBUser user) throws QBResponseException {
        QBUser signedIn;
        synchronized (this) {
            UserRecord found = null;
            if (user != null) {
                for (UserRecord record : users.values()) {
                    if (matches(record, user.getLogin()) || matches(record, user.getEmail())) {
                        found = record;
                        break;
                    }
                }
            }
            if (found == null || !Objects.equals(found.password, user.getPassword())) {
                throw new QBResponseException(401, "Unauthorized");
            }
            sessionUserId = found.id;
            signedIn = toUser(found);
        }
        QBSessionManager.getInstance().setActiveSession(new QBSession(signedIn.getId()));
        return signedIn;
    }

    public void signOut() {
        synchronized (this) {
            sessionUserId = null;
        }
        QBSessionManager.getInstance().setActiveSession(null);
    }

    // ------------------------------------------------------------------ chat connections

    /** Chat login: the user's id (or login) and password must match an account. */
    public synchronized QBUser connect(QBChatService service, QBUser user) throws QBResponseException {
        UserRecord found = null;
        if (user != null && user.getId() != null) {
            found = users.get(user.getId());
        } else if (user != null) {
            for (UserRecord record : users.values()) {
                if (matches(record, user.getLogin()) || matches(record, user.getEmail())) {
                    found = record;
                }
            }
        }
        if (found == null || user.getPassword() == null || !found.password.equals(user.getPassword())) {
            throw new QBResponseException(401, "Not authorized");
        }
        connections.put(service, found.id);
        joined.put(service, new HashSet<>());
        return toUser(found);
    }

    public synchronized void disconnect(QBChatService service) {
        connections.remove(service);
        joined.remove(service);
    }

    public synchronized void join(QBChatService service, QBChatDialog dialog) throws QBResponseException {
        int userId = chatUser(service);
        DialogRecord record = dialogFor(dialog, userId, false);
        if (record.type == QBDialogType.PRIVATE) {
            throw new QBResponseException(400, "Private dialogs have no room to join");
        }
        joined.get(service).add(record.id);
    }

    // ------------------------------------------------------------------ messages

    /** Sends over a chat connection (the app's). */
    public QBChatMessage send(QBChatService service, QBChatDialog dialog, QBChatMessage message, boolean joinNeeded)
            throws QBResponseException {
        List<Runnable> deliveries = new ArrayList<>();
        QBChatMessage stored;
        synchronized (this) {
            int userId = chatUser(service);
            DialogRecord record = dialogFor(dialog, userId, true);
            if (joinNeeded && record.type != QBDialogType.PRIVATE && !joined.get(service).contains(record.id)) {
                throw new QBResponseException(403, "You must join the room before sending messages to it");
            }
            stored = deliver(userId, record, message, deliveries);
            message.setId(stored.getId());
            message.setDialogId(record.id);
            dialog.setDialogId(record.id);
        }
        runAll(deliveries);
        return stored;
    }

    /** Another user's device sends the message to the dialog (for tests and back-end notices). */
    public QBChatMessage sendAs(int senderId, String dialogId, QBChatMessage message) throws QBResponseException {
        List<Runnable> deliveries = new ArrayList<>();
        QBChatMessage stored;
        synchronized (this) {
            DialogRecord record = dialogs.get(dialogId);
            if (record == null) {
                throw new QBResponseException(404, "Dialog not found");
            }
            if (!record.occupants.contains(senderId)) {
                throw new QBResponseException(403, "You are not an occupant of this dialog");
            }
            stored = deliver(senderId, record, message, deliveries);
        }
        runAll(deliveries);
        return stored;
    }

    private QBChatMessage deliver(int senderId, DialogRecord record, QBChatMessage message, List<Runnable> deliveries) {
        QBChatMessage stored = copy(message);
        stored.setId(newId());
        stored.setDialogId(record.id);
        stored.setSenderId(senderId);
        stored.setRecipientId(null);
        if (stored.getDateSent() <= 0) {
            stored.setDateSent(System.currentTimeMillis() / 1000);
        }
        stored.setDeliveredIds(new ArrayList<>());
        stored.setReadIds(new ArrayList<>());
        boolean save = stored.isSaveToHistory() || "1".equals(stored.getProperty("save_to_history"));
        if (save) {
            record.messages.add(new StoredMessage(counter.incrementAndGet(), stored));
        }
        for (Map.Entry<QBChatService, Integer> connection : connections.entrySet()) {
            final QBChatService service = connection.getKey();
            final int userId = connection.getValue();
            if (!record.occupants.contains(userId)) {
                continue;
            }
            if (userId == senderId) {
                // Group rooms echo a message to everyone in the room, its sender included.
                if (record.type != QBDialogType.PRIVATE && joined.get(service).contains(record.id)) {
                    deliveries.add(incoming(service, record.id, copy(stored), senderId));
                }
                continue;
            }
            if (stored.isMarkable() && !stored.getDeliveredIds().contains(userId)) {
                List<Integer> delivered = new ArrayList<>(stored.getDeliveredIds());
                delivered.add(userId);
                stored.setDeliveredIds(delivered);
                deliveries.addAll(statuses(senderId, stored.getId(), record.id, userId, false));
            }
            deliveries.add(0, incoming(service, record.id, copy(stored), senderId));
        }
        return copy(stored);
    }

    /** The connection's user read the message: marks it and tells the sender's connections. */
    public void read(QBChatService service, QBChatMessage message) throws QBResponseException {
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            int userId = chatUser(service);
            StoredMessage found = find(message == null ? null : message.getId());
            if (found == null) {
                throw new QBResponseException(404, "Message not found");
            }
            QBChatMessage stored = found.message;
            DialogRecord record = dialogs.get(stored.getDialogId());
            if (record == null || !record.occupants.contains(userId)) {
                throw new QBResponseException(403, "You are not an occupant of this dialog");
            }
            if (stored.getSenderId() != userId && markRead(stored, userId)) {
                notices.addAll(statuses(stored.getSenderId(), stored.getId(), record.id, userId, true));
            }
        }
        runAll(notices);
    }

    /** Another user's device read the message (for tests): marks it and tells the sender's connections. */
    public void readAs(int userId, String messageId) throws QBResponseException {
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            StoredMessage found = find(messageId);
            if (found == null) {
                throw new QBResponseException(404, "Message not found");
            }
            QBChatMessage stored = found.message;
            if (stored.getSenderId() != userId && markRead(stored, userId)) {
                notices.addAll(statuses(stored.getSenderId(), stored.getId(), stored.getDialogId(), userId, true));
            }
        }
        runAll(notices);
    }

    /** The dialog's stored messages, oldest first (for tests and the back end). */
    public synchronized List<QBChatMessage> messages(String dialogId) {
        List<QBChatMessage> list = new ArrayList<>();
        DialogRecord record = dialogs.get(dialogId);
        if (record != null) {
            for (StoredMessage stored : record.messages) {
                list.add(copy(stored.message));
            }
        }
        return list;
    }

    public void sendSystem(QBChatService service, QBChatMessage message) {
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (this) {
            Integer senderId = connections.get(service);
            if (senderId == null || message == null || message.getRecipientId() == null) {
                return;
            }
            QBChatMessage sent = copy(message);
            sent.setId(newId());
            sent.setSenderId(senderId);
            if (sent.getDateSent() <= 0) {
                sent.setDateSent(System.currentTimeMillis() / 1000);
            }
            for (Map.Entry<QBChatService, Integer> connection : connections.entrySet()) {
                if (connection.getValue().equals(message.getRecipientId())) {
                    final QBChatService target = connection.getKey();
                    final QBChatMessage received = copy(sent);
                    deliveries.add(() -> {
                        com.quickblox.chat.QBSystemMessagesManager manager = target.getSystemMessagesManager();
                        if (manager == null) {
                            return;
                        }
                        for (QBSystemMessageListener listener : manager.getSystemMessageListeners()) {
                            listener.processMessage(received);
                        }
                    });
                }
            }
        }
        runAll(deliveries);
    }

    // ------------------------------------------------------------------ REST

    public synchronized ArrayList<QBChatDialog> dialogs(QBDialogType type, QBRequestGetBuilder builder) throws QBResponseException {
        int userId = restUser();
        List<DialogRecord> matching = new ArrayList<>();
        for (DialogRecord record : dialogs.values()) {
            if (!record.occupants.contains(userId) || (type != null && record.type != type)) {
                continue;
            }
            if (builder == null || matchesRules(record, builder.getRules())) {
                matching.add(record);
            }
        }
        // Newest activity first.
        Collections.sort(matching, (a, b) -> Long.compare(lastActivity(b, userId), lastActivity(a, userId)));
        ArrayList<QBChatDialog> page = new ArrayList<>();
        int skip = builder == null ? 0 : builder.getSkip();
        int limit = builder == null ? 100 : builder.getLimit();
        for (int i = skip; i < matching.size() && page.size() < limit; i++) {
            page.add(toDialog(matching.get(i), userId));
        }
        return page;
    }

    public synchronized ArrayList<QBChatMessage> history(QBChatDialog dialog, QBMessageGetBuilder builder) throws QBResponseException {
        int userId = restUser();
        DialogRecord record = dialog == null ? null : dialogs.get(dialog.getDialogId());
        if (record == null) {
            throw new QBResponseException(404, "Dialog not found");
        }
        if (!record.occupants.contains(userId)) {
            throw new QBResponseException(403, "You are not an occupant of this dialog");
        }
        List<StoredMessage> visible = new ArrayList<>();
        for (StoredMessage stored : record.messages) {
            if (!stored.hiddenFor.contains(userId)) {
                visible.add(stored);
            }
        }
        Collections.sort(visible, (a, b) -> {
            int byDate = Long.compare(a.message.getDateSent(), b.message.getDateSent());
            return byDate != 0 ? byDate : Long.compare(a.seq, b.seq);
        });
        if (builder.isDescending()) {
            Collections.reverse(visible);
        }
        ArrayList<QBChatMessage> page = new ArrayList<>();
        for (int i = Math.max(0, builder.getSkip()); i < visible.size() && page.size() < builder.getLimit(); i++) {
            page.add(copy(visible.get(i).message));
        }
        if (builder.isMarkAsRead()) {
            for (StoredMessage stored : visible) {
                if (stored.message.getSenderId() != userId) {
                    markRead(stored.message, userId);
                }
            }
        }
        return page;
    }

    public synchronized void deleteMessages(Set<String> messageIds, boolean force) throws QBResponseException {
        int userId = restUser();
        if (messageIds == null || messageIds.isEmpty()) {
            throw new QBResponseException(422, "message ids required");
        }
        for (String id : messageIds) {
            for (DialogRecord record : dialogs.values()) {
                for (int i = record.messages.size() - 1; i >= 0; i--) {
                    StoredMessage stored = record.messages.get(i);
                    if (!stored.message.getId().equals(id) || !record.occupants.contains(userId)) {
                        continue;
                    }
                    if (force && stored.message.getSenderId() == userId) {
                        record.messages.remove(i);
                    } else {
                        stored.hiddenFor.add(userId);
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ admin: dialogs

    /** Admin call: a dialog with the occupants and custom data. */
    public synchronized QBChatDialog createDialog(QBDialogType type, String name, List<Integer> occupants, QBDialogCustomData customData) {
        DialogRecord record = new DialogRecord();
        record.id = newId();
        record.type = type;
        record.name = name;
        record.occupants = new ArrayList<>(new LinkedHashSet<>(occupants));
        record.customData = customData == null ? null : copy(customData);
        record.createdAt = System.currentTimeMillis() / 1000;
        dialogs.put(record.id, record);
        return toDialog(record, null);
    }

    /** Admin call: the dialogs whose custom data field holds the value. */
    public synchronized List<QBChatDialog> findDialogs(String field, String value) {
        List<QBChatDialog> found = new ArrayList<>();
        for (DialogRecord record : dialogs.values()) {
            if (record.customData != null && value != null && value.equals(record.customData.getString(field))) {
                found.add(toDialog(record, null));
            }
        }
        return found;
    }

    /** Admin call: replaces a dialog's custom data and occupants (a chat's people changed). */
    public synchronized void updateDialog(String dialogId, List<Integer> occupants, QBDialogCustomData customData) {
        DialogRecord record = dialogs.get(dialogId);
        if (record != null) {
            if (occupants != null) {
                record.occupants = new ArrayList<>(new LinkedHashSet<>(occupants));
            }
            if (customData != null) {
                record.customData = copy(customData);
            }
        }
    }

    // ------------------------------------------------------------------ content

    public QBFile upload(File file, QBProgressCallback progress) throws QBResponseException {
        if (file == null || !file.isFile()) {
            throw new QBResponseException(422, "file not found");
        }
        StoredFile stored = new StoredFile();
        stored.uid = UUID.randomUUID().toString().replace("-", "");
        stored.name = file.getName();
        try {
            File dir = contentDir();
            stored.file = new File(dir, stored.uid);
            Files.copy(file.toPath(), stored.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new QBResponseException(500, "upload failed: " + e.getMessage());
        }
        synchronized (this) {
            files.put(stored.uid, stored);
        }
        if (progress != null) {
            // In this stub, progress is reported once, at 100, after the whole copy. The Quickblox
            // SDK instead reports rising percentages while the bytes are sent.
            progress.onProgressUpdate(100);
        }
        return new QBFile(stored.uid, stored.name, stored.file.length(), stored.file.toURI().toString());
    }

    public InputStream download(String uid, QBProgressCallback progress) throws QBResponseException {
        StoredFile stored;
        synchronized (this) {
            stored = uid == null ? null : files.get(uid);
        }
        if (stored == null || !stored.file.isFile()) {
            throw new QBResponseException(404, "File not found");
        }
        try {
            InputStream in = new FileInputStream(stored.file);
            if (progress != null) {
                // In this stub, 100 is reported as soon as the stream opens, before any byte is
                // read. The Quickblox SDK instead reports progress as the bytes arrive.
                progress.onProgressUpdate(100);
            }
            return in;
        } catch (IOException e) {
            throw new QBResponseException(500, "download failed: " + e.getMessage());
        }
    }

    private synchronized File contentDir() throws IOException {
        if (contentDir == null) {
            String configured = System.getProperty("quickblox.content.dir");
            contentDir = configured != null ? new File(configured)
                    : Files.createTempDirectory("quickblox-content").toFile();
            if (!contentDir.isDirectory() && !contentDir.mkdirs()) {
                throw new IOException("cannot create " + contentDir);
            }
        }
        return contentDir;
    }

    // ------------------------------------------------------------------ helpers

    private int chatUser(QBChatService service) throws QBResponseException {
        Integer userId = service == null ? null : connections.get(service);
        if (userId == null) {
            throw new QBResponseException(401, "Chat is not connected");
        }
        return userId;
    }

    private int restUser() throws QBResponseException {
        if (sessionUserId != null) {
            return sessionUserId;
        }
        // Without a REST session, this stub falls back to the user of the default chat connection.
        // The Quickblox REST API instead answers 401 when no session token is given.
        Integer chatUser = connections.get(QBChatService.getInstance());
        if (chatUser == null) {
            throw new QBResponseException(401, "Token is required");
        }
        return chatUser;
    }

    /** The stored dialog a client dialog names; a private one is found or made from its occupant. */
    private DialogRecord dialogFor(QBChatDialog dialog, int userId, boolean createPrivate) throws QBResponseException {
        DialogRecord record = dialog.getDialogId() == null ? null : dialogs.get(dialog.getDialogId());
        if (record == null && dialog.getType() == QBDialogType.PRIVATE && createPrivate && !dialog.getOccupants().isEmpty()) {
            int other = dialog.getOccupants().get(0) == userId && dialog.getOccupants().size() > 1
                    ? dialog.getOccupants().get(1) : dialog.getOccupants().get(0);
            for (DialogRecord candidate : dialogs.values()) {
                if (candidate.type == QBDialogType.PRIVATE && candidate.occupants.contains(userId)
                        && candidate.occupants.contains(other)) {
                    record = candidate;
                }
            }
            if (record == null) {
                QBChatDialog created = createDialog(QBDialogType.PRIVATE, null, java.util.Arrays.asList(userId, other), null);
                record = dialogs.get(created.getDialogId());
            }
        }
        if (record == null) {
            throw new QBResponseException(404, "Dialog not found");
        }
        if (!record.occupants.contains(userId)) {
            throw new QBResponseException(403, "You are not an occupant of this dialog");
        }
        return record;
    }

    private boolean markRead(QBChatMessage stored, int userId) {
        if (stored.getReadIds().contains(userId)) {
            return false;
        }
        List<Integer> read = new ArrayList<>(stored.getReadIds());
        read.add(userId);
        stored.setReadIds(read);
        if (!stored.getDeliveredIds().contains(userId)) {
            List<Integer> delivered = new ArrayList<>(stored.getDeliveredIds());
            delivered.add(userId);
            stored.setDeliveredIds(delivered);
        }
        return true;
    }

    private StoredMessage find(String messageId) {
        if (messageId == null) {
            return null;
        }
        for (DialogRecord record : dialogs.values()) {
            for (StoredMessage stored : record.messages) {
                if (messageId.equals(stored.message.getId())) {
                    return stored;
                }
            }
        }
        return null;
    }

    private Runnable incoming(final QBChatService service, final String dialogId, final QBChatMessage message, final int senderId) {
        return () -> {
            com.quickblox.chat.QBIncomingMessagesManager manager = service.getIncomingMessagesManager();
            if (manager == null) {
                return;
            }
            for (QBChatDialogMessageListener listener : manager.getDialogMessageListeners()) {
                listener.processMessage(dialogId, copy(message), senderId);
            }
        };
    }

    private List<Runnable> statuses(int senderId, final String messageId, final String dialogId, final int userId, final boolean read) {
        List<Runnable> notices = new ArrayList<>();
        for (Map.Entry<QBChatService, Integer> connection : connections.entrySet()) {
            if (connection.getValue() != senderId) {
                continue;
            }
            final QBChatService service = connection.getKey();
            notices.add(() -> {
                com.quickblox.chat.QBMessageStatusesManager manager = service.getMessageStatusesManager();
                if (manager == null) {
                    return;
                }
                for (QBMessageStatusListener listener : manager.getMessageStatusListeners()) {
                    if (read) {
                        listener.processMessageRead(messageId, dialogId, userId);
                    } else {
                        listener.processMessageDelivered(messageId, dialogId, userId);
                    }
                }
            });
        }
        return notices;
    }

    /** Listeners hear the news on the main thread, after the sending call returned. */
    private static void runAll(List<Runnable> tasks) {
        for (Runnable task : tasks) {
            LocalPerformer.post(task);
        }
    }

    private boolean matchesRules(DialogRecord record, List<QBRequestGetBuilder.Rule> rules) throws QBResponseException {
        for (QBRequestGetBuilder.Rule rule : rules) {
            String actual = fieldValue(record, rule.field);
            String expected = rule.value == null ? null : String.valueOf(rule.value);
            boolean ok;
            switch (rule.operator) {
                case "eq":
                    ok = Objects.equals(actual, expected);
                    break;
                case "ne":
                    ok = !Objects.equals(actual, expected);
                    break;
                case "in":
                    ok = expected != null && java.util.Arrays.asList(expected.split(",")).contains(actual);
                    break;
                default:
                    throw new QBResponseException(422, "unsupported operator " + rule.operator);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static String fieldValue(DialogRecord record, String field) {
        if (field.startsWith("data[") && field.endsWith("]")) {
            String name = field.substring(5, field.length() - 1);
            if (record.customData == null) {
                return null;
            }
            return "class_name".equals(name) ? record.customData.getClassName() : record.customData.getString(name);
        }
        switch (field) {
            case "_id":
                return record.id;
            case "name":
                return record.name;
            case "type":
                return String.valueOf(record.type.getCode());
            default:
                return null;
        }
    }

    private StoredMessage last(DialogRecord record, Integer userId) {
        StoredMessage last = null;
        for (StoredMessage stored : record.messages) {
            if (userId != null && stored.hiddenFor.contains(userId)) {
                continue;
            }
            if (last == null || stored.message.getDateSent() > last.message.getDateSent()
                    || (stored.message.getDateSent() == last.message.getDateSent() && stored.seq > last.seq)) {
                last = stored;
            }
        }
        return last;
    }

    private long lastActivity(DialogRecord record, int userId) {
        StoredMessage last = last(record, userId);
        return last == null ? record.createdAt : last.message.getDateSent();
    }

    private QBChatDialog toDialog(DialogRecord record, Integer userId) {
        QBChatDialog dialog = new QBChatDialog(record.id);
        dialog.setType(record.type);
        dialog.setName(record.name);
        dialog.setOccupantsIds(record.occupants);
        dialog.setCustomData(record.customData == null ? null : copy(record.customData));
        String appId = QBSettings.getInstance().getApplicationId();
        dialog.setRoomJid((appId == null ? "0" : appId) + "_" + record.id + "@muc.chat.quickblox.local");
        StoredMessage last = last(record, userId);
        if (last != null) {
            dialog.setLastMessage(last.message.getBody());
            dialog.setLastMessageDateSent(last.message.getDateSent());
            dialog.setLastMessageUserId(last.message.getSenderId());
        }
        if (userId != null) {
            int unread = 0;
            for (StoredMessage stored : record.messages) {
                if (!stored.hiddenFor.contains(userId) && stored.message.getSenderId() != userId
                        && !stored.message.getReadIds().contains(userId)) {
                    unread++;
                }
            }
            dialog.setUnreadMessageCount(unread);
        }
        return dialog;
    }

    private static QBUser toUser(UserRecord record) {
        QBUser user = new QBUser();
        user.setId(record.id);
        user.setLogin(record.login);
        user.setEmail(record.email);
        user.setFullName(record.fullName);
        return user;
    }

    private static boolean matches(UserRecord record, String loginOrEmail) {
        return !isEmpty(loginOrEmail) && (loginOrEmail.equalsIgnoreCase(String.valueOf(record.login))
                || loginOrEmail.equalsIgnoreCase(String.valueOf(record.email)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, counter.incrementAndGet());
    }

    /** A deep copy, so that no client object shares state with the server's. */
    @SuppressWarnings("unchecked")
    static <T extends Serializable> T copy(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                @Override
                protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    try {
                        return Class.forName(desc.getName(), false, LocalQuickblox.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        return super.resolveClass(desc);
                    }
                }
            }) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
