/*
 * Queries the notification service for the signed-in user and turns each string response into a
 * typed value for the caller. The user's token comes from AgmoUser. Every method builds a URL,
 * passes it to WebServiceHelper.fetchString and reads the JSON key "Result" in its callback.
 * fetchUnreadCount also stores the count and shows it as a launcher badge. A null callback is
 * accepted everywhere.
 */
package com.norrolor.util;

import android.content.Context;
import android.text.TextUtils;

import com.norrolor.helper.WebServiceHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

import my.com.callanex.myzhulian.job.UrlConstant;
import my.com.callanex.myzhulian.model.AgmoUser;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {
    /**
     * The type argument is built into the URL. A missing or unparseable Result is reported as
     * false, with no error.
     */
    public static void fetchNotificationSetting(final Context context, final NetworkCallback<Boolean> callback, String type) {
        String url = UrlConstant.buildReadNotificationUrl(AgmoUser.with(context).getToken(),type);

        WebServiceHelper.fetchString(context, url, new NetworkCallback() {
            @Override
            public void onResult(Exception e, Object t) {
                // The inner callback is raw, so the response arrives as an Object and is cast to
                // String.
                String response = (String) t;

                if(e != null) {
                    e.printStackTrace();

                    if(callback != null) {
                        // On a network error the caller gets the exception and a null Boolean, not
                        // false.
                        callback.onResult(e, null);
                    }
                } else {
                    boolean result = false;

                    try {
                        if(!TextUtils.isEmpty(response)) {
                            JSONObject dataJson = new JSONObject(response);
                            // For example, {"Result":true} gives true, while an empty body or a
                            // body without Result leaves the value false.
                            result = dataJson.getBoolean("Result");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    if(callback != null) {
                        // e is null on this path, so the call reports success.
                        callback.onResult(e, result);
                    }
                }
            }
        });
    }

    /**
     * Same flow as fetchNotificationSetting, except that the URL is built from the token alone.
     */
    public static void fetchNotificationEnabled(final Context context, final NetworkCallback<Boolean> callback) {
        String url = UrlConstant.buildReadAllNotificationUrl(AgmoUser.with(context).getToken());

        WebServiceHelper.fetchString(context, url, new NetworkCallback() {
            @Override
            public void onResult(Exception e, Object t) {
                String response = (String) t;

                if(e != null) {
                    e.printStackTrace();

                    if(callback != null) {
                        callback.onResult(e, null);
                    }
                } else {
                    boolean result = false;

                    try {
                        if(!TextUtils.isEmpty(response)) {
                            JSONObject dataJson = new JSONObject(response);
                            result = dataJson.getBoolean("Result");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    if(callback != null) {
                        callback.onResult(e, result);
                    }
                }
            }
        });
    }

    /**
     * Only a count that parses is saved and shown on the badge; a parse error is passed to the
     * callback instead.
     */
    public static void fetchUnreadCount(final Context context, final NetworkCallback<Integer> callback) {
        String url = UrlConstant.buildUnReadCountUrl(AgmoUser.with(context).getToken());

        WebServiceHelper.fetchString(context, url, new NetworkCallback() {
            @Override
            public void onResult(Exception e, Object t) {
                String response = (String) t;

                if(e != null) {
                    e.printStackTrace();

                    if(callback != null) {
                        callback.onResult(e, null);
                    }
                } else {
                    // An empty body ends the call without invoking the callback at all.
                    if(!TextUtils.isEmpty(response)) {
                        int resultInt = 0;
                        JSONObject dataJson = null;
                        try {
                            dataJson = new JSONObject(response);
                            // For example, {"Result":3} saves 3, sets the badge to 3 and returns 3
                            // to the callback.
                            resultInt = dataJson.getInt("Result");
                        } catch(JSONException ex) {
                            ex.printStackTrace();
                            // An unreadable count keeps the saved one and is reported as an error.
                            if(callback != null) {
                                callback.onResult(ex, null);
                            }
                            return;
                        }

                        Util.saveNotificationCount(context, resultInt);
                        ShortcutBadger.applyCount(context,resultInt);

                        if(callback != null) {
                            callback.onResult(null, resultInt);
                        }
                    }
                }
            }
        });
    }
}
