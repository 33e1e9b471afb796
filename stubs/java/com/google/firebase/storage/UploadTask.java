// Stand-in for Firebase Storage's UploadTask (firebase-storage, not served): copies the bytes of a
// stream into the object's file under the storage folder, 64 KiB at a time, reporting progress.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final Callable<InputStream> input;
    private final long totalBytes;

    UploadTask(StorageReference reference, Callable<InputStream> input, long totalBytes) {
        this.reference = reference;
        this.input = input;
        this.totalBytes = totalBytes;
    }

    @Override
    TaskSnapshot run() throws Exception {
        File target = reference.file();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new java.io.IOException("cannot create " + parent);
        }
        File partial = new File(target.getPath() + ".part");
        long done = 0;
        try (InputStream in = input.call(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                progress(new TaskSnapshot(done, totalBytes >= 0 ? totalBytes : -1));
            }
        }
        if (target.exists() && !target.delete() || !partial.renameTo(target)) {
            throw new java.io.IOException("cannot store " + target);
        }
        reference.newDownloadToken();
        return new TaskSnapshot(done, done);
    }

    /**
     * These snapshots hold only the two byte counts. Firebase's upload snapshots also give the
     * metadata, the upload session URI, the storage reference and the task.
     */
    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** Size of the upload, or -1 when a stream of unknown length is still being read. */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
