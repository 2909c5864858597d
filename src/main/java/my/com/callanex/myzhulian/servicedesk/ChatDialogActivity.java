/*
 * Runs one live-chat screen for a dialog passed in its intent. For a private dialog it opens a
 * chat, loads history through ChatHelper, and sends text and photo messages.
 * MessageHistoryCallback creates chatAdapter from the first history page. Until then, addMessage
 * buffers sent and received messages in pendingMessages, which the callback merges in. Picked
 * photos are uploaded by attachmentPreviewAdapter, and the send button reads its finished uploads.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.adapter.AttachmentPreviewAdapter;
import com.norrolor.helper.PhotoPickerHelper;
import com.norrolor.util.FileUtil;
import com.norrolor.widget.AttachmentPreviewAdapterView;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.chat.Chat;
import my.com.callanex.myzhulian.chat.PrivateChatImpl;
import my.com.callanex.myzhulian.chat.QBChatMessageListener;
import my.com.callanex.myzhulian.event.MainEvent;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implementing onPhotoSelected is what lets PhotoPickerHelper deliver the chosen photo back
 * through onPhotoPicked.
 */
public class ChatDialogActivity extends BaseActivity implements PhotoPickerHelper.onPhotoSelected {


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Null until the first history page arrives; MessageHistoryCallback assigns it, and addMessage
     * checks it to decide between showing and buffering a message.
     */
    ChatAdapter chatAdapter;

    @Bind(R.id.list_chat_messages)
    StickyListHeadersListView listChatMessages;

    @Bind(R.id.progress_chat)
    ProgressBar progressChat;

    @Bind(R.id.layout_attachment_preview_container)
    LinearLayout layoutAttachmentPreviewContainer;

    @Bind(R.id.button_chat_attachment)
    ImageButton buttonChatAttachment;

    @Bind(R.id.edit_chat_message)
    EditText editChatMessage;

    @Bind(R.id.button_chat_send)
    ImageButton buttonChatSend;

    @Bind(R.id.adapter_view_attachment_preview)
    AttachmentPreviewAdapterView adapterViewAttachmentPreview;

    /**
     * Read from the intent in onCreate; MessageHistoryCallback passes it back to ChatHelper
     * whenever another page is requested.
     */
    QBDialog dialog;

    /**
     * Offset of the next history page. It is raised by 50 as soon as a request is issued, before
     * its result returns, and MessageHistoryCallback.onError subtracts the 50 again.
     */
    int messageOffset = 0;

    /**
     * Created lazily by addMessage only while chatAdapter is null. Nothing here clears it, so the
     * callback skips entries already present in the first page.
     */
    ArrayList<QBChatMessage> pendingMessages;

    /**
     * Collects the id of each message that messageListener receives.
     */
    private ArrayList<String> messageIds;

    private AttachmentPreviewAdapter attachmentPreviewAdapter;

    /**
     * Uri of the most recently picked photo, kept from onPhotoPicked.
     */
    private Uri attachmentUri;

    /**
     * Built in onCreate around messageListener, so messages that arrive on it are routed to
     * addMessage.
     */
    private Chat chat;

    /**
     * Assigned in onResume, which runs before the user can tap the attachment button.
     */
    private PhotoPickerHelper photoPickerHelper;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // chat exists only for private dialogs, so sending is ignored in any other.
            if (view == buttonChatSend && chat != null) {


                // Copying the map's values into a new set keeps the loop below independent of
                // removeByAttachment changing the adapter. For example, with 3 previews of which 2
                // are uploaded, the sizes are 2 and 3, so the wait toast is shown and nothing is
                // sent.
                int previewCount = attachmentPreviewAdapter.getCount();
                Collection<QBAttachment> preparedAttachments = new HashSet<>(attachmentPreviewAdapter.attachments.values());

                if (!preparedAttachments.isEmpty()) {

                    // Attachments are sent only once every previewed file has been uploaded
                    if (preparedAttachments.size() == previewCount) {
                        for (QBAttachment attachment : preparedAttachments) {
                            // Each attachment is sent as its own message. save_to_history set to 1
                            // asks QuickBlox to keep the message in the dialog history, and the
                            // send time is stored in whole seconds.
                            QBChatMessage chatMessage = new QBChatMessage();
                            chatMessage.addAttachment(attachment);
                            chatMessage.setProperty("save_to_history", "1");
                            chatMessage.setDateSent(System.currentTimeMillis() / 1000);

                            try {

                                chat.onChatMessage(chatMessage);
                                // Only private dialogs echo the sent message into the list
                                // locally. The preview is removed only after a successful send, so
                                // a failed attachment stays for another try.
                                if(dialog.getType() == QBDialogType.PRIVATE){
                                    addMessage(chatMessage);
                                }
                                attachmentPreviewAdapter.removeByAttachment(attachment);


                            } catch (XMPPException | SmackException e) {
                                Toast.makeText(ChatDialogActivity.this, "Failed to send a message", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(ChatDialogActivity.this, "Please wait until the attachments are uploaded", Toast.LENGTH_SHORT).show();
                    }
                }

                // Text is handled in the same tap whatever happened to the attachments, even when
                // the wait toast was just shown.
                String messageText = editChatMessage.getText().toString().trim();

                if (!TextUtils.isEmpty(messageText)) {
                    QBChatMessage chatMessage = new QBChatMessage();
                    chatMessage.setBody(messageText);


                    chatMessage.setProperty("save_to_history", "1");
                    chatMessage.setDateSent(System.currentTimeMillis() / 1000);

                    try {

                        chat.onChatMessage(chatMessage);
                        if(dialog.getType() == QBDialogType.PRIVATE ){
                            addMessage(chatMessage);
                        }
                        // The field is cleared only on success, so the typed text survives a
                        // failed send.
                        editChatMessage.setText("");
                    } catch (XMPPException | SmackException e) {
                        Toast.makeText(ChatDialogActivity.this, "Failed to send a message", Toast.LENGTH_SHORT).show();
                    }

                }

            } else if (view == buttonChatAttachment) {

                photoPickerHelper.showPickerDialog();

            }

        }
    };


    /**
     * Launches with request code 165 and the dialog stored as a serializable extra under the key
     * that onCreate reads back.
     */
    public static void start(Activity activity, QBDialog dialog) {

        Intent intent = new Intent(activity, ChatDialogActivity.class);
        intent.putExtra("dialog", dialog);
        activity.startActivityForResult(intent, 165);

    }

    /**
     * Called both for messages this screen sends and for messages it receives.
     */
    public final void addMessage(QBChatMessage qbChatMessage) {
        if (chatAdapter != null) {
            chatAdapter.add(qbChatMessage);
            listChatMessages.setSelection(listChatMessages.getCount() - 1);
        } else {
            // Keep messages that arrive before the history is loaded
            if(pendingMessages == null)
                pendingMessages = new ArrayList<>();
            pendingMessages.add(qbChatMessage);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_dialog);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.live_chat));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // onCreate depends on the extra set by start, because dialog.getType() is read right
        // after.
        dialog = (QBDialog) getIntent().getSerializableExtra("dialog");
        messageIds = new ArrayList<String>();

        // Only the PRIVATE case creates a chat and loads history; for any other type chat stays
        // null and the send button does nothing.
        switch (dialog.getType()) {
            case PRIVATE:
                chat = new PrivateChatImpl(messageListener, QBDialogUtil.getOpponentId(dialog));
                // loadChatHistory runs first, and only its success triggers the first page request
                // at offset 0. The offset then becomes 50 for the next page.
                ChatHelper.getInstance().loadChatHistory(dialog.getUserId(), new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        ChatHelper.getInstance().loadDialogHistory(dialog, messageOffset, new MessageHistoryCallback(ChatDialogActivity.this));
                        messageOffset += 50;
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        // On failure the spinner is hidden and the error text is shown;
                        // chatAdapter stays null, so later messages keep being buffered.
                        progressChat.setVisibility(View.GONE);
                        Toast.makeText(ChatDialogActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

        }

        buttonChatAttachment.setOnClickListener(buttonClickListener);
        buttonChatSend.setOnClickListener(buttonClickListener);

        // The count listener shows the preview strip only while at least one file is in it, and
        // upload errors surface as toasts.
        attachmentPreviewAdapter = new AttachmentPreviewAdapter(this, new AttachmentPreviewAdapter.OnAttachmentCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                layoutAttachmentPreviewContainer.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            }
        }, new AttachmentPreviewAdapter.OnAttachmentUploadErrorListener() {
            @Override
            public void onUploadError(QBResponseException e) {
                Toast.makeText(ChatDialogActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        adapterViewAttachmentPreview.setAdapter(attachmentPreviewAdapter);

        // Stays visible until the first history page is set on the list or a load fails.
        progressChat.setVisibility(View.VISIBLE);



    }

    /**
     * Finishes without setting a result, so the activity that called start gets no data back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Field initializers run when the object is constructed, so this listener already exists when
     * onCreate hands it to PrivateChatImpl.
     */
    private QBChatMessageListener messageListener = new QBChatMessageListener() {
        @Override
        public final void onMessageReceived(QBChatMessage chatMessage) {
            messageIds.add(chatMessage.getId());
            addMessage(chatMessage);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is attached on every resume, which replaces the one from the previous
        // resume.
        photoPickerHelper = PhotoPickerHelper.attachTo(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void onPhotoPicked(Intent intent) {


        // The upload starts as soon as a photo is picked. Finished uploads land in
        // the adapter's attachments, which the send button reads.
        attachmentUri = intent.getData();
        // intent.getData() is the picked item's uri; FileUtil turns it into a filesystem path, and
        // the adapter uploads the file at that path.
        String photoPath = FileUtil.getFilePath(this, attachmentUri);
        File file = new File(photoPath);
        attachmentPreviewAdapter.uploadFile(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker helper is given every result whatever its request code, before the base class
        // handles it.
        PhotoPickerHelper.attachTo(this).handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MainEvent.MainEventSuccess event) {

    }

}
