/*
 * Result classes for login and interest registration; each failure passes its Throwable to
 * ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.User;

public class LoginEvent {
    public static class LoginSuccess {
        public User user;

        public LoginSuccess(List<User> users) {
            // Keeps only the first user; an empty list makes get(0) throw
            // IndexOutOfBoundsException, and a null list throws NullPointerException.
            this.user = users.get(0);
        }
    }

    public static class LoginFailed extends ErrorEvent {
        public LoginFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class RegisterInterestSuccess {

    }

    public static class RegisterInterestFailed extends ErrorEvent {
        public RegisterInterestFailed(Throwable throwable) {
            super(throwable);
        }
    }
}
