/*
 * Handles an incoming push intent on the IntentService worker thread. When the network is up it
 * starts an unread-count fetch whose result is ignored. Non-empty extras are posted as a sticky
 * MainEvent, so a subscriber that registers later still receives the latest one. The wakeful
 * intent is completed last.
 */
package com.norrolor.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.norrolor.util.NetworkCallback;
import com.norrolor.util.NotificationUtil;
import com.norrolor.util.Util;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.greenrobot.event.EventBus;

import my.com.callanex.myzhulian.event.MainEvent;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GCM Intent Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // The fetch is skipped offline; the event below is posted either way.
        if (Util.isNetworkAvailable(this)) {
            NotificationUtil.fetchUnreadCount(this, new NetworkCallback() {
                @Override
                public void onResult(Exception error, Object o) {
                }
            });
        }
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            EventBus.getDefault().postSticky(new MainEvent.ReceivedNotificationSuccess(extras));
        }
        // Runs after the event is posted, ending the wakeful handling that started this service.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
