package my.com.callanex.myzhulian.error;

import com.norrolor.util.Util;

/**
 * Server error body with exception details. Any field the parsed JSON lacks stays null, so each
 * getter may return null.
 */
public class Error {

    private String ExceptionMessage;
    private String ExceptionType;
    private String Message;
    private String StackTrace;

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }

    public void setExceptionType(String exceptionType) {
        ExceptionType = exceptionType;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStackTrace(String stackTrace) {
        StackTrace = stackTrace;
    }

    public String getMessage() {
        return Message;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public String getExceptionType() {
        return ExceptionType;
    }

    public String getStackTrace() {
        return StackTrace;
    }

    /**
     * Gson returns null for empty input, which callers treat as "not parsed". Malformed JSON, such
     * as a plain-text or HTML error page, gives null as well.
     */
    public static Error fromJson(String json) {
        try {
            return Util.getGson().fromJson(json, Error.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
