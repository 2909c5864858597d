/*
 * Gets the private chat for one opponent from the chat service, creating it if needed, and
 * registers this object as its message listener. onChatMessage sends outgoing messages through
 * that chat, and processMessage passes incoming ones to the given listener.
 */
package my.com.callanex.myzhulian.chat;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * The private chat with one opponent: sends to it, and hands what it sends to the listener.
 */
public class PrivateChatImpl implements Chat, QBMessageListener<QBPrivateChat> {
    private final QBChatMessageListener listener;
    private final QBPrivateChat privateChat;

    public PrivateChatImpl(QBChatMessageListener listener, Integer opponentId) {
        this.listener = listener;
        QBPrivateChatManager manager = QBChatService.getInstance().getPrivateChatManager();
        // The manager keeps one chat per opponent. If one exists it is reused and this listener is
        // added to it; if not, a new chat is created with this listener.
        QBPrivateChat chat = manager.getChat(opponentId);
        if (chat == null) {
            chat = manager.createChat(opponentId, this);
        } else {
            chat.addMessageListener(this);
        }
        privateChat = chat;
    }

    /**
     * Send failures are thrown to the caller as XMPP or Smack exceptions.
     */
    @Override
    public void onChatMessage(QBChatMessage chatMessage) throws XMPPException, SmackException {
        privateChat.sendMessage(chatMessage);
    }

    @Override
    public void processMessage(QBPrivateChat chat, QBChatMessage message) {
        // Called for every message arriving on this chat.
        listener.onMessageReceived(message);
    }

    @Override
    public void processError(QBPrivateChat chat, QBChatException error, QBChatMessage message) {
    }
}
