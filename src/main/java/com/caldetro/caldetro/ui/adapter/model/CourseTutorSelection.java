/*
 * Models one selectable row that stands for a course, a tutor or a plain text label, picked by the
 * int type code, so lists of mixed entries can be held, compared and passed between Android
 * components in a Parcel. Constructors set the type together with its payload. The ones without an
 * explicit id draw a random id from the high 64 bits of a UUID. Equality looks only at the type
 * and that type's key, while compareTo orders by sortOrder from highest to lowest. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Tutor;

import java.util.Comparator;
import java.util.UUID;

public class CourseTutorSelection
implements Comparator<CourseTutorSelection>, Comparable<CourseTutorSelection>, Parcelable {
    /**
     * Boxed so it can stay null after the no-argument constructor; writeToParcel uses writeValue,
     * which carries that null through the Parcel.
     */
    private Long id;
    /**
     * Only 0, 1 and 2 are matched in equals; any other code makes equals return false, even when
     * an object is compared with itself.
     */
    private int type;  // 0: course, 1: tutor, 2: label
    private Course course;
    private Tutor tutor;
    private String label;
    private boolean selected;
    /**
     * Read only by compareTo, where a null value counts as 0.
     */
    private Long sortOrder;
    /**
     * Carried through parcels but ignored by equals and compareTo.
     */
    private int rank;

    public CourseTutorSelection() {}

    /**
     * Returns the id from a constructor or setId; null if neither assigned one.
     */
    public Long getId2 () {
        return id;
    }

    public Long getSortOrder () {
        return sortOrder;
    }

    public String getLabel () {
        return label;
    }

    public Tutor getTutor () {
        return tutor;
    }

    public int getRank () {
        return rank;
    }

    public int getType () {
        return type;
    }

    public boolean isSelected () {
        return selected;
    }

  public void setId (Long id) {
    this.id = id;
  }

  public void setSortOrder (Long sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setRank (int rank) {
    this.rank = rank;
  }

  public void setType (int type) {
    this.type = type;
  }

  @Override
  public boolean equals (Object that) {
        if(that instanceof CourseTutorSelection) {
            CourseTutorSelection thatSelection = (CourseTutorSelection) that;
            if(this.getType() == thatSelection.getType()){
                switch (getType()){
                    case 0:
                        if(this.course != null){
                            if(thatSelection.getCourse() != null){
                                if(this.course.getCourseId().equals(thatSelection.getCourse().getCourseId())){
                                    return true;
                                }
                            }
                        }
                        break;
                    case 1:
                        if(this.tutor != null){
                            if(thatSelection.getTutor() != null){
                                if(this.tutor.getId().equals(thatSelection.getTutor().getId())){
                                    return true;
                                }
                            }
                        }
                        break;
                    case 2:
                        if(this.label != null){
                            if(thatSelection.getLabel() != null){
                                if(this.label.equals(thatSelection.getLabel())){
                                    return true;
                                }
                            }
                        }
                        break;
                }

            }
        }

        return false;
    }

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    dest.writeValue(this.id);
    dest.writeInt(this.type);
    dest.writeParcelable(course, flags);
    dest.writeParcelable(tutor, flags);
    dest.writeString(this.label);
    // The selected flag travels as one byte, 1 for true and 0 for false, and is read back as true
    // for any non-zero byte.
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    dest.writeValue(this.sortOrder);
    dest.writeInt(this.rank);
  }

  public Course getCourse () {
        return course;
    }

    public CourseTutorSelection(int type, Tutor tutor){
        // Random id from the top 64 bits of a fresh UUID; course and label stay null for a tutor
        // row.
        this.id = UUID.randomUUID().getMostSignificantBits();
        this.type = type;
        this.tutor = tutor;
    }

    public void setCourse (Course course) {
        this.course = course;
    }

    public void setTutor (Tutor tutor) {
        this.tutor = tutor;
    }

    public void setLabel (String label) {
        this.label = label;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    public CourseTutorSelection(int type, Course course){
        this.id = UUID.randomUUID().getMostSignificantBits();
        this.type = type;
        this.course = course;
    }

  @Override
  public int compareTo (CourseTutorSelection courseTutorSelection) {
      Long thisRank = this.getSortOrder() != null ? this.getSortOrder() : 0L;
      Long incomingRank = courseTutorSelection.getSortOrder() != null ? courseTutorSelection.getSortOrder() : 0L;
      return incomingRank.compareTo(thisRank);
  }

  /**
   * Keeps the caller's id instead of drawing a random one.
   */
  public CourseTutorSelection(long id, int type, Course course){
        this.id = id;
        this.type = type;
        this.course = course;
    }

    /**
     * Label rows carry only text and the selected flag; course and tutor stay null.
     */
    public CourseTutorSelection(int type, String label, boolean selected){
    id = UUID.randomUUID().getMostSignificantBits();
    this.type = type;
        this.label = label;
        this.selected = selected;
    }

    public CourseTutorSelection(long id, int type, Course course, int rank){
        this.id = id;
        this.type = type;
        this.course = course;
        this.rank = rank;
    }

    /**
     * A null id or sortOrder comes back as null here because writeValue recorded it as null.
     */
    protected CourseTutorSelection(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readInt();
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.tutor = in.readParcelable(Tutor.class.getClassLoader());
        this.label = in.readString();
        this.selected = in.readByte() != 0;
        this.sortOrder = (Long) in.readValue(Long.class.getClassLoader());
        this.rank = in.readInt();
    }

    /**
     * Parcelable requires this static creator so the Android framework can rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<CourseTutorSelection> CREATOR = new Creator<CourseTutorSelection>() {
        @Override
        public CourseTutorSelection createFromParcel (Parcel in) {
            return new CourseTutorSelection(in);
        }

        @Override
        public CourseTutorSelection[] newArray (int size) {
            return new CourseTutorSelection[size];
        }
    };

  @Override
  public int describeContents () {
    return 0;
  }

  @Override
  public int compare (CourseTutorSelection courseTutorSelection, CourseTutorSelection t1) {
    return 0;
  }
}
