/*
 * Continues a login once the session exists. It copies the session's user id onto the user, then
 * either reports success at once, when chat is already logged in, or logs in to chat and reports
 * through a LoginCallback.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackTwoTypeWrapper;
import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

class CreateSessionCallback extends QbEntityCallbackTwoTypeWrapper {
	final ChatHelper helper;
	final QBUser user;

	CreateSessionCallback(ChatHelper helper, QBEntityCallback callback, QBUser user) {
		super(callback);
		this.helper = helper;
		this.user = user;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		QBSession session = (QBSession) object;

		user.setId(session.getUserId());

		QBEntityCallback callback = new QbEntityCallbackWrapper(this.callback);
		// When chat is already logged in, success carries a null result and null params.
		if (helper.chatService.isLoggedIn()) {
			callback.onSuccess(null, null);
		} else {
			helper.chatService.login(user, new LoginCallback(helper, callback));
		}
	}
}
