/*
 * Registers the device for push messages and with the app server, keeping context, sender id,
 * registration id and the GCM instance in static fields shared with its background tasks. register
 * must run first, since the other methods read the static context. It takes one of three paths:
 * without Play Services it only registers with the app server; with no usable stored id it asks
 * GCM for one, registers it with the app server and stores it with the app version; with a stored
 * id and a network it registers that id again. On each path, if the app server registration fails,
 * the device is unregistered from GCM when Play Services is present and the stored preferences are
 * cleared.
 */
package com.norrolor.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norrolor.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmRegistrar {
    /**
     * Written by register and read later by its background tasks; in the no-Play-Services path the
     * current value is sent as is, which is null if nothing has been assigned in this process.
     */
    static String registrationId, senderId;
    /**
     * Holds the application context, not the caller's, so the static field keeps no Activity
     * alive.
     */
    static Context context;
    static GoogleCloudMessaging gcm;


    public static void register(Context _context, final String _senderId) {
        // A null context returns at once with no state changed.
        if (_context == null) return;
        context = _context.getApplicationContext();
        senderId = _senderId;
        // Runs on a background thread because ServerUtil.registerDevice can sleep between retries.
        if (!checkPlayServices()) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    final boolean registered =
                            ServerUtil.registerDevice(context, registrationId);
                    // All attempts to register with the app server failed,
                    // so unregister the device from GCM.
                    if (!registered) {
                        // Play Services is checked again before unregistering; either way the
                        // stored GCM preferences are cleared.
                        if (checkPlayServices()) {
                            try {
                                if (gcm == null) {
                                    gcm = GoogleCloudMessaging.getInstance(context);
                                }
                                gcm.unregister();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        getGcmPreferences().edit().clear().commit();
                    }
                    return null;
                }
            }.execute();
            return;
        }
        gcm = GoogleCloudMessaging.getInstance(context);
        registrationId = getRegistrationId();
        // Empty means no id is stored or it was stored under a different app version.
        if (TextUtils.isEmpty(registrationId)) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String msg = "";
                    try {
                        if (gcm == null) {
                            gcm = GoogleCloudMessaging.getInstance(context);
                        }
                        // gcm.register blocks on the network, which is why it runs in
                        // doInBackground.
                        registrationId = gcm.register(senderId);
                        msg = "Device registered, registration ID=" + registrationId;

                        final boolean registered =
                                ServerUtil.registerDevice(context, registrationId);
                        if (!registered) {
                            if (checkPlayServices()) {
                                try {
                                    if (gcm == null) {
                                        gcm = GoogleCloudMessaging.getInstance(context);
                                    }
                                    gcm.unregister();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            getGcmPreferences().edit().clear().commit();
                            // The dead ID is not kept, so the next call registers again.
                            return msg;
                        }
                        // Persist the regID - no need to register again.
                        int appVersion =
                                getAppVersion();
                        SharedPreferences preferences =
                                getGcmPreferences();
                        final SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("registration_id", registrationId);
                        // Stored with the id so that after an app update the version check in
                        // getRegistrationId returns empty and a new id is requested.
                        editor.putInt("appVersion", appVersion);
                        // commit writes synchronously, which is acceptable on this background
                        // thread.
                        editor.commit();
                    } catch (IOException ex) {
                        msg = "Error :" + ex.getMessage();
                        // Without a GCM ID the device is still registered with the app server, as
                        // it is without Play Services.
                        ServerUtil.registerDevice(context, registrationId);
                    }
                    return msg;
                }
            }.execute();
            return;
        }
        // Stored-id path; with no network nothing further happens on this call.
        if (Util.isNetworkAvailable(_context)) {
            if (_context == null)
                return;
            context = _context.getApplicationContext();
            senderId = _senderId;
            registrationId = getRegistrationId();
            if (TextUtils.isEmpty(registrationId)) {
                // No stored ID any more: start the registration over.
                register(_context, _senderId);
                return;
            }
            // Sends the stored id to the app server again on every call that reaches this point.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    final boolean registered =
                            ServerUtil.registerDevice(context, registrationId);
                    // All attempts to register with the app server failed,
                    // so unregister the device from GCM.
                    if (!registered) {
                        if (checkPlayServices()) {
                            try {
                                if (gcm == null) {
                                    gcm = GoogleCloudMessaging.getInstance(context);
                                }
                                gcm.unregister();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        getGcmPreferences().edit().clear().commit();
                    }
                    return null;
                }
            }.execute();

        }
    }

    /**
     * Only SUCCESS counts as available; any other result code, including one the user could
     * resolve, returns false.
     */
    static boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Private preferences file "GCM" holds the id and app version; it needs the context set by
     * register.
     */
    static SharedPreferences getGcmPreferences() {
        return context.getSharedPreferences("GCM", Context.MODE_PRIVATE);
    }

    static int getAppVersion() {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reading the app's own package info; NameNotFoundException is rethrown as an
            // unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns "" when no id is stored or it was saved under another versionCode, e.g. saved at 3
     * while the app is now 4. A missing version reads as Integer.MIN_VALUE, which never matches,
     * since Android versionCodes are positive.
     */
    public static String getRegistrationId() {
        final SharedPreferences preferences =
                getGcmPreferences();
        String registrationId = preferences.getString("registration_id", "");
        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }
        final int registeredVersion = preferences.getInt("appVersion", Integer.MIN_VALUE);
        if (registeredVersion != getAppVersion()) {
            return "";
        }
        return registrationId;
    }
}
