// Stand-in for the Quickblox SDK (not served): file upload and download, kept by the in-process
// server (LocalQuickblox) in a local folder.
package com.quickblox.content;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.LocalQuickblox;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.InputStream;

public final class QBContent {
    private QBContent() {
    }

    public static Performer<QBFile> uploadFileTask(final File file, final boolean publicAccess, final String tags,
                                                   final QBProgressCallback progressCallback) {
        // publicAccess and tags are ignored in this stub, unlike the Quickblox SDK, which sends
        // both with the new blob.
        return new LocalPerformer<>(() -> LocalQuickblox.get().upload(file, progressCallback));
    }

    public static Performer<InputStream> downloadFile(final String uid) {
        return downloadFile(uid, null, null);
    }

    public static Performer<InputStream> downloadFile(final String uid, final QBProgressCallback progressCallback,
                                                      final Bundle params) {
        return new LocalPerformer<>(() -> LocalQuickblox.get().download(uid, progressCallback));
    }
}
