/*
 * Callback for handling one incoming chat message, which may pass XMPP or Smack errors up to its
 * caller.
 */
package my.com.callanex.myzhulian.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public interface Chat {
    void onChatMessage(QBChatMessage chatMessage) throws XMPPException, SmackException;
}
