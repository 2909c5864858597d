/*
 * Returns the app's private docs folder under getFilesDir and creates it on first use; the class
 * cannot be instantiated.
 */
package com.norrolor.util;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {}

    public static File getDocsDirectory(Context context) {
        File file = new File(context.getFilesDir(), "docs");

        if(!file.exists()) {
            file.mkdirs();
        }

        return file;
    }
}
