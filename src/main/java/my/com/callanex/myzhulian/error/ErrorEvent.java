package my.com.callanex.myzhulian.error;

/**
 * Base of the jobs' failure events: carries what went wrong.
 */
public class ErrorEvent {
    private final Throwable throwable;

    public ErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
