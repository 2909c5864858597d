/*
 * Answers whether a package is installed by trying three sources in turn. A direct package lookup
 * decides the answer unless it fails with something other than a not-found error. In that case the
 * installed application list is scanned. If that list is null or the scan throws, the output of
 * the shell command pm list packages is parsed. Each source reports false when the name is absent.
 */
package com.norrolor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Starts true so that a lookup which succeeds needs no further assignment.
        boolean found = true;
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        } catch (Exception e) {
            // fall back to the installed application list, then to the shell package list
            try {
                PackageManager mgr = context.getPackageManager();
                List<ApplicationInfo> list = mgr
                        .getInstalledApplications(PackageManager.GET_ACTIVITIES);

                if (list != null) {
                    for (ApplicationInfo applicationInfo : list) {
                        // The match is on the exact package name.
                        if (packageName.equals(applicationInfo.packageName)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    // A null list falls through to the shell listing.
                    found = isPackageListed(context, packageName);
                }
            } catch (Exception ignore) {
                found = isPackageListed(context, packageName);
            }
        }

        return found;
    }

    private static boolean isPackageListed(Context context, String packageName) {
        boolean found = false;
        // An empty list, for example after the shell command fails, gives false.
        List<PackageInfo> list = listInstalledPackages(context);

        for (PackageInfo packageInfo : list) {
            if (packageName.equals(packageInfo.packageName)) {
                found = true;
                break;
            }
        }

        return found;
    }

    private static List<PackageInfo> listInstalledPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = new ArrayList<PackageInfo>();
        BufferedReader bufferedReader = null;

        try {
            Process process = Runtime.getRuntime().exec("pm list packages");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String packageName;

            // each line has the form "package:<name>"
            while ((packageName = bufferedReader.readLine()) != null) {
                // "package:com.example.app" becomes "com.example.app"; a line with no colon is
                // kept whole, because indexOf returns -1.
                packageName = packageName.substring(packageName.indexOf(':') + 1);
                // If any name cannot be looked up, the exception ends the loop and only the
                // packages read so far are returned.
                list.add(packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES));
            }

            // Waits for the process only after its output has been read, so the pipe is drained
            // first.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the reader after success and failure alike.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return list;
    }
}
