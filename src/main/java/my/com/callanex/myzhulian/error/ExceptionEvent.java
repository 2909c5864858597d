/*
 * Pairs a MyException with an integer tag; the no-argument constructor wraps a MyException with an
 * empty message, so that path never leaves the exception null.
 */
package my.com.callanex.myzhulian.error;

public class ExceptionEvent {
    private final MyException mException;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    private int hashCode;

    public ExceptionEvent(){
        mException = new MyException("");
    }

    public ExceptionEvent(MyException exception) {
        mException = exception;
    }

    public ExceptionEvent(MyException exception, int hashcode){
        mException = exception;
        hashCode = hashcode;
    }

    public MyException getException() {
        return mException;
    }

    public int getHashCode() {
        return hashCode;
    }
}
