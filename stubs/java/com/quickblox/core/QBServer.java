// Stand-in for the QuickBlox SDK (not served by any registry): the service side, kept in this process: users
// with their passwords, dialogs, message history and uploaded files, seeded with the support users
// whose ids the app names. Results reach the callers' callbacks on the main thread.
package com.quickblox.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class QBServer {
    private static final Map<Integer, QBUser> users = new LinkedHashMap<>();
    private static final Map<Integer, String> passwords = new HashMap<>();
    private static final List<QBDialog> dialogs = new ArrayList<>();
    private static final Map<String, List<QBChatMessage>> history = new HashMap<>();
    private static int nextUserId;
    private static int nextFileId;

    static {
        reset();
    }

    /** Back to the seed: the three support users and nothing else. */
    public static synchronized void reset() {
        users.clear();
        passwords.clear();
        dialogs.clear();
        history.clear();
        nextUserId = 20000000;
        nextFileId = 1;
        seed(16893279, "support_zmy", "Zhulian Support Malaysia");
        seed(16898687, "support_zth", "Zhulian Support Thailand");
        seed(16898713, "support_zmr", "Zhulian Support Myanmar");
        QBChatService.getInstance().reset();
    }

    private static void seed(int id, String login, String fullName) {
        QBUser user = new QBUser(login, UUID.randomUUID().toString());
        user.setId(id);
        user.setFullName(fullName);
        users.put(id, user);
        passwords.put(id, user.getPassword());
    }

    public static <T> void deliver(final QBEntityCallback<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, new Bundle());
            }
        });
    }

    public static void fail(final QBEntityCallback<?> callback, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new QBResponseException(message));
            }
        });
    }

    /** A copy of the stored user, without the password. */
    private static QBUser copy(QBUser user) {
        QBUser copy = new QBUser(user.getLogin(), null);
        copy.setId(user.getId());
        copy.setFullName(user.getFullName());
        return copy;
    }

    public static synchronized QBUser user(int id) throws QBResponseException {
        QBUser user = users.get(id);
        if (user == null) throw new QBResponseException("Entity you are looking for was not found.");
        return copy(user);
    }

    public static synchronized QBUser userByLogin(String login) throws QBResponseException {
        for (QBUser user : users.values()) {
            if (user.getLogin().equals(login)) return copy(user);
        }
        throw new QBResponseException("Entity you are looking for was not found.");
    }

    public static synchronized QBUser signUp(QBUser user) throws QBResponseException {
        if (user.getLogin() == null || user.getPassword() == null) throw new QBResponseException("login and password are required");
        for (QBUser existing : users.values()) {
            if (existing.getLogin().equals(user.getLogin())) throw new QBResponseException("login has already been taken");
        }
        QBUser stored = new QBUser(user.getLogin(), user.getPassword());
        stored.setId(nextUserId++);
        stored.setFullName(user.getFullName());
        users.put(stored.getId(), stored);
        passwords.put(stored.getId(), user.getPassword());
        return copy(stored);
    }

    /** The user whose login and password these are, or an error. */
    public static synchronized QBUser authenticate(QBUser user) throws QBResponseException {
        QBUser found = userByLogin(user.getLogin());
        if (!passwords.get(found.getId()).equals(user.getPassword())) throw new QBResponseException("Unauthorized");
        return found;
    }

    public static synchronized ArrayList<QBUser> usersByIds(Iterable<?> ids) {
        ArrayList<QBUser> found = new ArrayList<>();
        for (Object id : ids) {
            QBUser user = id instanceof Integer ? users.get(id) : null;
            if (user != null && !found.contains(user)) found.add(copy(user));
        }
        return found;
    }

    public static synchronized QBDialog createDialog(QBDialog dialog, int creatorId) {
        List<Integer> occupants = new ArrayList<>(dialog.getOccupants());
        if (!occupants.contains(creatorId)) occupants.add(0, creatorId);
        if (dialog.getType() == QBDialogType.PRIVATE && occupants.size() == 2) {
            QBDialog existing = privateDialog(occupants.get(0), occupants.get(1));
            if (existing != null) return existing;
        }
        dialog.setOccupantsIds(occupants);
        dialog.setDialogId(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        dialog.setUserId(creatorId);
        dialog.setLastMessageDateSent(System.currentTimeMillis() / 1000);
        dialogs.add(dialog);
        history.put(dialog.getDialogId(), new ArrayList<QBChatMessage>());
        return dialog;
    }

    /** The user's dialogs, the one with the latest message first. */
    public static synchronized ArrayList<QBDialog> dialogsOf(int userId, int skip, int limit) {
        List<QBDialog> mine = new ArrayList<>();
        for (QBDialog dialog : dialogs) {
            if (dialog.getOccupants().contains(userId)) mine.add(dialog);
        }
        Collections.sort(mine, new Comparator<QBDialog>() {
            @Override
            public int compare(QBDialog a, QBDialog b) {
                return Long.compare(b.getLastMessageDateSent(), a.getLastMessageDateSent());
            }
        });
        return new ArrayList<>(mine.subList(Math.min(skip, mine.size()), Math.min(skip + limit, mine.size())));
    }

    public static synchronized QBDialog privateDialog(int a, int b) {
        for (QBDialog dialog : dialogs) {
            if (dialog.getType() == QBDialogType.PRIVATE && dialog.getOccupants().contains(a) && dialog.getOccupants().contains(b)) {
                return dialog;
            }
        }
        return null;
    }

    /** A page of the dialog's history, newest first. */
    public static synchronized ArrayList<QBChatMessage> history(String dialogId, int skip, int limit) {
        List<QBChatMessage> all = history.containsKey(dialogId) ? history.get(dialogId) : new ArrayList<QBChatMessage>();
        ArrayList<QBChatMessage> page = new ArrayList<>();
        for (int i = all.size() - 1 - skip; i >= 0 && page.size() < limit; i--) page.add(all.get(i));
        return page;
    }

    /**
     * Sends a private message from one user to another, keeping it in their dialog's history when
     * asked to, and hands it to the recipient when the recipient is logged in here.
     */
    public static void send(int senderId, int recipientId, QBChatMessage message) throws QBResponseException {
        synchronized (QBServer.class) {
            QBDialog dialog = privateDialog(senderId, recipientId);
            if (dialog == null) throw new QBResponseException("No dialog between " + senderId + " and " + recipientId);
            message.setSenderId(senderId);
            message.setRecipientId(recipientId);
            if (message.getDateSent() == 0) message.setDateSent(System.currentTimeMillis() / 1000);
            if ("1".equals(message.getProperty("save_to_history"))) {
                history.get(dialog.getDialogId()).add(message);
                dialog.setLastMessageUserId(senderId);
                dialog.setLastMessageDateSent(message.getDateSent());
            }
        }
        QBChatService.getInstance().receive(message);
    }

    /** Another client, such as a support agent, writes to a user. */
    public static void sendAs(int senderId, int recipientId, String body) throws QBResponseException {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        message.setProperty("save_to_history", "1");
        send(senderId, recipientId, message);
    }

    /** Keeps a copy of the file and gives the file:// URL it is served at. */
    public static synchronized QBFile store(File file) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "qb-content");
        dir.mkdirs();
        int id = nextFileId++;
        File copy = new File(dir, id + "-" + file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The URL points at a local copy in the temp folder, unlike QuickBlox, whose upload sends
        // the file to its servers and gives a web URL for it.
        return new QBFile(id, Uri.fromFile(copy).toString());
    }
}
