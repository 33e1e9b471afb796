package com.caldetro.caldetro.db.room;

import androidx.room.i_2;
import androidx.room.k_2;
import androidx.room.s.e_2;

import com.caldetro.caldetro.db.room.dao.AppointmentDao;
import com.caldetro.caldetro.db.room.dao.AppointmentDao_Impl;
import com.caldetro.caldetro.db.room.dao.CourseDao;
import com.caldetro.caldetro.db.room.dao.CourseDaoImpl;
import com.caldetro.caldetro.db.room.dao.MessageDao;
import com.caldetro.caldetro.db.room.dao.NotificationDao;
import com.caldetro.caldetro.db.room.dao.NotificationDaoImpl;
import com.caldetro.caldetro.db.room.dao.SearchItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with five tables: Appointment, Notification, SearchItem, CourseOffer and Course.
 * The table set is spelled out in five places that must agree: the CREATE statements, the DROP
 * statements, the column checks in g, the name list in e() and the DELETE statements in d(). A
 * table added to only some of them is missed by the other paths.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter while holding the lock on this.
   * volatile lets the unlocked first read in the getter see a fully built object.
   */
  private volatile AppointmentDao _appointmentDao;

  private volatile CourseDao _courseDao;

  private volatile NotificationDao _notificationDao;

  private volatile MessageDao _messageDao;

  @Override
  protected b.s.a.c_2 a(androidx.room.a_2 configuration) {
    // The schema strings passed after this callback belong with it. The first of them is the
    // literal also written into room_master_table in the creation step.
    final k_2 _openCallback = new k_2(configuration, new k_2.a_2(42) {
      @Override
      public void a(b.s.a.b_2 db) {
        // Appointment keeps its nested student, tutor, course, tutorReport, tutorReview and
        // studentReview values as prefixed columns in the same row. For example, the tutor's first
        // name lands in `tutortutorfirstName`. There are no foreign keys, so these copies are not
        // tied to any Course row. `id` is declared INTEGER and is the only PRIMARY KEY column,
        // which in SQLite makes it an alias of the rowid, so a null id on insert gets a fresh
        // value. IF NOT EXISTS leaves an existing table untouched even when its columns differ
        // from this list. Only the check in g reports such a difference.
        db.b("CREATE TABLE IF NOT EXISTS `Appointment` (`id` INTEGER, `students` TEXT, `selectedPaymentMethod` TEXT, `canceled` INTEGER NOT NULL, `date` TEXT, `fromHour` INTEGER NOT NULL, `toHour` INTEGER NOT NULL, `fromMinute` INTEGER NOT NULL, `toMinute` INTEGER NOT NULL, `hourlyRate` REAL NOT NULL, `groupEnabled` INTEGER NOT NULL, `discount` REAL NOT NULL, `currencySymbol` TEXT, `note` TEXT, `locationName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `appointmentBundleId` TEXT, `appointmentDuration` REAL, `dbTable` TEXT, `fromTimestamp` INTEGER, `toTimestamp` INTEGER, `type` TEXT, `freeHours` INTEGER NOT NULL, `settledWithTutor` INTEGER NOT NULL, `originalHourlyRate` REAL NOT NULL, `appointmentImageUrl` TEXT, `sessionSummary` TEXT, `sessionComplaint` TEXT, `revisionColorLeft` TEXT, `revisionColorRight` TEXT, `sessionType` TEXT, `zoomMeetingID` TEXT, `zoomHostID` TEXT, `zoomUrl` TEXT, `submitReport` INTEGER NOT NULL, `packageRemainingHoursBeforeBooking` REAL NOT NULL, `packageRemainingHoursAfterBooking` REAL NOT NULL, `studentid` INTEGER, `studentstudent_rating` INTEGER, `studentstudent_personid` INTEGER, `studentstudent_personfirstName` TEXT, `studentstudent_personlastName` TEXT, `studentstudent_personpersonImageUrl` TEXT, `studentstudent_personaboutMe` TEXT, `studentstudent_personmajor` TEXT, `studentstudent_personpreferredLocation` TEXT, `studentstudent_personphoneNumber` TEXT, `studentstudent_personemail` TEXT, `studentstudent_persongender` TEXT, `studentstudent_personattendedUniversity` TEXT, `studentstudent_personmofNumber` TEXT, `studentstudent_personschoolDegrees` TEXT, `studentstudent_personuniversityDegrees` TEXT, `studentstudent_personchatId` INTEGER, `studentstudent_personchatEnabled` INTEGER, `studentstudent_personpromoCode` TEXT, `studentstudent_persondateOfBirth` TEXT, `studentstudent_personeducationalPreference` TEXT, `studentstudent_personcurriculum` TEXT, `studentstudent_personeducationStartDate` TEXT, `studentstudent_personeducationCompletionDate` TEXT, `studentstudent_persondegree` TEXT, `studentstudent_personeducationStatus` TEXT, `studentstudent_persongrade` TEXT, `studentstudent_personstatus` INTEGER, `studentstudent_personhoursStudied` INTEGER, `studentstudent_personperson_lat` REAL, `studentstudent_personperson_lng` REAL, `studentstudent_personattendedSchool` TEXT, `studentstudent_persontutorYearsOfExperience` REAL, `studentstudent_persontutorExperience` TEXT, `studentstudent_persontutorHobbies` TEXT, `tutorid` INTEGER, `tutorbackgroundChecked` INTEGER, `tutorhoursTutored` INTEGER, `tutorrating` REAL, `tutortutor_status` INTEGER, `tutoruniqueMatches` INTEGER, `tutorreviewsCount` INTEGER, `tutorteachingInPerson` INTEGER, `tutorteachingInVideo` INTEGER, `tutoryearsOfExperience` REAL, `tutorexperience` TEXT, `tutorhobbies` TEXT, `tutorcertificates` TEXT, `tutorqualifications` TEXT, `tutortutorid` INTEGER, `tutortutorfirstName` TEXT, `tutortutorlastName` TEXT, `tutortutorpersonImageUrl` TEXT, `tutortutoraboutMe` TEXT, `tutortutormajor` TEXT, `tutortutorpreferredLocation` TEXT, `tutortutorphoneNumber` TEXT, `tutortutoremail` TEXT, `tutortutorgender` TEXT, `tutortutorattendedUniversity` TEXT, `tutortutormofNumber` TEXT, `tutortutorschoolDegrees` TEXT, `tutortutoruniversityDegrees` TEXT, `tutortutorchatId` INTEGER, `tutortutorchatEnabled` INTEGER, `tutortutorpromoCode` TEXT, `tutortutordateOfBirth` TEXT, `tutortutoreducationalPreference` TEXT, `tutortutorcurriculum` TEXT, `tutortutoreducationStartDate` TEXT, `tutortutoreducationCompletionDate` TEXT, `tutortutordegree` TEXT, `tutortutoreducationStatus` TEXT, `tutortutorgrade` TEXT, `tutortutorstatus` INTEGER, `tutortutorhoursStudied` INTEGER, `tutortutorperson_lat` REAL, `tutortutorperson_lng` REAL, `tutortutorattendedSchool` TEXT, `tutortutortutorYearsOfExperience` REAL, `tutortutortutorExperience` TEXT, `tutortutortutorHobbies` TEXT, `courseid` INTEGER, `coursecourseCode` TEXT, `coursecourseCodeAr` TEXT, `coursecourseName` TEXT, `coursecourseNameAr` TEXT, `coursecourseSource` TEXT, `coursecourseSourceAr` TEXT, `courseimageUrl` TEXT, `coursecommission` INTEGER, `coursecommissionDouble` REAL, `coursetype` TEXT, `courseofferingPackages` INTEGER, `tutorReportid` INTEGER, `tutorReportdate` TEXT, `tutorReportsessionSummary` TEXT, `tutorReporttutorSessionNote` TEXT, `tutorReporttutorSessionRating` REAL, `tutorReportappointmentId` INTEGER, `tutorReportcoveredTopic` TEXT, `tutorReportstudentImproved` INTEGER, `tutorReviewnoteToStudent` TEXT, `tutorReviewstudentRating` INTEGER, `tutorReviewstudentImproving` INTEGER, `tutorReviewcoveredSubjects` TEXT, `tutorReviewreason` TEXT, `tutorReviewreviewCount` INTEGER, `studentReviewmessage` TEXT, `studentReviewknowledgeRating` REAL, `studentReviewhelpfulnessRating` REAL, `studentReviewpunctualityRating` REAL, `studentReviewreviewerName` TEXT, `studentReviewreviewerRole` TEXT, `studentReviewreviewerImageUrl` TEXT, `studentReviewcomplimentId` INTEGER, `studentReviewtimestamp` INTEGER, `studentReviewid` INTEGER, PRIMARY KEY(`id`))");
        // Notification's `id` is NOT NULL, unlike the ids of the other tables, so every inserted
        // row must supply one.
        db.b("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER NOT NULL, `clientId` TEXT, `clientType` INTEGER NOT NULL, `notificationTitle` TEXT, `notificationText` TEXT, `timestamp` INTEGER NOT NULL, `deletedAt` INTEGER NOT NULL, `deletedBy` TEXT, `appointmentId` INTEGER NOT NULL, `groupName` TEXT, `read` INTEGER NOT NULL, `message` TEXT, `code` INTEGER, `content` TEXT, PRIMARY KEY(`id`))");
        // SearchItem repeats the course and tutor column sets under the same `course` and `tutor`
        // prefixes used by Appointment. A rename in one table does not carry over to the other, so
        // both CREATE statements and both g blocks need the same edit.
        db.b("CREATE TABLE IF NOT EXISTS `SearchItem` (`id` INTEGER, `type` INTEGER NOT NULL, `title` TEXT, `refinable` INTEGER NOT NULL, `timestamp` INTEGER, `tutorCount` INTEGER NOT NULL, `courseid` INTEGER, `coursecourseCode` TEXT, `coursecourseCodeAr` TEXT, `coursecourseName` TEXT, `coursecourseNameAr` TEXT, `coursecourseSource` TEXT, `coursecourseSourceAr` TEXT, `courseimageUrl` TEXT, `coursecommission` INTEGER, `coursecommissionDouble` REAL, `coursetype` TEXT, `courseofferingPackages` INTEGER, `tutorid` INTEGER, `tutorbackgroundChecked` INTEGER, `tutorhoursTutored` INTEGER, `tutorrating` REAL, `tutortutor_status` INTEGER, `tutoruniqueMatches` INTEGER, `tutorreviewsCount` INTEGER, `tutorteachingInPerson` INTEGER, `tutorteachingInVideo` INTEGER, `tutoryearsOfExperience` REAL, `tutorexperience` TEXT, `tutorhobbies` TEXT, `tutorcertificates` TEXT, `tutorqualifications` TEXT, `tutortutorid` INTEGER, `tutortutorfirstName` TEXT, `tutortutorlastName` TEXT, `tutortutorpersonImageUrl` TEXT, `tutortutoraboutMe` TEXT, `tutortutormajor` TEXT, `tutortutorpreferredLocation` TEXT, `tutortutorphoneNumber` TEXT, `tutortutoremail` TEXT, `tutortutorgender` TEXT, `tutortutorattendedUniversity` TEXT, `tutortutormofNumber` TEXT, `tutortutorschoolDegrees` TEXT, `tutortutoruniversityDegrees` TEXT, `tutortutorchatId` INTEGER, `tutortutorchatEnabled` INTEGER, `tutortutorpromoCode` TEXT, `tutortutordateOfBirth` TEXT, `tutortutoreducationalPreference` TEXT, `tutortutorcurriculum` TEXT, `tutortutoreducationStartDate` TEXT, `tutortutoreducationCompletionDate` TEXT, `tutortutordegree` TEXT, `tutortutoreducationStatus` TEXT, `tutortutorgrade` TEXT, `tutortutorstatus` INTEGER, `tutortutorhoursStudied` INTEGER, `tutortutorperson_lat` REAL, `tutortutorperson_lng` REAL, `tutortutorattendedSchool` TEXT, `tutortutortutorYearsOfExperience` REAL, `tutortutortutorExperience` TEXT, `tutortutortutorHobbies` TEXT, PRIMARY KEY(`id`))");
        // CourseOffer prefixes its course columns with `course_`, with an underscore, where
        // Appointment and SearchItem use `course` without one: `course_courseCode` here versus
        // `coursecourseCode` there. These names must match the g entries character for character.
        db.b("CREATE TABLE IF NOT EXISTS `CourseOffer` (`relationshipId` INTEGER, `rate` REAL NOT NULL, `originalRate` REAL NOT NULL, `groupEnabled` INTEGER NOT NULL, `packageEnabled` INTEGER NOT NULL, `currencySymbol` TEXT, `currency` TEXT, `status` INTEGER NOT NULL, `reason` TEXT, `appeal` TEXT, `rateFinal` REAL NOT NULL, `course_id` INTEGER, `course_courseCode` TEXT, `course_courseCodeAr` TEXT, `course_courseName` TEXT, `course_courseNameAr` TEXT, `course_courseSource` TEXT, `course_courseSourceAr` TEXT, `course_imageUrl` TEXT, `course_commission` INTEGER, `course_commissionDouble` REAL, `course_type` TEXT, `course_offeringPackages` INTEGER, PRIMARY KEY(`relationshipId`))");
        // Course is the only table that holds these fields unprefixed. Here `commission`,
        // `commissionDouble` and `offeringPackages` are NOT NULL, while their prefixed copies in
        // the other tables accept null.
        db.b("CREATE TABLE IF NOT EXISTS `Course` (`id` INTEGER, `courseCode` TEXT, `courseCodeAr` TEXT, `courseName` TEXT, `courseNameAr` TEXT, `courseSource` TEXT, `courseSourceAr` TEXT, `imageUrl` TEXT, `commission` INTEGER NOT NULL, `commissionDouble` REAL NOT NULL, `type` TEXT, `offeringPackages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42. Its identity_hash text is the same
        // literal as the first string passed to k_2 below, so change both together.
        db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 if it already exists, so running this
        // again never leaves two rows.
        db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd7cd76fa2c8ac26964d51e6f769bc1f')");
      }

      // Drops all five tables, then calls b with the same db on each element of h, so all stored
      // rows are lost. IF EXISTS keeps the drops from failing on a database where some tables were
      // never created.
      @Override
      public void b(b.s.a.b_2 db) {
        db.b("DROP TABLE IF EXISTS `Appointment`");
        db.b("DROP TABLE IF EXISTS `Notification`");
        db.b("DROP TABLE IF EXISTS `SearchItem`");
        db.b("DROP TABLE IF EXISTS `CourseOffer`");
        db.b("DROP TABLE IF EXISTS `Course`");
        // When h is null, only the drops happen.
        if (AppDatabase_Impl.this.h != null) {
          // The size is read once before the loop, so an element appended to h during these calls
          // is not visited. Every element must be an i_2.b_2, or the cast throws
          // ClassCastException.
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((i_2.b_2) AppDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      // Passes db to a on each element of h. Nothing else happens here, and a null h makes this a
      // no-op.
      @Override
      protected void c(b.s.a.b_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((i_2.b_2) AppDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      // Order matters here. Field a is assigned db before a(db) runs and before each element of h
      // gets c, so anything those calls reach through field a already sees this db.
      @Override
      public void d(b.s.a.b_2 db) {
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.a(db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((i_2.b_2) AppDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(b.s.a.b_2 db) {
      }

      @Override
      public void f(b.s.a.b_2 db) {
        androidx.room.s.c_2.a(db);
      }

      // Compares the expected shape of each table with what e_2.a reads from db, in the order
      // Appointment, Notification, SearchItem, CourseOffer, Course. The first table whose equals
      // check fails ends the method with a false result that names that model class and prints
      // both shapes. Later tables are not checked, so one call reports at most one mismatch. A
      // true result with a null message comes only when all five match.
      @Override
      protected k_2.b_2 g(b.s.a.b_2 db) {
        // The map's size hint equals the number of columns put into it: 156 here, then 14 for
        // Notification, 65 for SearchItem, 23 for CourseOffer and 12 for Course. It is only a
        // hint. HashMap(14) rounds up to 16 buckets with a resize threshold of 12, so the 14
        // Notification puts still cause one resize.
        final HashMap<String, e_2.a_2> _columnsAppointment = new HashMap<String, e_2.a_2>(156);
        // Each entry mirrors the Appointment CREATE statement above. The type string matches the
        // declared type. The boolean is true exactly where the column is NOT NULL. The fourth
        // argument is 1 only for the column named in PRIMARY KEY and 0 elsewhere. Changing a
        // column in the CREATE statement without changing its entry here, or the reverse, makes
        // the comparison below fail.
        _columnsAppointment.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsAppointment.put("students", new e_2.a_2("students", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("selectedPaymentMethod", new e_2.a_2("selectedPaymentMethod", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("canceled", new e_2.a_2("canceled", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("fromHour", new e_2.a_2("fromHour", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("toHour", new e_2.a_2("toHour", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("fromMinute", new e_2.a_2("fromMinute", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("toMinute", new e_2.a_2("toMinute", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("hourlyRate", new e_2.a_2("hourlyRate", "REAL", true, 0, null, 1));
        _columnsAppointment.put("groupEnabled", new e_2.a_2("groupEnabled", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("discount", new e_2.a_2("discount", "REAL", true, 0, null, 1));
        _columnsAppointment.put("currencySymbol", new e_2.a_2("currencySymbol", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("note", new e_2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("locationName", new e_2.a_2("locationName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("latitude", new e_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsAppointment.put("longitude", new e_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsAppointment.put("appointmentBundleId", new e_2.a_2("appointmentBundleId", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("appointmentDuration", new e_2.a_2("appointmentDuration", "REAL", false, 0, null, 1));
        _columnsAppointment.put("dbTable", new e_2.a_2("dbTable", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("fromTimestamp", new e_2.a_2("fromTimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("toTimestamp", new e_2.a_2("toTimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("freeHours", new e_2.a_2("freeHours", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("settledWithTutor", new e_2.a_2("settledWithTutor", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("originalHourlyRate", new e_2.a_2("originalHourlyRate", "REAL", true, 0, null, 1));
        _columnsAppointment.put("appointmentImageUrl", new e_2.a_2("appointmentImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionSummary", new e_2.a_2("sessionSummary", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionComplaint", new e_2.a_2("sessionComplaint", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("revisionColorLeft", new e_2.a_2("revisionColorLeft", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("revisionColorRight", new e_2.a_2("revisionColorRight", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionType", new e_2.a_2("sessionType", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomMeetingID", new e_2.a_2("zoomMeetingID", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomHostID", new e_2.a_2("zoomHostID", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomUrl", new e_2.a_2("zoomUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("submitReport", new e_2.a_2("submitReport", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("packageRemainingHoursBeforeBooking", new e_2.a_2("packageRemainingHoursBeforeBooking", "REAL", true, 0, null, 1));
        _columnsAppointment.put("packageRemainingHoursAfterBooking", new e_2.a_2("packageRemainingHoursAfterBooking", "REAL", true, 0, null, 1));
        _columnsAppointment.put("studentid", new e_2.a_2("studentid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_rating", new e_2.a_2("studentstudent_rating", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personid", new e_2.a_2("studentstudent_personid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personfirstName", new e_2.a_2("studentstudent_personfirstName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personlastName", new e_2.a_2("studentstudent_personlastName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpersonImageUrl", new e_2.a_2("studentstudent_personpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personaboutMe", new e_2.a_2("studentstudent_personaboutMe", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personmajor", new e_2.a_2("studentstudent_personmajor", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpreferredLocation", new e_2.a_2("studentstudent_personpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personphoneNumber", new e_2.a_2("studentstudent_personphoneNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personemail", new e_2.a_2("studentstudent_personemail", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persongender", new e_2.a_2("studentstudent_persongender", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personattendedUniversity", new e_2.a_2("studentstudent_personattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personmofNumber", new e_2.a_2("studentstudent_personmofNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personschoolDegrees", new e_2.a_2("studentstudent_personschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personuniversityDegrees", new e_2.a_2("studentstudent_personuniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personchatId", new e_2.a_2("studentstudent_personchatId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personchatEnabled", new e_2.a_2("studentstudent_personchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpromoCode", new e_2.a_2("studentstudent_personpromoCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persondateOfBirth", new e_2.a_2("studentstudent_persondateOfBirth", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationalPreference", new e_2.a_2("studentstudent_personeducationalPreference", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personcurriculum", new e_2.a_2("studentstudent_personcurriculum", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationStartDate", new e_2.a_2("studentstudent_personeducationStartDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationCompletionDate", new e_2.a_2("studentstudent_personeducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persondegree", new e_2.a_2("studentstudent_persondegree", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationStatus", new e_2.a_2("studentstudent_personeducationStatus", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persongrade", new e_2.a_2("studentstudent_persongrade", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personstatus", new e_2.a_2("studentstudent_personstatus", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personhoursStudied", new e_2.a_2("studentstudent_personhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personperson_lat", new e_2.a_2("studentstudent_personperson_lat", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personperson_lng", new e_2.a_2("studentstudent_personperson_lng", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personattendedSchool", new e_2.a_2("studentstudent_personattendedSchool", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorYearsOfExperience", new e_2.a_2("studentstudent_persontutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorExperience", new e_2.a_2("studentstudent_persontutorExperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorHobbies", new e_2.a_2("studentstudent_persontutorHobbies", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorid", new e_2.a_2("tutorid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorbackgroundChecked", new e_2.a_2("tutorbackgroundChecked", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorhoursTutored", new e_2.a_2("tutorhoursTutored", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorrating", new e_2.a_2("tutorrating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutor_status", new e_2.a_2("tutortutor_status", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutoruniqueMatches", new e_2.a_2("tutoruniqueMatches", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorreviewsCount", new e_2.a_2("tutorreviewsCount", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorteachingInPerson", new e_2.a_2("tutorteachingInPerson", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorteachingInVideo", new e_2.a_2("tutorteachingInVideo", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutoryearsOfExperience", new e_2.a_2("tutoryearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutorexperience", new e_2.a_2("tutorexperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorhobbies", new e_2.a_2("tutorhobbies", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorcertificates", new e_2.a_2("tutorcertificates", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorqualifications", new e_2.a_2("tutorqualifications", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorid", new e_2.a_2("tutortutorid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorfirstName", new e_2.a_2("tutortutorfirstName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorlastName", new e_2.a_2("tutortutorlastName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpersonImageUrl", new e_2.a_2("tutortutorpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoraboutMe", new e_2.a_2("tutortutoraboutMe", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutormajor", new e_2.a_2("tutortutormajor", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpreferredLocation", new e_2.a_2("tutortutorpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorphoneNumber", new e_2.a_2("tutortutorphoneNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoremail", new e_2.a_2("tutortutoremail", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorgender", new e_2.a_2("tutortutorgender", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorattendedUniversity", new e_2.a_2("tutortutorattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutormofNumber", new e_2.a_2("tutortutormofNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorschoolDegrees", new e_2.a_2("tutortutorschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoruniversityDegrees", new e_2.a_2("tutortutoruniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorchatId", new e_2.a_2("tutortutorchatId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorchatEnabled", new e_2.a_2("tutortutorchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpromoCode", new e_2.a_2("tutortutorpromoCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutordateOfBirth", new e_2.a_2("tutortutordateOfBirth", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationalPreference", new e_2.a_2("tutortutoreducationalPreference", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorcurriculum", new e_2.a_2("tutortutorcurriculum", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationStartDate", new e_2.a_2("tutortutoreducationStartDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationCompletionDate", new e_2.a_2("tutortutoreducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutordegree", new e_2.a_2("tutortutordegree", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationStatus", new e_2.a_2("tutortutoreducationStatus", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorgrade", new e_2.a_2("tutortutorgrade", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorstatus", new e_2.a_2("tutortutorstatus", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorhoursStudied", new e_2.a_2("tutortutorhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorperson_lat", new e_2.a_2("tutortutorperson_lat", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutorperson_lng", new e_2.a_2("tutortutorperson_lng", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutorattendedSchool", new e_2.a_2("tutortutorattendedSchool", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorYearsOfExperience", new e_2.a_2("tutortutortutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorExperience", new e_2.a_2("tutortutortutorExperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorHobbies", new e_2.a_2("tutortutortutorHobbies", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("courseid", new e_2.a_2("courseid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("coursecourseCode", new e_2.a_2("coursecourseCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseCodeAr", new e_2.a_2("coursecourseCodeAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseName", new e_2.a_2("coursecourseName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseNameAr", new e_2.a_2("coursecourseNameAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseSource", new e_2.a_2("coursecourseSource", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseSourceAr", new e_2.a_2("coursecourseSourceAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("courseimageUrl", new e_2.a_2("courseimageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecommission", new e_2.a_2("coursecommission", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("coursecommissionDouble", new e_2.a_2("coursecommissionDouble", "REAL", false, 0, null, 1));
        _columnsAppointment.put("coursetype", new e_2.a_2("coursetype", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("courseofferingPackages", new e_2.a_2("courseofferingPackages", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReportid", new e_2.a_2("tutorReportid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReportdate", new e_2.a_2("tutorReportdate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReportsessionSummary", new e_2.a_2("tutorReportsessionSummary", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReporttutorSessionNote", new e_2.a_2("tutorReporttutorSessionNote", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReporttutorSessionRating", new e_2.a_2("tutorReporttutorSessionRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutorReportappointmentId", new e_2.a_2("tutorReportappointmentId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReportcoveredTopic", new e_2.a_2("tutorReportcoveredTopic", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReportstudentImproved", new e_2.a_2("tutorReportstudentImproved", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewnoteToStudent", new e_2.a_2("tutorReviewnoteToStudent", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewstudentRating", new e_2.a_2("tutorReviewstudentRating", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewstudentImproving", new e_2.a_2("tutorReviewstudentImproving", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewcoveredSubjects", new e_2.a_2("tutorReviewcoveredSubjects", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewreason", new e_2.a_2("tutorReviewreason", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewreviewCount", new e_2.a_2("tutorReviewreviewCount", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewmessage", new e_2.a_2("studentReviewmessage", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewknowledgeRating", new e_2.a_2("studentReviewknowledgeRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewhelpfulnessRating", new e_2.a_2("studentReviewhelpfulnessRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewpunctualityRating", new e_2.a_2("studentReviewpunctualityRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerName", new e_2.a_2("studentReviewreviewerName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerRole", new e_2.a_2("studentReviewreviewerRole", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerImageUrl", new e_2.a_2("studentReviewreviewerImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewcomplimentId", new e_2.a_2("studentReviewcomplimentId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewtimestamp", new e_2.a_2("studentReviewtimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewid", new e_2.a_2("studentReviewid", "INTEGER", false, 0, null, 1));
        // No foreign keys or indices are expected on Appointment. Adding either to the CREATE
        // statement needs matching entries in these sets, or the comparison fails.
        final HashSet<e_2.b_2> _foreignKeysAppointment = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesAppointment = new HashSet<e_2.d_2>(0);
        final e_2 _infoAppointment = new e_2("Appointment", _columnsAppointment, _foreignKeysAppointment, _indicesAppointment);
        final e_2 _existingAppointment = e_2.a(db, "Appointment");
        if (!_infoAppointment.equals(_existingAppointment)) {
          return new k_2.b_2(false, "Appointment(com.caldetro.caldetro.api.model.Appointment).\n"
                  + " Expected:\n" + _infoAppointment + "\n"
                  + " Found:\n" + _existingAppointment);
        }
        final HashMap<String, e_2.a_2> _columnsNotification = new HashMap<String, e_2.a_2>(14);
        // The boolean is true for id because Notification declares `id` NOT NULL. The other tables
        // pass false for their nullable ids.
        _columnsNotification.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("clientId", new e_2.a_2("clientId", "TEXT", false, 0, null, 1));
        _columnsNotification.put("clientType", new e_2.a_2("clientType", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notificationTitle", new e_2.a_2("notificationTitle", "TEXT", false, 0, null, 1));
        _columnsNotification.put("notificationText", new e_2.a_2("notificationText", "TEXT", false, 0, null, 1));
        _columnsNotification.put("timestamp", new e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("deletedAt", new e_2.a_2("deletedAt", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("deletedBy", new e_2.a_2("deletedBy", "TEXT", false, 0, null, 1));
        _columnsNotification.put("appointmentId", new e_2.a_2("appointmentId", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("groupName", new e_2.a_2("groupName", "TEXT", false, 0, null, 1));
        _columnsNotification.put("read", new e_2.a_2("read", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("message", new e_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsNotification.put("code", new e_2.a_2("code", "INTEGER", false, 0, null, 1));
        _columnsNotification.put("content", new e_2.a_2("content", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysNotification = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesNotification = new HashSet<e_2.d_2>(0);
        final e_2 _infoNotification = new e_2("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final e_2 _existingNotification = e_2.a(db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new k_2.b_2(false, "Notification(com.caldetro.caldetro.api.model.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, e_2.a_2> _columnsSearchItem = new HashMap<String, e_2.a_2>(65);
        _columnsSearchItem.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsSearchItem.put("type", new e_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsSearchItem.put("title", new e_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("refinable", new e_2.a_2("refinable", "INTEGER", true, 0, null, 1));
        _columnsSearchItem.put("timestamp", new e_2.a_2("timestamp", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorCount", new e_2.a_2("tutorCount", "INTEGER", true, 0, null, 1));
        _columnsSearchItem.put("courseid", new e_2.a_2("courseid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseCode", new e_2.a_2("coursecourseCode", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseCodeAr", new e_2.a_2("coursecourseCodeAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseName", new e_2.a_2("coursecourseName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseNameAr", new e_2.a_2("coursecourseNameAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseSource", new e_2.a_2("coursecourseSource", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseSourceAr", new e_2.a_2("coursecourseSourceAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("courseimageUrl", new e_2.a_2("courseimageUrl", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecommission", new e_2.a_2("coursecommission", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("coursecommissionDouble", new e_2.a_2("coursecommissionDouble", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("coursetype", new e_2.a_2("coursetype", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("courseofferingPackages", new e_2.a_2("courseofferingPackages", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorid", new e_2.a_2("tutorid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorbackgroundChecked", new e_2.a_2("tutorbackgroundChecked", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorhoursTutored", new e_2.a_2("tutorhoursTutored", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorrating", new e_2.a_2("tutorrating", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutor_status", new e_2.a_2("tutortutor_status", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutoruniqueMatches", new e_2.a_2("tutoruniqueMatches", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorreviewsCount", new e_2.a_2("tutorreviewsCount", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorteachingInPerson", new e_2.a_2("tutorteachingInPerson", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorteachingInVideo", new e_2.a_2("tutorteachingInVideo", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutoryearsOfExperience", new e_2.a_2("tutoryearsOfExperience", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutorexperience", new e_2.a_2("tutorexperience", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorhobbies", new e_2.a_2("tutorhobbies", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorcertificates", new e_2.a_2("tutorcertificates", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorqualifications", new e_2.a_2("tutorqualifications", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorid", new e_2.a_2("tutortutorid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorfirstName", new e_2.a_2("tutortutorfirstName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorlastName", new e_2.a_2("tutortutorlastName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpersonImageUrl", new e_2.a_2("tutortutorpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoraboutMe", new e_2.a_2("tutortutoraboutMe", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutormajor", new e_2.a_2("tutortutormajor", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpreferredLocation", new e_2.a_2("tutortutorpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorphoneNumber", new e_2.a_2("tutortutorphoneNumber", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoremail", new e_2.a_2("tutortutoremail", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorgender", new e_2.a_2("tutortutorgender", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorattendedUniversity", new e_2.a_2("tutortutorattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutormofNumber", new e_2.a_2("tutortutormofNumber", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorschoolDegrees", new e_2.a_2("tutortutorschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoruniversityDegrees", new e_2.a_2("tutortutoruniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorchatId", new e_2.a_2("tutortutorchatId", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorchatEnabled", new e_2.a_2("tutortutorchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpromoCode", new e_2.a_2("tutortutorpromoCode", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutordateOfBirth", new e_2.a_2("tutortutordateOfBirth", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationalPreference", new e_2.a_2("tutortutoreducationalPreference", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorcurriculum", new e_2.a_2("tutortutorcurriculum", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationStartDate", new e_2.a_2("tutortutoreducationStartDate", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationCompletionDate", new e_2.a_2("tutortutoreducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutordegree", new e_2.a_2("tutortutordegree", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationStatus", new e_2.a_2("tutortutoreducationStatus", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorgrade", new e_2.a_2("tutortutorgrade", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorstatus", new e_2.a_2("tutortutorstatus", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorhoursStudied", new e_2.a_2("tutortutorhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorperson_lat", new e_2.a_2("tutortutorperson_lat", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorperson_lng", new e_2.a_2("tutortutorperson_lng", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorattendedSchool", new e_2.a_2("tutortutorattendedSchool", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorYearsOfExperience", new e_2.a_2("tutortutortutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorExperience", new e_2.a_2("tutortutortutorExperience", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorHobbies", new e_2.a_2("tutortutortutorHobbies", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysSearchItem = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesSearchItem = new HashSet<e_2.d_2>(0);
        final e_2 _infoSearchItem = new e_2("SearchItem", _columnsSearchItem, _foreignKeysSearchItem, _indicesSearchItem);
        final e_2 _existingSearchItem = e_2.a(db, "SearchItem");
        if (!_infoSearchItem.equals(_existingSearchItem)) {
          return new k_2.b_2(false, "SearchItem(com.caldetro.caldetro.ui.adapter.model.SearchItem).\n"
                  + " Expected:\n" + _infoSearchItem + "\n"
                  + " Found:\n" + _existingSearchItem);
        }
        final HashMap<String, e_2.a_2> _columnsCourseOffer = new HashMap<String, e_2.a_2>(23);
        // `relationshipId` is CourseOffer's key, so it carries the 1 in the fourth argument rather
        // than an `id` column.
        _columnsCourseOffer.put("relationshipId", new e_2.a_2("relationshipId", "INTEGER", false, 1, null, 1));
        _columnsCourseOffer.put("rate", new e_2.a_2("rate", "REAL", true, 0, null, 1));
        _columnsCourseOffer.put("originalRate", new e_2.a_2("originalRate", "REAL", true, 0, null, 1));
        _columnsCourseOffer.put("groupEnabled", new e_2.a_2("groupEnabled", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("packageEnabled", new e_2.a_2("packageEnabled", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("currencySymbol", new e_2.a_2("currencySymbol", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("currency", new e_2.a_2("currency", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("status", new e_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("reason", new e_2.a_2("reason", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("appeal", new e_2.a_2("appeal", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("rateFinal", new e_2.a_2("rateFinal", "REAL", true, 0, null, 1));
        _columnsCourseOffer.put("course_id", new e_2.a_2("course_id", "INTEGER", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseCode", new e_2.a_2("course_courseCode", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseCodeAr", new e_2.a_2("course_courseCodeAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseName", new e_2.a_2("course_courseName", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseNameAr", new e_2.a_2("course_courseNameAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseSource", new e_2.a_2("course_courseSource", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseSourceAr", new e_2.a_2("course_courseSourceAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_imageUrl", new e_2.a_2("course_imageUrl", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_commission", new e_2.a_2("course_commission", "INTEGER", false, 0, null, 1));
        _columnsCourseOffer.put("course_commissionDouble", new e_2.a_2("course_commissionDouble", "REAL", false, 0, null, 1));
        _columnsCourseOffer.put("course_type", new e_2.a_2("course_type", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_offeringPackages", new e_2.a_2("course_offeringPackages", "INTEGER", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysCourseOffer = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesCourseOffer = new HashSet<e_2.d_2>(0);
        final e_2 _infoCourseOffer = new e_2("CourseOffer", _columnsCourseOffer, _foreignKeysCourseOffer, _indicesCourseOffer);
        final e_2 _existingCourseOffer = e_2.a(db, "CourseOffer");
        if (!_infoCourseOffer.equals(_existingCourseOffer)) {
          return new k_2.b_2(false, "CourseOffer(com.caldetro.caldetro.api.model.CourseOffer).\n"
                  + " Expected:\n" + _infoCourseOffer + "\n"
                  + " Found:\n" + _existingCourseOffer);
        }
        final HashMap<String, e_2.a_2> _columnsCourse = new HashMap<String, e_2.a_2>(12);
        _columnsCourse.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsCourse.put("courseCode", new e_2.a_2("courseCode", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseCodeAr", new e_2.a_2("courseCodeAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseName", new e_2.a_2("courseName", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseNameAr", new e_2.a_2("courseNameAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseSource", new e_2.a_2("courseSource", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseSourceAr", new e_2.a_2("courseSourceAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("imageUrl", new e_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsCourse.put("commission", new e_2.a_2("commission", "INTEGER", true, 0, null, 1));
        _columnsCourse.put("commissionDouble", new e_2.a_2("commissionDouble", "REAL", true, 0, null, 1));
        _columnsCourse.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsCourse.put("offeringPackages", new e_2.a_2("offeringPackages", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysCourse = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesCourse = new HashSet<e_2.d_2>(0);
        final e_2 _infoCourse = new e_2("Course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final e_2 _existingCourse = e_2.a(db, "Course");
        if (!_infoCourse.equals(_existingCourse)) {
          return new k_2.b_2(false, "Course(com.caldetro.caldetro.api.model.Course).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        // Reached only when every one of the five tables compared equal.
        return new k_2.b_2(true, null);
      }
    }, "bd7cd76fa2c8ac26964d51e6f769bc1f", "be9df8402a5f9fe6159b7712fba5cb91");
    // The open callback is set on the builder before _sqliteConfigBuilder.a() produces the config.
    // The helper built from that config is what this method returns.
    final b.s.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.s.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final b.s.a.c_2 _helper = configuration.a.a(_sqliteConfigBuilder.a());
    return _helper;
  }

  /**
   * Passes the five table names along with two empty maps: no shadow tables and no views. The
   * names must match the tables created in the open callback.
   */
  @Override
  protected androidx.room.f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.f_2(this, _shadowTablesMap, _viewTables, "Appointment","Notification","SearchItem","CourseOffer","Course");
  }

  /**
   * Empties all five tables but keeps the tables themselves and room_master_table in place. The
   * DELETE statements run between super.c() and super.n(). If one throws, super.n() is skipped,
   * while the finally block still runs super.f(), the checkpoint and the VACUUM step.
   */
  @Override
  public void d() {
    super.a();
    final b.s.a.b_2 _db = super.i().a();
    try {
      super.c();
      _db.b("DELETE FROM `Appointment`");
      _db.b("DELETE FROM `Notification`");
      _db.b("DELETE FROM `SearchItem`");
      _db.b("DELETE FROM `CourseOffer`");
      // Any table added to the schema needs its own DELETE here, or its rows survive this call.
      _db.b("DELETE FROM `Course`");
      super.n();
    } finally {
      super.f();
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the database file and releases the space freed by the deletes. It is
      // skipped whenever _db.X() is true. SQLite refuses VACUUM inside an open transaction.
      if (!_db.X()) {
        _db.b("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing instance without taking
   * the lock. The second null check inside the lock stops two threads that both saw null from
   * building two AppointmentDao_Impl objects. All four getters lock on this, so their first
   * creations also serialize against each other.
   */
  @Override
  public AppointmentDao appointmentDao() {
    if (_appointmentDao != null) {
      return _appointmentDao;
    } else {
      synchronized(this) {
        if(_appointmentDao == null) {
          _appointmentDao = new AppointmentDao_Impl(this);
        }
        return _appointmentDao;
      }
    }
  }

  /**
   * Same double-checked pattern as appointmentDao(). Once created, the CourseDaoImpl held in
   * _courseDao is never replaced, so every later call returns that same object.
   */
  @Override
  public CourseDao courseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDaoImpl(this);
        }
        return _courseDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The NotificationDaoImpl built on the first call is returned by
   * every later call.
   */
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The instance built on the first call is kept in _messageDao and
   * returned from then on.
   */
  @Override
  public MessageDao syncDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new SearchItemDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }
}
