/*
 * Builds exceptions from server error text in two ways: parse reads it as an AgmoError and convert
 * reads it as an Error, and each keeps the parsed object for the getters below.
 */
package my.com.callanex.myzhulian.error;

public class MyException extends Exception {

    // Parsed error class
    private AgmoError mError;
    private Error error;

    public MyException(String message) {
        super(message);
    }

    public static MyException parse(String message) {
        // Parsed message
        AgmoError error = AgmoError.fromJson(message);
        String str = (error != null) ? error.getErrorMessage() : message;

        // Build the exception
        MyException e = new MyException(str);
        e.setError(error);
        return e;
    }

    /**
     * Text that Error.fromJson cannot read gives null, so the raw text becomes the message; JSON
     * that lacks ExceptionMessage gives a null message.
     */
    public static MyException convert(String message) {
        Error error = Error.fromJson(message);
        String ex = (error != null) ? error.getExceptionMessage() : message;

        MyException e = new MyException(ex);
        e.setErrorReturned(error);
        return e;
    }

    public AgmoError getError() {
        return mError;
    }

    public void setError(AgmoError error) {
        mError = error;
    }

    public void setErrorReturned(Error error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return (mError!= null) ? mError.getErrorMessage() : getMessage();
    }

    public String getErrorMessagerReturned() {
        // Reads Message, not ExceptionMessage, so its result can differ from getMessage.
        return (error != null) ? error.getMessage() : getMessage();
    }
}
