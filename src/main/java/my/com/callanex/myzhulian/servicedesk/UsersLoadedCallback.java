/*
 * Caches the users fetched for chat history so that messages can be matched to their authors by
 * id, then passes the same list on to the wrapped callback unchanged.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.core.QBEntityCallback;

import java.util.ArrayList;

class UsersLoadedCallback extends QbEntityCallbackWrapper {
	final ChatHelper helper;

	UsersLoadedCallback(ChatHelper helper, QBEntityCallback callback) {
		super(callback);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		ArrayList users = (ArrayList) object;
		QBUserHolder.getInstance().addUsers(users);
		super.onSuccess(users, params);
	}
}
