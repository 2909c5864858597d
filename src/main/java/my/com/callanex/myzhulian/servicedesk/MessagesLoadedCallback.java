/*
 * First step of loading a dialog's history: collects the distinct sender ids of a page of messages
 * and fetches those users in one request, handing the messages to MessageUsersCallback for
 * delivery.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class MessagesLoadedCallback extends QbEntityCallbackWrapper {
	final ChatHelper helper;

	MessagesLoadedCallback(ChatHelper helper, QBEntityCallback callback) {
		super(callback);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		ArrayList messages = (ArrayList) object;
		// A set drops repeated senders, so 50 messages from 2 senders ask for a page of 2 users on
		// page 1.
		final Set userIds = new HashSet();
		for (QBChatMessage message : (ArrayList<QBChatMessage>) messages) {
			userIds.add(message.getSenderId());
		}

		QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(
				userIds.size(), 1);
		QBUsers.getUsersByIDs(userIds, requestBuilder,
				new MessageUsersCallback(helper, callback, messages));
	}
}
