// Stand-in for the QuickBlox SDK (not served by any registry): an upload's progress, 0 to 100.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
