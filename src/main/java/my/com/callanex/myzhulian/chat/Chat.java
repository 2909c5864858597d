package my.com.callanex.myzhulian.chat;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Callback receiving one QuickBlox chat message.
 */
public interface Chat {
    void onChatMessage(QBChatMessage chatMessage);
}
