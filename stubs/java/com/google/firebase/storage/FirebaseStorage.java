// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): the default
// bucket (FirebaseApp option "storage bucket") kept as a folder on this machine:
// System property "caldetro.storage.dir" (default <java.io.tmpdir>/caldetro-firebase-storage)/<bucket>.
// Download URLs have the service's form, on the base URL in System property "caldetro.storage.url"
// (default https://firebasestorage.googleapis.com/):
//   <base>v0/b/<bucket>/o/<url-encoded path>?alt=media&token=<token>
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseStorage {

    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private final String bucket;
    private long maxUploadRetryTimeMillis = 600_000;

    private FirebaseStorage(FirebaseApp app, String bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    /** The instance for the default FirebaseApp (which must have been initialised). */
    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        String bucket = app.getOptions().getStorageBucket();
        if (bucket == null || bucket.isEmpty()) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        synchronized (INSTANCES) {
            FirebaseStorage storage = INSTANCES.get(app.getName());
            if (storage == null) {
                storage = new FirebaseStorage(app, bucket);
                INSTANCES.put(app.getName(), storage);
            }
            return storage;
        }
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** A reference from a gs://bucket/path URL or a download URL of this storage. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String refBucket;
        String path;
        if ("gs".equalsIgnoreCase(uri.getScheme())) {
            refBucket = uri.getAuthority();
            path = uri.getPath() == null ? "" : uri.getPath();
        } else {
            // http(s)://host/v0/b/<bucket>/o/<path>
            List<String> segments = uri.getPathSegments();
            if (segments.size() < 5 || !"v0".equals(segments.get(0)) || !"b".equals(segments.get(1))
                    || !"o".equals(segments.get(3))) {
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
            refBucket = segments.get(2);
            path = segments.get(4);
        }
        if (!bucket.equals(refBucket)) {
            throw new IllegalArgumentException("The supplied bucketname does not match the storage bucket of the current instance.");
        }
        return getReference().child(path);
    }

    /**
     * The value is stored but never read by these classes, so a failed upload ends at once.
     * Firebase keeps retrying a failed upload for up to this many milliseconds, 600000 by default
     * as here.
     */
    public void setMaxUploadRetryTimeMillis(long maxTransferRetryMillis) {
        this.maxUploadRetryTimeMillis = maxTransferRetryMillis;
    }

    Context context() {
        return app.getApplicationContext();
    }

    String bucket() {
        return bucket;
    }

    File bucketFolder() {
        String root = System.getProperty("caldetro.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "caldetro-firebase-storage").getPath());
        return new File(root, bucket);
    }

    Uri downloadUrl(String path, String token) {
        String base = System.getProperty("caldetro.storage.url", "https://firebasestorage.googleapis.com/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return Uri.parse(base + "v0/b/" + bucket + "/o/" + Uri.encode(path) + "?alt=media&token=" + token);
    }
}
