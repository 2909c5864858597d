/*
 * Reports whether the current QuickBlox session token exists and has not yet expired. A
 * BaseServiceException while reading the token or its date yields false.
 */
package com.norrolor.util;

import android.text.TextUtils;

import com.quickblox.auth.QBAuth;
import com.quickblox.core.exception.BaseServiceException;

import java.util.Date;

public class QbAuthUtils {
    public static boolean isQbSessionValid() {
        boolean valid = false;

        try {
            String token = QBAuth.getBaseService().getToken();
            Date tokenExpirationDate = QBAuth.getBaseService().getTokenExpirationDate();

            // Compares epoch milliseconds against the device clock.
            valid = (!TextUtils.isEmpty(token) && System.currentTimeMillis() < tokenExpirationDate.getTime());
        } catch (BaseServiceException e) {
        }

        return valid;
    }
}
