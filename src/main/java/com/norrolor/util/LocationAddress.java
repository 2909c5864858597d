/*
 * Reverse-geocodes a latitude and longitude on a background thread and hands the text to a
 * Handler. The caller must set the context, coordinates and handler fields of AddressThread before
 * starting it, because run reads them directly. The reply has what set to 1 and carries an
 * "address" string: either the joined address lines or "No result".
 */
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
 * Declares no members of its own; address lookup runs in AddressThread.
 */
public class LocationAddress {

    static final class AddressThread extends Thread {
        Context context;
        double latitude;
        double longitude;
        Handler handler;

        @Override
        public final void run() {
            // Serves both as the geocoder's maximum number of results and as the message's what
            // code.
            byte result = 1;
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            String addressText = null;
            try {
                List<Address> list = geocoder.getFromLocation(latitude, longitude, result);
                if (list != null) {
                    if (list.size() > 0) {
                        Address address = list.get(0);
                        StringBuilder sb = new StringBuilder();
                        // Each line is followed by a comma, so the lines "1 Main St" and
                        // "Springfield" give "1 Main St,Springfield,".
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); ++i) {
                            sb.append(address.getAddressLine(i)).append(",");
                        }
                        addressText = sb.toString();
                    }
                }
            } catch (IOException e) {
                // addressText stays null, so the finally block reports "No result"
            } finally {
                // Because this runs in finally, a reply is still sent after an IOException, and
                // the handler hears back whether or not an address was found.
                Message message = Message.obtain();
                message.setTarget(handler);
                if (addressText != null) {
                    message.what = result;
                    Bundle data = new Bundle();
                    data.putString("address", addressText);
                    message.setData(data);
                } else {
                    message.what = result;
                    Bundle data = new Bundle();
                    data.putString("address", "No result");
                    message.setData(data);
                }
                message.sendToTarget();
            }
        }
    }
}
