/*
 * Once a dialog has been created, caches the chosen users so their names can be looked up by id,
 * then passes the created dialog on to the wrapped callback.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;

import java.util.List;

class DialogCreatedCallback extends QbEntityCallbackWrapper {
	final ChatHelper helper;
	final List users;

	DialogCreatedCallback(ChatHelper helper, QBEntityCallback callback,
			List users) {
		super(callback);
		this.helper = helper;
		this.users = users;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		QBDialog dialog = (QBDialog) object;
		QBUserHolder.getInstance().addUsers(users);

		super.onSuccess(dialog, params);
	}
}
