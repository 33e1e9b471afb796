/*
 * Persists and observes Appointment rows through Room on a single RoomDatabase. Writes go through
 * an insertion adapter whose bind method flattens each Appointment and its nested objects into one
 * positional parameter list, and insertAll runs those inserts inside a transaction. The two delete
 * operations share one helper that borrows a reusable compiled statement, runs it in a transaction
 * and hands it back. Reads build LiveData that re-run a SELECT whenever the Appointment table is
 * invalidated, and readAppointment turns each cursor row back into an object graph. The bind order
 * and the column-name lookups in readAppointment must stay in step with the INSERT column list.
 */
package com.caldetro.caldetro.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorReport;
import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.db.room.converters.SchoolDegreeConverter;
import com.caldetro.caldetro.db.room.converters.StudentConverter;
import com.caldetro.caldetro.db.room.converters.UniversityDegreeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Appointment table. The nested student (with its person), tutor (with its
 * person), course, tutorReport, tutorReview and studentReview are flattened into prefixed columns
 * of the same row (see the CREATE statement in AppDatabase_Impl); the students list and the
 * persons' degree lists are stored as JSON text. A nested object comes back only when at least
 * one of its columns is not NULL. Student rows are tagged STUDENT_SESSIONS and tutor rows
 * TUTOR_SESSIONS in dbTable (Appointment.Helper.saveToTable).
 */
public final class AppointmentDao_Impl implements AppointmentDao {
  /**
   * Database that every statement, transaction and invalidation-tracked query in this DAO runs
   * against; it is also handed to the adapter and the shared statements so they compile their SQL
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor; Room's EntityInsertionAdapter caches the compiled INSERT and
   * rebinds it for each appointment in a list instead of recompiling per row.
   */
  private final EntityInsertionAdapter<Appointment> __insertionAdapterOfAppointment;

  /**
   * Reusable compiled DELETE that removes only rows tagged STUDENT_SESSIONS; runStatement acquires
   * and releases it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAppointments;

  /**
   * Reusable compiled DELETE with no WHERE clause, which removes rows of every tag.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates all three statement holders eagerly, but Room compiles their SQL only when a statement
   * is first acquired, because createQuery is called lazily from acquire.
   */
  public AppointmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for INSERT OR REPLACE: an appointment that collides with an existing row on a
    // uniqueness constraint deletes the old row and writes the new one, so writing the same
    // appointments again overwrites them instead of failing.
    this.__insertionAdapterOfAppointment = new EntityInsertionAdapter<Appointment>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes parameter numbering: the first column takes parameter 1, the
        // second parameter 2 and so on, so adding, removing or moving a column means shifting
        // every bind index after it and changing the number of question marks to match.
        return "INSERT OR REPLACE INTO `Appointment` (`id`, `students`, `selectedPaymentMethod`, `canceled`, `date`, `fromHour`, `toHour`, `fromMinute`, `toMinute`, `hourlyRate`, `groupEnabled`, `discount`, `currencySymbol`, `note`, `locationName`, `latitude`, `longitude`, `appointmentBundleId`, `appointmentDuration`, `dbTable`, `fromTimestamp`, `toTimestamp`, `type`, `freeHours`, `settledWithTutor`, `originalHourlyRate`, `appointmentImageUrl`, `sessionSummary`, `sessionComplaint`, `revisionColorLeft`, `revisionColorRight`, `sessionType`, `zoomMeetingID`, `zoomHostID`, `zoomUrl`, `submitReport`, `packageRemainingHoursBeforeBooking`, `packageRemainingHoursAfterBooking`, `studentid`, `studentstudent_rating`, `studentstudent_personid`, `studentstudent_personfirstName`, `studentstudent_personlastName`, `studentstudent_personpersonImageUrl`, `studentstudent_personaboutMe`, `studentstudent_personmajor`, `studentstudent_personpreferredLocation`, `studentstudent_personphoneNumber`, `studentstudent_personemail`, `studentstudent_persongender`, `studentstudent_personattendedUniversity`, `studentstudent_personmofNumber`, `studentstudent_personschoolDegrees`, `studentstudent_personuniversityDegrees`, `studentstudent_personchatId`, `studentstudent_personchatEnabled`, `studentstudent_personpromoCode`, `studentstudent_persondateOfBirth`, `studentstudent_personeducationalPreference`, `studentstudent_personcurriculum`, `studentstudent_personeducationStartDate`, `studentstudent_personeducationCompletionDate`, `studentstudent_persondegree`, `studentstudent_personeducationStatus`, `studentstudent_persongrade`, `studentstudent_personstatus`, `studentstudent_personhoursStudied`, `studentstudent_personperson_lat`, `studentstudent_personperson_lng`, `studentstudent_personattendedSchool`, `studentstudent_persontutorYearsOfExperience`, `studentstudent_persontutorExperience`, `studentstudent_persontutorHobbies`, `tutorid`, `tutorbackgroundChecked`, `tutorhoursTutored`, `tutorrating`, `tutortutor_status`, `tutoruniqueMatches`, `tutorreviewsCount`, `tutorteachingInPerson`, `tutorteachingInVideo`, `tutoryearsOfExperience`, `tutorexperience`, `tutorhobbies`, `tutorcertificates`, `tutorqualifications`, `tutortutorid`, `tutortutorfirstName`, `tutortutorlastName`, `tutortutorpersonImageUrl`, `tutortutoraboutMe`, `tutortutormajor`, `tutortutorpreferredLocation`, `tutortutorphoneNumber`, `tutortutoremail`, `tutortutorgender`, `tutortutorattendedUniversity`, `tutortutormofNumber`, `tutortutorschoolDegrees`, `tutortutoruniversityDegrees`, `tutortutorchatId`, `tutortutorchatEnabled`, `tutortutorpromoCode`, `tutortutordateOfBirth`, `tutortutoreducationalPreference`, `tutortutorcurriculum`, `tutortutoreducationStartDate`, `tutortutoreducationCompletionDate`, `tutortutordegree`, `tutortutoreducationStatus`, `tutortutorgrade`, `tutortutorstatus`, `tutortutorhoursStudied`, `tutortutorperson_lat`, `tutortutorperson_lng`, `tutortutorattendedSchool`, `tutortutortutorYearsOfExperience`, `tutortutortutorExperience`, `tutortutortutorHobbies`, `courseid`, `coursecourseCode`, `coursecourseCodeAr`, `coursecourseName`, `coursecourseNameAr`, `coursecourseSource`, `coursecourseSourceAr`, `courseimageUrl`, `coursecommission`, `coursecommissionDouble`, `coursetype`, `courseofferingPackages`, `tutorReportid`, `tutorReportdate`, `tutorReportsessionSummary`, `tutorReporttutorSessionNote`, `tutorReporttutorSessionRating`, `tutorReportappointmentId`, `tutorReportcoveredTopic`, `tutorReportstudentImproved`, `tutorReviewnoteToStudent`, `tutorReviewstudentRating`, `tutorReviewstudentImproving`, `tutorReviewcoveredSubjects`, `tutorReviewreason`, `tutorReviewreviewCount`, `studentReviewmessage`, `studentReviewknowledgeRating`, `studentReviewhelpfulnessRating`, `studentReviewpunctualityRating`, `studentReviewreviewerName`, `studentReviewreviewerRole`, `studentReviewreviewerImageUrl`, `studentReviewcomplimentId`, `studentReviewtimestamp`, `studentReviewid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Appointment value) {
        // The id is a boxed Long, so a null id is written as SQL NULL instead of failing on
        // unboxing.
        if (value.getId() == null) { stmt.bindNull(1); } else { stmt.bindLong(1, value.getId()); }
        // The whole students list is serialized into a single JSON text column; whatever string
        // the converter returns is stored, and a null result becomes NULL.
        final String _json2 = StudentConverter.fromStudentList(value.getStudents());
        if (_json2 == null) { stmt.bindNull(2); } else { stmt.bindString(2, _json2); }
        if (value.getSelectedPaymentMethod() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getSelectedPaymentMethod()); }
        // Booleans are stored as integers, 1 for true and 0 for false, and readAppointment turns
        // them back with a non-zero test.
        stmt.bindLong(4, value.isCanceled() ? 1 : 0);
        if (value.getDate() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDate()); }
        // Primitive int fields such as the hours and minutes are always bound, so these columns
        // are never NULL for rows written here; whatever int the getter returns, 0 included, is
        // stored.
        stmt.bindLong(6, value.getFromHour());
        stmt.bindLong(7, value.getToHour());
        stmt.bindLong(8, value.getFromMinute());
        stmt.bindLong(9, value.getToMinute());
        // Primitive doubles such as the rate, discount and coordinates are bound directly; after a
        // round trip a stored 0.0 cannot be told apart from a value that was never set.
        stmt.bindDouble(10, value.getHourlyRate());
        stmt.bindLong(11, value.isGroupEnabled() ? 1 : 0);
        stmt.bindDouble(12, value.getDiscount());
        if (value.getCurrencySymbol() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getCurrencySymbol()); }
        if (value.getNote() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getNote()); }
        if (value.getLocationName() == null) { stmt.bindNull(15); } else { stmt.bindString(15, value.getLocationName()); }
        stmt.bindDouble(16, value.getLatitude());
        stmt.bindDouble(17, value.getLongitude());
        if (value.getAppointmentBundleId() == null) { stmt.bindNull(18); } else { stmt.bindString(18, value.getAppointmentBundleId()); }
        // appointmentDuration is a boxed Double, so null survives as NULL and is restored as null
        // on read through an isNull check.
        if (value.getAppointmentDuration() == null) { stmt.bindNull(19); } else { stmt.bindDouble(19, value.getAppointmentDuration()); }
        if (value.getDbTable() == null) { stmt.bindNull(20); } else { stmt.bindString(20, value.getDbTable()); }
        // Timestamps are boxed Longs; NULL is kept distinct from 0, so an appointment without
        // timestamps reads back with null rather than 0.
        if (value.getFromTimestamp() == null) { stmt.bindNull(21); } else { stmt.bindLong(21, value.getFromTimestamp()); }
        if (value.getToTimestamp() == null) { stmt.bindNull(22); } else { stmt.bindLong(22, value.getToTimestamp()); }
        if (value.getType() == null) { stmt.bindNull(23); } else { stmt.bindString(23, value.getType()); }
        // freeHours is a primitive int and is always written, as are the two package-hours doubles
        // further down.
        stmt.bindLong(24, value.getFreeHours());
        stmt.bindLong(25, value.isSettledWithTutor() ? 1 : 0);
        stmt.bindDouble(26, value.getOriginalHourlyRate());
        if (value.getAppointmentImageUrl() == null) { stmt.bindNull(27); } else { stmt.bindString(27, value.getAppointmentImageUrl()); }
        if (value.getSessionSummary() == null) { stmt.bindNull(28); } else { stmt.bindString(28, value.getSessionSummary()); }
        if (value.getSessionComplaint() == null) { stmt.bindNull(29); } else { stmt.bindString(29, value.getSessionComplaint()); }
        if (value.getRevisionColorLeft() == null) { stmt.bindNull(30); } else { stmt.bindString(30, value.getRevisionColorLeft()); }
        if (value.getRevisionColorRight() == null) { stmt.bindNull(31); } else { stmt.bindString(31, value.getRevisionColorRight()); }
        if (value.getSessionType() == null) { stmt.bindNull(32); } else { stmt.bindString(32, value.getSessionType()); }
        if (value.getZoomMeetingID() == null) { stmt.bindNull(33); } else { stmt.bindString(33, value.getZoomMeetingID()); }
        if (value.getZoomHostID() == null) { stmt.bindNull(34); } else { stmt.bindString(34, value.getZoomHostID()); }
        if (value.getZoomUrl() == null) { stmt.bindNull(35); } else { stmt.bindString(35, value.getZoomUrl()); }
        stmt.bindLong(36, value.isSubmitReport() ? 1 : 0);
        stmt.bindDouble(37, value.getPackageRemainingHoursBeforeBooking());
        stmt.bindDouble(38, value.getPackageRemainingHoursAfterBooking());
        // Each nested object is read into a local once, so a null object makes all of its columns
        // NULL without any getter being called on it.
        final Student _tmpStudent = value.getStudent();
        // A null student and a student with a null id both produce NULL here; on read the two
        // cases are told apart only by whether any other student or student-person column is
        // non-NULL.
        if (_tmpStudent == null || _tmpStudent.getId() == null) { stmt.bindNull(39); } else { stmt.bindLong(39, _tmpStudent.getId()); }
        if (_tmpStudent == null || _tmpStudent.getRating() == null) { stmt.bindNull(40); } else { stmt.bindLong(40, _tmpStudent.getRating()); }
        // The student's person is reached only through a non-null student, so a missing student
        // also blanks every person column, including the ones that hold primitive values.
        final Person _tmpStudentPerson = _tmpStudent == null ? null : _tmpStudent.getPerson();
        // Person columns are guarded on both the person and the field, since the object-typed
        // Person getters may return null.
        if (_tmpStudentPerson == null || _tmpStudentPerson.getId() == null) { stmt.bindNull(41); } else { stmt.bindLong(41, _tmpStudentPerson.getId()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getFirstName() == null) { stmt.bindNull(42); } else { stmt.bindString(42, _tmpStudentPerson.getFirstName()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getLastName() == null) { stmt.bindNull(43); } else { stmt.bindString(43, _tmpStudentPerson.getLastName()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getPersonImageUrl() == null) { stmt.bindNull(44); } else { stmt.bindString(44, _tmpStudentPerson.getPersonImageUrl()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getAboutMe() == null) { stmt.bindNull(45); } else { stmt.bindString(45, _tmpStudentPerson.getAboutMe()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getMajor() == null) { stmt.bindNull(46); } else { stmt.bindString(46, _tmpStudentPerson.getMajor()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getPreferredLocation() == null) { stmt.bindNull(47); } else { stmt.bindString(47, _tmpStudentPerson.getPreferredLocation()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getPhoneNumber() == null) { stmt.bindNull(48); } else { stmt.bindString(48, _tmpStudentPerson.getPhoneNumber()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getEmail() == null) { stmt.bindNull(49); } else { stmt.bindString(49, _tmpStudentPerson.getEmail()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getGender() == null) { stmt.bindNull(50); } else { stmt.bindString(50, _tmpStudentPerson.getGender()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getAttendedUniversity() == null) { stmt.bindNull(51); } else { stmt.bindString(51, _tmpStudentPerson.getAttendedUniversity()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getMofNumber() == null) { stmt.bindNull(52); } else { stmt.bindString(52, _tmpStudentPerson.getMofNumber()); }
        // Degree lists are serialized to JSON text only when a person exists; a null person skips
        // the converter call entirely and stores NULL.
        final String _json53 = _tmpStudentPerson == null ? null : SchoolDegreeConverter.fromSchoolDegreeList(_tmpStudentPerson.getSchoolDegrees());
        if (_json53 == null) { stmt.bindNull(53); } else { stmt.bindString(53, _json53); }
        final String _json54 = _tmpStudentPerson == null ? null : UniversityDegreeConverter.fromUniversityDegreeList(_tmpStudentPerson.getUniversityDegrees());
        if (_json54 == null) { stmt.bindNull(54); } else { stmt.bindString(54, _json54); }
        // chatId is primitive, so its column is NULL only when the person itself is missing; for
        // an existing person it is always non-NULL, which guarantees readAppointment rebuilds the
        // person even when every nullable field is null.
        if (_tmpStudentPerson == null) { stmt.bindNull(55); } else { stmt.bindLong(55, _tmpStudentPerson.getChatId()); }
        if (_tmpStudentPerson == null) { stmt.bindNull(56); } else { stmt.bindLong(56, _tmpStudentPerson.isChatEnabled() ? 1 : 0); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getPromoCode() == null) { stmt.bindNull(57); } else { stmt.bindString(57, _tmpStudentPerson.getPromoCode()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getDateOfBirth() == null) { stmt.bindNull(58); } else { stmt.bindString(58, _tmpStudentPerson.getDateOfBirth()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getEducationalPreference() == null) { stmt.bindNull(59); } else { stmt.bindString(59, _tmpStudentPerson.getEducationalPreference()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getCurriculum() == null) { stmt.bindNull(60); } else { stmt.bindString(60, _tmpStudentPerson.getCurriculum()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getEducationStartDate() == null) { stmt.bindNull(61); } else { stmt.bindString(61, _tmpStudentPerson.getEducationStartDate()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getEducationCompletionDate() == null) { stmt.bindNull(62); } else { stmt.bindString(62, _tmpStudentPerson.getEducationCompletionDate()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getDegree() == null) { stmt.bindNull(63); } else { stmt.bindString(63, _tmpStudentPerson.getDegree()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getEducationStatus() == null) { stmt.bindNull(64); } else { stmt.bindString(64, _tmpStudentPerson.getEducationStatus()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getGrade() == null) { stmt.bindNull(65); } else { stmt.bindString(65, _tmpStudentPerson.getGrade()); }
        // Status, hours studied, coordinates and tutor years of experience are primitives and
        // follow the same rule: NULL only when the person is missing.
        if (_tmpStudentPerson == null) { stmt.bindNull(66); } else { stmt.bindLong(66, _tmpStudentPerson.getStatus()); }
        if (_tmpStudentPerson == null) { stmt.bindNull(67); } else { stmt.bindLong(67, _tmpStudentPerson.getHoursStudied()); }
        if (_tmpStudentPerson == null) { stmt.bindNull(68); } else { stmt.bindDouble(68, _tmpStudentPerson.getLatitude()); }
        if (_tmpStudentPerson == null) { stmt.bindNull(69); } else { stmt.bindDouble(69, _tmpStudentPerson.getLongitude()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getAttendedSchool() == null) { stmt.bindNull(70); } else { stmt.bindString(70, _tmpStudentPerson.getAttendedSchool()); }
        if (_tmpStudentPerson == null) { stmt.bindNull(71); } else { stmt.bindDouble(71, _tmpStudentPerson.getTutorYearsOfExperience()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getTutorExperience() == null) { stmt.bindNull(72); } else { stmt.bindString(72, _tmpStudentPerson.getTutorExperience()); }
        if (_tmpStudentPerson == null || _tmpStudentPerson.getTutorHobbies() == null) { stmt.bindNull(73); } else { stmt.bindString(73, _tmpStudentPerson.getTutorHobbies()); }
        // The tutor block mirrors the student block, but with more of its own fields before its
        // person columns.
        final Tutor _tmpTutor = value.getTutor();
        if (_tmpTutor == null || _tmpTutor.getId() == null) { stmt.bindNull(74); } else { stmt.bindLong(74, _tmpTutor.getId()); }
        // backgroundChecked is a primitive boolean, so any existing tutor writes 0 or 1 here; that
        // non-NULL value is what lets a tutor whose id, rating and person are all null still be
        // rebuilt on read.
        if (_tmpTutor == null) { stmt.bindNull(75); } else { stmt.bindLong(75, _tmpTutor.isBackgroundChecked() ? 1 : 0); }
        if (_tmpTutor == null) { stmt.bindNull(76); } else { stmt.bindLong(76, _tmpTutor.getHoursTutored()); }
        // Tutor rating is a boxed Double, stored as REAL or NULL and read back with an isNull
        // check so that null stays null.
        if (_tmpTutor == null || _tmpTutor.getRating() == null) { stmt.bindNull(77); } else { stmt.bindDouble(77, _tmpTutor.getRating()); }
        if (_tmpTutor == null) { stmt.bindNull(78); } else { stmt.bindLong(78, _tmpTutor.getTutorStatus()); }
        if (_tmpTutor == null) { stmt.bindNull(79); } else { stmt.bindLong(79, _tmpTutor.getUniqueMatches()); }
        if (_tmpTutor == null) { stmt.bindNull(80); } else { stmt.bindLong(80, _tmpTutor.getReviewsCount()); }
        if (_tmpTutor == null) { stmt.bindNull(81); } else { stmt.bindLong(81, _tmpTutor.isTeachingInPerson() ? 1 : 0); }
        if (_tmpTutor == null) { stmt.bindNull(82); } else { stmt.bindLong(82, _tmpTutor.isTeachingInVideo() ? 1 : 0); }
        if (_tmpTutor == null) { stmt.bindNull(83); } else { stmt.bindDouble(83, _tmpTutor.getYearsOfExperience()); }
        if (_tmpTutor == null || _tmpTutor.getExperience() == null) { stmt.bindNull(84); } else { stmt.bindString(84, _tmpTutor.getExperience()); }
        if (_tmpTutor == null || _tmpTutor.getHobbies() == null) { stmt.bindNull(85); } else { stmt.bindString(85, _tmpTutor.getHobbies()); }
        if (_tmpTutor == null || _tmpTutor.getCertificates() == null) { stmt.bindNull(86); } else { stmt.bindString(86, _tmpTutor.getCertificates()); }
        if (_tmpTutor == null || _tmpTutor.getQualifications() == null) { stmt.bindNull(87); } else { stmt.bindString(87, _tmpTutor.getQualifications()); }
        // The tutor's person uses the same column layout as the student's person under the
        // tutortutor prefix, and its primitive columns are NULL only when the tutor or its person
        // is missing.
        final Person _tmpTutorPerson = _tmpTutor == null ? null : _tmpTutor.getPerson();
        if (_tmpTutorPerson == null || _tmpTutorPerson.getId() == null) { stmt.bindNull(88); } else { stmt.bindLong(88, _tmpTutorPerson.getId()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getFirstName() == null) { stmt.bindNull(89); } else { stmt.bindString(89, _tmpTutorPerson.getFirstName()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getLastName() == null) { stmt.bindNull(90); } else { stmt.bindString(90, _tmpTutorPerson.getLastName()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getPersonImageUrl() == null) { stmt.bindNull(91); } else { stmt.bindString(91, _tmpTutorPerson.getPersonImageUrl()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getAboutMe() == null) { stmt.bindNull(92); } else { stmt.bindString(92, _tmpTutorPerson.getAboutMe()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getMajor() == null) { stmt.bindNull(93); } else { stmt.bindString(93, _tmpTutorPerson.getMajor()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getPreferredLocation() == null) { stmt.bindNull(94); } else { stmt.bindString(94, _tmpTutorPerson.getPreferredLocation()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getPhoneNumber() == null) { stmt.bindNull(95); } else { stmt.bindString(95, _tmpTutorPerson.getPhoneNumber()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getEmail() == null) { stmt.bindNull(96); } else { stmt.bindString(96, _tmpTutorPerson.getEmail()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getGender() == null) { stmt.bindNull(97); } else { stmt.bindString(97, _tmpTutorPerson.getGender()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getAttendedUniversity() == null) { stmt.bindNull(98); } else { stmt.bindString(98, _tmpTutorPerson.getAttendedUniversity()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getMofNumber() == null) { stmt.bindNull(99); } else { stmt.bindString(99, _tmpTutorPerson.getMofNumber()); }
        // As with the student's person, the tutor person's degree lists become JSON text, and a
        // missing person stores NULL without calling the converters.
        final String _json100 = _tmpTutorPerson == null ? null : SchoolDegreeConverter.fromSchoolDegreeList(_tmpTutorPerson.getSchoolDegrees());
        if (_json100 == null) { stmt.bindNull(100); } else { stmt.bindString(100, _json100); }
        final String _json101 = _tmpTutorPerson == null ? null : UniversityDegreeConverter.fromUniversityDegreeList(_tmpTutorPerson.getUniversityDegrees());
        if (_json101 == null) { stmt.bindNull(101); } else { stmt.bindString(101, _json101); }
        if (_tmpTutorPerson == null) { stmt.bindNull(102); } else { stmt.bindLong(102, _tmpTutorPerson.getChatId()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(103); } else { stmt.bindLong(103, _tmpTutorPerson.isChatEnabled() ? 1 : 0); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getPromoCode() == null) { stmt.bindNull(104); } else { stmt.bindString(104, _tmpTutorPerson.getPromoCode()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getDateOfBirth() == null) { stmt.bindNull(105); } else { stmt.bindString(105, _tmpTutorPerson.getDateOfBirth()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getEducationalPreference() == null) { stmt.bindNull(106); } else { stmt.bindString(106, _tmpTutorPerson.getEducationalPreference()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getCurriculum() == null) { stmt.bindNull(107); } else { stmt.bindString(107, _tmpTutorPerson.getCurriculum()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getEducationStartDate() == null) { stmt.bindNull(108); } else { stmt.bindString(108, _tmpTutorPerson.getEducationStartDate()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getEducationCompletionDate() == null) { stmt.bindNull(109); } else { stmt.bindString(109, _tmpTutorPerson.getEducationCompletionDate()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getDegree() == null) { stmt.bindNull(110); } else { stmt.bindString(110, _tmpTutorPerson.getDegree()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getEducationStatus() == null) { stmt.bindNull(111); } else { stmt.bindString(111, _tmpTutorPerson.getEducationStatus()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getGrade() == null) { stmt.bindNull(112); } else { stmt.bindString(112, _tmpTutorPerson.getGrade()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(113); } else { stmt.bindLong(113, _tmpTutorPerson.getStatus()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(114); } else { stmt.bindLong(114, _tmpTutorPerson.getHoursStudied()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(115); } else { stmt.bindDouble(115, _tmpTutorPerson.getLatitude()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(116); } else { stmt.bindDouble(116, _tmpTutorPerson.getLongitude()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getAttendedSchool() == null) { stmt.bindNull(117); } else { stmt.bindString(117, _tmpTutorPerson.getAttendedSchool()); }
        if (_tmpTutorPerson == null) { stmt.bindNull(118); } else { stmt.bindDouble(118, _tmpTutorPerson.getTutorYearsOfExperience()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getTutorExperience() == null) { stmt.bindNull(119); } else { stmt.bindString(119, _tmpTutorPerson.getTutorExperience()); }
        if (_tmpTutorPerson == null || _tmpTutorPerson.getTutorHobbies() == null) { stmt.bindNull(120); } else { stmt.bindString(120, _tmpTutorPerson.getTutorHobbies()); }
        // Course columns: the id and the strings are nullable one by one, while commission,
        // commissionDouble and offeringPackages are primitives that are always written for an
        // existing course.
        final Course _tmpCourse = value.getCourse();
        if (_tmpCourse == null || _tmpCourse.getId() == null) { stmt.bindNull(121); } else { stmt.bindLong(121, _tmpCourse.getId()); }
        if (_tmpCourse == null || _tmpCourse.getCourseCode() == null) { stmt.bindNull(122); } else { stmt.bindString(122, _tmpCourse.getCourseCode()); }
        if (_tmpCourse == null || _tmpCourse.getCourseCodeAr() == null) { stmt.bindNull(123); } else { stmt.bindString(123, _tmpCourse.getCourseCodeAr()); }
        if (_tmpCourse == null || _tmpCourse.getCourseName() == null) { stmt.bindNull(124); } else { stmt.bindString(124, _tmpCourse.getCourseName()); }
        if (_tmpCourse == null || _tmpCourse.getCourseNameAr() == null) { stmt.bindNull(125); } else { stmt.bindString(125, _tmpCourse.getCourseNameAr()); }
        if (_tmpCourse == null || _tmpCourse.getCourseSource() == null) { stmt.bindNull(126); } else { stmt.bindString(126, _tmpCourse.getCourseSource()); }
        if (_tmpCourse == null || _tmpCourse.getCourseSourceAr() == null) { stmt.bindNull(127); } else { stmt.bindString(127, _tmpCourse.getCourseSourceAr()); }
        if (_tmpCourse == null || _tmpCourse.getImageUrl() == null) { stmt.bindNull(128); } else { stmt.bindString(128, _tmpCourse.getImageUrl()); }
        // Because commission is always bound for a present course, the course comes back non-null
        // on read even if its id and every string field are null.
        if (_tmpCourse == null) { stmt.bindNull(129); } else { stmt.bindLong(129, _tmpCourse.getCommission()); }
        if (_tmpCourse == null) { stmt.bindNull(130); } else { stmt.bindDouble(130, _tmpCourse.getCommissionDouble()); }
        if (_tmpCourse == null || _tmpCourse.getType() == null) { stmt.bindNull(131); } else { stmt.bindString(131, _tmpCourse.getType()); }
        if (_tmpCourse == null) { stmt.bindNull(132); } else { stmt.bindLong(132, _tmpCourse.isOfferingPackages() ? 1 : 0); }
        // The report's id, rating, appointment id and improvement flag are primitives, so any
        // existing report fills those four columns.
        final TutorReport _tmpTutorReport = value.getTutorReport();
        // The primitive id is written for every present report, which keeps its column non-NULL
        // and the report present on read; an id of 0 is stored as 0, not as NULL.
        if (_tmpTutorReport == null) { stmt.bindNull(133); } else { stmt.bindLong(133, _tmpTutorReport.getId()); }
        if (_tmpTutorReport == null || _tmpTutorReport.getDate() == null) { stmt.bindNull(134); } else { stmt.bindString(134, _tmpTutorReport.getDate()); }
        if (_tmpTutorReport == null || _tmpTutorReport.getSessionSummary() == null) { stmt.bindNull(135); } else { stmt.bindString(135, _tmpTutorReport.getSessionSummary()); }
        if (_tmpTutorReport == null || _tmpTutorReport.getTutorSessionNote() == null) { stmt.bindNull(136); } else { stmt.bindString(136, _tmpTutorReport.getTutorSessionNote()); }
        // The session rating is written as a double here but read back with getFloat, so on the
        // way out it is narrowed to float precision.
        if (_tmpTutorReport == null) { stmt.bindNull(137); } else { stmt.bindDouble(137, _tmpTutorReport.getTutorSessionRating()); }
        if (_tmpTutorReport == null) { stmt.bindNull(138); } else { stmt.bindLong(138, _tmpTutorReport.getAppointmentId()); }
        if (_tmpTutorReport == null || _tmpTutorReport.getCoveredTopic() == null) { stmt.bindNull(139); } else { stmt.bindString(139, _tmpTutorReport.getCoveredTopic()); }
        if (_tmpTutorReport == null) { stmt.bindNull(140); } else { stmt.bindLong(140, _tmpTutorReport.isStudentImproved() ? 1 : 0); }
        // The tutor review has no id column, so on read its presence is detected from these six
        // columns alone.
        final TutorReview _tmpTutorReview = value.getTutorReview();
        if (_tmpTutorReview == null || _tmpTutorReview.getNoteToStudent() == null) { stmt.bindNull(141); } else { stmt.bindString(141, _tmpTutorReview.getNoteToStudent()); }
        // studentRating, studentImproving and reviewCount are primitives, so an existing review
        // always writes at least these three non-NULL values.
        if (_tmpTutorReview == null) { stmt.bindNull(142); } else { stmt.bindLong(142, _tmpTutorReview.getStudentRating()); }
        if (_tmpTutorReview == null) { stmt.bindNull(143); } else { stmt.bindLong(143, _tmpTutorReview.isStudentImproving() ? 1 : 0); }
        if (_tmpTutorReview == null || _tmpTutorReview.getCoveredSubjects() == null) { stmt.bindNull(144); } else { stmt.bindString(144, _tmpTutorReview.getCoveredSubjects()); }
        if (_tmpTutorReview == null || _tmpTutorReview.getReason() == null) { stmt.bindNull(145); } else { stmt.bindString(145, _tmpTutorReview.getReason()); }
        if (_tmpTutorReview == null) { stmt.bindNull(146); } else { stmt.bindLong(146, _tmpTutorReview.getReviewCount()); }
        // The student review mixes boxed ratings, which may be NULL, with a primitive complimentId
        // and timestamp, which are always written for an existing review.
        final StudentReview _tmpStudentReview = value.getStudentReview();
        if (_tmpStudentReview == null || _tmpStudentReview.getMessage() == null) { stmt.bindNull(147); } else { stmt.bindString(147, _tmpStudentReview.getMessage()); }
        // The knowledge, helpfulness and punctuality ratings are boxed Doubles; null is kept as
        // NULL and restored as null.
        if (_tmpStudentReview == null || _tmpStudentReview.getKnowledgeRating() == null) { stmt.bindNull(148); } else { stmt.bindDouble(148, _tmpStudentReview.getKnowledgeRating()); }
        if (_tmpStudentReview == null || _tmpStudentReview.getHelpfulnessRating() == null) { stmt.bindNull(149); } else { stmt.bindDouble(149, _tmpStudentReview.getHelpfulnessRating()); }
        if (_tmpStudentReview == null || _tmpStudentReview.getPunctualityRating() == null) { stmt.bindNull(150); } else { stmt.bindDouble(150, _tmpStudentReview.getPunctualityRating()); }
        if (_tmpStudentReview == null || _tmpStudentReview.getReviewerName() == null) { stmt.bindNull(151); } else { stmt.bindString(151, _tmpStudentReview.getReviewerName()); }
        if (_tmpStudentReview == null || _tmpStudentReview.getReviewerRole() == null) { stmt.bindNull(152); } else { stmt.bindString(152, _tmpStudentReview.getReviewerRole()); }
        if (_tmpStudentReview == null || _tmpStudentReview.getReviewerImageUrl() == null) { stmt.bindNull(153); } else { stmt.bindString(153, _tmpStudentReview.getReviewerImageUrl()); }
        // Because complimentId and timestamp are primitive, any present review stores them, so it
        // is always rebuilt on read even when its message, ratings and id are null.
        if (_tmpStudentReview == null) { stmt.bindNull(154); } else { stmt.bindLong(154, _tmpStudentReview.getComplimentId()); }
        if (_tmpStudentReview == null) { stmt.bindNull(155); } else { stmt.bindLong(155, _tmpStudentReview.getTimestamp()); }
        // Last parameter; its index must match the position of studentReviewid, the final entry in
        // the column list.
        if (_tmpStudentReview == null || _tmpStudentReview.getId() == null) { stmt.bindNull(156); } else { stmt.bindLong(156, _tmpStudentReview.getId()); }
      }
    };
    // Shared statement behind clearAppointments; its SQL deletes only the student-tagged rows and
    // leaves the tutor-tagged rows in place.
    this.__preparedStmtOfClearAppointments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The tag constant is spliced into the SQL text as a quoted literal when the statement is
        // compiled, so no parameters need binding before it runs.
        return "DELETE FROM Appointment WHERE dbTable = '" + Appointment.STUDENT_SESSIONS + "'";
      }
    };
    // Shared statement behind deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so one statement removes the rows of both tags.
        return "DELETE FROM Appointment";
      }
    };
  }

  /**
   * Adds or replaces every appointment in the list as one unit of work.
   */
  @Override
  public void insertAll(List<Appointment> appointments) {
    // Room's check that this blocking DAO call is not made from inside a suspending transaction;
    // it throws if it is.
    __db.assertNotSuspendingTransaction();
    // All inserts share one transaction, so either every appointment in the list is written or, if
    // any insert throws, none are.
    __db.beginTransaction();
    try {
      // Binds and executes the compiled INSERT once per element in list order; with OR REPLACE, a
      // later element that conflicts with an earlier one in the same list overwrites it.
      __insertionAdapterOfAppointment.insert(appointments);
      // Marks the transaction for commit; this is skipped when insert throws, so endTransaction
      // rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful; Room's
      // invalidation tracker then sees the change and the LiveData built by observe re-run their
      // queries.
      __db.endTransaction();
    }
  }

  /**
   * Removes the student-tagged rows through the shared statement.
   */
  @Override
  public void clearAppointments() {
    runStatement(__preparedStmtOfClearAppointments);
  }

  /**
   * Empties the table of rows of both tags; active LiveData from observe then re-run and emit
   * empty lists.
   */
  @Override
  public void deleteAll() {
    runStatement(__preparedStmtOfDeleteAll);
  }

  /**
   * Runs a shared DELETE that takes no arguments in its own transaction and always hands the
   * compiled statement back to its holder.
   */
  private void runStatement(SharedSQLiteStatement statement) {
    // Same guard against suspending transactions as in insertAll.
    __db.assertNotSuspendingTransaction();
    // Borrows the holder's cached compiled statement when it is free; if another caller is using
    // it, Room compiles a fresh one for this call.
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      // Executes the DELETE; the returned count of deleted rows is ignored, so deleting zero rows
      // is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before the statement is handed back; a failed delete rolls back
      // because setTransactionSuccessful was never reached.
      __db.endTransaction();
      // Released in finally so the cached statement becomes reusable even after an exception;
      // without it every later call would compile a new statement.
      statement.release(_stmt);
    }
  }

  /**
   * The student's sessions (rows tagged STUDENT_SESSIONS).
   */
  @Override
  public LiveData<List<Appointment>> getAllAppointments() {
    // Uses the same SELECT pattern filtered on the student tag; each call builds a separate
    // LiveData with its own pooled query.
    return observe("SELECT * FROM Appointment WHERE dbTable = '" + Appointment.STUDENT_SESSIONS + "'");
  }

  /**
   * The tutor's sessions (rows tagged TUTOR_SESSIONS).
   */
  @Override
  public LiveData<List<Appointment>> observeAppointments() {
    // Filtered on the tutor tag, so rows removed by clearAppointments never appear or disappear
    // here, while deleteAll empties this result too.
    return observe("SELECT * FROM Appointment WHERE dbTable = '" + Appointment.TUTOR_SESSIONS + "'");
  }

  /**
   * Builds a LiveData that runs the SQL on Room's query executor while it has active observers,
   * and runs it again each time the Appointment table is invalidated, for example after insertAll
   * or either delete.
   */
  private LiveData<List<Appointment>> observe(final String _sql) {
    // Takes a pooled query object with zero bind arguments, since the tag is already embedded in
    // the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the Appointment table; false means each run of the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Appointment"}, false, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizes the list to the row count; with no rows the loop is skipped and an empty
          // list, never null, is emitted.
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          // Neither query has an ORDER BY, so the list follows whatever order SQLite returns the
          // rows in.
          while (_cursor.moveToNext()) {
            _result.add(readAppointment(_cursor));
          }
          // Every run returns a fresh list; lists that were emitted earlier are not modified.
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when building an appointment throws,
          // for example on a missing column.
          _cursor.close();
        }
      }

      // Every run of call reuses the same pooled query, so it goes back to the pool only once this
      // callable is garbage collected.
      @Override
      protected void finalize() {
        // Releasing it earlier, for instance at the end of call, could hand the same object to
        // another query while this LiveData still needs it.
        _statement.release();
      }
    });
  }

  /**
   * Returns true as soon as one listed column holds a non-NULL value, and false when every listed
   * column is NULL or the list is empty.
   */
  private static boolean anyNotNull(Cursor cursor, int... indices) {
    for (int index : indices) {
      if (!cursor.isNull(index)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Turns the row the cursor is on into an Appointment; the caller positions the cursor, and this
   * method never moves it.
   */
  private static Appointment readAppointment(Cursor _cursor) {
    // Each column is found by name rather than by position, so the SELECT's column order does not
    // matter; a column missing from the cursor makes the lookup throw.
    final int _i1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _i2 = CursorUtil.getColumnIndexOrThrow(_cursor, "students");
    final int _i3 = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPaymentMethod");
    final int _i4 = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
    final int _i5 = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _i6 = CursorUtil.getColumnIndexOrThrow(_cursor, "fromHour");
    final int _i7 = CursorUtil.getColumnIndexOrThrow(_cursor, "toHour");
    final int _i8 = CursorUtil.getColumnIndexOrThrow(_cursor, "fromMinute");
    final int _i9 = CursorUtil.getColumnIndexOrThrow(_cursor, "toMinute");
    final int _i10 = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyRate");
    final int _i11 = CursorUtil.getColumnIndexOrThrow(_cursor, "groupEnabled");
    final int _i12 = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
    final int _i13 = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
    final int _i14 = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _i15 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
    final int _i16 = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _i17 = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _i18 = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentBundleId");
    final int _i19 = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentDuration");
    final int _i20 = CursorUtil.getColumnIndexOrThrow(_cursor, "dbTable");
    final int _i21 = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTimestamp");
    final int _i22 = CursorUtil.getColumnIndexOrThrow(_cursor, "toTimestamp");
    final int _i23 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _i24 = CursorUtil.getColumnIndexOrThrow(_cursor, "freeHours");
    final int _i25 = CursorUtil.getColumnIndexOrThrow(_cursor, "settledWithTutor");
    final int _i26 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalHourlyRate");
    final int _i27 = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentImageUrl");
    final int _i28 = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionSummary");
    final int _i29 = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionComplaint");
    final int _i30 = CursorUtil.getColumnIndexOrThrow(_cursor, "revisionColorLeft");
    final int _i31 = CursorUtil.getColumnIndexOrThrow(_cursor, "revisionColorRight");
    final int _i32 = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
    final int _i33 = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomMeetingID");
    final int _i34 = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomHostID");
    final int _i35 = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomUrl");
    final int _i36 = CursorUtil.getColumnIndexOrThrow(_cursor, "submitReport");
    final int _i37 = CursorUtil.getColumnIndexOrThrow(_cursor, "packageRemainingHoursBeforeBooking");
    final int _i38 = CursorUtil.getColumnIndexOrThrow(_cursor, "packageRemainingHoursAfterBooking");
    // Student indices: its own two columns first, then the student-person columns in the same
    // order the bind method writes them.
    final int _i39 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentid");
    final int _i40 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_rating");
    final int _i41 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personid");
    final int _i42 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personfirstName");
    final int _i43 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personlastName");
    final int _i44 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personpersonImageUrl");
    final int _i45 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personaboutMe");
    final int _i46 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personmajor");
    final int _i47 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personpreferredLocation");
    final int _i48 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personphoneNumber");
    final int _i49 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personemail");
    final int _i50 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persongender");
    final int _i51 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personattendedUniversity");
    final int _i52 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personmofNumber");
    final int _i53 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personschoolDegrees");
    final int _i54 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personuniversityDegrees");
    final int _i55 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personchatId");
    final int _i56 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personchatEnabled");
    final int _i57 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personpromoCode");
    final int _i58 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persondateOfBirth");
    final int _i59 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personeducationalPreference");
    final int _i60 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personcurriculum");
    final int _i61 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personeducationStartDate");
    final int _i62 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personeducationCompletionDate");
    final int _i63 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persondegree");
    final int _i64 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personeducationStatus");
    final int _i65 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persongrade");
    final int _i66 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personstatus");
    final int _i67 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personhoursStudied");
    final int _i68 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personperson_lat");
    final int _i69 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personperson_lng");
    final int _i70 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_personattendedSchool");
    final int _i71 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persontutorYearsOfExperience");
    final int _i72 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persontutorExperience");
    final int _i73 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentstudent_persontutorHobbies");
    // Tutor indices: its own columns first, then the tutor-person columns under the tutortutor
    // prefix.
    final int _i74 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorid");
    final int _i75 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorbackgroundChecked");
    final int _i76 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorhoursTutored");
    final int _i77 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorrating");
    final int _i78 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutor_status");
    final int _i79 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutoruniqueMatches");
    final int _i80 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorreviewsCount");
    final int _i81 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorteachingInPerson");
    final int _i82 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorteachingInVideo");
    final int _i83 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutoryearsOfExperience");
    final int _i84 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorexperience");
    final int _i85 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorhobbies");
    final int _i86 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorcertificates");
    final int _i87 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorqualifications");
    final int _i88 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorid");
    final int _i89 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorfirstName");
    final int _i90 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorlastName");
    final int _i91 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpersonImageUrl");
    final int _i92 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoraboutMe");
    final int _i93 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutormajor");
    final int _i94 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpreferredLocation");
    final int _i95 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorphoneNumber");
    final int _i96 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoremail");
    final int _i97 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorgender");
    final int _i98 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorattendedUniversity");
    final int _i99 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutormofNumber");
    final int _i100 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorschoolDegrees");
    final int _i101 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoruniversityDegrees");
    final int _i102 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorchatId");
    final int _i103 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorchatEnabled");
    final int _i104 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpromoCode");
    final int _i105 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutordateOfBirth");
    final int _i106 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationalPreference");
    final int _i107 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorcurriculum");
    final int _i108 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationStartDate");
    final int _i109 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationCompletionDate");
    final int _i110 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutordegree");
    final int _i111 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationStatus");
    final int _i112 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorgrade");
    final int _i113 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorstatus");
    final int _i114 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorhoursStudied");
    final int _i115 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorperson_lat");
    final int _i116 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorperson_lng");
    final int _i117 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorattendedSchool");
    final int _i118 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorYearsOfExperience");
    final int _i119 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorExperience");
    final int _i120 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorHobbies");
    final int _i121 = CursorUtil.getColumnIndexOrThrow(_cursor, "courseid");
    final int _i122 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseCode");
    final int _i123 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseCodeAr");
    final int _i124 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseName");
    final int _i125 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseNameAr");
    final int _i126 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseSource");
    final int _i127 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseSourceAr");
    final int _i128 = CursorUtil.getColumnIndexOrThrow(_cursor, "courseimageUrl");
    final int _i129 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecommission");
    final int _i130 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecommissionDouble");
    final int _i131 = CursorUtil.getColumnIndexOrThrow(_cursor, "coursetype");
    final int _i132 = CursorUtil.getColumnIndexOrThrow(_cursor, "courseofferingPackages");
    // Indices for the tutor report, the tutor review and the student review follow in turn.
    final int _i133 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportid");
    final int _i134 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportdate");
    final int _i135 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportsessionSummary");
    final int _i136 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReporttutorSessionNote");
    final int _i137 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReporttutorSessionRating");
    final int _i138 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportappointmentId");
    final int _i139 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportcoveredTopic");
    final int _i140 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReportstudentImproved");
    final int _i141 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewnoteToStudent");
    final int _i142 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewstudentRating");
    final int _i143 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewstudentImproving");
    final int _i144 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewcoveredSubjects");
    final int _i145 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewreason");
    final int _i146 = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorReviewreviewCount");
    final int _i147 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewmessage");
    final int _i148 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewknowledgeRating");
    final int _i149 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewhelpfulnessRating");
    final int _i150 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewpunctualityRating");
    final int _i151 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewreviewerName");
    final int _i152 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewreviewerRole");
    final int _i153 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewreviewerImageUrl");
    final int _i154 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewcomplimentId");
    final int _i155 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewtimestamp");
    final int _i156 = CursorUtil.getColumnIndexOrThrow(_cursor, "studentReviewid");
    // Nested objects are rebuilt before being attached at the end, so each one can be null
    // independently of the others.
    final Appointment _item = new Appointment();
    Person _tmpStudentPerson = null;
    // Built before the Student because the Student receives this person; it exists if any of its
    // columns is non-NULL. For example, a person whose only set value is a chatId of 0 still has a
    // non-NULL chatId column and is rebuilt.
    if (anyNotNull(_cursor, _i41, _i42, _i43, _i44, _i45, _i46, _i47, _i48, _i49, _i50, _i51, _i52, _i53, _i54, _i55, _i56, _i57, _i58, _i59, _i60, _i61, _i62, _i63, _i64, _i65, _i66, _i67, _i68, _i69, _i70, _i71, _i72, _i73)) {
      _tmpStudentPerson = new Person();
      // The id is boxed, so isNull keeps NULL as null instead of letting getLong turn it into 0.
      _tmpStudentPerson.setId(_cursor.isNull(_i41) ? null : _cursor.getLong(_i41));
      _tmpStudentPerson.setFirstName(_cursor.getString(_i42));
      _tmpStudentPerson.setLastName(_cursor.getString(_i43));
      _tmpStudentPerson.setPersonImageUrl(_cursor.getString(_i44));
      _tmpStudentPerson.setAboutMe(_cursor.getString(_i45));
      _tmpStudentPerson.setMajor(_cursor.getString(_i46));
      _tmpStudentPerson.setPreferredLocation(_cursor.getString(_i47));
      _tmpStudentPerson.setPhoneNumber(_cursor.getString(_i48));
      _tmpStudentPerson.setEmail(_cursor.getString(_i49));
      _tmpStudentPerson.setGender(_cursor.getString(_i50));
      _tmpStudentPerson.setAttendedUniversity(_cursor.getString(_i51));
      _tmpStudentPerson.setMofNumber(_cursor.getString(_i52));
      // Degree JSON is decoded through the converters; a NULL column passes null to the converter.
      _tmpStudentPerson.setSchoolDegrees(SchoolDegreeConverter.toSchoolDegreeList(_cursor.getString(_i53)));
      _tmpStudentPerson.setUniversityDegrees(UniversityDegreeConverter.toUniversityDegreeList(_cursor.getString(_i54)));
      // Read with getInt; for a person written by bind this column is non-NULL, so the stored
      // value comes back unchanged.
      _tmpStudentPerson.setChatId(_cursor.getInt(_i55));
      // The stored 1 or 0 becomes a boolean again through a non-zero test.
      _tmpStudentPerson.setChatEnabled(_cursor.getInt(_i56) != 0);
      _tmpStudentPerson.setPromoCode(_cursor.getString(_i57));
      _tmpStudentPerson.setDateOfBirth(_cursor.getString(_i58));
      _tmpStudentPerson.setEducationalPreference(_cursor.getString(_i59));
      _tmpStudentPerson.setCurriculum(_cursor.getString(_i60));
      _tmpStudentPerson.setEducationStartDate(_cursor.getString(_i61));
      _tmpStudentPerson.setEducationCompletionDate(_cursor.getString(_i62));
      _tmpStudentPerson.setDegree(_cursor.getString(_i63));
      _tmpStudentPerson.setEducationStatus(_cursor.getString(_i64));
      _tmpStudentPerson.setGrade(_cursor.getString(_i65));
      _tmpStudentPerson.setStatus(_cursor.getInt(_i66));
      _tmpStudentPerson.setHoursStudied(_cursor.getInt(_i67));
      _tmpStudentPerson.setLatitude(_cursor.getDouble(_i68));
      _tmpStudentPerson.setLongitude(_cursor.getDouble(_i69));
      _tmpStudentPerson.setAttendedSchool(_cursor.getString(_i70));
      _tmpStudentPerson.setTutorYearsOfExperience(_cursor.getDouble(_i71));
      _tmpStudentPerson.setTutorExperience(_cursor.getString(_i72));
      _tmpStudentPerson.setTutorHobbies(_cursor.getString(_i73));
    }
    Person _tmpTutorPerson = null;
    // The tutor's person is rebuilt the same way from its own prefixed columns, independently of
    // the student's person.
    if (anyNotNull(_cursor, _i88, _i89, _i90, _i91, _i92, _i93, _i94, _i95, _i96, _i97, _i98, _i99, _i100, _i101, _i102, _i103, _i104, _i105, _i106, _i107, _i108, _i109, _i110, _i111, _i112, _i113, _i114, _i115, _i116, _i117, _i118, _i119, _i120)) {
      _tmpTutorPerson = new Person();
      _tmpTutorPerson.setId(_cursor.isNull(_i88) ? null : _cursor.getLong(_i88));
      _tmpTutorPerson.setFirstName(_cursor.getString(_i89));
      _tmpTutorPerson.setLastName(_cursor.getString(_i90));
      _tmpTutorPerson.setPersonImageUrl(_cursor.getString(_i91));
      _tmpTutorPerson.setAboutMe(_cursor.getString(_i92));
      _tmpTutorPerson.setMajor(_cursor.getString(_i93));
      _tmpTutorPerson.setPreferredLocation(_cursor.getString(_i94));
      _tmpTutorPerson.setPhoneNumber(_cursor.getString(_i95));
      _tmpTutorPerson.setEmail(_cursor.getString(_i96));
      _tmpTutorPerson.setGender(_cursor.getString(_i97));
      _tmpTutorPerson.setAttendedUniversity(_cursor.getString(_i98));
      _tmpTutorPerson.setMofNumber(_cursor.getString(_i99));
      _tmpTutorPerson.setSchoolDegrees(SchoolDegreeConverter.toSchoolDegreeList(_cursor.getString(_i100)));
      _tmpTutorPerson.setUniversityDegrees(UniversityDegreeConverter.toUniversityDegreeList(_cursor.getString(_i101)));
      _tmpTutorPerson.setChatId(_cursor.getInt(_i102));
      _tmpTutorPerson.setChatEnabled(_cursor.getInt(_i103) != 0);
      _tmpTutorPerson.setPromoCode(_cursor.getString(_i104));
      _tmpTutorPerson.setDateOfBirth(_cursor.getString(_i105));
      _tmpTutorPerson.setEducationalPreference(_cursor.getString(_i106));
      _tmpTutorPerson.setCurriculum(_cursor.getString(_i107));
      _tmpTutorPerson.setEducationStartDate(_cursor.getString(_i108));
      _tmpTutorPerson.setEducationCompletionDate(_cursor.getString(_i109));
      _tmpTutorPerson.setDegree(_cursor.getString(_i110));
      _tmpTutorPerson.setEducationStatus(_cursor.getString(_i111));
      _tmpTutorPerson.setGrade(_cursor.getString(_i112));
      _tmpTutorPerson.setStatus(_cursor.getInt(_i113));
      _tmpTutorPerson.setHoursStudied(_cursor.getInt(_i114));
      _tmpTutorPerson.setLatitude(_cursor.getDouble(_i115));
      _tmpTutorPerson.setLongitude(_cursor.getDouble(_i116));
      _tmpTutorPerson.setAttendedSchool(_cursor.getString(_i117));
      _tmpTutorPerson.setTutorYearsOfExperience(_cursor.getDouble(_i118));
      _tmpTutorPerson.setTutorExperience(_cursor.getString(_i119));
      _tmpTutorPerson.setTutorHobbies(_cursor.getString(_i120));
    }
    // The check covers the student's own two columns plus every student-person column, so a
    // student with null id and rating but a present person is still rebuilt; a student whose id,
    // rating and person were all null wrote only NULLs and reads back as null.
    Student _tmpStudent = null;
    if (anyNotNull(_cursor, _i39, _i40, _i41, _i42, _i43, _i44, _i45, _i46, _i47, _i48, _i49, _i50, _i51, _i52, _i53, _i54, _i55, _i56, _i57, _i58, _i59, _i60, _i61, _i62, _i63, _i64, _i65, _i66, _i67, _i68, _i69, _i70, _i71, _i72, _i73)) {
      _tmpStudent = new Student();
      _tmpStudent.setId(_cursor.isNull(_i39) ? null : _cursor.getLong(_i39));
      _tmpStudent.setRating(_cursor.isNull(_i40) ? null : _cursor.getInt(_i40));
      // This is null when no student-person column was set, matching a student that was written
      // without a person.
      _tmpStudent.setPerson(_tmpStudentPerson);
    }
    Tutor _tmpTutor = null;
    // Presence covers the tutor's own columns and its person's; since backgroundChecked and the
    // other primitives are always written for an existing tutor, every tutor written by bind comes
    // back non-null.
    if (anyNotNull(_cursor, _i74, _i75, _i76, _i77, _i78, _i79, _i80, _i81, _i82, _i83, _i84, _i85, _i86, _i87, _i88, _i89, _i90, _i91, _i92, _i93, _i94, _i95, _i96, _i97, _i98, _i99, _i100, _i101, _i102, _i103, _i104, _i105, _i106, _i107, _i108, _i109, _i110, _i111, _i112, _i113, _i114, _i115, _i116, _i117, _i118, _i119, _i120)) {
      _tmpTutor = new Tutor();
      _tmpTutor.setId(_cursor.isNull(_i74) ? null : _cursor.getLong(_i74));
      _tmpTutor.setBackgroundChecked(_cursor.getInt(_i75) != 0);
      _tmpTutor.setHoursTutored(_cursor.getInt(_i76));
      _tmpTutor.setRating(_cursor.isNull(_i77) ? null : _cursor.getDouble(_i77));
      _tmpTutor.setTutorStatus(_cursor.getInt(_i78));
      _tmpTutor.setUniqueMatches(_cursor.getInt(_i79));
      _tmpTutor.setReviewsCount(_cursor.getInt(_i80));
      _tmpTutor.setTeachingInPerson(_cursor.getInt(_i81) != 0);
      _tmpTutor.setTeachingInVideo(_cursor.getInt(_i82) != 0);
      _tmpTutor.setYearsOfExperience(_cursor.getDouble(_i83));
      _tmpTutor.setExperience(_cursor.getString(_i84));
      _tmpTutor.setHobbies(_cursor.getString(_i85));
      _tmpTutor.setCertificates(_cursor.getString(_i86));
      _tmpTutor.setQualifications(_cursor.getString(_i87));
      // Attaches the person built above, or null when every tutor-person column was NULL.
      _tmpTutor.setPerson(_tmpTutorPerson);
    }
    Course _tmpCourse = null;
    // The course is present whenever commission, commissionDouble or offeringPackages was written,
    // which bind does for every existing course.
    if (anyNotNull(_cursor, _i121, _i122, _i123, _i124, _i125, _i126, _i127, _i128, _i129, _i130, _i131, _i132)) {
      _tmpCourse = new Course();
      _tmpCourse.setId(_cursor.isNull(_i121) ? null : _cursor.getLong(_i121));
      _tmpCourse.setCourseCode(_cursor.getString(_i122));
      _tmpCourse.setCourseCodeAr(_cursor.getString(_i123));
      _tmpCourse.setCourseName(_cursor.getString(_i124));
      _tmpCourse.setCourseNameAr(_cursor.getString(_i125));
      _tmpCourse.setCourseSource(_cursor.getString(_i126));
      _tmpCourse.setCourseSourceAr(_cursor.getString(_i127));
      _tmpCourse.setImageUrl(_cursor.getString(_i128));
      _tmpCourse.setCommission(_cursor.getInt(_i129));
      _tmpCourse.setCommissionDouble(_cursor.getDouble(_i130));
      _tmpCourse.setType(_cursor.getString(_i131));
      _tmpCourse.setOfferingPackages(_cursor.getInt(_i132) != 0);
    }
    TutorReport _tmpTutorReport = null;
    // The report is built through its constructor, with arguments in the order id, date, summary,
    // note, rating, appointment id, topic and improved flag.
    if (anyNotNull(_cursor, _i133, _i134, _i135, _i136, _i137, _i138, _i139, _i140)) {
      // The id is read with getLong and no isNull check; bind writes it for every existing report,
      // so a row written by insertAll carries a non-NULL id whenever the report block is entered.
      _tmpTutorReport = new TutorReport(_cursor.getLong(_i133), _cursor.getString(_i134),
          _cursor.getString(_i135), _cursor.getString(_i136), _cursor.getFloat(_i137),
          _cursor.getLong(_i138), _cursor.getString(_i139), _cursor.getInt(_i140) != 0);
    }
    TutorReview _tmpTutorReview = null;
    // The review is present whenever one was written, because its primitive columns are never NULL
    // in that case.
    if (anyNotNull(_cursor, _i141, _i142, _i143, _i144, _i145, _i146)) {
      _tmpTutorReview = new TutorReview();
      _tmpTutorReview.setNoteToStudent(_cursor.getString(_i141));
      _tmpTutorReview.setStudentRating(_cursor.getInt(_i142));
      _tmpTutorReview.setStudentImproving(_cursor.getInt(_i143) != 0);
      _tmpTutorReview.setCoveredSubjects(_cursor.getString(_i144));
      _tmpTutorReview.setReason(_cursor.getString(_i145));
      _tmpTutorReview.setReviewCount(_cursor.getInt(_i146));
    }
    StudentReview _tmpStudentReview = null;
    // The review is present when any of its columns is non-NULL, which complimentId and timestamp
    // guarantee for every review written by bind.
    if (anyNotNull(_cursor, _i147, _i148, _i149, _i150, _i151, _i152, _i153, _i154, _i155, _i156)) {
      _tmpStudentReview = new StudentReview();
      _tmpStudentReview.setMessage(_cursor.getString(_i147));
      // The ratings are boxed, so NULL comes back as null, while a stored 0.0 reads back as 0.0
      // rather than null.
      _tmpStudentReview.setKnowledgeRating(_cursor.isNull(_i148) ? null : _cursor.getDouble(_i148));
      _tmpStudentReview.setHelpfulnessRating(_cursor.isNull(_i149) ? null : _cursor.getDouble(_i149));
      _tmpStudentReview.setPunctualityRating(_cursor.isNull(_i150) ? null : _cursor.getDouble(_i150));
      _tmpStudentReview.setReviewerName(_cursor.getString(_i151));
      _tmpStudentReview.setReviewerRole(_cursor.getString(_i152));
      _tmpStudentReview.setReviewerImageUrl(_cursor.getString(_i153));
      _tmpStudentReview.setComplimentId(_cursor.getInt(_i154));
      _tmpStudentReview.setTimestamp(_cursor.getLong(_i155));
      _tmpStudentReview.setId(_cursor.isNull(_i156) ? null : _cursor.getLong(_i156));
    }
    // Top-level scalar columns: boxed fields use isNull to restore null, while primitive fields
    // take the stored value directly.
    _item.setId(_cursor.isNull(_i1) ? null : _cursor.getLong(_i1));
    // The students list is decoded from its JSON column; a NULL column passes null to the
    // converter.
    _item.setStudents(StudentConverter.toStudentList(_cursor.getString(_i2)));
    _item.setSelectedPaymentMethod(_cursor.getString(_i3));
    // canceled, groupEnabled, settledWithTutor and submitReport are all decoded with the same
    // non-zero test.
    _item.setCanceled(_cursor.getInt(_i4) != 0);
    _item.setDate(_cursor.getString(_i5));
    _item.setFromHour(_cursor.getInt(_i6));
    _item.setToHour(_cursor.getInt(_i7));
    _item.setFromMinute(_cursor.getInt(_i8));
    _item.setToMinute(_cursor.getInt(_i9));
    _item.setHourlyRate(_cursor.getDouble(_i10));
    _item.setGroupEnabled(_cursor.getInt(_i11) != 0);
    _item.setDiscount(_cursor.getDouble(_i12));
    _item.setCurrencySymbol(_cursor.getString(_i13));
    _item.setNote(_cursor.getString(_i14));
    _item.setLocationName(_cursor.getString(_i15));
    _item.setLatitude(_cursor.getDouble(_i16));
    _item.setLongitude(_cursor.getDouble(_i17));
    _item.setAppointmentBundleId(_cursor.getString(_i18));
    // The duration and both timestamps are boxed, so NULL stays null instead of becoming 0.
    _item.setAppointmentDuration(_cursor.isNull(_i19) ? null : _cursor.getDouble(_i19));
    // The tag is restored as stored, so rows from the two queries carry STUDENT_SESSIONS or
    // TUTOR_SESSIONS respectively.
    _item.setDbTable(_cursor.getString(_i20));
    _item.setFromTimestamp(_cursor.isNull(_i21) ? null : _cursor.getLong(_i21));
    _item.setToTimestamp(_cursor.isNull(_i22) ? null : _cursor.getLong(_i22));
    _item.setType(_cursor.getString(_i23));
    _item.setFreeHours(_cursor.getInt(_i24));
    _item.setSettledWithTutor(_cursor.getInt(_i25) != 0);
    _item.setOriginalHourlyRate(_cursor.getDouble(_i26));
    _item.setAppointmentImageUrl(_cursor.getString(_i27));
    _item.setSessionSummary(_cursor.getString(_i28));
    _item.setSessionComplaint(_cursor.getString(_i29));
    _item.setRevisionColorLeft(_cursor.getString(_i30));
    _item.setRevisionColorRight(_cursor.getString(_i31));
    _item.setSessionType(_cursor.getString(_i32));
    _item.setZoomMeetingID(_cursor.getString(_i33));
    _item.setZoomHostID(_cursor.getString(_i34));
    _item.setZoomUrl(_cursor.getString(_i35));
    _item.setSubmitReport(_cursor.getInt(_i36) != 0);
    _item.setPackageRemainingHoursBeforeBooking(_cursor.getDouble(_i37));
    _item.setPackageRemainingHoursAfterBooking(_cursor.getDouble(_i38));
    // Nested objects are attached last; each one is null only when every one of its checked
    // columns was NULL.
    _item.setStudent(_tmpStudent);
    _item.setTutor(_tmpTutor);
    _item.setCourse(_tmpCourse);
    _item.setTutorReport(_tmpTutorReport);
    _item.setTutorReview(_tmpTutorReview);
    _item.setStudentReview(_tmpStudentReview);
    // A new Appointment is built for every row, and nothing is cached between rows or between runs
    // of the query.
    return _item;
  }
}
