/*
 * Result classes for a DS sales list: the success holds one page and a hasMore flag, while the
 * failure holds a MyException directly instead of extending ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.MyException;
import my.com.callanex.myzhulian.model.DSSales;

public class GetDSGroupEvent {
    public static class OnGetDSGroupLisSuccess {
        public List<DSSales> dsSales;
        public boolean hasMore;

        public OnGetDSGroupLisSuccess(List<DSSales> dsSales, boolean hasMore) {
            this.dsSales = dsSales;
            this.hasMore = hasMore;
        }
    }
    public static class OnGetDSGroupListFailed{
        private MyException exception;
        public OnGetDSGroupListFailed(MyException throwable){
            exception = throwable;
        }
    }
}
