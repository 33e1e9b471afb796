// Stand-in for the Quickblox SDK (not served): an uploaded file (blob).
package com.quickblox.content.model;

import java.io.Serializable;

public class QBFile implements Serializable {
    private final String uid;
    private final String name;
    private final long size;
    private final String privateUrl;

    public QBFile(String uid, String name, long size, String privateUrl) {
        this.uid = uid;
        this.name = name;
        this.size = size;
        this.privateUrl = privateUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    /** The stand-in serves each file from one location, public or not. */
    public String getPublicUrl() {
        return privateUrl;
    }
}
