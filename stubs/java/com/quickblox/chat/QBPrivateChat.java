// Stand-in for the QuickBlox SDK (not served by any registry): a private chat with one other user.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBServer;
import com.quickblox.core.exception.QBResponseException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each message through the in-process QBServer, and hands each received message to every
 * added listener, in the order they were added.
 */
public class QBPrivateChat {
    private final int userId;
    private final int participant;
    private final List<QBMessageListener<QBPrivateChat>> listeners = new CopyOnWriteArrayList<>();

    QBPrivateChat(int userId, int participant) {
        this.userId = userId;
        this.participant = participant;
    }

    public void addMessageListener(QBMessageListener<QBPrivateChat> listener) {
        listeners.add(listener);
    }

    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        if (!QBChatService.getInstance().isLoggedIn()) throw new SmackException.NotConnectedException();
        try {
            QBServer.send(userId, participant, message);
        } catch (QBResponseException e) {
            throw new SmackException.NotConnectedException();
        }
    }

    void received(QBChatMessage message) {
        for (QBMessageListener<QBPrivateChat> listener : listeners) listener.processMessage(this, message);
    }
}
