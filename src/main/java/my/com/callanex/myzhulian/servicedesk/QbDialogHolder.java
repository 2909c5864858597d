/*
 * Process-wide holder for a list of dialogs, created empty on first use; clearDialogs empties it,
 * and the list field can be reached from this package.
 */
package my.com.callanex.myzhulian.servicedesk;

import com.quickblox.chat.model.QBDialog;

import java.util.ArrayList;
import java.util.List;

public class QbDialogHolder {

	private static QbDialogHolder instance;

	public static synchronized QbDialogHolder getInstance() {
		if (instance == null) {
			instance = new QbDialogHolder();
		}
		return instance;
	}

	List<QBDialog> dialogs;

	private QbDialogHolder() {
		dialogs = new ArrayList<>();
	}

	public final void clearDialogs(){
		dialogs.clear();
	}


}
