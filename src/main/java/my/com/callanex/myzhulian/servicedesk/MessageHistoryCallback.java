/*
 * Handles each page of dialog history that ChatHelper returns for a ChatDialogActivity, reading
 * and writing the activity's package-visible fields. The first page creates chatAdapter and sets
 * its pagination listener to request the next page. That page also merges in buffered
 * pendingMessages and attaches the adapter to the list. Later pages are added to the existing
 * adapter, and a failed page rolls messageOffset back by 50.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;
import android.view.View;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageHistoryCallback implements QBEntityCallback {

    final ChatDialogActivity activity;

    MessageHistoryCallback(ChatDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o, Bundle bundle) {

        // The result is cast unchecked to a list of messages; reversing it puts the oldest message
        // first for display.
        ArrayList<QBChatMessage> chatMessages = (ArrayList<QBChatMessage>) o;
        // History arrives newest first
        Collections.reverse(chatMessages);
        // A null chatAdapter marks the first page for this activity.
        if (activity.chatAdapter == null) {

            activity.chatAdapter = new ChatAdapter(activity, chatMessages);
            activity.chatAdapter.paginationListener = new PaginationHistoryListener() {
                @Override
                public void onLoadMore() {
                    // Each request for more history creates a new callback for the same activity
                    // and raises the offset before the page arrives.
                    ChatHelper.getInstance().loadDialogHistory(activity.dialog, activity.messageOffset, new MessageHistoryCallback(activity));
                    activity.messageOffset += 50;
                }
            };

            // contains relies on QBChatMessage equality, so a pending message equal to one in the
            // page is skipped, and the rest are appended after the history.
            if(activity.pendingMessages != null && !activity.pendingMessages.isEmpty()) {

                List<QBChatMessage> existedMessages = activity.chatAdapter.getItems();
                for(QBChatMessage pendingMessage : activity.pendingMessages){
                    if(!existedMessages.contains(pendingMessage))
                        activity.chatAdapter.add(pendingMessage);
                }
            }

            activity.listChatMessages.setAdapter(activity.chatAdapter);
            activity.listChatMessages.setAreHeadersSticky(false);
            activity.listChatMessages.setDivider(null);

            activity.progressChat.setVisibility(View.GONE);

        } else {
            // Selecting the position equal to the page size, for example 50 for a full page, moves
            // the list past that many rows.
            activity.chatAdapter.addAll(chatMessages);
            activity.listChatMessages.setSelection(chatMessages.size());
        }
    }

    @Override
    public void onError(QBResponseException e) {
        activity.progressChat.setVisibility(View.GONE);
        // messageOffset was already raised by 50 when this request was made. For example, a
        // failure for offset 100 leaves the offset at 100, so the next onLoadMore asks for that
        // page again.
        activity.messageOffset -= 50;
    }
}
