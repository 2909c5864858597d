// Stand-in for the QuickBlox SDK (not served by any registry): sessions with a token and an expiry.
package com.quickblox.auth;

import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBServer;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.Date;
import java.util.UUID;

public class QBAuth {
    static String token;
    static Date expiry;

    /** An application session. */
    public static void createSession(QBEntityCallback<QBSession> callback) {
        open();
        QBServer.deliver(callback, new QBSession(null));
    }

    /** A session of the user whose login and password these are. */
    public static void createSession(QBUser user, QBEntityCallback<QBSession> callback) {
        try {
            QBUser found = QBServer.authenticate(user);
            open();
            QBServer.deliver(callback, new QBSession(found.getId()));
        } catch (QBResponseException e) {
            QBServer.fail(callback, e.getMessage());
        }
    }

    private static void open() {
        token = UUID.randomUUID().toString();
        expiry = new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000);
    }

    /** The current session; refuses when none was created. */
    public static QBAuth getBaseService() throws BaseServiceException {
        if (token == null) throw new BaseServiceException("No session");
        return new QBAuth();
    }

    public String getToken() {
        return token;
    }

    public Date getTokenExpirationDate() {
        return expiry;
    }
}
