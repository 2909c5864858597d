/*
 * Logout outcomes: an empty success class and a failure that passes its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import my.com.callanex.myzhulian.error.ErrorEvent;

public class LogoutEvent {
    public static class LogoutSuccess {

    }

    public static class LogoutFailed extends ErrorEvent {
        public LogoutFailed(Throwable throwable) {
            super(throwable);
        }
    }
}
