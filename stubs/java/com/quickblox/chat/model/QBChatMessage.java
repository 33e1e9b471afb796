// Stand-in for the Quickblox SDK (not served): a chat message with its custom properties,
// attachments and delivered/read marks.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain holder of a message's fields; properties keep insertion order and are handed out as the
 * live map, attachments stay null until the first is added, and the delivered and read lists are
 * copied when set, with null kept as null.
 */
public class QBChatMessage implements Serializable {
    private String id;
    private String dialogId;
    private String body;
    private Integer senderId;
    private Integer recipientId;
    private long dateSent;
    private boolean saveToHistory;
    private boolean markable;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private ArrayList<QBAttachment> attachments;
    private ArrayList<Integer> deliveredIds;
    private ArrayList<Integer> readIds;

    public QBChatMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    /** Seconds since the epoch. */
    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public boolean isSaveToHistory() {
        return saveToHistory;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    public boolean isMarkable() {
        return markable;
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void addAttachment(QBAttachment attachment) {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        attachments.add(attachment);
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public Collection<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    public void setDeliveredIds(Collection<Integer> deliveredIds) {
        this.deliveredIds = deliveredIds == null ? null : new ArrayList<>(deliveredIds);
    }

    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public void setReadIds(Collection<Integer> readIds) {
        this.readIds = readIds == null ? null : new ArrayList<>(readIds);
    }

    @Override
    public String toString() {
        return "QBChatMessage{id=" + id + ", dialogId=" + dialogId + ", senderId=" + senderId
                + ", body=" + body + ", properties=" + properties + "}";
    }
}
