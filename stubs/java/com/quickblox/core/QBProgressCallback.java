// Stand-in for the Quickblox SDK (not served): upload/download progress in percent.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
