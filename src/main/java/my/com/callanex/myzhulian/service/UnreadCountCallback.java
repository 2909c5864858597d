/*
 * Stores the unread count delivered by fetchUnreadCount as the app's saved notification count, but
 * only when the request came back without an exception.
 */
package my.com.callanex.myzhulian.service;

import com.norrolor.util.NetworkCallback;
import com.norrolor.util.Util;

class UnreadCountCallback implements NetworkCallback {
    final ReadNotificationService service;

    UnreadCountCallback( ReadNotificationService service ) {
        this.service = service;
    }

    @Override
    public final void onResult( Exception e, Object data ) {
        Integer count = (Integer) data;
        if ( e == null ) {
            Util.saveNotificationCount( service.getApplicationContext(), count );
        }
    }
}
