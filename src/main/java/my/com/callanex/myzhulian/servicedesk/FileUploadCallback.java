/*
 * Turns an uploaded file into a chat attachment of type "photo" whose id is the file's id as a
 * string and whose URL is the file's public URL, and delivers that attachment instead of the file.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.os.Bundle;

import com.norrolor.callback.QbEntityCallbackTwoTypeWrapper;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;

public class FileUploadCallback extends QbEntityCallbackTwoTypeWrapper{
	final ChatHelper helper;

	public FileUploadCallback(ChatHelper helper, QBEntityCallback callback) {
		super(callback);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object object, Bundle params) {
		QBFile file = (QBFile)object;

		QBAttachment attachment = new QBAttachment("photo");
		attachment.setId(file.getId().toString());
		attachment.setUrl(file.getPublicUrl());
		deliverSuccess(attachment, params);
	}

}
