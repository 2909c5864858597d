/*
 * Process-wide cache of users keyed by id, filled by the loading callbacks and read by id; a user
 * added again with the same id replaces the earlier entry.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.util.SparseArray;

import com.quickblox.users.model.QBUser;

import java.util.List;

public class QBUserHolder {

	private static QBUserHolder instance;

	public static synchronized QBUserHolder getInstance() {
		if (instance == null) {
			instance = new QBUserHolder();
		}
		return instance;
	}

	private SparseArray<QBUser> users;

	private QBUserHolder() {
		users = new SparseArray<QBUser>();
	}

	public final void addUsers(List<QBUser> users) {
		for (QBUser user : users) {
			this.users.put(user.getId(), user);
		}
	}

	/**
	 * Returns null for an id that was never added.
	 */
	public final QBUser getUser(int id) {
		return this.users.get(id);
	}
}
