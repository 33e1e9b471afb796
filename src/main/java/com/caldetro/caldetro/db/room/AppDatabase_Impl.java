/*
 * Defines the SQLite schema of a Room database with five tables, plus the code that opens, checks,
 * watches and clears it. createOpenHelper wraps a RoomOpenHelper.Delegate whose methods create and
 * drop the tables, pass lifecycle events to the registered callbacks, and compare each live table
 * with the expected column list. onOpen stores the opened database in mDatabase and hands it to
 * the InvalidationTracker that createInvalidationTracker builds over the same five tables.
 * clearAllTables empties those tables in one transaction. Four getters each create one DAO lazily
 * under a lock on this instance, and every DAO is given this database object.
 */
package com.caldetro.caldetro.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
 * statements, the column checks in onValidateSchema, the name list in createInvalidationTracker() and the DELETE statements in clearAllTables(). A
 * table added to only some of them is missed by the other paths.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached AppointmentDao, null until appointmentDao() first runs. volatile lets the unlocked read
   * in that getter see a fully built object written by another thread. Without it, a thread could
   * get the reference before the constructor's writes are visible to it.
   */
  private volatile AppointmentDao _appointmentDao;

  /**
   * Cached CourseDao that courseDao() fills with a CourseDaoImpl. It follows the same volatile,
   * lazy, one-per-instance pattern as the appointment field.
   */
  private volatile CourseDao _courseDao;

  /**
   * Cached NotificationDao that notificationDao() fills with a NotificationDaoImpl, using the same
   * pattern.
   */
  private volatile NotificationDao _notificationDao;

  /**
   * Cached MessageDao returned by syncDao(). That getter stores a SearchItemDaoImpl here, so the
   * object held in this field is a SearchItemDaoImpl.
   */
  private volatile MessageDao _messageDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for its connections. The RoomOpenHelper
   * below gets the delegate and two hash strings. The first must equal the identity_hash that
   * createAllTables writes, because RoomOpenHelper compares the stored hash with it on open. The
   * second is the legacy hash that RoomOpenHelper also accepts. RoomOpenHelper calls the
   * delegate's methods; this class never calls them itself.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 42 is the schema version given to the delegate. RoomOpenHelper uses it as the SQLite
    // version, so a file that stores a different version goes through Room's migration handling on
    // open instead of createAllTables. Any change to the tables below needs this number and the
    // hash strings to change along with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      // RoomOpenHelper calls this when the file has no schema yet, and on Room's destructive path
      // after dropAllTables. Each table here has a matching block in onValidateSchema. Column
      // names, SQL types, NOT NULL marks and the PRIMARY KEY column must agree in both places, or
      // the next open reports a mismatch for that table.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Appointment keeps its nested student, tutor, course, tutorReport, tutorReview and
        // studentReview values as prefixed columns in the same row. For example, the tutor's first
        // name lands in `tutortutorfirstName`. There are no foreign keys, so these copies are not
        // tied to any Course row. `id` is declared INTEGER and is the only PRIMARY KEY column,
        // which in SQLite makes it an alias of the rowid, so a null id on insert gets a fresh
        // value. IF NOT EXISTS leaves an existing table untouched even when its columns differ
        // from this list. Only the check in onValidateSchema reports such a difference.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Appointment` (`id` INTEGER, `students` TEXT, `selectedPaymentMethod` TEXT, `canceled` INTEGER NOT NULL, `date` TEXT, `fromHour` INTEGER NOT NULL, `toHour` INTEGER NOT NULL, `fromMinute` INTEGER NOT NULL, `toMinute` INTEGER NOT NULL, `hourlyRate` REAL NOT NULL, `groupEnabled` INTEGER NOT NULL, `discount` REAL NOT NULL, `currencySymbol` TEXT, `note` TEXT, `locationName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `appointmentBundleId` TEXT, `appointmentDuration` REAL, `dbTable` TEXT, `fromTimestamp` INTEGER, `toTimestamp` INTEGER, `type` TEXT, `freeHours` INTEGER NOT NULL, `settledWithTutor` INTEGER NOT NULL, `originalHourlyRate` REAL NOT NULL, `appointmentImageUrl` TEXT, `sessionSummary` TEXT, `sessionComplaint` TEXT, `revisionColorLeft` TEXT, `revisionColorRight` TEXT, `sessionType` TEXT, `zoomMeetingID` TEXT, `zoomHostID` TEXT, `zoomUrl` TEXT, `submitReport` INTEGER NOT NULL, `packageRemainingHoursBeforeBooking` REAL NOT NULL, `packageRemainingHoursAfterBooking` REAL NOT NULL, `studentid` INTEGER, `studentstudent_rating` INTEGER, `studentstudent_personid` INTEGER, `studentstudent_personfirstName` TEXT, `studentstudent_personlastName` TEXT, `studentstudent_personpersonImageUrl` TEXT, `studentstudent_personaboutMe` TEXT, `studentstudent_personmajor` TEXT, `studentstudent_personpreferredLocation` TEXT, `studentstudent_personphoneNumber` TEXT, `studentstudent_personemail` TEXT, `studentstudent_persongender` TEXT, `studentstudent_personattendedUniversity` TEXT, `studentstudent_personmofNumber` TEXT, `studentstudent_personschoolDegrees` TEXT, `studentstudent_personuniversityDegrees` TEXT, `studentstudent_personchatId` INTEGER, `studentstudent_personchatEnabled` INTEGER, `studentstudent_personpromoCode` TEXT, `studentstudent_persondateOfBirth` TEXT, `studentstudent_personeducationalPreference` TEXT, `studentstudent_personcurriculum` TEXT, `studentstudent_personeducationStartDate` TEXT, `studentstudent_personeducationCompletionDate` TEXT, `studentstudent_persondegree` TEXT, `studentstudent_personeducationStatus` TEXT, `studentstudent_persongrade` TEXT, `studentstudent_personstatus` INTEGER, `studentstudent_personhoursStudied` INTEGER, `studentstudent_personperson_lat` REAL, `studentstudent_personperson_lng` REAL, `studentstudent_personattendedSchool` TEXT, `studentstudent_persontutorYearsOfExperience` REAL, `studentstudent_persontutorExperience` TEXT, `studentstudent_persontutorHobbies` TEXT, `tutorid` INTEGER, `tutorbackgroundChecked` INTEGER, `tutorhoursTutored` INTEGER, `tutorrating` REAL, `tutortutor_status` INTEGER, `tutoruniqueMatches` INTEGER, `tutorreviewsCount` INTEGER, `tutorteachingInPerson` INTEGER, `tutorteachingInVideo` INTEGER, `tutoryearsOfExperience` REAL, `tutorexperience` TEXT, `tutorhobbies` TEXT, `tutorcertificates` TEXT, `tutorqualifications` TEXT, `tutortutorid` INTEGER, `tutortutorfirstName` TEXT, `tutortutorlastName` TEXT, `tutortutorpersonImageUrl` TEXT, `tutortutoraboutMe` TEXT, `tutortutormajor` TEXT, `tutortutorpreferredLocation` TEXT, `tutortutorphoneNumber` TEXT, `tutortutoremail` TEXT, `tutortutorgender` TEXT, `tutortutorattendedUniversity` TEXT, `tutortutormofNumber` TEXT, `tutortutorschoolDegrees` TEXT, `tutortutoruniversityDegrees` TEXT, `tutortutorchatId` INTEGER, `tutortutorchatEnabled` INTEGER, `tutortutorpromoCode` TEXT, `tutortutordateOfBirth` TEXT, `tutortutoreducationalPreference` TEXT, `tutortutorcurriculum` TEXT, `tutortutoreducationStartDate` TEXT, `tutortutoreducationCompletionDate` TEXT, `tutortutordegree` TEXT, `tutortutoreducationStatus` TEXT, `tutortutorgrade` TEXT, `tutortutorstatus` INTEGER, `tutortutorhoursStudied` INTEGER, `tutortutorperson_lat` REAL, `tutortutorperson_lng` REAL, `tutortutorattendedSchool` TEXT, `tutortutortutorYearsOfExperience` REAL, `tutortutortutorExperience` TEXT, `tutortutortutorHobbies` TEXT, `courseid` INTEGER, `coursecourseCode` TEXT, `coursecourseCodeAr` TEXT, `coursecourseName` TEXT, `coursecourseNameAr` TEXT, `coursecourseSource` TEXT, `coursecourseSourceAr` TEXT, `courseimageUrl` TEXT, `coursecommission` INTEGER, `coursecommissionDouble` REAL, `coursetype` TEXT, `courseofferingPackages` INTEGER, `tutorReportid` INTEGER, `tutorReportdate` TEXT, `tutorReportsessionSummary` TEXT, `tutorReporttutorSessionNote` TEXT, `tutorReporttutorSessionRating` REAL, `tutorReportappointmentId` INTEGER, `tutorReportcoveredTopic` TEXT, `tutorReportstudentImproved` INTEGER, `tutorReviewnoteToStudent` TEXT, `tutorReviewstudentRating` INTEGER, `tutorReviewstudentImproving` INTEGER, `tutorReviewcoveredSubjects` TEXT, `tutorReviewreason` TEXT, `tutorReviewreviewCount` INTEGER, `studentReviewmessage` TEXT, `studentReviewknowledgeRating` REAL, `studentReviewhelpfulnessRating` REAL, `studentReviewpunctualityRating` REAL, `studentReviewreviewerName` TEXT, `studentReviewreviewerRole` TEXT, `studentReviewreviewerImageUrl` TEXT, `studentReviewcomplimentId` INTEGER, `studentReviewtimestamp` INTEGER, `studentReviewid` INTEGER, PRIMARY KEY(`id`))");
        // Notification is the only table whose key is declared INTEGER NOT NULL. Its check
        // therefore expects notNull true on id, while the other four checks expect false on their
        // key. Backticks quote every identifier here, so names such as `read`, `type` and `date`
        // are used as plain column names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER NOT NULL, `clientId` TEXT, `clientType` INTEGER NOT NULL, `notificationTitle` TEXT, `notificationText` TEXT, `timestamp` INTEGER NOT NULL, `deletedAt` INTEGER NOT NULL, `deletedBy` TEXT, `appointmentId` INTEGER NOT NULL, `groupName` TEXT, `read` INTEGER NOT NULL, `message` TEXT, `code` INTEGER, `content` TEXT, PRIMARY KEY(`id`))");
        // SearchItem repeats the course and tutor column sets under the same `course` and `tutor`
        // prefixes used by Appointment. A rename in one table does not carry over to the other, so
        // both CREATE statements and both onValidateSchema blocks need the same edit.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchItem` (`id` INTEGER, `type` INTEGER NOT NULL, `title` TEXT, `refinable` INTEGER NOT NULL, `timestamp` INTEGER, `tutorCount` INTEGER NOT NULL, `courseid` INTEGER, `coursecourseCode` TEXT, `coursecourseCodeAr` TEXT, `coursecourseName` TEXT, `coursecourseNameAr` TEXT, `coursecourseSource` TEXT, `coursecourseSourceAr` TEXT, `courseimageUrl` TEXT, `coursecommission` INTEGER, `coursecommissionDouble` REAL, `coursetype` TEXT, `courseofferingPackages` INTEGER, `tutorid` INTEGER, `tutorbackgroundChecked` INTEGER, `tutorhoursTutored` INTEGER, `tutorrating` REAL, `tutortutor_status` INTEGER, `tutoruniqueMatches` INTEGER, `tutorreviewsCount` INTEGER, `tutorteachingInPerson` INTEGER, `tutorteachingInVideo` INTEGER, `tutoryearsOfExperience` REAL, `tutorexperience` TEXT, `tutorhobbies` TEXT, `tutorcertificates` TEXT, `tutorqualifications` TEXT, `tutortutorid` INTEGER, `tutortutorfirstName` TEXT, `tutortutorlastName` TEXT, `tutortutorpersonImageUrl` TEXT, `tutortutoraboutMe` TEXT, `tutortutormajor` TEXT, `tutortutorpreferredLocation` TEXT, `tutortutorphoneNumber` TEXT, `tutortutoremail` TEXT, `tutortutorgender` TEXT, `tutortutorattendedUniversity` TEXT, `tutortutormofNumber` TEXT, `tutortutorschoolDegrees` TEXT, `tutortutoruniversityDegrees` TEXT, `tutortutorchatId` INTEGER, `tutortutorchatEnabled` INTEGER, `tutortutorpromoCode` TEXT, `tutortutordateOfBirth` TEXT, `tutortutoreducationalPreference` TEXT, `tutortutorcurriculum` TEXT, `tutortutoreducationStartDate` TEXT, `tutortutoreducationCompletionDate` TEXT, `tutortutordegree` TEXT, `tutortutoreducationStatus` TEXT, `tutortutorgrade` TEXT, `tutortutorstatus` INTEGER, `tutortutorhoursStudied` INTEGER, `tutortutorperson_lat` REAL, `tutortutorperson_lng` REAL, `tutortutorattendedSchool` TEXT, `tutortutortutorYearsOfExperience` REAL, `tutortutortutorExperience` TEXT, `tutortutortutorHobbies` TEXT, PRIMARY KEY(`id`))");
        // CourseOffer prefixes its course columns with `course_`, with an underscore, where
        // Appointment and SearchItem use `course` without one: `course_courseCode` here versus
        // `coursecourseCode` there. These names must match the onValidateSchema entries character for character.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CourseOffer` (`relationshipId` INTEGER, `rate` REAL NOT NULL, `originalRate` REAL NOT NULL, `groupEnabled` INTEGER NOT NULL, `packageEnabled` INTEGER NOT NULL, `currencySymbol` TEXT, `currency` TEXT, `status` INTEGER NOT NULL, `reason` TEXT, `appeal` TEXT, `rateFinal` REAL NOT NULL, `course_id` INTEGER, `course_courseCode` TEXT, `course_courseCodeAr` TEXT, `course_courseName` TEXT, `course_courseNameAr` TEXT, `course_courseSource` TEXT, `course_courseSourceAr` TEXT, `course_imageUrl` TEXT, `course_commission` INTEGER, `course_commissionDouble` REAL, `course_type` TEXT, `course_offeringPackages` INTEGER, PRIMARY KEY(`relationshipId`))");
        // Course holds the same fields as the prefixed course groups in Appointment and
        // SearchItem, but without a prefix. Here commission, commissionDouble and offeringPackages
        // are NOT NULL, while those copies allow null. A null value that fits a prefixed column is
        // rejected by SQLite's NOT NULL constraint if written to these columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Course` (`id` INTEGER, `courseCode` TEXT, `courseCodeAr` TEXT, `courseName` TEXT, `courseNameAr` TEXT, `courseSource` TEXT, `courseSourceAr` TEXT, `imageUrl` TEXT, `commission` INTEGER NOT NULL, `commissionDouble` REAL NOT NULL, `type` TEXT, `offeringPackages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42. Its identity_hash text is the same
        // literal as the first string passed to RoomOpenHelper below, so change both together.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row. If createAllTables runs again, it
        // overwrites row 42 instead of failing on the duplicate key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd7cd76fa2c8ac26964d51e6f769bc1f')");
      }

      // Drops all five tables, then calls onDestructiveMigration with the same db on each callback, so all stored
      // rows are lost. IF EXISTS keeps the drops from failing on a database where some tables were
      // never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // No table has foreign keys, so the order of the drops does not affect whether any
        // statement succeeds.
        db.execSQL("DROP TABLE IF EXISTS `Appointment`");
        db.execSQL("DROP TABLE IF EXISTS `Notification`");
        db.execSQL("DROP TABLE IF EXISTS `SearchItem`");
        db.execSQL("DROP TABLE IF EXISTS `CourseOffer`");
        db.execSQL("DROP TABLE IF EXISTS `Course`");
        // When mCallbacks is null, only the drops happen.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, so an element appended to mCallbacks during these calls
          // is not visited. Every element must be a RoomDatabase.Callback, or the cast throws
          // ClassCastException.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      // Passes db to onCreate of each callback. Nothing else happens here, and a null mCallbacks makes this a
      // no-op.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this after createAllTables has built a new database, so the
        // callbacks already find the tables in place.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // As in the other loops, _size is fixed before iteration and each element is cast to
          // RoomDatabase.Callback.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      // Order matters here. Field mDatabase is assigned db before internalInitInvalidationTracker(db) runs and before each
      // callback gets onOpen, so anything those calls reach through mDatabase already sees this db.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.this.mDatabase = db;
        // Passes db to the tracker returned by createInvalidationTracker, so changes to the five
        // listed tables can be detected from this open onward.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        // Callbacks run last, after mDatabase and the tracker are set, and they receive the same
        // db.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      // Left empty, so no work of this class runs after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Runs before RoomOpenHelper applies migrations.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's DBUtil removes any FTS content-sync triggers present in db before the migration
        // steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected shape of each table with what TableInfo.read reads from db, in the order
      // Appointment, Notification, SearchItem, CourseOffer, Course. The first table whose equals
      // check fails ends the method with a false result that names that model class and prints
      // both shapes. Later tables are not checked, so one call reports at most one mismatch. A
      // true result with a null message comes only when all five match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected Appointment columns, keyed by name. The initial capacity of 156 equals the
        // number of put calls below. HashMap rounds it up to a 256-slot table with a resize
        // threshold of 192 (256 times 0.75), so filling it never triggers a resize. The capacity
        // affects only speed, not the comparison.
        final HashMap<String, TableInfo.Column> _columnsAppointment = new HashMap<String, TableInfo.Column>(156);
        // TableInfo.Column takes the name, SQL type, notNull flag, primary-key position, default
        // value and the source of the column. Here id has position 1 as the only key column and
        // notNull false, matching `id` INTEGER without NOT NULL in CREATE. Every other Appointment
        // column uses position 0.
        _columnsAppointment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAppointment.put("students", new TableInfo.Column("students", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("selectedPaymentMethod", new TableInfo.Column("selectedPaymentMethod", "TEXT", false, 0, null, 1));
        // notNull true mirrors the NOT NULL in the CREATE statement. For example, canceled is
        // `INTEGER NOT NULL` there and true here, while date is `TEXT` there and false here.
        // Changing either side alone makes the Appointment equals check fail.
        _columnsAppointment.put("canceled", new TableInfo.Column("canceled", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("fromHour", new TableInfo.Column("fromHour", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("toHour", new TableInfo.Column("toHour", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("fromMinute", new TableInfo.Column("fromMinute", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("toMinute", new TableInfo.Column("toMinute", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("hourlyRate", new TableInfo.Column("hourlyRate", "REAL", true, 0, null, 1));
        _columnsAppointment.put("groupEnabled", new TableInfo.Column("groupEnabled", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsAppointment.put("currencySymbol", new TableInfo.Column("currencySymbol", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsAppointment.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsAppointment.put("appointmentBundleId", new TableInfo.Column("appointmentBundleId", "TEXT", false, 0, null, 1));
        // appointmentDuration is a nullable REAL, while hourlyRate and discount above are NOT NULL
        // REAL columns, so only this one of the three can hold null.
        _columnsAppointment.put("appointmentDuration", new TableInfo.Column("appointmentDuration", "REAL", false, 0, null, 1));
        _columnsAppointment.put("dbTable", new TableInfo.Column("dbTable", "TEXT", false, 0, null, 1));
        // fromTimestamp and toTimestamp are nullable INTEGER columns, unlike the NOT NULL
        // fromHour, toHour, fromMinute and toMinute above.
        _columnsAppointment.put("fromTimestamp", new TableInfo.Column("fromTimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("toTimestamp", new TableInfo.Column("toTimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("freeHours", new TableInfo.Column("freeHours", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("settledWithTutor", new TableInfo.Column("settledWithTutor", "INTEGER", true, 0, null, 1));
        _columnsAppointment.put("originalHourlyRate", new TableInfo.Column("originalHourlyRate", "REAL", true, 0, null, 1));
        _columnsAppointment.put("appointmentImageUrl", new TableInfo.Column("appointmentImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionSummary", new TableInfo.Column("sessionSummary", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionComplaint", new TableInfo.Column("sessionComplaint", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("revisionColorLeft", new TableInfo.Column("revisionColorLeft", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("revisionColorRight", new TableInfo.Column("revisionColorRight", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("sessionType", new TableInfo.Column("sessionType", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomMeetingID", new TableInfo.Column("zoomMeetingID", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomHostID", new TableInfo.Column("zoomHostID", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("zoomUrl", new TableInfo.Column("zoomUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("submitReport", new TableInfo.Column("submitReport", "INTEGER", true, 0, null, 1));
        // Both package-hours columns are NOT NULL REAL, so every Appointment row needs a number in
        // each, even when no package applies.
        _columnsAppointment.put("packageRemainingHoursBeforeBooking", new TableInfo.Column("packageRemainingHoursBeforeBooking", "REAL", true, 0, null, 1));
        _columnsAppointment.put("packageRemainingHoursAfterBooking", new TableInfo.Column("packageRemainingHoursAfterBooking", "REAL", true, 0, null, 1));
        // The student group starts here. Every column with the `student` prefix is nullable, so a
        // row can leave the whole group null. The inner person values carry a second prefix,
        // `studentstudent_person`, in front of each field name.
        _columnsAppointment.put("studentid", new TableInfo.Column("studentid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_rating", new TableInfo.Column("studentstudent_rating", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personid", new TableInfo.Column("studentstudent_personid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personfirstName", new TableInfo.Column("studentstudent_personfirstName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personlastName", new TableInfo.Column("studentstudent_personlastName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpersonImageUrl", new TableInfo.Column("studentstudent_personpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personaboutMe", new TableInfo.Column("studentstudent_personaboutMe", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personmajor", new TableInfo.Column("studentstudent_personmajor", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpreferredLocation", new TableInfo.Column("studentstudent_personpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personphoneNumber", new TableInfo.Column("studentstudent_personphoneNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personemail", new TableInfo.Column("studentstudent_personemail", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persongender", new TableInfo.Column("studentstudent_persongender", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personattendedUniversity", new TableInfo.Column("studentstudent_personattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personmofNumber", new TableInfo.Column("studentstudent_personmofNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personschoolDegrees", new TableInfo.Column("studentstudent_personschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personuniversityDegrees", new TableInfo.Column("studentstudent_personuniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personchatId", new TableInfo.Column("studentstudent_personchatId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personchatEnabled", new TableInfo.Column("studentstudent_personchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personpromoCode", new TableInfo.Column("studentstudent_personpromoCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persondateOfBirth", new TableInfo.Column("studentstudent_persondateOfBirth", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationalPreference", new TableInfo.Column("studentstudent_personeducationalPreference", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personcurriculum", new TableInfo.Column("studentstudent_personcurriculum", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationStartDate", new TableInfo.Column("studentstudent_personeducationStartDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationCompletionDate", new TableInfo.Column("studentstudent_personeducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persondegree", new TableInfo.Column("studentstudent_persondegree", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personeducationStatus", new TableInfo.Column("studentstudent_personeducationStatus", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persongrade", new TableInfo.Column("studentstudent_persongrade", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personstatus", new TableInfo.Column("studentstudent_personstatus", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personhoursStudied", new TableInfo.Column("studentstudent_personhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personperson_lat", new TableInfo.Column("studentstudent_personperson_lat", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personperson_lng", new TableInfo.Column("studentstudent_personperson_lng", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_personattendedSchool", new TableInfo.Column("studentstudent_personattendedSchool", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorYearsOfExperience", new TableInfo.Column("studentstudent_persontutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorExperience", new TableInfo.Column("studentstudent_persontutorExperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentstudent_persontutorHobbies", new TableInfo.Column("studentstudent_persontutorHobbies", "TEXT", false, 0, null, 1));
        // Tutor group. Its columns start with `tutor`, and the tutor's own person fields add a
        // second `tutor`, as in tutortutorfirstName. The same names and flags appear again in the
        // SearchItem check below, and both copies must be kept identical.
        _columnsAppointment.put("tutorid", new TableInfo.Column("tutorid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorbackgroundChecked", new TableInfo.Column("tutorbackgroundChecked", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorhoursTutored", new TableInfo.Column("tutorhoursTutored", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorrating", new TableInfo.Column("tutorrating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutor_status", new TableInfo.Column("tutortutor_status", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutoruniqueMatches", new TableInfo.Column("tutoruniqueMatches", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorreviewsCount", new TableInfo.Column("tutorreviewsCount", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorteachingInPerson", new TableInfo.Column("tutorteachingInPerson", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorteachingInVideo", new TableInfo.Column("tutorteachingInVideo", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutoryearsOfExperience", new TableInfo.Column("tutoryearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutorexperience", new TableInfo.Column("tutorexperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorhobbies", new TableInfo.Column("tutorhobbies", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorcertificates", new TableInfo.Column("tutorcertificates", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorqualifications", new TableInfo.Column("tutorqualifications", "TEXT", false, 0, null, 1));
        // tutortutorid is a separate column from tutorid above. The two are checked independently,
        // so renaming one does not affect the other.
        _columnsAppointment.put("tutortutorid", new TableInfo.Column("tutortutorid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorfirstName", new TableInfo.Column("tutortutorfirstName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorlastName", new TableInfo.Column("tutortutorlastName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpersonImageUrl", new TableInfo.Column("tutortutorpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoraboutMe", new TableInfo.Column("tutortutoraboutMe", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutormajor", new TableInfo.Column("tutortutormajor", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpreferredLocation", new TableInfo.Column("tutortutorpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorphoneNumber", new TableInfo.Column("tutortutorphoneNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoremail", new TableInfo.Column("tutortutoremail", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorgender", new TableInfo.Column("tutortutorgender", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorattendedUniversity", new TableInfo.Column("tutortutorattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutormofNumber", new TableInfo.Column("tutortutormofNumber", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorschoolDegrees", new TableInfo.Column("tutortutorschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoruniversityDegrees", new TableInfo.Column("tutortutoruniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorchatId", new TableInfo.Column("tutortutorchatId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorchatEnabled", new TableInfo.Column("tutortutorchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorpromoCode", new TableInfo.Column("tutortutorpromoCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutordateOfBirth", new TableInfo.Column("tutortutordateOfBirth", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationalPreference", new TableInfo.Column("tutortutoreducationalPreference", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorcurriculum", new TableInfo.Column("tutortutorcurriculum", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationStartDate", new TableInfo.Column("tutortutoreducationStartDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationCompletionDate", new TableInfo.Column("tutortutoreducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutordegree", new TableInfo.Column("tutortutordegree", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutoreducationStatus", new TableInfo.Column("tutortutoreducationStatus", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorgrade", new TableInfo.Column("tutortutorgrade", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutorstatus", new TableInfo.Column("tutortutorstatus", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorhoursStudied", new TableInfo.Column("tutortutorhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutortutorperson_lat", new TableInfo.Column("tutortutorperson_lat", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutorperson_lng", new TableInfo.Column("tutortutorperson_lng", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutorattendedSchool", new TableInfo.Column("tutortutorattendedSchool", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorYearsOfExperience", new TableInfo.Column("tutortutortutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorExperience", new TableInfo.Column("tutortutortutorExperience", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutortutortutorHobbies", new TableInfo.Column("tutortutortutorHobbies", "TEXT", false, 0, null, 1));
        // Course group with the prefix `course`. Unlike the Course table's own check further down,
        // commission, commissionDouble and offeringPackages are nullable here.
        _columnsAppointment.put("courseid", new TableInfo.Column("courseid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("coursecourseCode", new TableInfo.Column("coursecourseCode", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseCodeAr", new TableInfo.Column("coursecourseCodeAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseName", new TableInfo.Column("coursecourseName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseNameAr", new TableInfo.Column("coursecourseNameAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseSource", new TableInfo.Column("coursecourseSource", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecourseSourceAr", new TableInfo.Column("coursecourseSourceAr", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("courseimageUrl", new TableInfo.Column("courseimageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("coursecommission", new TableInfo.Column("coursecommission", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("coursecommissionDouble", new TableInfo.Column("coursecommissionDouble", "REAL", false, 0, null, 1));
        _columnsAppointment.put("coursetype", new TableInfo.Column("coursetype", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("courseofferingPackages", new TableInfo.Column("courseofferingPackages", "INTEGER", false, 0, null, 1));
        // tutorReport group. Its appointmentId column is a plain nullable INTEGER with no foreign
        // key pointing back to `id`.
        _columnsAppointment.put("tutorReportid", new TableInfo.Column("tutorReportid", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReportdate", new TableInfo.Column("tutorReportdate", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReportsessionSummary", new TableInfo.Column("tutorReportsessionSummary", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReporttutorSessionNote", new TableInfo.Column("tutorReporttutorSessionNote", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReporttutorSessionRating", new TableInfo.Column("tutorReporttutorSessionRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("tutorReportappointmentId", new TableInfo.Column("tutorReportappointmentId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReportcoveredTopic", new TableInfo.Column("tutorReportcoveredTopic", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReportstudentImproved", new TableInfo.Column("tutorReportstudentImproved", "INTEGER", false, 0, null, 1));
        // tutorReview group, followed by studentReview. studentReviewid ends the list and is an
        // ordinary nullable column, not part of the key.
        _columnsAppointment.put("tutorReviewnoteToStudent", new TableInfo.Column("tutorReviewnoteToStudent", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewstudentRating", new TableInfo.Column("tutorReviewstudentRating", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewstudentImproving", new TableInfo.Column("tutorReviewstudentImproving", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewcoveredSubjects", new TableInfo.Column("tutorReviewcoveredSubjects", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewreason", new TableInfo.Column("tutorReviewreason", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("tutorReviewreviewCount", new TableInfo.Column("tutorReviewreviewCount", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewmessage", new TableInfo.Column("studentReviewmessage", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewknowledgeRating", new TableInfo.Column("studentReviewknowledgeRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewhelpfulnessRating", new TableInfo.Column("studentReviewhelpfulnessRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewpunctualityRating", new TableInfo.Column("studentReviewpunctualityRating", "REAL", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerName", new TableInfo.Column("studentReviewreviewerName", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerRole", new TableInfo.Column("studentReviewreviewerRole", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewreviewerImageUrl", new TableInfo.Column("studentReviewreviewerImageUrl", "TEXT", false, 0, null, 1));
        _columnsAppointment.put("studentReviewcomplimentId", new TableInfo.Column("studentReviewcomplimentId", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewtimestamp", new TableInfo.Column("studentReviewtimestamp", "INTEGER", false, 0, null, 1));
        _columnsAppointment.put("studentReviewid", new TableInfo.Column("studentReviewid", "INTEGER", false, 0, null, 1));
        // An empty foreign-key set and an empty index set say that Appointment is expected to have
        // neither. TableInfo.equals compares these sets with what read finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointment = new HashSet<TableInfo.Index>(0);
        // The expected shape, built from the name, the columns map and the two empty sets.
        final TableInfo _infoAppointment = new TableInfo("Appointment", _columnsAppointment, _foreignKeysAppointment, _indicesAppointment);
        final TableInfo _existingAppointment = TableInfo.read(db, "Appointment");
        // Equality covers the table name, each column's name, type, notNull flag and key position,
        // and the two sets. The maps must match as wholes, so an extra column in the live table
        // also fails the check.
        if (!_infoAppointment.equals(_existingAppointment)) {
          // RoomOpenHelper turns this false result into an exception whose text includes this
          // message. The model class name and the two printed shapes are therefore what a
          // developer sees when the stored schema differs.
          return new RoomOpenHelper.ValidationResult(false, "Appointment(com.caldetro.caldetro.api.model.Appointment).\n"
                  + " Expected:\n" + _infoAppointment + "\n"
                  + " Found:\n" + _existingAppointment);
        }
        // Same pattern for Notification. The capacity of 14 is its column count.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(14);
        // id is notNull true at key position 1, matching `id` INTEGER NOT NULL in CREATE.
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, 1));
        _columnsNotification.put("clientType", new TableInfo.Column("clientType", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notificationTitle", new TableInfo.Column("notificationTitle", "TEXT", false, 0, null, 1));
        _columnsNotification.put("notificationText", new TableInfo.Column("notificationText", "TEXT", false, 0, null, 1));
        _columnsNotification.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("deletedAt", new TableInfo.Column("deletedAt", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("deletedBy", new TableInfo.Column("deletedBy", "TEXT", false, 0, null, 1));
        _columnsNotification.put("appointmentId", new TableInfo.Column("appointmentId", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        // The `read` column is NOT NULL INTEGER, so every stored row needs a value for it.
        _columnsNotification.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsNotification.put("code", new TableInfo.Column("code", "INTEGER", false, 0, null, 1));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected on Notification.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Read from the same db that the Appointment check used. This line runs only if
        // Appointment already matched.
        final TableInfo _existingNotification = TableInfo.read(db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "Notification(com.caldetro.caldetro.api.model.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // SearchItem expects 65 columns: six of its own, twelve course columns and forty-seven
        // tutor columns.
        final HashMap<String, TableInfo.Column> _columnsSearchItem = new HashMap<String, TableInfo.Column>(65);
        // id is a nullable key, like Appointment's and unlike Notification's.
        _columnsSearchItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // type here is INTEGER NOT NULL, while Appointment's `type` is nullable TEXT. The same
        // name has different types in the two tables.
        _columnsSearchItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSearchItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("refinable", new TableInfo.Column("refinable", "INTEGER", true, 0, null, 1));
        _columnsSearchItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorCount", new TableInfo.Column("tutorCount", "INTEGER", true, 0, null, 1));
        // These twelve course columns must match Appointment's course group in every name and
        // flag.
        _columnsSearchItem.put("courseid", new TableInfo.Column("courseid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseCode", new TableInfo.Column("coursecourseCode", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseCodeAr", new TableInfo.Column("coursecourseCodeAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseName", new TableInfo.Column("coursecourseName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseNameAr", new TableInfo.Column("coursecourseNameAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseSource", new TableInfo.Column("coursecourseSource", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecourseSourceAr", new TableInfo.Column("coursecourseSourceAr", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("courseimageUrl", new TableInfo.Column("courseimageUrl", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("coursecommission", new TableInfo.Column("coursecommission", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("coursecommissionDouble", new TableInfo.Column("coursecommissionDouble", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("coursetype", new TableInfo.Column("coursetype", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("courseofferingPackages", new TableInfo.Column("courseofferingPackages", "INTEGER", false, 0, null, 1));
        // The tutor columns repeat Appointment's tutor group exactly, from tutorid to
        // tutortutortutorHobbies.
        _columnsSearchItem.put("tutorid", new TableInfo.Column("tutorid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorbackgroundChecked", new TableInfo.Column("tutorbackgroundChecked", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorhoursTutored", new TableInfo.Column("tutorhoursTutored", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorrating", new TableInfo.Column("tutorrating", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutor_status", new TableInfo.Column("tutortutor_status", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutoruniqueMatches", new TableInfo.Column("tutoruniqueMatches", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorreviewsCount", new TableInfo.Column("tutorreviewsCount", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorteachingInPerson", new TableInfo.Column("tutorteachingInPerson", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutorteachingInVideo", new TableInfo.Column("tutorteachingInVideo", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutoryearsOfExperience", new TableInfo.Column("tutoryearsOfExperience", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutorexperience", new TableInfo.Column("tutorexperience", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorhobbies", new TableInfo.Column("tutorhobbies", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorcertificates", new TableInfo.Column("tutorcertificates", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutorqualifications", new TableInfo.Column("tutorqualifications", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorid", new TableInfo.Column("tutortutorid", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorfirstName", new TableInfo.Column("tutortutorfirstName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorlastName", new TableInfo.Column("tutortutorlastName", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpersonImageUrl", new TableInfo.Column("tutortutorpersonImageUrl", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoraboutMe", new TableInfo.Column("tutortutoraboutMe", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutormajor", new TableInfo.Column("tutortutormajor", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpreferredLocation", new TableInfo.Column("tutortutorpreferredLocation", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorphoneNumber", new TableInfo.Column("tutortutorphoneNumber", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoremail", new TableInfo.Column("tutortutoremail", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorgender", new TableInfo.Column("tutortutorgender", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorattendedUniversity", new TableInfo.Column("tutortutorattendedUniversity", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutormofNumber", new TableInfo.Column("tutortutormofNumber", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorschoolDegrees", new TableInfo.Column("tutortutorschoolDegrees", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoruniversityDegrees", new TableInfo.Column("tutortutoruniversityDegrees", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorchatId", new TableInfo.Column("tutortutorchatId", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorchatEnabled", new TableInfo.Column("tutortutorchatEnabled", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorpromoCode", new TableInfo.Column("tutortutorpromoCode", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutordateOfBirth", new TableInfo.Column("tutortutordateOfBirth", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationalPreference", new TableInfo.Column("tutortutoreducationalPreference", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorcurriculum", new TableInfo.Column("tutortutorcurriculum", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationStartDate", new TableInfo.Column("tutortutoreducationStartDate", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationCompletionDate", new TableInfo.Column("tutortutoreducationCompletionDate", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutordegree", new TableInfo.Column("tutortutordegree", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutoreducationStatus", new TableInfo.Column("tutortutoreducationStatus", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorgrade", new TableInfo.Column("tutortutorgrade", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorstatus", new TableInfo.Column("tutortutorstatus", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorhoursStudied", new TableInfo.Column("tutortutorhoursStudied", "INTEGER", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorperson_lat", new TableInfo.Column("tutortutorperson_lat", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorperson_lng", new TableInfo.Column("tutortutorperson_lng", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutorattendedSchool", new TableInfo.Column("tutortutorattendedSchool", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorYearsOfExperience", new TableInfo.Column("tutortutortutorYearsOfExperience", "REAL", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorExperience", new TableInfo.Column("tutortutortutorExperience", "TEXT", false, 0, null, 1));
        _columnsSearchItem.put("tutortutortutorHobbies", new TableInfo.Column("tutortutortutorHobbies", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected on SearchItem either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchItem = new TableInfo("SearchItem", _columnsSearchItem, _foreignKeysSearchItem, _indicesSearchItem);
        // Checked only after Appointment and Notification have both matched.
        final TableInfo _existingSearchItem = TableInfo.read(db, "SearchItem");
        if (!_infoSearchItem.equals(_existingSearchItem)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchItem(com.caldetro.caldetro.ui.adapter.model.SearchItem).\n"
                  + " Expected:\n" + _infoSearchItem + "\n"
                  + " Found:\n" + _existingSearchItem);
        }
        // CourseOffer expects 23 columns: eleven of its own and twelve course fields under the
        // underscored prefix.
        final HashMap<String, TableInfo.Column> _columnsCourseOffer = new HashMap<String, TableInfo.Column>(23);
        // relationshipId is the key at position 1 and is nullable, mirroring `relationshipId`
        // INTEGER in CREATE.
        _columnsCourseOffer.put("relationshipId", new TableInfo.Column("relationshipId", "INTEGER", false, 1, null, 1));
        _columnsCourseOffer.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        _columnsCourseOffer.put("originalRate", new TableInfo.Column("originalRate", "REAL", true, 0, null, 1));
        _columnsCourseOffer.put("groupEnabled", new TableInfo.Column("groupEnabled", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("packageEnabled", new TableInfo.Column("packageEnabled", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("currencySymbol", new TableInfo.Column("currencySymbol", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        // status is INTEGER NOT NULL, so every row needs a value for it.
        _columnsCourseOffer.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsCourseOffer.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("appeal", new TableInfo.Column("appeal", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("rateFinal", new TableInfo.Column("rateFinal", "REAL", true, 0, null, 1));
        // The `course_` prefix here differs from `course` in the other two tables. A query that
        // uses the other spelling on this table fails with no such column.
        _columnsCourseOffer.put("course_id", new TableInfo.Column("course_id", "INTEGER", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseCode", new TableInfo.Column("course_courseCode", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseCodeAr", new TableInfo.Column("course_courseCodeAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseName", new TableInfo.Column("course_courseName", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseNameAr", new TableInfo.Column("course_courseNameAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseSource", new TableInfo.Column("course_courseSource", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_courseSourceAr", new TableInfo.Column("course_courseSourceAr", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_imageUrl", new TableInfo.Column("course_imageUrl", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_commission", new TableInfo.Column("course_commission", "INTEGER", false, 0, null, 1));
        _columnsCourseOffer.put("course_commissionDouble", new TableInfo.Column("course_commissionDouble", "REAL", false, 0, null, 1));
        _columnsCourseOffer.put("course_type", new TableInfo.Column("course_type", "TEXT", false, 0, null, 1));
        _columnsCourseOffer.put("course_offeringPackages", new TableInfo.Column("course_offeringPackages", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseOffer = new TableInfo("CourseOffer", _columnsCourseOffer, _foreignKeysCourseOffer, _indicesCourseOffer);
        // Reached only if the first three tables matched.
        final TableInfo _existingCourseOffer = TableInfo.read(db, "CourseOffer");
        if (!_infoCourseOffer.equals(_existingCourseOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseOffer(com.caldetro.caldetro.api.model.CourseOffer).\n"
                  + " Expected:\n" + _infoCourseOffer + "\n"
                  + " Found:\n" + _existingCourseOffer);
        }
        // Course expects twelve unprefixed columns and is the last block checked before the method
        // reports success.
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(12);
        _columnsCourse.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCourse.put("courseCode", new TableInfo.Column("courseCode", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseCodeAr", new TableInfo.Column("courseCodeAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseName", new TableInfo.Column("courseName", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseNameAr", new TableInfo.Column("courseNameAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseSource", new TableInfo.Column("courseSource", "TEXT", false, 0, null, 1));
        _columnsCourse.put("courseSourceAr", new TableInfo.Column("courseSourceAr", "TEXT", false, 0, null, 1));
        _columnsCourse.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        // commission, commissionDouble and offeringPackages are notNull true here, matching their
        // NOT NULL in CREATE and differing from the nullable prefixed copies in other tables.
        _columnsCourse.put("commission", new TableInfo.Column("commission", "INTEGER", true, 0, null, 1));
        _columnsCourse.put("commissionDouble", new TableInfo.Column("commissionDouble", "REAL", true, 0, null, 1));
        _columnsCourse.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCourse.put("offeringPackages", new TableInfo.Column("offeringPackages", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("Course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(db, "Course");
        // A mismatch here can only be found after the other four tables have matched.
        if (!_infoCourse.equals(_existingCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "Course(com.caldetro.caldetro.api.model.Course).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        // Reached only when all five tables passed. The null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bd7cd76fa2c8ac26964d51e6f769bc1f", "be9df8402a5f9fe6159b7712fba5cb91");
    // The open callback is set on the builder before _sqliteConfigBuilder.build() produces the config.
    // The helper built from that config is what this method returns.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // configuration.name becomes the database file name. With the framework helper, a null name
    // opens an in-memory database instead.
    _sqliteConfigBuilder.name(configuration.name);
    // Installs the RoomOpenHelper built above, so creating, upgrading and opening the file go
    // through the delegate's methods.
    _sqliteConfigBuilder.callback(_openCallback);
    // The factory carried by the configuration builds the helper, so this class does not choose
    // the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    // RoomDatabase keeps this helper and returns it from getOpenHelper(), which clearAllTables
    // uses below.
    return _helper;
  }

  /**
   * Builds the tracker that onOpen initialises later. The list must name every table whose changes
   * observers should hear about. A table left out here is never reported, even if the other paths
   * handle it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because none of the tables is an FTS table with shadow tables to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views, so no view needs to be expanded to its tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be spelled as in the CREATE statements, case aside.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Appointment","Notification","SearchItem","CourseOffer","Course");
  }

  /**
   * Empties all five tables but keeps the tables themselves and room_master_table in place. The
   * DELETE statements run between beginTransaction() and setTransactionSuccessful(). If one throws, the latter is
   * skipped, while the finally block still runs endTransaction(), the checkpoint and the VACUUM step.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Opens the file if needed and returns the writable connection. The same _db is used inside
    // the transaction and after it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's beginTransaction rather than _db's directly, so Room's own handling
      // around transactions also runs.
      super.beginTransaction();
      // No table references another, so the five deletes can run in any order. Together they
      // commit or roll back as one unit.
      _db.execSQL("DELETE FROM `Appointment`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `SearchItem`");
      _db.execSQL("DELETE FROM `CourseOffer`");
      _db.execSQL("DELETE FROM `Course`");
      // Marks the unit as successful. Without this call, endTransaction rolls all five deletes
      // back.
      super.setTransactionSuccessful();
    } finally {
      // If the caller was already inside a transaction, this ends only the nested level. The
      // deletes then commit with the outer transaction, inTransaction() stays true, and the VACUUM
      // below is skipped.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the database file and releases the space freed by the deletes. It is
      // skipped whenever _db.inTransaction() is true. SQLite refuses VACUUM inside an open transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Creates one AppointmentDao per database object, lazily, with double-checked locking. It first
   * reads the volatile field without a lock, then checks again under the lock, so two threads
   * racing here still build only one instance.
   */
  @Override
  public AppointmentDao appointmentDao() {
    // Fast path once the DAO exists: no lock is taken.
    if (_appointmentDao != null) {
      return _appointmentDao;
    } else {
      // All four getters lock on this same object, so creating one DAO briefly blocks creating
      // another, and also blocks any other code that synchronizes on this database.
      synchronized(this) {
        // Re-read under the lock, because another thread may have set the field between the first
        // check and acquiring the lock.
        if(_appointmentDao == null) {
          _appointmentDao = new AppointmentDao_Impl(this);
        }
        // Returned inside the block, so the value is the one this thread saw while holding the
        // lock.
        return _appointmentDao;
      }
    }
  }

  /**
   * Same double-checked pattern, building a CourseDaoImpl that receives this database.
   */
  @Override
  public CourseDao courseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        // Second check under the lock, as in appointmentDao, so only one CourseDaoImpl is ever
        // stored.
        if(_courseDao == null) {
          _courseDao = new CourseDaoImpl(this);
        }
        return _courseDao;
      }
    }
  }

  /**
   * Same pattern for NotificationDaoImpl.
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
   * Returns the MessageDao field, filled on first use with a SearchItemDaoImpl. The assignment
   * compiles only if SearchItemDaoImpl is a MessageDao.
   */
  @Override
  public MessageDao syncDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          // Built with this database, like the other three DAOs, and then returned through the
          // MessageDao type.
          _messageDao = new SearchItemDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }
}
