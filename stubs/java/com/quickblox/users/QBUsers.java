// Stand-in for the QuickBlox SDK (not served by any registry): looking users up and signing them up.
package com.quickblox.users;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBServer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class QBUsers {

    public static QBUser getUserByLogin(String login) throws QBResponseException {
        return QBServer.userByLogin(login);
    }

    public static QBUser getUser(int id) throws QBResponseException {
        return QBServer.user(id);
    }

    public static void signUp(QBUser user, QBEntityCallback<QBUser> callback) {
        try {
            QBServer.deliver(callback, QBServer.signUp(user));
        } catch (QBResponseException e) {
            QBServer.fail(callback, e.getMessage());
        }
    }

    /** The users with these ids that exist; an empty collection gives an empty list. */
    public static void getUsersByIDs(Collection<?> ids, QBPagedRequestBuilder requestBuilder, QBEntityCallback<ArrayList<QBUser>> callback) {
        QBServer.deliver(callback, QBServer.usersByIds(ids));
    }
}
