package com.norrolor.gcm;

import android.content.Context;

import com.norrolor.constant.AgmoEnum;

import java.util.HashMap;
import java.util.Random;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.job.RegisterDeviceJob;

/**
 * Static helpers only.
 */
public final class ServerUtil {

    /**
     * Number of attempts to queue the registration.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Base delay
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    /**
     * Adds random jitter to the back-off delay.
     */
    private static final Random random = new Random();

    /**
     * Queues a job that registers this device with the server.
     *
     * @return whether the job was queued or not.
     */
    public static boolean registerDevice(Context context, final String registrationId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DeviceType", AgmoEnum.DeviceType.ANDROID.value);
        params.put("RegistrationId", registrationId);
        params.put("DeviceId", DeviceInfo.getDeviceId(context));
        // The first wait is 2000 ms plus up to 999 ms of jitter, and it doubles after each
        // failure, e.g. 2500, 5000, 10000 and 20000 ms. Five attempts give four sleeps, with none
        // after the last.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // Retry queuing the registration job with exponential back-off.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                // True means the job was queued, not that the server accepted the registration.
                MyApplication.addJob(new RegisterDeviceJob(params));
                return true;
            } catch (Exception e) {
                // Here we are simplifying and retrying on any error
                e.printStackTrace();
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - give up.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        return false;
    }
}
