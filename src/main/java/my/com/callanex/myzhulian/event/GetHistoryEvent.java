/*
 * Result classes for a history list; the success keeps the histories and a hasMore flag exactly as
 * passed in, and the failure hands its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.History;

public class GetHistoryEvent {
    public static class GetHistoryListSuccess {
        public List<History> histories;
        private boolean hasMore;

        public GetHistoryListSuccess(List<History> histories, boolean hasMore) {
            this.histories = histories;
            this.hasMore = hasMore;
        }
    }

    public static class GetHistoryListFail extends ErrorEvent {
        public GetHistoryListFail(Throwable throwable) {
            super(throwable);
        }
    }
}
