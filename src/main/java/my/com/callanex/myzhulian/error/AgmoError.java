package my.com.callanex.myzhulian.error;

import com.norrolor.util.Util;

/**
 * Error body of the token endpoints (events, RSVP, notifications, logout).
 */
public class AgmoError {

    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Returns null when the text is empty or not this JSON shape.
     */
    public static AgmoError fromJson(String json) {
        try {
            return Util.getGson().fromJson(json, AgmoError.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
