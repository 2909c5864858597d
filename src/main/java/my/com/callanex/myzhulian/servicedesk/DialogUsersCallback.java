/*
 * Final step of loading dialogs: caches the users fetched for the dialogs' occupants and last
 * senders, then delivers the dialog list it was built with, not the user list.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackTwoTypeWrapper;
import com.quickblox.core.QBEntityCallback;

import java.util.ArrayList;

class DialogUsersCallback extends QbEntityCallbackTwoTypeWrapper {
	final ChatHelper helper;
	final ArrayList dialogs;

	DialogUsersCallback(ChatHelper helper, QBEntityCallback callback, ArrayList dialogs) {
		super(callback);
		this.helper = helper;
		this.dialogs = dialogs;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		ArrayList users = (ArrayList) object;
		QBUserHolder.getInstance().addUsers(users);

		deliverSuccess(dialogs, params);
	}

}
