// Stand-in for the QuickBlox SDK (not served by any registry): a chat message. Each message gets a
// unique id when it is made, and messages are equal when their ids are.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QBChatMessage implements Serializable {
    private String id = UUID.randomUUID().toString();
    private Integer senderId;
    private Integer recipientId;
    private String body;
    private long dateSent;
    private final Map<String, String> properties = new HashMap<>();
    private final ArrayList<QBAttachment> attachments = new ArrayList<>();

    public String getId() {
        return id;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** Seconds since the epoch. */
    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QBChatMessage && id.equals(((QBChatMessage) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
