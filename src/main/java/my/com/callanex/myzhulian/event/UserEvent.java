/*
 * Result classes for profile actions: editing and fetching a profile carry a single user, while
 * the password change, forgot-password request and upload successes are empty, and every failure
 * passes its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.User;

public class UserEvent {
    public static class EditProfileSuccess {
        public User user;

        public EditProfileSuccess(List<User> users) {
            // Requires a non-empty list, since get(0) throws on an empty one; GetProfileSuccess
            // below checks for that case instead.
            this.user = users.get(0);
        }
    }

    public static class EditProfileFailed extends ErrorEvent {
        public EditProfileFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class ChangePasswordSuccess {

    }

    public static class ChangePasswordFailed extends ErrorEvent {
        public ChangePasswordFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class RequestForgotPasswordSuccess {

    }

    public static class RequestForgotPasswordFailed extends ErrorEvent {
        public RequestForgotPasswordFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class UploadProfileSuccess {

    }

    public static class UploadProfileFailed extends ErrorEvent {
        public UploadProfileFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class GetProfileSuccess {
        public User user;

        public GetProfileSuccess(List<User> users) {
            // An empty list leaves user null instead of throwing, so receivers must check user
            // before using it.
            if (!users.isEmpty()) {
                this.user = users.get(0);
            }
        }
    }

    public static class GetProfileFailed extends ErrorEvent {
        public GetProfileFailed(Throwable throwable) {
            super(throwable);
        }
    }
}
