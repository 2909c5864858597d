/*
 * Wraps runtime permission checks and requests for an activity. Before Android 6.0 permissions are
 * granted at install time, so both checks report true there. From 6.0 on, each permission is
 * checked against the activity.
 */
package com.norrolor.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    public static boolean hasPermission(@NonNull Activity activity, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasPermissions(@NonNull Activity activity, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Returns false at the first missing permission; an empty array gives true.
        for (int i = 0, length = permissions.length; i < length; i++) {
            if (!hasPermission(activity, permissions[i])) {
                return false;
            }
        }

        return true;
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        // The result arrives in the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
