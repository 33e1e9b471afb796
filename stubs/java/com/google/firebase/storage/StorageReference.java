// Stand-in for Firebase Storage's StorageReference (firebase-storage, not served): a path in the
// bucket. The object's bytes are the file <storage folder>/<bucket>/<path>; its download token is
// kept next to it in "<path>.token" (a new one on every upload).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Lacks most of the real StorageReference's members, such as getName, getPath, getParent, delete,
 * putBytes and getMetadata, so code that calls them will not compile against this stub.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A reference below this one; "a/b" and leading or doubled slashes are accepted. */
    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(part);
        }
        return new StorageReference(storage, joined.toString());
    }

    public UploadTask putFile(Uri uri) {
        Context context = storage.context();
        long length = -1;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            length = new File(uri.getPath()).length();
        }
        return new UploadTask(this, () -> {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }, length);
    }

    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, () -> stream, -1);
    }

    /** The object's download URL; fails with ERROR_OBJECT_NOT_FOUND when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        // The real method asks the Storage service for the object's download token, but this one
        // reads it from the local token file. The object counts as missing unless both the data
        // file and its token file exist on the device.
        return new StorageTask<Uri>() {
            @Override
            Uri run() throws Exception {
                File token = tokenFile();
                if (!file().isFile() || !token.isFile()) {
                    throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                            "Object does not exist at location.", null);
                }
                String value;
                try (InputStream in = new FileInputStream(token)) {
                    value = new String(readAll(in), StandardCharsets.UTF_8).trim();
                }
                return storage.downloadUrl(path, value);
            }
        };
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(this, destinationFile);
    }

    File file() {
        return new File(storage.bucketFolder(), path);
    }

    private File tokenFile() {
        return new File(storage.bucketFolder(), path + ".token");
    }

    void newDownloadToken() throws IOException {
        try (OutputStream out = new FileOutputStream(tokenFile())) {
            out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "gs://" + storage.bucket() + "/" + path;
    }
}
