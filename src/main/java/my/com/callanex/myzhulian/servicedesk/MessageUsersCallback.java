/*
 * Final step of loading a dialog's history: caches the fetched senders, then delivers the message
 * list it was built with, so each message's sender can be looked up by id.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackTwoTypeWrapper;
import com.quickblox.core.QBEntityCallback;

import java.util.ArrayList;

class MessageUsersCallback extends QbEntityCallbackTwoTypeWrapper {
	final ChatHelper helper;
	final ArrayList messages;

	MessageUsersCallback(ChatHelper helper, QBEntityCallback callback, ArrayList messages) {
		super(callback);
		this.helper = helper;
		this.messages = messages;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		ArrayList users = (ArrayList) object;
		QBUserHolder.getInstance().addUsers(users);

		deliverSuccess(messages, params);
	}

}
