// Stand-in for the QuickBlox SDK (not served by any registry): told of each private chat that is opened, locally or by the other side.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBPrivateChat;

public interface QBPrivateChatManagerListener {
    void chatCreated(QBPrivateChat chat, boolean createdLocally);
}
