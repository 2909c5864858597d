// Stand-in for the QuickBlox SDK (not served by any registry): sessions with a token and an expiry.
package com.quickblox.auth;

import com.quickblox.core.exception.BaseServiceException;

import java.util.Date;

public class QBAuth {
    static String token;
    static Date expiry;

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
