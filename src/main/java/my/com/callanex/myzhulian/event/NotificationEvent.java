/*
 * Result classes for notifications: a page of notifications with a hasMore flag, a failure holding
 * a MyException directly rather than through ErrorEvent, and an empty read-all success.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.model.Notification;

public class NotificationEvent {
    public static class OnGetNotificationListSuccess{
        public List<Notification> notifications;
        public boolean hasMore;
        public OnGetNotificationListSuccess(List<Notification> notifications, boolean hasMore) {
            this.notifications = notifications;
            this.hasMore = hasMore;
        }
    }

    public static class OnGetNotificationListFailed{
        /**
         * Public, so receivers can read it directly, for example through getErrorMessage.
         */
        public MyException exception;

        public OnGetNotificationListFailed(MyException throwable) {
            exception = throwable;
        }
    }

    public static class OnReadAllSuccess {
    }
}
