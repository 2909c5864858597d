/*
 * Builds the dialog to send when creating a chat with chosen users, and finds the other
 * participant of a dialog, both relative to the user logged in to chat.
 */
package my.com.callanex.myzhulian.servicedesk;

import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class QBDialogUtil {

	public static QBDialog createDialog(List<QBUser> selectedUsers) {
		// leave the current user out of the selection
		selectedUsers.remove(ChatHelper.getCurrentUser());

		// The remove call above changes the list the caller passed in, not a copy.
		QBDialog dialogToCreate = new QBDialog();
		String chatName = "";
		QBUser currentUser = ChatHelper.getCurrentUser();

		// Names are joined with ", ", skipping any user with the current user's id, so users named
		// A and B give "A, B".
		for (QBUser user : selectedUsers) {
			if (!user.getId().equals(currentUser.getId())) {
				String delimiter = chatName.equals("") ? "" : ", ";
				chatName += delimiter + user.getFullName();
			}
		}

		dialogToCreate.setName(chatName);
		// One remaining user makes a private dialog; any other count, zero included, makes a
		// group.
		if (selectedUsers.size() == 1) {
			dialogToCreate.setType(QBDialogType.PRIVATE);
		} else {
			dialogToCreate.setType(QBDialogType.GROUP);
		}
		dialogToCreate.setOccupantsIds(new ArrayList<Integer>(Arrays
				.asList(getUserIds(selectedUsers))));
		return dialogToCreate;
	}

	private static Integer[] getUserIds(List<QBUser> users) {
		List<Integer> userIds = new ArrayList<Integer>();
		for (QBUser user : users) {
			userIds.add(user.getId());
		}
		return userIds.toArray(new Integer[userIds.size()]);
	}

	/**
	 * Returns the first occupant whose id differs from the current user's, or -1 when no user is
	 * logged in or no such occupant exists.
	 */
	public static Integer getOpponentId(QBDialog dialog) {
		QBUser user = ChatHelper.getCurrentUser();
		if (null != user) {
			Integer myId = user.getId();
			Iterator<Integer> iterator = dialog.getOccupants().iterator();
			while (iterator.hasNext()) {
				Integer userId = iterator.next();
				if (!userId.equals(myId)) {
					return userId;
				}
			}
		}
		return -1;
	}
}
