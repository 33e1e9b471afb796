// Stand-in for the Quickblox SDK (not served): a file attached to a chat message.
package com.quickblox.chat.model;

import java.io.Serializable;

/**
 * Plain holder of an attachment's fields with getters and setters; the constructor sets only the
 * type, and the numeric fields stay zero until set.
 */
public class QBAttachment implements Serializable {
    public static final String PHOTO_TYPE = "photo";
    public static final String AUDIO_TYPE = "audio";

    private String type;
    private String id;
    private String url;
    private String name;
    private String contentType;
    private String data;
    private double size;
    private int height;
    private int width;
    private int duration;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
