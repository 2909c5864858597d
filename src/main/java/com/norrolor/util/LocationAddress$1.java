package com.norrolor.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes latitude and longitude on its own thread and always posts exactly one message
 * to handler.
 */
final class LocationAddress$1 extends Thread {
    Context context;
    double latitude;
    double longitude;
    Handler handler;

    @Override
    public final void run() {
        // Serves as both the result limit for getFromLocation and the message what code.
        byte result = 1;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String str = null;
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, result);
            if (list != null) {
                if (list.size() > 0) {
                    Address localAddress = list.get(0);
                    StringBuilder sb = new StringBuilder();
                    // Each line gets a trailing comma: lines "A" and "B" give "A,B,". With no
                    // lines the index is -1 and an empty string is sent.
                    for (int i = 0; i <= localAddress.getMaxAddressLineIndex(); ++i) {
                        sb.append(localAddress.getAddressLine(i)).append(",");
                    }
                    str = sb.toString();
                }
            }
        } catch (IOException localIOException) {
            // str stays null, so the finally block reports "No result"
        } finally {
            // Runs in finally so the handler hears back even on failure; success and "No result"
            // share what code 1.
            Message message1 = Message.obtain();
            message1.setTarget(handler);
            if (str != null) {
                message1.what = result;
                Bundle localBundle1 = new Bundle();
                localBundle1.putString("address", str);
                message1.setData(localBundle1);
            } else {
                message1.what = result;
                Bundle localBundle3 = new Bundle();
                localBundle3.putString("address", "No result");
                message1.setData(localBundle3);
            }
            message1.sendToTarget();
        }
    }
}
