// Stand-in for the QuickBlox SDK (not served by any registry): a session, and the user it belongs to (null for an application session).
package com.quickblox.auth.model;

public class QBSession {
    private final Integer userId;

    public QBSession(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
