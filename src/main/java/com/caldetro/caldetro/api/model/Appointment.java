/*
 * Models a booked session between a tutor and one or more students: the calendar date as a
 * dd-MM-yyyy string, start and end hour and minute, pricing, location, reviews and report. The
 * time checks compare these fields with the device clock, and getSynkedType folds them into one
 * progress filter. Instances move between Android components as a Parcelable, so the write and
 * read orders must match field for field. Sorting uses the date, then the start hour, while
 * equality uses the whole time slot plus the canceled flag. The nested Helper prices single
 * appointments or lists, counts hours and groups appointments by bundle id.
 */
package com.caldetro.caldetro.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.caldetro.caldetro.util.AppointmentList;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts both as its own Comparable and as a Comparator, so an instance can be passed to a sort call
 * as the comparator. Both use the same date-then-start-hour rule.
 */
public class Appointment implements Comparable<Appointment>, Comparator<Appointment>, Parcelable {

    /**
     * These three values are the only ones saveToTable writes into dbTable. Any other table name
     * passed there leaves the field unchanged.
     */
    public static final String TUTOR_SESSIONS = "TUTOR_SESSIONS";
    public static final String STUDENT_SESSIONS = "STUDENT_SESSIONS";
    public static final String REVISION_SESSIONS = "REVISION_SESSIONS";

    private static final String TAG = Appointment.class.getSimpleName();
    public static final String TABLE_NAME = "dbTable";
    private Long id;
    private List<Student> students;
    private String selectedPaymentMethod;
    private Student student;
    private boolean canceled;
    private Tutor tutor;
    private Course course;
    /**
     * Kept as text in the dd-MM-yyyy pattern, which getRealDate, compare and compareTo parse. A
     * value in another shape fails to parse in those methods.
     */
    private String date;
    /**
     * The hours are read as 24-hour values, since isOngoing puts them into Calendar.HOUR_OF_DAY.
     */
    private int fromHour;
    private int toHour;
    private int fromMinute;
    private int toMinute;
    private double hourlyRate;
    private boolean groupEnabled;
    private double discount;
    private String currencySymbol;
    private String note;
    private String locationName;
    private double latitude;
    private double longitude;
    private String appointmentBundleId;
    /**
     * Boxed so that it can be absent. Both null and zero make getAppointmentDuration work out the
     * length from the hour and minute fields.
     */
    private Double appointmentDuration;
    private List<DateAvailability> dateAvailabilities;
    private String dbTable;
    private Long fromTimestamp;
    /**
     * Read by isEditable as epoch milliseconds and compared with System.currentTimeMillis().
     */
    private Long toTimestamp;
    private String type;
    /**
     * Whole hours that calculateAppointmentTotal(Appointment) charges at zero, by subtracting them
     * at the hourly rate.
     */
    private int freeHours;
    private boolean settledWithTutor;
    private double originalHourlyRate;

    private String appointmentImageUrl;
    private String sessionSummary;
    private String sessionComplaint;
    private String revisionColorLeft;
    private String revisionColorRight;
    private String sessionType;
    private String zoomHostID;
    private String zoomMeetingID;
    private TutorReview tutorReview;
    private StudentReview studentReview;
    private TutorReport tutorReport;
    private double packageRemainingHoursBeforeBooking;
    private double packageRemainingHoursAfterBooking;
    private boolean submitReport;
    private String zoomUrl;

    /**
     * Android uses this to rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel source) {return new Appointment(source);}

        @Override
        public Appointment[] newArray(int size) {return new Appointment[size];}
    };

    public Appointment() {}

    public static String getTAG() {
        return TAG;
    }

    /**
     * Two appointments are equal when they have the same date string, the same start and end hour
     * and minute, and the same canceled flag. Id, tutor and students play no part, so two bookings
     * in the same slot count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Appointment))
            return false;
        Appointment appointment = (Appointment) obj;
        return getDate().equals(appointment.getDate()) && getFromHour() == appointment.getFromHour() && getToHour() == appointment.getToHour() &&
                getFromMinute() == appointment.getFromMinute() && getToMinute() == appointment.getToMinute() && isCanceled() == appointment.isCanceled();
    }

    /**
     * Hashes exactly the fields that equals compares, so equal appointments land in the same hash
     * bucket. A null date adds 0 here.
     */
    @Override
    public int hashCode() {
        int result = getDate() != null ? getDate().hashCode() : 0;
        result = 31 * result + getFromHour();
        result = 31 * result + getToHour();
        result = 31 * result + getFromMinute();
        result = 31 * result + getToMinute();
        result = 31 * result + (isCanceled() ? 1 : 0);
        return result;
    }

    public String getAppointmentBundleId() {
        return appointmentBundleId;
    }

    public Double getAppointmentDuration() {
        // Without a stored duration, derive it from the start and end times
        if (appointmentDuration == null || appointmentDuration == 0) {
            // Minutes become fractions of an hour. For 9:30 to 11:15 this gives 11.25 - 9.5 = 1.75
            // hours. An end before the start gives a negative duration.
            double from = (double) getFromHour() + ((double) (getFromMinute()) / 60);
            double to = (double) getToHour() + ((double) (getToMinute()) / 60);
            return to - from;
        }
        return appointmentDuration;
    }

    public String getAppointmentImageUrl() {
        return appointmentImageUrl;
    }

    public Course getCourse() {
        return course;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDate() {
        return date;
    }

    public List<DateAvailability> getDateAvailabilities() {
        return dateAvailabilities;
    }

    public String getDbTable() {
        return dbTable;
    }

    public double getDiscount() {
        return discount;
    }

    public int getFreeHours() {
        return freeHours;
    }

    public int getFromHour() {
        return fromHour;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public Long getFromTimestamp() {
        return fromTimestamp;
    }

    public double getHourlyRate() {
        return hourlyRate;
    }

    public Long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNote() {
        return note;
    }

    public double getOriginalHourlyRate() {
        return originalHourlyRate;
    }

    public double getPackageRemainingHoursAfterBooking() {
        return packageRemainingHoursAfterBooking;
    }

    public double getPackageRemainingHoursBeforeBooking() {
        return packageRemainingHoursBeforeBooking;
    }

    /**
     * The second argument is true only when the minute is non-zero, so TimeUtil can decide whether
     * to show minutes.
     */
    public String getReadableFromHour() {
        return TimeUtil.getReadableHour(fromHour, fromMinute != 0);
    }

    public String getReadableToHour() {
        return TimeUtil.getReadableHour(toHour, toMinute != 0);
    }

    /**
     * Parses with the dd-MM-yyyy pattern in the default locale and time zone. On a ParseException
     * it logs and returns null instead of throwing. isToday relies on this method.
     */
    public Date getRealDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(getDate());
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }
        return date;
    }

    public String getRevisionColorLeft() {
        return revisionColorLeft;
    }

    public String getRevisionColorRight() {
        return revisionColorRight;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public String getSessionComplaint() {
        return sessionComplaint;
    }

    public String getSessionSummary() {
        return sessionSummary;
    }

    public String getSessionType() {
        return sessionType;
    }

    public Student getStudent() {
        return student;
    }

    public StudentReview getStudentReview() {
        return studentReview;
    }

    public List<Student> getStudents() {
        return students;
    }

    /**
     * isOngoing must be checked first, because isUpcoming is also true while a session runs: it
     * only compares the clock with the end time. isUpcoming ignores the canceled flag, so a
     * canceled future appointment is reported as UPCOMING, and a canceled past one as COMPLETED.
     */
    public AppointmentList.AppointmentFilter getSynkedType() {
        if (isOngoing()) {
            return AppointmentList.AppointmentFilter.IN_PROGRESS;
        } else if (isUpcoming()) {
            return AppointmentList.AppointmentFilter.UPCOMING;
        } else {
            return AppointmentList.AppointmentFilter.COMPLETED;
        }
    }

    public int getToHour() {
        return toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public Long getToTimestamp() {
        return toTimestamp;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public TutorReport getTutorReport() {
        return tutorReport;
    }

    public TutorReview getTutorReview() {
        return tutorReview;
    }

    public String getType() {
        return type;
    }

    public String getZoomHostID() {
        return zoomHostID;
    }

    public String getZoomMeetingID() {
        return zoomMeetingID;
    }

    public String getZoomUrl() {
        return zoomUrl;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCrashCourse() {
        return getType() != null && getType().equals("CRASH_COURSE");
    }

    /**
     * toTimestamp is unboxed here, so it must be set before this is called. An appointment stays
     * editable until its end instant.
     */
    public boolean isEditable() {
        return System.currentTimeMillis() < getToTimestamp();
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    /**
     * Checks the single student first, then each entry in the students list. A match means the
     * same person id. A null list stops the search once the single student has failed to match.
     */
    public boolean isJoiner(Person person) {
        if (person == null) {
            return false;
        }
        if (getStudent() != null && getStudent().getPerson().getId().equals(person.getId())) {
            return true;
        }
        if (getStudents() == null) {
            return false;
        }
        for (Student student : getStudents()) {
            if (student.getPerson().getId().equals(person.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A coordinate of exactly zero counts as unset, so a location needs both coordinates non-zero
     * and a non-empty name.
     */
    public boolean isLocationSet() {
        return latitude != 0d && longitude != 0d && !TextUtils.isEmpty(locationName);
    }

    /**
     * Both calendars start from the appointment date and then get the start and end hour and
     * minute. Now must be strictly after the start and strictly before the end, so the boundary
     * instants do not count. If TimeUtil cannot build a calendar from the date, the result is
     * false.
     */
    public boolean isOngoing() {
        Calendar now = Calendar.getInstance();
        Calendar calendarStart = TimeUtil.getCalendarFromDate(getDate());
        Calendar calendarEnd = TimeUtil.getCalendarFromDate(getDate());
        if (calendarStart != null && calendarEnd != null) {
            calendarStart.set(Calendar.HOUR_OF_DAY, getFromHour());
            calendarStart.set(Calendar.MINUTE, getFromMinute());
            calendarEnd.set(Calendar.HOUR_OF_DAY, getToHour());
            calendarEnd.set(Calendar.MINUTE, getToMinute());
            // Any fields that the sets above leave alone, such as seconds, keep whatever TimeUtil
            // put there.
            return now.compareTo(calendarStart) > 0 && now.compareTo(calendarEnd) < 0 && !isCanceled();
        }

        return false;
    }

    public boolean isPackageCourse() {
        return getType() != null && getType().equals("PACKAGE_COURSE");
    }

    /**
     * Unlike isJoiner, this looks only at the single student and never at the students list.
     */
    public boolean isPersonInAppointment(Person person) {
        return person != null && getStudent() != null && person.getId().equals(getStudent().getPerson().getId());
    }

    public boolean isSettledWithTutor() {
        return settledWithTutor;
    }

    public boolean isSubmitReport() {
        return submitReport;
    }

    public boolean isToday() {
        Date appointmentRealDate = getRealDate();
        return DateUtils.isToday(appointmentRealDate.getTime());
    }

    /**
     * Compares today's date string with the appointment date. A positive result gives false, and
     * zero or negative gives true. On the same day, the current hour and minute are checked
     * against the end time.
     */
    public boolean isUpcoming() {
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        int dateComparisonResult = TimeUtil.compareDates(TimeUtil.getDateFormat(now), getDate());
        if (dateComparisonResult == 0) {
            // For an end time of 14:30: at 14:30 the hours match and the minutes are equal, so
            // true; at 14:31 false; at 15:00 the hour is greater, so false; at 13:59 true.
            int hourComparisonResult = Integer.valueOf(currentHour).compareTo(getToHour());
            if (hourComparisonResult == 0) {
                return !(Integer.valueOf(currentMinute).compareTo(getToMinute()) > 0);
            } else {
                return !(hourComparisonResult > 0);
            }
        } else {
            return !(dateComparisonResult > 0);
        }
    }

    public void setAppointmentBundleId(String appointmentBundleId) {
        this.appointmentBundleId = appointmentBundleId;
    }

    public void setAppointmentDuration(Double appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }

    public void setAppointmentImageUrl(String appointmentImageUrl) {
        this.appointmentImageUrl = appointmentImageUrl;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateAvailabilities(List<DateAvailability> dateAvailabilities) {
        this.dateAvailabilities = dateAvailabilities;
    }

    public void setDbTable(String dbTable) {
        this.dbTable = dbTable;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFreeHours(int freeHours) {
        this.freeHours = freeHours;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public void setFromTimestamp(Long fromTimestamp) {
        this.fromTimestamp = fromTimestamp;
    }

    public void setGroupEnabled(boolean groupEnabled) {
        this.groupEnabled = groupEnabled;
    }

    public void setHourlyRate(double hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOriginalHourlyRate(double originalHourlyRate) {
        this.originalHourlyRate = originalHourlyRate;
    }

    public void setPackageRemainingHoursAfterBooking(double packageRemainingHoursAfterBooking) {
        this.packageRemainingHoursAfterBooking = packageRemainingHoursAfterBooking;
    }

    public void setPackageRemainingHoursBeforeBooking(double packageRemainingHoursBeforeBooking) {
        this.packageRemainingHoursBeforeBooking = packageRemainingHoursBeforeBooking;
    }

    public void setRevisionColorLeft(String revisionColorLeft) {
        this.revisionColorLeft = revisionColorLeft;
    }

    public void setRevisionColorRight(String revisionColorRight) {
        this.revisionColorRight = revisionColorRight;
    }

    public void setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    public void setSessionComplaint(String sessionComplaint) {
        this.sessionComplaint = sessionComplaint;
    }

    public void setSessionSummary(String sessionSummary) {
        this.sessionSummary = sessionSummary;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setSettledWithTutor(boolean settledWithTutor) {
        this.settledWithTutor = settledWithTutor;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setStudentReview(StudentReview studentReview) {
        this.studentReview = studentReview;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    public void setSubmitReport(boolean submitReport) {
        this.submitReport = submitReport;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }

    public void setToTimestamp(Long toTimestamp) {
        this.toTimestamp = toTimestamp;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    public void setTutorReport(TutorReport tutorReport) {
        this.tutorReport = tutorReport;
    }

    public void setTutorReview(TutorReview tutorReview) {
        this.tutorReview = tutorReview;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZoomHostID(String zoomHostID) {
        this.zoomHostID = zoomHostID;
    }

    public void setZoomMeetingID(String zoomMeetingID) {
        this.zoomMeetingID = zoomMeetingID;
    }

    public void setZoomUrl(String zoomUrl) {
        this.zoomUrl = zoomUrl;
    }

    @Override
    public String toString() {
        return "Appointment{" +
                "id=" + id +
                ", students=" + students +
                ", selectedPaymentMethod='" + selectedPaymentMethod + '\'' +
                ", student=" + student +
                ", canceled=" + canceled +
                ", tutor=" + tutor +
                ", course=" + course +
                ", date='" + date + '\'' +
                ", fromHour=" + fromHour +
                ", toHour=" + toHour +
                ", fromMinute=" + fromMinute +
                ", toMinute=" + toMinute +
                ", hourlyRate=" + hourlyRate +
                ", groupEnabled=" + groupEnabled +
                ", discount=" + discount +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", note='" + note + '\'' +
                ", locationName='" + locationName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", appointmentBundleId='" + appointmentBundleId + '\'' +
                ", dateAvailabilities=" + dateAvailabilities +
                ", dbTable='" + dbTable + '\'' +
                ", fromTimestamp=" + fromTimestamp +
                ", toTimestamp=" + toTimestamp +
                ", type='" + type + '\'' +
                ", freeHours=" + freeHours +
                ", settledWithTutor=" + settledWithTutor +
                ", originalHourlyRate=" + originalHourlyRate +
                ", appointmentImageUrl='" + appointmentImageUrl + '\'' +
                ", sessionSummary='" + sessionSummary + '\'' +
                ", sessionComplaint='" + sessionComplaint + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written in a fixed order that the Parcel constructor reads back in the same
     * order. Adding, removing or moving a field must be done at the same spot in both methods, or
     * later fields will be read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for boxed Long and Double fields so that null survives the trip.
        // writeLong or writeDouble could not carry null.
        dest.writeValue(this.id);
        dest.writeTypedList(this.students);
        dest.writeString(this.selectedPaymentMethod);
        dest.writeParcelable(this.student, flags);
        // Booleans travel as one byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.canceled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.tutor, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeString(this.date);
        dest.writeInt(this.fromHour);
        dest.writeInt(this.toHour);
        dest.writeInt(this.fromMinute);
        dest.writeInt(this.toMinute);
        dest.writeDouble(this.hourlyRate);
        dest.writeByte(this.groupEnabled ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.discount);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.note);
        dest.writeString(this.locationName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.appointmentBundleId);
        dest.writeValue(this.appointmentDuration);
        dest.writeTypedList(this.dateAvailabilities);
        dest.writeString(this.dbTable);
        dest.writeValue(this.fromTimestamp);
        dest.writeValue(this.toTimestamp);
        dest.writeString(this.type);
        dest.writeInt(this.freeHours);
        dest.writeByte(this.settledWithTutor ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.originalHourlyRate);
        dest.writeString(this.appointmentImageUrl);
        dest.writeString(this.sessionSummary);
        dest.writeString(this.sessionComplaint);
        dest.writeString(this.revisionColorLeft);
        dest.writeString(this.revisionColorRight);
        dest.writeString(this.sessionType);
        dest.writeString(this.zoomHostID);
        dest.writeString(this.zoomMeetingID);
        dest.writeParcelable(this.tutorReview, flags);
        dest.writeParcelable(this.studentReview, flags);
        dest.writeParcelable(this.tutorReport, flags);
        dest.writeDouble(this.packageRemainingHoursBeforeBooking);
        dest.writeDouble(this.packageRemainingHoursAfterBooking);
        dest.writeByte(this.submitReport ? (byte) 1 : (byte) 0);
        dest.writeString(this.zoomUrl);
    }

    /**
     * Mirrors writeToParcel line for line. Nested objects are rebuilt with their own class loaders
     * or CREATORs.
     */
    protected Appointment(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.students = in.createTypedArrayList(Student.CREATOR);
        this.selectedPaymentMethod = in.readString();
        this.student = in.readParcelable(Student.class.getClassLoader());
        this.canceled = in.readByte() != 0;
        this.tutor = in.readParcelable(Tutor.class.getClassLoader());
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.date = in.readString();
        this.fromHour = in.readInt();
        this.toHour = in.readInt();
        this.fromMinute = in.readInt();
        this.toMinute = in.readInt();
        this.hourlyRate = in.readDouble();
        this.groupEnabled = in.readByte() != 0;
        this.discount = in.readDouble();
        this.currencySymbol = in.readString();
        this.note = in.readString();
        this.locationName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.appointmentBundleId = in.readString();
        this.appointmentDuration = (Double) in.readValue(Double.class.getClassLoader());
        this.dateAvailabilities = in.createTypedArrayList(DateAvailability.CREATOR);
        this.dbTable = in.readString();
        this.fromTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.toTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.freeHours = in.readInt();
        this.settledWithTutor = in.readByte() != 0;
        this.originalHourlyRate = in.readDouble();
        this.appointmentImageUrl = in.readString();
        this.sessionSummary = in.readString();
        this.sessionComplaint = in.readString();
        this.revisionColorLeft = in.readString();
        this.revisionColorRight = in.readString();
        this.sessionType = in.readString();
        this.zoomHostID = in.readString();
        this.zoomMeetingID = in.readString();
        this.tutorReview = in.readParcelable(TutorReview.class.getClassLoader());
        this.studentReview = in.readParcelable(StudentReview.class.getClassLoader());
        this.tutorReport = in.readParcelable(TutorReport.class.getClassLoader());
        this.packageRemainingHoursBeforeBooking = in.readDouble();
        this.packageRemainingHoursAfterBooking = in.readDouble();
        this.submitReport = in.readByte() != 0;
        this.zoomUrl = in.readString();
    }

    /**
     * Sorts by calendar date, then by start hour only. Start minutes are ignored, so 9:00 and 9:45
     * on the same day compare as 0. If either date fails to parse, the error is logged and 0 is
     * returned, so the pair counts as equal in order.
     */
    @Override
    public int compare(Appointment a1, Appointment a2) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            int differenceInDate = dateFormat.parse(a1.getDate()).compareTo(dateFormat.parse(a2.getDate()));
            if (differenceInDate == 0) {
                differenceInDate = Integer.valueOf(a1.getFromHour()).compareTo(a2.getFromHour());
            }
            return differenceInDate;
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    /**
     * Same rule as compare, with this object as the left side. It disagrees with equals: a
     * canceled and an uncanceled booking at the same date and start hour compare as 0 but are not
     * equal.
     */
    @Override
    public int compareTo(Appointment appointment) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            int differenceInDate = dateFormat.parse(this.getDate()).compareTo(dateFormat.parse(appointment.getDate()));
            if (differenceInDate == 0) {
                differenceInDate = Integer.valueOf(this.getFromHour()).compareTo(appointment.getFromHour());
            }
            return differenceInDate;
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    /**
     * Static pricing and grouping helpers. Every per-appointment length comes from
     * getAppointmentDuration, so a missing stored duration falls back to the hour and minute span.
     */
    public static class Helper {

        /**
         * Uses the given rate and discount instead of the appointment's own fields.
         */
        public static double calculateAppointmentTotal(Appointment appointment, double hourlyRate, double discount) {
            return calculateAppointmentTotal(appointment.getAppointmentDuration(), hourlyRate, discount);
        }

        /**
         * The discount is taken off once for the whole list, not per appointment. Durations 1.5
         * and 2 at rate 20 with discount 10 give 70 - 10 = 60. The result is floored at zero.
         */
        public static double calculateAppointmentsTotal(List<Appointment> appointments, double hourlyRate, double discount) {
            double total = calculateTotal(appointments, hourlyRate) - discount;
            if (total < 0) {
                total = 0;
            }
            return total;
        }

        /**
         * Duration times the appointment's own hourly rate, with no discount. The floor only
         * matters when the duration is negative.
         */
        public static double calculatePureTotal(Appointment appointment) {
            double total = 0 + calculateSubTotal(appointment);
            if (total < 0) {
                total = 0;
            }
            return total;
        }

        private static double calculateSubTotal(Appointment appointment) {
            return appointment.getAppointmentDuration() * appointment.getHourlyRate();
        }

        /**
         * No discount and no zero floor. An empty list gives 0.
         */
        public static double calculateTotal(List<Appointment> appointments, double hourlyRate) {
            double total = 0;
            for (Appointment appointment : appointments) {
                total += appointment.getAppointmentDuration() * hourlyRate;
            }
            return total;
        }

        public static double getNumberOfHours(List<Appointment> appointments) {
            double hoursCount = 0;
            for (Appointment appointment : appointments) {
                hoursCount += appointment.getAppointmentDuration();
            }
            return hoursCount;
        }

        /**
         * Appointments that share a non-empty bundle id go into one inner list, matched against
         * the first element of each existing group. Those with a null or empty id each get their
         * own group. Groups keep the order in which they first appear.
         */
        public static List<List<Appointment>> groupAppointments(List<Appointment> appointments, boolean includeCanceled) {
            List<List<Appointment>> appointmentLists = new ArrayList<>();
            for (Appointment appointment : appointments) {
                // This reduces to skipping canceled appointments unless includeCanceled is true.
                if (appointment.isCanceled() && (!appointment.isCanceled() || !includeCanceled)) {
                    continue;
                }
                boolean added = false;
                if (appointment.getAppointmentBundleId() != null && !appointment.getAppointmentBundleId().equals("")) {
                    for (int i = 0; i < appointmentLists.size(); i++) {
                        if (appointment.getAppointmentBundleId().equals(appointmentLists.get(i).get(0).getAppointmentBundleId())) {
                            added = true;
                            appointmentLists.get(i).add(appointment);
                            break;
                        }
                    }
                }
                if (!added) {
                    // The singleton list is wrapped in an ArrayList because
                    // Collections.singletonList cannot be changed, and later members of the bundle
                    // are added to this list.
                    appointmentLists.add(new ArrayList<>(Collections.singletonList(appointment)));
                }
            }
            return appointmentLists;
        }

        /**
         * Changes the given appointments in place and returns the same list. db_table must not be
         * null, because a switch on a null String throws.
         */
        public static List<Appointment> saveToTable(List<Appointment> appointmentList, String db_table){
            for (int i = 0; i < appointmentList.size(); i++) {
                switch (db_table) {
                    case STUDENT_SESSIONS: {
                        appointmentList.get(i).setDbTable(STUDENT_SESSIONS);
                        break;
                    }
                    case TUTOR_SESSIONS: {
                        appointmentList.get(i).setDbTable(TUTOR_SESSIONS);
                        break;
                    }
                    case REVISION_SESSIONS: {
                        appointmentList.get(i).setDbTable(REVISION_SESSIONS);
                        break;
                    }
                }
            }
            return appointmentList;
        }

        /**
         * Charges the duration at the appointment's own rate, then subtracts its discount and its
         * free hours at that rate. For 2 hours at 30 with discount 5 and 1 free hour: 60 - 5 - 30
         * = 25. The result is floored at zero.
         */
        public static double calculateAppointmentTotal(Appointment appointment) {
            double total = 0;
            total += appointment.getAppointmentDuration() * appointment.hourlyRate;
            total -= appointment.discount;
            total -= appointment.freeHours * appointment.hourlyRate;
            if (total < 0) {
                total = 0;
            }
            return total;
        }

        /**
         * Null or empty input gives 0. Each term is already floored at zero by
         * calculateAppointmentTotal, so the sum cannot go negative.
         */
        public static double calculateAppointmentsTotal(List<Appointment> appointments) {
            double total = 0;
            if (appointments == null || appointments.size() == 0) {
                return total;
            }

            for (Appointment appointment : appointments) {
                total += calculateAppointmentTotal(appointment);
            }
            if (total < 0) {
                total = 0;
            }

            return total;
        }

        /**
         * Overwrites each appointment's stored hourlyRate with the given rate before pricing it,
         * so the caller's objects keep the new rate afterwards.
         */
        public static double calculatePureTotal(List<Appointment> appointments, double hourlyRate) {
            double total = 0;
            for (Appointment appointment : appointments) {
                appointment.setHourlyRate(hourlyRate);
                total += calculatePureTotal(appointment);
            }
            if (total < 0) {
                total = 0;
            }
            return total;
        }

        /**
         * Subtracts the discount but, unlike calculateAppointmentTotal(Appointment), does not
         * subtract free hours.
         */
        public static double calculateTotal(Appointment appointment) {
            double total = 0;
            total += calculateSubTotal(appointment);
            total -= appointment.getDiscount();
            if (total < 0) {
                total = 0;
            }
            return total;
        }

        /**
         * The shared formula behind the three-argument overload: duration times rate, minus the
         * discount, floored at zero.
         */
        public static double calculateAppointmentTotal(double duration, double hourlyRate, double discount) {
            double total = 0;
            total += duration * hourlyRate;
            total -= discount;
            if (total < 0) {
                total = 0;
            }
            return total;
        }
    }
}
