/*
 * Contract for sending, reading, deleting and downloading chat messages within a Dialog. Text,
 * location, file and audio sends report the resulting Message through Callback, and file and audio
 * sends also take the File and a Message.Type. Downloads deliver an InputStream for a file id, and
 * audio downloads also report progress through a QBProgressCallback.
 */
package com.caldetro.caldetro.instant_messaging.messaging;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBProgressCallback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.instant_messaging.messaging.callback.EmptyCallback;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;

import java.io.File;
import java.io.InputStream;

public interface MessagesDispatcher {

    void sendMessage(Dialog dialog, Message message, Callback<Message> messageCallback);

    void sendFile(Dialog dialog, Message message, File file, Message.Type type, Callback<Message> messageCallback);

    void sendLocation(Dialog dialog, Message message, Callback<Message> messageCallback);

    void sendAudio(Dialog dialog, Message message, File file, Message.Type type, Callback<Message> messageCallback);

    void readMessage(Dialog dialog, QBChatMessage chatMessage, EmptyCallback emptyCallback);

    void deleteMessage(Dialog dialog, Message message, Callback<Message> messageCallback);

    void downloadFile(String fileId, Callback<InputStream> callback);

    void downloadAudio(String fileId, QBProgressCallback progress, Callback<InputStream> callback);
}
