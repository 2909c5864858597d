/*
 * Started with a notification id, this service passes the id to fetchNotificationSetting and, once
 * that call reports back, asks fetchUnreadCount for the unread count, which UnreadCountCallback
 * stores. The second request is made whether or not the first one failed.
 */
package my.com.callanex.myzhulian.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.norrolor.util.NetworkCallback;
import com.norrolor.util.NotificationUtil;

public class ReadNotificationService extends IntentService {

    public ReadNotificationService() {
        super("readnotification");
    }


    /**
     * The id travels in the "notiId" extra, which onHandleIntent reads back.
     */
    public static void startRead(Activity activity, String notiId){
        Intent intent = new Intent(activity, ReadNotificationService.class);
        intent.putExtra("notiId", notiId);
        activity.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        String notiId = intent.getStringExtra("notiId");

        NotificationUtil.fetchNotificationSetting(getApplicationContext(), new NetworkCallback() {

            @Override
            public final void onResult(Exception e, Object data) {
                // e and data are ignored here, so the unread count is refreshed even after a
                // failed first call.
                NotificationUtil.fetchUnreadCount(getApplicationContext(), new UnreadCountCallback(ReadNotificationService.this));
            }
        }, notiId);

    }


}
