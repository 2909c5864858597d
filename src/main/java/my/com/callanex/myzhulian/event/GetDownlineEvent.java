/*
 * Result classes for a downline user list; the success stores the users and a hasMore flag as
 * given, and the failure passes its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.User;

public class GetDownlineEvent {
    public static class OnGetDownlineListSuccess {
        public List<User> users;
        private boolean hasMore;

        public OnGetDownlineListSuccess(List<User> users, boolean hasMore) {
            this.users = users;
            this.hasMore = hasMore;
        }
    }

    public static class OnGetDownlineListFailed extends ErrorEvent {
        public OnGetDownlineListFailed(Throwable throwable) {
            super(throwable);
        }
    }
}
