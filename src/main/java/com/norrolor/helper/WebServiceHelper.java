/*
 * Fetches a URL as text with the Ion library, asking caches not to serve a stored copy, and
 * reports the outcome asynchronously through a NetworkCallback.
 */
package com.norrolor.helper;

import android.content.Context;
import android.util.Log;

import com.norrolor.util.NetworkCallback;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

public class WebServiceHelper {

    /**
     * The callback may be null. It receives null and the body only for a completed request with
     * HTTP 200; an error, a missing response or any other status gives the exception and null,
     * where the exception is null for a non-200 reply.
     */
    public static void fetchString(Context context, String endpoint, final NetworkCallback<String> callback) {

        Ion.with(context)
                .load(endpoint)
                .setHeader("Cache-Control", "no-cache")
                .setLogging("AgmoLog", Log.DEBUG)
                .asString().withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> response) {
                        // A request that Ion cancelled, e.g. because the service that made it has
                        // stopped, completes with neither an error nor a response.
                        if (null == e && null != response && response.getHeaders().code() == 200) {
                            if (callback != null) {
                                callback.onResult(null, response.getResult());
                            }

                        } else {
                            if (callback != null) {
                                callback.onResult(e, null);
                            }
                        }
                    }
                });
    }
}
