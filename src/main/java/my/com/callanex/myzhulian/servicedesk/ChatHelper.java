package my.com.callanex.myzhulian.servicedesk;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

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
