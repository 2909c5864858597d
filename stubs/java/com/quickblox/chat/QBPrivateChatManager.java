// Stand-in for the QuickBlox SDK (not served by any registry): the private chats of the logged-in user.
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one chat per participant, made on demand by createChat or by an incoming message, and
 * tells the manager's listeners whether it was made locally (true) or by a message (false).
 */
public class QBPrivateChatManager {
    private final int userId;
    private final Map<Integer, QBPrivateChat> chats = new HashMap<>();
    private final List<QBPrivateChatManagerListener> listeners = new CopyOnWriteArrayList<>();

    QBPrivateChatManager(int userId) {
        this.userId = userId;
    }

    public void addPrivateChatManagerListener(QBPrivateChatManagerListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public synchronized QBPrivateChat getChat(int participantId) {
        return chats.get(participantId);
    }

    public QBPrivateChat createChat(int participantId, QBMessageListener<QBPrivateChat> listener) {
        QBPrivateChat chat = open(participantId, true);
        if (listener != null) chat.addMessageListener(listener);
        return chat;
    }

    private QBPrivateChat open(int participantId, boolean locally) {
        QBPrivateChat chat;
        synchronized (this) {
            chat = chats.get(participantId);
            if (chat != null) return chat;
            chat = new QBPrivateChat(userId, participantId);
            chats.put(participantId, chat);
        }
        for (QBPrivateChatManagerListener listener : listeners) listener.chatCreated(chat, locally);
        return chat;
    }

    /** Hands a received message to its chat's listeners on the main thread. */
    void receive(final QBChatMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                open(message.getSenderId(), false).received(message);
            }
        });
    }
}
