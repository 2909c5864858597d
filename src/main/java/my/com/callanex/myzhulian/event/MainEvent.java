/*
 * Holds mostly field-less signal classes, plus one carrying a notification Bundle and one failure
 * that passes its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import android.os.Bundle;

import my.com.callanex.myzhulian.error.ErrorEvent;

public class MainEvent {

    public static class ReceivedNotificationSuccess {
        public Bundle bundle;
        /**
         * Starts false in the constructor; it is public and mutable, so any holder of the object
         * may change it after construction.
         */
        public boolean consumed;

        public ReceivedNotificationSuccess(Bundle bundle) {
            this.bundle = bundle;
            consumed = false;
        }

    }

    public static class MainEventSuccess {

    }

    public static class CacheFileSuccess {

    }

    public static class CacheFileFailed {

    }

    public static class OnCacheFailed extends ErrorEvent {
        public OnCacheFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class OnTwitterLoginSuccess {

    }

    public static class OnUpdateFileSuccess {

    }
}
