package my.com.callanex.myzhulian.servicedesk;

import com.quickblox.auth.QBAuth;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton around the QuickBlox chat service. The callback classes in this package
 * reach the service through its chatService field.
 */
public class ChatHelper {

	private static final String TAG = ChatHelper.class.getSimpleName();

	private static ChatHelper instance;

	QBChatService chatService;

	public static synchronized ChatHelper getInstance() {
		// The SDK logging and presence settings are applied only once, before the constructor
		// first fetches the chat service.
		if (instance == null) {
			QBSettings.getInstance().setLogLevel(LogLevel.DEBUG);
			QBChatService.setDebugEnabled(true); // enable chat logging
			QBChatService.setDefaultAutoSendPresenceInterval(30);
			instance = new ChatHelper();
		}
		return instance;
	}

	public static QBUser getCurrentUser() {
		return QBChatService.getInstance().getUser();
	}

	private ChatHelper() {
		chatService = QBChatService.getInstance();
		chatService.setUseStreamManagement(true);
	}

	/**
	 * Makes sure the chat service is set up.
	 */
	public static void init() {
		getInstance();
	}

	/**
	 * Opens a session of the user, then logs the user in to chat unless already logged in.
	 */
	public void login(QBUser user, QBEntityCallback callback) {
		QBAuth.createSession(user, new CreateSessionCallback(this, callback, user));
	}

	/**
	 * The current user's dialogs, latest first, with their occupants cached.
	 */
	public void loadChatsDialogs(QBRequestGetBuilder requestBuilder, QBEntityCallback<ArrayList<QBDialog>> callback) {
		QBChatService.getChatDialogs(null, requestBuilder, new DialogsLoadedCallback(this, callback));
	}

	public void createDialogWithSelectedUsers(List<QBUser> users, QBEntityCallback<QBDialog> callback) {
		QBChatService.createDialog(QBDialogUtil.createDialog(users), new DialogCreatedCallback(this, callback, users));
	}

	/**
	 * Loads and caches the user, so that the history can name its messages' authors.
	 */
	public void loadChatHistory(Integer userId, QBEntityCallback callback) {
		QBUsers.getUsersByIDs(Collections.singletonList(userId), new QBPagedRequestBuilder(1, 1), new UsersLoadedCallback(this, callback));
	}

	/**
	 * A page of 50 of the dialog's messages, newest first, from skip on, with their senders cached.
	 */
	public void loadDialogHistory(QBDialog dialog, int skip, QBEntityCallback callback) {
		QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
		requestBuilder.setSkip(skip);
		requestBuilder.setLimit(50);
		QBChatService.getDialogMessages(dialog, requestBuilder, new MessagesLoadedCallback(this, callback));
	}

	/**
	 * Returns false only when the service is not connected. The exception is printed and not
	 * rethrown.
	 */
	public final boolean logout() {
		try {
			chatService.logout();
			return true;
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return false;
	}
}
