/*
 * Robolectric tests for the service desk: the email list dialog and the chat with support built on
 * the QuickBlox chat classes. setUp logs in member 0 and opens the service desk from the drawer.
 * openChat presses the chat button, waits for a queued ChatDialogActivity launch, takes it and
 * waits for its adapter. Tests read stored messages and users through QBServer, and send support
 * replies through it too.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBServer;
import com.quickblox.users.model.QBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceDeskTest {
    /**
     * This is the occupant id the support side is expected to have: the created dialog must
     * contain it, and sendAs uses it as the sender of replies.
     */
    private static final int SUPPORT = 16893279;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_servicedesk, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emailListComesFromServerAndTapWritesMail() throws Exception {
        home.findViewById(R.id.email_btn).performClick();
        ShadowLooper.idleMainLooper();
        ServiceDeskFragment desk = (ServiceDeskFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        ServiceDialogFragment dialog = (ServiceDialogFragment) desk.getFragmentManager().findFragmentByTag("service");
        final ListView list = dialog.getView().findViewById(R.id.lv);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 of the two-entry list must start an ACTION_SENDTO intent addressed to the
        // second email the server returned.
        list.performItemClick(null, 1, 1);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("orders.my@example.com", mail.getData().getSchemeSpecificPart());
    }

    private ChatDialogActivity openChat() throws Exception {
        home.findViewById(R.id.chat_btn).performClick();
        Screens.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued so Screens.next can take it
            // afterwards; the wait ends only once the queued intent targets ChatDialogActivity.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ChatDialogActivity.class.getName());
        });
        final ChatDialogActivity chat = (ChatDialogActivity) Screens.next(home);
        Screens.waitFor(() -> chat.chatAdapter != null);
        return chat;
    }

    private static List<QBChatMessage> history(ChatDialogActivity chat) {
        // Reads up to 100 stored messages of the open chat's dialog, starting from offset 0.
        return QBServer.history(chat.dialog.getDialogId(), 0, 100);
    }

    @Test
    public void firstChatSignsUpAndOpensSupportDialogWhereMessagesAreKept() throws Exception {
        ChatDialogActivity chat = openChat();
        // Opening the chat must have signed the member up. The user found by this login carries
        // the member's name followed by the code in brackets, and both that user and the support
        // id are dialog occupants.
        QBUser me = QBServer.userByLogin("0000012345_ZMY_2");
        assertEquals("Tan Mei Ling(0000012345)", me.getFullName());
        assertTrue(chat.dialog.getOccupants().contains(SUPPORT));
        assertTrue(chat.dialog.getOccupants().contains(me.getId()));

        ((EditText) chat.findViewById(R.id.edit_chat_message)).setText("Where is my order?");
        chat.findViewById(R.id.button_chat_send).performClick();
        // The sent message is read from stored history straight after the click with no wait, so
        // sending must be recorded synchronously.
        assertEquals("Where is my order?", history(chat).get(0).getBody());

        // A reply from support must reach the open screen as a second adapter row.
        QBServer.sendAs(SUPPORT, me.getId(), "It ships today.");
        final ChatDialogActivity open = chat;
        Screens.waitFor(() -> open.chatAdapter.getCount() == 2);
        assertEquals("It ships today.", ((QBChatMessage) open.chatAdapter.getItem(1)).getBody());

        QBDialog dialog = chat.dialog;
        // Starting a new screen with the same dialog extra must reload both messages from history,
        // with the member's own message first.
        chat = (ChatDialogActivity) Screens.start(new Intent(home, ChatDialogActivity.class).putExtra("dialog", dialog));
        final ChatDialogActivity reopened = chat;
        Screens.waitFor(() -> reopened.chatAdapter != null && reopened.chatAdapter.getCount() == 2);
        assertEquals("Where is my order?", ((QBChatMessage) reopened.chatAdapter.getItem(0)).getBody());
    }

    /**
     * Unlike openChat's peek, this removes the next started intent from the queue, so each wait
     * below needs a fresh launch of ChatDialogActivity.
     */
    private boolean chatStarted() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(ChatDialogActivity.class.getName());
    }

    @Test
    public void supportWritingBeforeTheChatOpensBringsItUp() throws Exception {
        home.findViewById(R.id.chat_btn).performClick();
        Screens.waitFor(this::chatStarted);
        // The support message arrives after the first launch has been consumed, so the second wait
        // passes only if the incoming message starts the chat screen again.
        QBServer.sendAs(SUPPORT, QBServer.userByLogin("0000012345_ZMY_2").getId(), "Hello, how can we help?");
        Screens.waitFor(this::chatStarted);
    }

    @Test
    public void groupDialogHasNoChatSoSendIsIgnored() throws Exception {
        // A group dialog gives the screen no chat to send through, so pressing send must do
        // nothing and leave the typed text in the box.
        QBDialog group = new QBDialog();
        group.setType(com.quickblox.chat.model.QBDialogType.GROUP);
        ChatDialogActivity chat = (ChatDialogActivity) Screens.start(new Intent(home, ChatDialogActivity.class).putExtra("dialog", group));
        ((EditText) chat.findViewById(R.id.edit_chat_message)).setText("Hello");
        chat.findViewById(R.id.button_chat_send).performClick();
        assertEquals("Hello", ((EditText) chat.findViewById(R.id.edit_chat_message)).getText().toString());
    }

    @Test
    public void pickedPhotoIsUploadedAndSentAsAttachment() throws Exception {
        final ChatDialogActivity chat = openChat();
        // The preview adapter is a private field, so it is read by reflection to watch its
        // attachments list.
        java.lang.reflect.Field field = ChatDialogActivity.class.getDeclaredField("attachmentPreviewAdapter");
        field.setAccessible(true);
        final com.norrolor.adapter.AttachmentPreviewAdapter previews = (com.norrolor.adapter.AttachmentPreviewAdapter) field.get(chat);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 120x120 PNG is written to the cache so the picker result points at a real image
            // that can be decoded into the preview thumbnail.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.button_chat_attachment).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.waitFor(() -> previews.attachments.size() == 1);
        final ImageView thumbnail = chat.findViewById(R.id.image_attachment_preview);
        Screens.waitFor(() -> thumbnail.getDrawable() != null);

        chat.findViewById(R.id.button_chat_send).performClick();
        QBChatMessage sent = history(chat).get(0);
        String url = sent.getAttachments().iterator().next().getUrl();
        // The attachment URL must be a file: URL whose file has the same length as the picked
        // photo, and sending must empty the preview adapter.
        assertTrue(url, url.startsWith("file:") && new File(Uri.parse(url).getPath()).length() == photo.length());
        assertEquals(0, previews.getCount());
    }
}
