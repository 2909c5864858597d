/*
 * First step of loading dialogs: drops public group dialogs, gives each remaining dialog a numeric
 * id taken from its string id's hash, and fetches every user involved in one request, whose result
 * DialogUsersCallback caches before the dialogs are delivered.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DialogsLoadedCallback extends QbEntityCallbackWrapper {
	final ChatHelper helper;

	DialogsLoadedCallback(ChatHelper helper, QBEntityCallback callback) {
		super(callback);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		final ArrayList dialogs = (ArrayList) object;
		// Removal goes through the iterator, since removing from the list inside a for-each loop
		// would throw ConcurrentModificationException.
		for (Iterator it = dialogs.iterator(); it.hasNext();) {
			QBDialog d = (QBDialog) it.next();
			if (d.getType() == QBDialogType.PUBLIC_GROUP) {
				it.remove();
			}
		}

		for (QBDialog dialog : (ArrayList<QBDialog>) dialogs) {
			dialog.setId(dialog.getDialogId().hashCode());
		}

		// A list, not a set, so an id shared by several dialogs is requested more than once.
		final List userIds = new ArrayList();
		for (QBDialog dialog : (ArrayList<QBDialog>) dialogs) {
			userIds.addAll(dialog.getOccupants());
			userIds.add(dialog.getLastMessageUserId());
		}

		// Page size equals the number of ids, so page 1 holds all of them; with no dialogs left
		// the size is zero.
		QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(
				userIds.size(), 1);
		QBUsers.getUsersByIDs(userIds, requestBuilder,
				new DialogUsersCallback(helper, callback, dialogs));
	}
}
