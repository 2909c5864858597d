/*
 * Handles the result of the chat login that CreateSessionCallback starts; neither success nor
 * error adds anything to what QbEntityCallbackWrapper does with the wrapped callback.
 */
package my.com.callanex.myzhulian.servicedesk;

import com.norrolor.callback.QbEntityCallbackWrapper;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

class LoginCallback extends QbEntityCallbackWrapper<Void> {
	final ChatHelper helper;

	LoginCallback(ChatHelper helper, QBEntityCallback callback) {
		super(callback);
		this.helper = helper;
	}

	@Override
	public void onError(QBResponseException e) {
		super.onError(e);
	}
}
