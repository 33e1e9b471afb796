/*
 * Holds one review: a free-text message, three optional ratings, the reviewer's name, role and
 * image URL, a compliment id, a timestamp in seconds and an optional id. getHumanReadableDate
 * turns the timestamp into display text. The class is Parcelable, with writeToParcel and the
 * Parcel constructor handling the fields in one shared order.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StudentReview implements Parcelable {

    private String message;
    /**
     * Ratings are boxed Double so that a missing rating can be null rather than 0.
     */
    private Double knowledgeRating;
    private Double helpfulnessRating;
    private Double punctualityRating;
    private String reviewerName;
    private String reviewerRole;
    private String reviewerImageUrl;
    /**
     * Read and written by both getCompliment/getComplimentId and setCompliment/setComplimentId.
     */
    private int complimentId;
    /**
     * Seconds since the epoch, since getHumanReadableDate multiplies it by 1000 to get
     * milliseconds; 0 means no date is set.
     */
    private long timestamp;
    private Long id;

    public StudentReview() {
    }

    public int getCompliment() {
        return complimentId;
    }

    public int getComplimentId() {
        return complimentId;
    }

    public Double getHelpfulnessRating() {
        return helpfulnessRating;
    }

    /**
     * Returns an empty string when no timestamp is set. Otherwise "MMM dd, yyyy" gives an
     * abbreviated month, a two-digit day and a four-digit year in the device's default locale and
     * time zone, so one timestamp can show a different day on devices in different zones. Building
     * a new formatter on every call means no SimpleDateFormat instance, which is not thread-safe,
     * is shared.
     */
    public String getHumanReadableDate() {
        if(getTimestamp() == 0){
            return "";
        }
        Date date = new Date(getTimestamp() * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy"); // the format of your date
        return sdf.format(date);
    }

    public Long getId() {
        return id;
    }

    public Double getKnowledgeRating() {
        return knowledgeRating;
    }

    public String getMessage() {
        return message;
    }

    public Double getPunctualityRating() {
        return punctualityRating;
    }

    public String getReviewerImageUrl() {
        return reviewerImageUrl;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getReviewerRole() {
        return reviewerRole;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCompliment(int compliment) {
        this.complimentId = compliment;
    }

    public void setComplimentId(int complimentId) {
        this.complimentId = complimentId;
    }

    public void setHelpfulnessRating(Double helpfulnessRating) {
        this.helpfulnessRating = helpfulnessRating;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKnowledgeRating(Double knowledgeRating) {
        this.knowledgeRating = knowledgeRating;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPunctualityRating(Double punctualityRating) {
        this.punctualityRating = punctualityRating;
    }

    public void setReviewerImageUrl(String reviewerImageUrl) {
        this.reviewerImageUrl = reviewerImageUrl;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setReviewerRole(String reviewerRole) {
        this.reviewerRole = reviewerRole;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // writeValue tags each rating with its type, so a null rating is written and read back as
        // null.
        dest.writeValue(this.knowledgeRating);
        dest.writeValue(this.helpfulnessRating);
        dest.writeValue(this.punctualityRating);
        dest.writeString(this.reviewerName);
        dest.writeString(this.reviewerRole);
        dest.writeString(this.reviewerImageUrl);
        dest.writeInt(this.complimentId);
        dest.writeLong(this.timestamp);
        // The nullable id is sent as a presence byte: 0 for null, or 1 followed by the long value.
        // The constructor checks the same byte before reading.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
    }

    protected StudentReview(Parcel in) {
        this.message = in.readString();
        this.knowledgeRating = (Double) in.readValue(Double.class.getClassLoader());
        this.helpfulnessRating = (Double) in.readValue(Double.class.getClassLoader());
        this.punctualityRating = (Double) in.readValue(Double.class.getClassLoader());
        this.reviewerName = in.readString();
        this.reviewerRole = in.readString();
        this.reviewerImageUrl = in.readString();
        this.complimentId = in.readInt();
        this.timestamp = in.readLong();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
    }

    public static final Creator<StudentReview> CREATOR = new Creator<StudentReview>() {
        @Override
        public StudentReview createFromParcel(Parcel source) {
            return new StudentReview(source);
        }

        @Override
        public StudentReview[] newArray(int size) {
            return new StudentReview[size];
        }
    };
}
