// Stand-in for the QuickBlox SDK (not served by any registry): file upload with progress; the file is kept and served
// at a file:// URL that the image loader can load.
package com.quickblox.content;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.QBServer;

import java.io.File;
import java.io.IOException;

public class QBContent {

    public static void uploadFileTask(final File file, boolean publicAccess, String tags,
                                      final QBEntityCallback<QBFile> callback, final QBProgressCallback progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!file.canRead()) {
                    QBServer.fail(callback, "Cannot read " + file.getName());
                    return;
                }
                for (int done = 0; done <= 100; done += 25) {
                    if (progress != null) progress.onProgressUpdate(done);
                }
                try {
                    QBServer.deliver(callback, QBServer.store(file));
                } catch (IOException e) {
                    QBServer.fail(callback, e.getMessage());
                }
            }
        }).start();
    }
}
