// Stand-in for the QuickBlox SDK (not served by any registry): a refused request.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
