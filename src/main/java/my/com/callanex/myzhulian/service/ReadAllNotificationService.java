package my.com.callanex.myzhulian.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.norrolor.util.NetworkCallback;
import com.norrolor.util.NotificationUtil;
import com.norrolor.util.Util;

import de.greenrobot.event.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

import my.com.callanex.myzhulian.event.NotificationEvent;

/**
 * Resets the saved notification count to 0 once fetchNotificationEnabled reports back, then posts
 * OnReadAllSuccess.
 */
public class ReadAllNotificationService extends IntentService {

    public ReadAllNotificationService() {
        super("readallnotification");
    }


    public static void startReadAll(Activity activity){
        Intent intent = new Intent(activity, ReadAllNotificationService.class);
        activity.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationUtil.fetchNotificationEnabled(getApplicationContext() ,new NetworkCallback() {
            @Override
            public final void onResult(Exception e, Object data) {
                // Runs whether or not the fetch failed; e and data are ignored, so the count and
                // the badge always get 0.
                Util.saveNotificationCount(getApplicationContext(), 0);
                ShortcutBadger.applyCount(getApplicationContext(), 0);
                EventBus.getDefault().post(new NotificationEvent.OnReadAllSuccess());
            }


        });
    }


}
