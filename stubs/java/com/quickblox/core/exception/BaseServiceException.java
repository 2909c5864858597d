// Stand-in for the QuickBlox SDK (not served by any registry): no session service to ask.
package com.quickblox.core.exception;

public class BaseServiceException extends Exception {
    public BaseServiceException(String message) {
        super(message);
    }
}
