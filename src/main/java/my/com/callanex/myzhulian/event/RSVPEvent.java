/*
 * RSVP outcomes: an empty success class and a failure passing its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import my.com.callanex.myzhulian.error.ErrorEvent;

public class RSVPEvent {
    public static class RSVPSuccess{

    }

    public static class RSVPFail extends ErrorEvent {
        public RSVPFail(Throwable throwable) {
            super(throwable);
        }
    }
}
