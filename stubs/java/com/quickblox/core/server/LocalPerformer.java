// Stand-in for the Quickblox SDK (not served): a request answered by the in-process server
// (LocalQuickblox). The work and the answer run on the main thread, after the caller returns, as
// the SDK's answers arrive on the main thread after the network round trip.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class LocalPerformer<T> implements Performer<T> {

    /** The request's work against the server state. */
    public interface Work<T> {
        T run() throws QBResponseException;
    }

    private final Work<T> work;

    public LocalPerformer(Work<T> work) {
        this.work = work;
    }

    @Override
    public void performAsync(final QBEntityCallback<T> callback) {
        post(() -> {
            T result;
            try {
                result = work.run();
            } catch (QBResponseException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onError(new QBResponseException(500, String.valueOf(e.getMessage())));
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(result, new Bundle());
            }
        });
    }

    /** Runs the task on the main thread later (at once when there is no main looper). */
    public static void post(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
