// Stand-in for the QuickBlox SDK (not served by any registry): the chat connection of the one user logged in
// in this process; dialogs and message history are asked of the stand-in's QBServer.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBServer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

import java.util.ArrayList;

public class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    private QBUser user;
    private QBPrivateChatManager privateChatManager;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setDefaultAutoSendPresenceInterval(int seconds) {
    }

    public void setUseStreamManagement(boolean use) {
    }

    public synchronized QBUser getUser() {
        return user;
    }

    public synchronized boolean isLoggedIn() {
        return user != null;
    }

    /** Logs in with the user's id and password. */
    public void login(QBUser user, QBEntityCallback<Void> callback) {
        try {
            QBUser found = QBServer.authenticate(user);
            if (user.getId() == null || !user.getId().equals(found.getId())) throw new QBResponseException("Unauthorized");
            synchronized (this) {
                this.user = user;
                privateChatManager = new QBPrivateChatManager(user.getId());
            }
            QBServer.deliver(callback, null);
        } catch (QBResponseException e) {
            QBServer.fail(callback, e.getMessage());
        }
    }

    public synchronized void logout() throws SmackException.NotConnectedException {
        if (user == null) throw new SmackException.NotConnectedException();
        reset();
    }

    /** Drops the login. */
    public synchronized void reset() {
        user = null;
        privateChatManager = null;
    }

    public synchronized QBPrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    /** The logged-in user's dialogs of every type, the one with the latest message first. */
    public static void getChatDialogs(QBDialogType type, QBRequestGetBuilder requestBuilder, QBEntityCallback<ArrayList<QBDialog>> callback) {
        QBUser me = INSTANCE.getUser();
        if (me == null) {
            QBServer.fail(callback, "Not logged in");
            return;
        }
        QBServer.deliver(callback, QBServer.dialogsOf(me.getId(), requestBuilder.getSkip(), requestBuilder.getLimit()));
    }

    public static void createDialog(QBDialog dialog, QBEntityCallback<QBDialog> callback) {
        QBUser me = INSTANCE.getUser();
        if (me == null) {
            QBServer.fail(callback, "Not logged in");
            return;
        }
        QBServer.deliver(callback, QBServer.createDialog(dialog, me.getId()));
    }

    /** A page of the dialog's history, newest first. */
    public static void getDialogMessages(QBDialog dialog, QBRequestGetBuilder requestBuilder, QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        QBServer.deliver(callback, QBServer.history(dialog.getDialogId(), requestBuilder.getSkip(), requestBuilder.getLimit()));
    }

    /** A message sent to the logged-in user reaches its private chat. */
    public void receive(QBChatMessage message) {
        QBPrivateChatManager manager;
        synchronized (this) {
            if (user == null || !user.getId().equals(message.getRecipientId())) return;
            manager = privateChatManager;
        }
        manager.receive(message);
    }
}
