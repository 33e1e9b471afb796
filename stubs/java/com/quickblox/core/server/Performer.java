// Stand-in for the Quickblox SDK (not served): a prepared request, run with performAsync.
package com.quickblox.core.server;

import com.quickblox.core.QBEntityCallback;

public interface Performer<T> {
    /** Runs the request and answers on the main thread; a null callback ignores the answer. */
    void performAsync(QBEntityCallback<T> callback);
}
