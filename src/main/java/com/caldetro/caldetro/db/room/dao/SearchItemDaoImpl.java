/*
 * Saves CourseTutorSelection objects to a single Room table and loads them back, along with an
 * optional Course and an optional Tutor that may carry a Person, without joins or extra tables.
 * insert sends each selection through the insertion adapter, which flattens the nested objects
 * into one row. getAll reads every row with the highest sort order first and rebuilds each nested
 * object only from the columns that hold it. clear deletes every row. All three methods share one
 * RoomDatabase, and the constructor builds the adapter and the delete statement once so every
 * later call reuses them; no call has to come before another.
 */
package com.caldetro.caldetro.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.db.room.converters.SchoolDegreeConverter;
import com.caldetro.caldetro.db.room.converters.UniversityDegreeConverter;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the SearchItem table. Each CourseTutorSelection is stored as one flat row: its own six
 * columns, then its Course, its Tutor and the Tutor's Person as prefixed columns. Writing and
 * reading must agree on all 65 column names, and writing must also keep their order. The columns
 * title, refinable, timestamp and tutorCount hold the label, selected flag, sort order and rank.
 */
public final class SearchItemDaoImpl implements MessageDao {
    /**
     * Database that every method runs against. The adapter and the shared delete statement are
     * both built on it in the constructor, so they all use its transaction state; insert and clear
     * open their transactions here too.
     */
    private final RoomDatabase __db;

    /**
     * Owns the INSERT SQL and the per-entity binding. It is created once and reused by every
     * insert call, and it hands out and takes back its own compiled statement inside each insert.
     */
    private final EntityInsertionAdapter<CourseTutorSelection> __insertionAdapterOfSearchItem;

    /**
     * Holds the delete-all SQL. clear hands it out and releases it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the insertion adapter and the delete statement but runs no SQL; Room compiles each
     * statement only when it is first acquired. Each anonymous subclass only has to supply its SQL
     * through createQuery, and the adapter also supplies bind.
     */
    public SearchItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a new row that clashes with an existing row on a unique or
        // primary key constraint replaces that row instead of failing. Saving the same selection
        // twice therefore leaves one row, not an error.
        this.__insertionAdapterOfSearchItem = new EntityInsertionAdapter<CourseTutorSelection>(__db) {
            @Override
            public String createQuery() {
                // The n-th name in this list receives whatever bind puts at index n, and there are
                // 65 placeholders to match. For example, `title` is third, so bindString(3, label)
                // fills it. Adding a field means adding a name, a placeholder, a bind call at the
                // matching index and a read in getAll.
                return "INSERT OR REPLACE INTO `SearchItem` (`id`,`type`,`title`,`refinable`,`timestamp`,`tutorCount`,`courseid`,`coursecourseCode`,`coursecourseCodeAr`,`coursecourseName`,`coursecourseNameAr`,`coursecourseSource`,`coursecourseSourceAr`,`courseimageUrl`,`coursecommission`,`coursecommissionDouble`,`coursetype`,`courseofferingPackages`,`tutorid`,`tutorbackgroundChecked`,`tutorhoursTutored`,`tutorrating`,`tutortutor_status`,`tutoruniqueMatches`,`tutorreviewsCount`,`tutorteachingInPerson`,`tutorteachingInVideo`,`tutoryearsOfExperience`,`tutorexperience`,`tutorhobbies`,`tutorcertificates`,`tutorqualifications`,`tutortutorid`,`tutortutorfirstName`,`tutortutorlastName`,`tutortutorpersonImageUrl`,`tutortutoraboutMe`,`tutortutormajor`,`tutortutorpreferredLocation`,`tutortutorphoneNumber`,`tutortutoremail`,`tutortutorgender`,`tutortutorattendedUniversity`,`tutortutormofNumber`,`tutortutorschoolDegrees`,`tutortutoruniversityDegrees`,`tutortutorchatId`,`tutortutorchatEnabled`,`tutortutorpromoCode`,`tutortutordateOfBirth`,`tutortutoreducationalPreference`,`tutortutorcurriculum`,`tutortutoreducationStartDate`,`tutortutoreducationCompletionDate`,`tutortutordegree`,`tutortutoreducationStatus`,`tutortutorgrade`,`tutortutorstatus`,`tutortutorhoursStudied`,`tutortutorperson_lat`,`tutortutorperson_lng`,`tutortutorattendedSchool`,`tutortutortutorYearsOfExperience`,`tutortutortutorExperience`,`tutortutortutorHobbies`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CourseTutorSelection entity) {
                // Boxed values are checked before binding because bindLong takes a primitive, and
                // unboxing a null Long would throw NullPointerException. A null id is stored as
                // SQL NULL.
                if (entity.getId2() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId2());
                }
                // The type is a primitive int, so it is always written and needs no null branch.
                statement.bindLong(2, entity.getType());
                // The label goes into the `title` column. getAll reads it back with setLabel, so
                // the two names must stay paired.
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLabel());
                }
                // SQLite has no boolean type, so selected is stored as 1 or 0 in `refinable`.
                // getAll turns it back with != 0: true is written as 1 and read back as 1 != 0,
                // which is true.
                final int _tmp = entity.isSelected() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // The sort order goes into `timestamp`, which is the column getAll orders by. A
                // null sort order is stored as NULL, and in a descending SQLite sort those rows
                // come last.
                if (entity.getSortOrder() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getSortOrder());
                }
                // The rank is a primitive int, so it is always written, into `tutorCount`.
                statement.bindLong(6, entity.getRank());
                // The Course fills slots 7 through 18 when present. When the Course is null, the
                // else branch nulls those twelve slots, so getAll finds them all NULL and leaves
                // the Course null.
                final Course _tmpCourse = entity.getCourse();
                if (_tmpCourse != null) {
                    // The Course id is a nullable Long, handled like the selection's id: it is
                    // checked before unboxing and stored as NULL when absent.
                    if (_tmpCourse.getId() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindLong(7, _tmpCourse.getId());
                    }
                    // Each nullable String of the Course is stored as NULL when missing; getAll's
                    // getString returns null for those cells again.
                    if (_tmpCourse.getCourseCode() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _tmpCourse.getCourseCode());
                    }
                    if (_tmpCourse.getCourseCodeAr() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, _tmpCourse.getCourseCodeAr());
                    }
                    if (_tmpCourse.getCourseName() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, _tmpCourse.getCourseName());
                    }
                    if (_tmpCourse.getCourseNameAr() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, _tmpCourse.getCourseNameAr());
                    }
                    if (_tmpCourse.getCourseSource() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, _tmpCourse.getCourseSource());
                    }
                    if (_tmpCourse.getCourseSourceAr() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, _tmpCourse.getCourseSourceAr());
                    }
                    if (_tmpCourse.getImageUrl() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, _tmpCourse.getImageUrl());
                    }
                    // Commission and commissionDouble are primitives, so they are always written
                    // for a present Course. As a result, a non-null Course always comes back as a
                    // non-null Course, even if every one of its nullable fields is null: for
                    // example, commission 0 is stored as 0, not NULL.
                    statement.bindLong(15, _tmpCourse.getCommission());
                    statement.bindDouble(16, _tmpCourse.getCommissionDouble());
                    // The Course type is a String, unlike the selection's int type at slot 2, so
                    // it uses bindString and may be NULL.
                    if (_tmpCourse.getType() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpCourse.getType());
                    }
                    // offeringPackages is stored as 1 or 0, and getAll reads it back with != 0.
                    final int _tmp_1 = _tmpCourse.isOfferingPackages() ? 1 : 0;
                    statement.bindLong(18, _tmp_1);
                } else {
                    // There are 12 nulls, one for each course slot from 7 to 18. Because the
                    // course presence check in getAll tests exactly these columns, a row written
                    // with a null Course reads back with a null Course.
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                // The Tutor fills slots 19 through 32, and its Person fills 33 through 65. When
                // the Tutor is null, the else branch below nulls all 47 slots from 19 to 65,
                // covering the Person range as well.
                final Tutor _tmpTutor = entity.getTutor();
                if (_tmpTutor != null) {
                    if (_tmpTutor.getId() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindLong(19, _tmpTutor.getId());
                    }
                    // backgroundChecked is stored as 1 or 0. It is one of several Tutor primitives
                    // that are always written, which guarantees a present Tutor is rebuilt by
                    // getAll.
                    final int _tmp_2 = _tmpTutor.isBackgroundChecked() ? 1 : 0;
                    statement.bindLong(20, _tmp_2);
                    statement.bindLong(21, _tmpTutor.getHoursTutored());
                    // The rating is a nullable Double. A missing rating is stored as NULL, and
                    // getAll checks isNull so the value comes back as null rather than 0.0.
                    if (_tmpTutor.getRating() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindDouble(22, _tmpTutor.getRating());
                    }
                    // The tutor status goes into `tutortutor_status`, whose name does not follow
                    // the prefix-plus-field pattern used by its neighbours; getAll looks it up by
                    // that same exact name.
                    statement.bindLong(23, _tmpTutor.getTutorStatus());
                    statement.bindLong(24, _tmpTutor.getUniqueMatches());
                    statement.bindLong(25, _tmpTutor.getReviewsCount());
                    final int _tmp_3 = _tmpTutor.isTeachingInPerson() ? 1 : 0;
                    statement.bindLong(26, _tmp_3);
                    final int _tmp_4 = _tmpTutor.isTeachingInVideo() ? 1 : 0;
                    statement.bindLong(27, _tmp_4);
                    // Years of experience is a primitive double, so it is always written without a
                    // null check.
                    statement.bindDouble(28, _tmpTutor.getYearsOfExperience());
                    if (_tmpTutor.getExperience() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpTutor.getExperience());
                    }
                    if (_tmpTutor.getHobbies() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpTutor.getHobbies());
                    }
                    if (_tmpTutor.getCertificates() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _tmpTutor.getCertificates());
                    }
                    if (_tmpTutor.getQualifications() == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, _tmpTutor.getQualifications());
                    }
                    // The Person is nested one level deeper, so its columns carry the `tutortutor`
                    // prefix and take slots 33 to 65. A null Person nulls only those slots and
                    // leaves the Tutor's own slots 19 to 32 filled.
                    final Person _tmpPerson = _tmpTutor.getPerson();
                    if (_tmpPerson != null) {
                        // The Person id is a nullable Long. It is checked before unboxing, as with
                        // the other ids.
                        if (_tmpPerson.getId() == null) {
                            statement.bindNull(33);
                        } else {
                            statement.bindLong(33, _tmpPerson.getId());
                        }
                        if (_tmpPerson.getFirstName() == null) {
                            statement.bindNull(34);
                        } else {
                            statement.bindString(34, _tmpPerson.getFirstName());
                        }
                        if (_tmpPerson.getLastName() == null) {
                            statement.bindNull(35);
                        } else {
                            statement.bindString(35, _tmpPerson.getLastName());
                        }
                        if (_tmpPerson.getPersonImageUrl() == null) {
                            statement.bindNull(36);
                        } else {
                            statement.bindString(36, _tmpPerson.getPersonImageUrl());
                        }
                        if (_tmpPerson.getAboutMe() == null) {
                            statement.bindNull(37);
                        } else {
                            statement.bindString(37, _tmpPerson.getAboutMe());
                        }
                        if (_tmpPerson.getMajor() == null) {
                            statement.bindNull(38);
                        } else {
                            statement.bindString(38, _tmpPerson.getMajor());
                        }
                        if (_tmpPerson.getPreferredLocation() == null) {
                            statement.bindNull(39);
                        } else {
                            statement.bindString(39, _tmpPerson.getPreferredLocation());
                        }
                        if (_tmpPerson.getPhoneNumber() == null) {
                            statement.bindNull(40);
                        } else {
                            statement.bindString(40, _tmpPerson.getPhoneNumber());
                        }
                        if (_tmpPerson.getEmail() == null) {
                            statement.bindNull(41);
                        } else {
                            statement.bindString(41, _tmpPerson.getEmail());
                        }
                        if (_tmpPerson.getGender() == null) {
                            statement.bindNull(42);
                        } else {
                            statement.bindString(42, _tmpPerson.getGender());
                        }
                        if (_tmpPerson.getAttendedUniversity() == null) {
                            statement.bindNull(43);
                        } else {
                            statement.bindString(43, _tmpPerson.getAttendedUniversity());
                        }
                        if (_tmpPerson.getMofNumber() == null) {
                            statement.bindNull(44);
                        } else {
                            statement.bindString(44, _tmpPerson.getMofNumber());
                        }
                        // The school degree list is squeezed into one String by
                        // SchoolDegreeConverter. If that call yields null, NULL is stored. getAll
                        // reverses it with toSchoolDegreeList, so both converter directions must
                        // stay in step.
                        final String _tmp_5 =
                                SchoolDegreeConverter.fromSchoolDegreeList(_tmpPerson.getSchoolDegrees());
                        if (_tmp_5 == null) {
                            statement.bindNull(45);
                        } else {
                            statement.bindString(45, _tmp_5);
                        }
                        // The university degree list is handled the same way, through
                        // UniversityDegreeConverter, and getAll decodes it with
                        // toUniversityDegreeList.
                        final String _tmp_6 =
                                UniversityDegreeConverter.fromUniversityDegreeList(_tmpPerson.getUniversityDegrees());
                        if (_tmp_6 == null) {
                            statement.bindNull(46);
                        } else {
                            statement.bindString(46, _tmp_6);
                        }
                        // chatId is a primitive int and is always written for a present Person.
                        statement.bindLong(47, _tmpPerson.getChatId());
                        // chatEnabled is stored as 1 or 0, and getAll reads it back with != 0.
                        final int _tmp_7 = _tmpPerson.isChatEnabled() ? 1 : 0;
                        statement.bindLong(48, _tmp_7);
                        if (_tmpPerson.getPromoCode() == null) {
                            statement.bindNull(49);
                        } else {
                            statement.bindString(49, _tmpPerson.getPromoCode());
                        }
                        if (_tmpPerson.getDateOfBirth() == null) {
                            statement.bindNull(50);
                        } else {
                            statement.bindString(50, _tmpPerson.getDateOfBirth());
                        }
                        if (_tmpPerson.getEducationalPreference() == null) {
                            statement.bindNull(51);
                        } else {
                            statement.bindString(51, _tmpPerson.getEducationalPreference());
                        }
                        if (_tmpPerson.getCurriculum() == null) {
                            statement.bindNull(52);
                        } else {
                            statement.bindString(52, _tmpPerson.getCurriculum());
                        }
                        if (_tmpPerson.getEducationStartDate() == null) {
                            statement.bindNull(53);
                        } else {
                            statement.bindString(53, _tmpPerson.getEducationStartDate());
                        }
                        if (_tmpPerson.getEducationCompletionDate() == null) {
                            statement.bindNull(54);
                        } else {
                            statement.bindString(54, _tmpPerson.getEducationCompletionDate());
                        }
                        if (_tmpPerson.getDegree() == null) {
                            statement.bindNull(55);
                        } else {
                            statement.bindString(55, _tmpPerson.getDegree());
                        }
                        if (_tmpPerson.getEducationStatus() == null) {
                            statement.bindNull(56);
                        } else {
                            statement.bindString(56, _tmpPerson.getEducationStatus());
                        }
                        if (_tmpPerson.getGrade() == null) {
                            statement.bindNull(57);
                        } else {
                            statement.bindString(57, _tmpPerson.getGrade());
                        }
                        // Status and hours studied are primitive ints, so they are always written
                        // for a present Person.
                        statement.bindLong(58, _tmpPerson.getStatus());
                        statement.bindLong(59, _tmpPerson.getHoursStudied());
                        // Latitude and longitude are stored as doubles under
                        // `tutortutorperson_lat` and `tutortutorperson_lng`. Those column names do
                        // not match the getter names, and getAll uses the same names.
                        statement.bindDouble(60, _tmpPerson.getLatitude());
                        statement.bindDouble(61, _tmpPerson.getLongitude());
                        if (_tmpPerson.getAttendedSchool() == null) {
                            statement.bindNull(62);
                        } else {
                            statement.bindString(62, _tmpPerson.getAttendedSchool());
                        }
                        // The Person's own tutorYearsOfExperience is a primitive double, separate
                        // from the Tutor's yearsOfExperience in slot 28.
                        statement.bindDouble(63, _tmpPerson.getTutorYearsOfExperience());
                        if (_tmpPerson.getTutorExperience() == null) {
                            statement.bindNull(64);
                        } else {
                            statement.bindString(64, _tmpPerson.getTutorExperience());
                        }
                        if (_tmpPerson.getTutorHobbies() == null) {
                            statement.bindNull(65);
                        } else {
                            statement.bindString(65, _tmpPerson.getTutorHobbies());
                        }
                    } else {
                        // There are 33 nulls covering slots 33 to 65. Slots 19 to 32 still hold
                        // the Tutor's values, including non-null primitives, so getAll rebuilds
                        // the Tutor and gives it a null Person.
                        statement.bindNull(33);
                        statement.bindNull(34);
                        statement.bindNull(35);
                        statement.bindNull(36);
                        statement.bindNull(37);
                        statement.bindNull(38);
                        statement.bindNull(39);
                        statement.bindNull(40);
                        statement.bindNull(41);
                        statement.bindNull(42);
                        statement.bindNull(43);
                        statement.bindNull(44);
                        statement.bindNull(45);
                        statement.bindNull(46);
                        statement.bindNull(47);
                        statement.bindNull(48);
                        statement.bindNull(49);
                        statement.bindNull(50);
                        statement.bindNull(51);
                        statement.bindNull(52);
                        statement.bindNull(53);
                        statement.bindNull(54);
                        statement.bindNull(55);
                        statement.bindNull(56);
                        statement.bindNull(57);
                        statement.bindNull(58);
                        statement.bindNull(59);
                        statement.bindNull(60);
                        statement.bindNull(61);
                        statement.bindNull(62);
                        statement.bindNull(63);
                        statement.bindNull(64);
                        statement.bindNull(65);
                    }
                } else {
                    // There are 47 nulls covering slots 19 to 65. This writes both the Tutor's 14
                    // columns and the Person's 33 as NULL, so getAll's Tutor presence check sees
                    // nothing and yields a null Tutor.
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                    statement.bindNull(65);
                }
            }
        };
        // This statement is shared and reused across clear calls, so each use must be paired
        // with release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so `searchitem` here is the
                // same table as `SearchItem` in the insert. With no WHERE clause, every row is
                // removed.
                final String _query = "delete from searchitem";
                return _query;
            }
        };
    }

    @Override
    public void insert(final CourseTutorSelection... selections) {
        // This is Room's guard against running this blocking call inside a coroutine-based
        // transaction; it throws instead of proceeding in that case.
        __db.assertNotSuspendingTransaction();
        // The transaction starts before the adapter writes anything, so all rows of this call are
        // committed together at endTransaction.
        __db.beginTransaction();
        try {
            // The adapter acquires its statement, then binds and executes it once for each
            // selection in array order, and releases the statement when it finishes or throws.
            __insertionAdapterOfSearchItem.insert(selections);
            // setTransactionSuccessful() is reached only after every selection has been written. If
            // the adapter throws, it is skipped while endTransaction() still runs from the finally
            // block.
            __db.setTransactionSuccessful();
        } finally {
            // This commits if setTransactionSuccessful ran and rolls back otherwise; it sits in
            // finally so the transaction is never left open.
            __db.endTransaction();
        }
    }

    @Override
    public List<CourseTutorSelection> getAll() {
        // Rows are ordered by `timestamp`, which holds the sort order. For example, stored sort
        // orders 5, 9 and NULL come back as 9, 5, NULL.
        final String _sql = "select * from searchitem order by timestamp desc";
        // The 0 means the query has no arguments to bind. The query object comes from a shared
        // pool, which is why release in the finally block has to hand it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor must be closed and the query's release() called afterwards. The finally block below
        // does both.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The passed false tells DBUtil not to copy the cursor, and the null means no cancellation
        // signal. The cursor is read directly and closed in the finally block.
        try {
            // Column positions are looked up by name once, before the loop, so reading does not
            // depend on the column order in the table. A missing name throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfRefinable = CursorUtil.getColumnIndexOrThrow(_cursor, "refinable");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // `tutorCount` is the column that bind fills from the rank, and it is read back with
            // setRank further down.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorCount");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseid");
            final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseCode");
            final int _cursorIndexOfCourseCodeAr = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseCodeAr");
            final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseName");
            final int _cursorIndexOfCourseNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseNameAr");
            final int _cursorIndexOfCourseSource = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseSource");
            final int _cursorIndexOfCourseSourceAr = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecourseSourceAr");
            final int _cursorIndexOfCourseImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "courseimageUrl");
            final int _cursorIndexOfCourseCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecommission");
            final int _cursorIndexOfCourseCommissionDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "coursecommissionDouble");
            final int _cursorIndexOfCourseType = CursorUtil.getColumnIndexOrThrow(_cursor, "coursetype");
            final int _cursorIndexOfCourseOfferingPackages = CursorUtil.getColumnIndexOrThrow(_cursor, "courseofferingPackages");
            final int _cursorIndexOfTutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorid");
            final int _cursorIndexOfTutorBackgroundChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorbackgroundChecked");
            final int _cursorIndexOfTutorHoursTutored = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorhoursTutored");
            final int _cursorIndexOfTutorRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorrating");
            final int _cursorIndexOfTutorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutor_status");
            final int _cursorIndexOfTutorUniqueMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "tutoruniqueMatches");
            final int _cursorIndexOfTutorReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorreviewsCount");
            final int _cursorIndexOfTutorTeachingInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorteachingInPerson");
            final int _cursorIndexOfTutorTeachingInVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorteachingInVideo");
            final int _cursorIndexOfTutorYearsOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "tutoryearsOfExperience");
            final int _cursorIndexOfTutorExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorexperience");
            final int _cursorIndexOfTutorHobbies = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorhobbies");
            final int _cursorIndexOfTutorCertificates = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorcertificates");
            final int _cursorIndexOfTutorQualifications = CursorUtil.getColumnIndexOrThrow(_cursor, "tutorqualifications");
            // The names from here to the end of this list, with the `tutortutor` prefix, are the
            // Person's 33 columns, matching slots 33 to 65 in bind.
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorid");
            final int _cursorIndexOfPersonFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorfirstName");
            final int _cursorIndexOfPersonLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorlastName");
            final int _cursorIndexOfPersonPersonImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpersonImageUrl");
            final int _cursorIndexOfPersonAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoraboutMe");
            final int _cursorIndexOfPersonMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutormajor");
            final int _cursorIndexOfPersonPreferredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpreferredLocation");
            final int _cursorIndexOfPersonPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorphoneNumber");
            final int _cursorIndexOfPersonEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoremail");
            final int _cursorIndexOfPersonGender = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorgender");
            final int _cursorIndexOfPersonAttendedUniversity = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorattendedUniversity");
            final int _cursorIndexOfPersonMofNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutormofNumber");
            final int _cursorIndexOfPersonSchoolDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorschoolDegrees");
            final int _cursorIndexOfPersonUniversityDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoruniversityDegrees");
            final int _cursorIndexOfPersonChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorchatId");
            final int _cursorIndexOfPersonChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorchatEnabled");
            final int _cursorIndexOfPersonPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorpromoCode");
            final int _cursorIndexOfPersonDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutordateOfBirth");
            final int _cursorIndexOfPersonEducationalPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationalPreference");
            final int _cursorIndexOfPersonCurriculum = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorcurriculum");
            final int _cursorIndexOfPersonEducationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationStartDate");
            final int _cursorIndexOfPersonEducationCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationCompletionDate");
            final int _cursorIndexOfPersonDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutordegree");
            final int _cursorIndexOfPersonEducationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutoreducationStatus");
            final int _cursorIndexOfPersonGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorgrade");
            final int _cursorIndexOfPersonStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorstatus");
            final int _cursorIndexOfPersonHoursStudied = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorhoursStudied");
            final int _cursorIndexOfPersonLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorperson_lat");
            final int _cursorIndexOfPersonLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorperson_lng");
            final int _cursorIndexOfPersonAttendedSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutorattendedSchool");
            final int _cursorIndexOfPersonTutorYearsOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorYearsOfExperience");
            final int _cursorIndexOfPersonTutorExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorExperience");
            final int _cursorIndexOfPersonTutorHobbies = CursorUtil.getColumnIndexOrThrow(_cursor, "tutortutortutorHobbies");
            // The list is sized from the row count up front so it does not have to grow while rows
            // are added.
            final List<CourseTutorSelection> _result = new ArrayList<CourseTutorSelection>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances and tells the
            // loop when rows run out.
            while (_cursor.moveToNext()) {
                final CourseTutorSelection _item;
                // An embedded object is only created when at least one of its columns is not null
                final Course _tmpCourse;
                // The columns tested are exactly the twelve that bind fills for a Course. A column
                // added to bind but left out of this test would read back as a null Course
                // whenever it was the only non-null value.
                if (!(_cursor.isNull(_cursorIndexOfCourseId) && _cursor.isNull(_cursorIndexOfCourseCode) && _cursor.isNull(_cursorIndexOfCourseCodeAr) && _cursor.isNull(_cursorIndexOfCourseName) && _cursor.isNull(_cursorIndexOfCourseNameAr) && _cursor.isNull(_cursorIndexOfCourseSource) && _cursor.isNull(_cursorIndexOfCourseSourceAr) && _cursor.isNull(_cursorIndexOfCourseImageUrl) && _cursor.isNull(_cursorIndexOfCourseCommission) && _cursor.isNull(_cursorIndexOfCourseCommissionDouble) && _cursor.isNull(_cursorIndexOfCourseType) && _cursor.isNull(_cursorIndexOfCourseOfferingPackages))) {
                    _tmpCourse = new Course();
                    final Long _tmpId;
                    // The id is read through isNull so that a NULL cell becomes a null Long
                    // instead of a number.
                    if (_cursor.isNull(_cursorIndexOfCourseId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfCourseId);
                    }
                    _tmpCourse.setId(_tmpId);
                    // String columns are read with getString, which gives null for a NULL cell, so
                    // missing text stays null without a check.
                    _tmpCourse.setCourseCode(_cursor.getString(_cursorIndexOfCourseCode));
                    _tmpCourse.setCourseCodeAr(_cursor.getString(_cursorIndexOfCourseCodeAr));
                    _tmpCourse.setCourseName(_cursor.getString(_cursorIndexOfCourseName));
                    _tmpCourse.setCourseNameAr(_cursor.getString(_cursorIndexOfCourseNameAr));
                    _tmpCourse.setCourseSource(_cursor.getString(_cursorIndexOfCourseSource));
                    _tmpCourse.setCourseSourceAr(_cursor.getString(_cursorIndexOfCourseSourceAr));
                    _tmpCourse.setImageUrl(_cursor.getString(_cursorIndexOfCourseImageUrl));
                    // Commission and commissionDouble are read into primitives, matching the
                    // primitive binds in bind.
                    _tmpCourse.setCommission(_cursor.getInt(_cursorIndexOfCourseCommission));
                    _tmpCourse.setCommissionDouble(_cursor.getDouble(_cursorIndexOfCourseCommissionDouble));
                    _tmpCourse.setType(_cursor.getString(_cursorIndexOfCourseType));
                    final boolean _tmpOfferingPackages;
                    final int _tmp;
                    // The stored 1 or 0 becomes a boolean: any nonzero value reads as true.
                    _tmp = _cursor.getInt(_cursorIndexOfCourseOfferingPackages);
                    _tmpOfferingPackages = _tmp != 0;
                    _tmpCourse.setOfferingPackages(_tmpOfferingPackages);
                } else {
                    _tmpCourse = null;
                }
                final Tutor _tmpTutor;
                // The Tutor test covers its own 14 columns and the Person's 33. A row with only
                // Person data would still yield a Tutor, because the Person lives inside the
                // Tutor.
                if (!(_cursor.isNull(_cursorIndexOfTutorId) && _cursor.isNull(_cursorIndexOfTutorBackgroundChecked) && _cursor.isNull(_cursorIndexOfTutorHoursTutored) && _cursor.isNull(_cursorIndexOfTutorRating) && _cursor.isNull(_cursorIndexOfTutorStatus) && _cursor.isNull(_cursorIndexOfTutorUniqueMatches) && _cursor.isNull(_cursorIndexOfTutorReviewsCount) && _cursor.isNull(_cursorIndexOfTutorTeachingInPerson) && _cursor.isNull(_cursorIndexOfTutorTeachingInVideo) && _cursor.isNull(_cursorIndexOfTutorYearsOfExperience) && _cursor.isNull(_cursorIndexOfTutorExperience) && _cursor.isNull(_cursorIndexOfTutorHobbies) && _cursor.isNull(_cursorIndexOfTutorCertificates) && _cursor.isNull(_cursorIndexOfTutorQualifications) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfPersonFirstName) && _cursor.isNull(_cursorIndexOfPersonLastName) && _cursor.isNull(_cursorIndexOfPersonPersonImageUrl) && _cursor.isNull(_cursorIndexOfPersonAboutMe) && _cursor.isNull(_cursorIndexOfPersonMajor) && _cursor.isNull(_cursorIndexOfPersonPreferredLocation) && _cursor.isNull(_cursorIndexOfPersonPhoneNumber) && _cursor.isNull(_cursorIndexOfPersonEmail) && _cursor.isNull(_cursorIndexOfPersonGender) && _cursor.isNull(_cursorIndexOfPersonAttendedUniversity) && _cursor.isNull(_cursorIndexOfPersonMofNumber) && _cursor.isNull(_cursorIndexOfPersonSchoolDegrees) && _cursor.isNull(_cursorIndexOfPersonUniversityDegrees) && _cursor.isNull(_cursorIndexOfPersonChatId) && _cursor.isNull(_cursorIndexOfPersonChatEnabled) && _cursor.isNull(_cursorIndexOfPersonPromoCode) && _cursor.isNull(_cursorIndexOfPersonDateOfBirth) && _cursor.isNull(_cursorIndexOfPersonEducationalPreference) && _cursor.isNull(_cursorIndexOfPersonCurriculum) && _cursor.isNull(_cursorIndexOfPersonEducationStartDate) && _cursor.isNull(_cursorIndexOfPersonEducationCompletionDate) && _cursor.isNull(_cursorIndexOfPersonDegree) && _cursor.isNull(_cursorIndexOfPersonEducationStatus) && _cursor.isNull(_cursorIndexOfPersonGrade) && _cursor.isNull(_cursorIndexOfPersonStatus) && _cursor.isNull(_cursorIndexOfPersonHoursStudied) && _cursor.isNull(_cursorIndexOfPersonLatitude) && _cursor.isNull(_cursorIndexOfPersonLongitude) && _cursor.isNull(_cursorIndexOfPersonAttendedSchool) && _cursor.isNull(_cursorIndexOfPersonTutorYearsOfExperience) && _cursor.isNull(_cursorIndexOfPersonTutorExperience) && _cursor.isNull(_cursorIndexOfPersonTutorHobbies))) {
                    final Person _tmpPerson;
                    // The Person test covers only the 33 `tutortutor` columns, so a Tutor written
                    // with a null Person gets a null Person here, since bind nulled exactly those
                    // slots.
                    if (!(_cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfPersonFirstName) && _cursor.isNull(_cursorIndexOfPersonLastName) && _cursor.isNull(_cursorIndexOfPersonPersonImageUrl) && _cursor.isNull(_cursorIndexOfPersonAboutMe) && _cursor.isNull(_cursorIndexOfPersonMajor) && _cursor.isNull(_cursorIndexOfPersonPreferredLocation) && _cursor.isNull(_cursorIndexOfPersonPhoneNumber) && _cursor.isNull(_cursorIndexOfPersonEmail) && _cursor.isNull(_cursorIndexOfPersonGender) && _cursor.isNull(_cursorIndexOfPersonAttendedUniversity) && _cursor.isNull(_cursorIndexOfPersonMofNumber) && _cursor.isNull(_cursorIndexOfPersonSchoolDegrees) && _cursor.isNull(_cursorIndexOfPersonUniversityDegrees) && _cursor.isNull(_cursorIndexOfPersonChatId) && _cursor.isNull(_cursorIndexOfPersonChatEnabled) && _cursor.isNull(_cursorIndexOfPersonPromoCode) && _cursor.isNull(_cursorIndexOfPersonDateOfBirth) && _cursor.isNull(_cursorIndexOfPersonEducationalPreference) && _cursor.isNull(_cursorIndexOfPersonCurriculum) && _cursor.isNull(_cursorIndexOfPersonEducationStartDate) && _cursor.isNull(_cursorIndexOfPersonEducationCompletionDate) && _cursor.isNull(_cursorIndexOfPersonDegree) && _cursor.isNull(_cursorIndexOfPersonEducationStatus) && _cursor.isNull(_cursorIndexOfPersonGrade) && _cursor.isNull(_cursorIndexOfPersonStatus) && _cursor.isNull(_cursorIndexOfPersonHoursStudied) && _cursor.isNull(_cursorIndexOfPersonLatitude) && _cursor.isNull(_cursorIndexOfPersonLongitude) && _cursor.isNull(_cursorIndexOfPersonAttendedSchool) && _cursor.isNull(_cursorIndexOfPersonTutorYearsOfExperience) && _cursor.isNull(_cursorIndexOfPersonTutorExperience) && _cursor.isNull(_cursorIndexOfPersonTutorHobbies))) {
                        _tmpPerson = new Person();
                        final Long _tmpId_1;
                        // The Person id is read through isNull so that NULL becomes a null Long,
                        // as with the other ids.
                        if (_cursor.isNull(_cursorIndexOfPersonId)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfPersonId);
                        }
                        _tmpPerson.setId(_tmpId_1);
                        _tmpPerson.setFirstName(_cursor.getString(_cursorIndexOfPersonFirstName));
                        _tmpPerson.setLastName(_cursor.getString(_cursorIndexOfPersonLastName));
                        _tmpPerson.setPersonImageUrl(_cursor.getString(_cursorIndexOfPersonPersonImageUrl));
                        _tmpPerson.setAboutMe(_cursor.getString(_cursorIndexOfPersonAboutMe));
                        _tmpPerson.setMajor(_cursor.getString(_cursorIndexOfPersonMajor));
                        _tmpPerson.setPreferredLocation(_cursor.getString(_cursorIndexOfPersonPreferredLocation));
                        _tmpPerson.setPhoneNumber(_cursor.getString(_cursorIndexOfPersonPhoneNumber));
                        _tmpPerson.setEmail(_cursor.getString(_cursorIndexOfPersonEmail));
                        _tmpPerson.setGender(_cursor.getString(_cursorIndexOfPersonGender));
                        _tmpPerson.setAttendedUniversity(_cursor.getString(_cursorIndexOfPersonAttendedUniversity));
                        _tmpPerson.setMofNumber(_cursor.getString(_cursorIndexOfPersonMofNumber));
                        // The degree columns are decoded with the same converters that encoded
                        // them in bind: first the school list, then the university list.
                        _tmpPerson.setSchoolDegrees(SchoolDegreeConverter.toSchoolDegreeList(_cursor.getString(_cursorIndexOfPersonSchoolDegrees)));
                        _tmpPerson.setUniversityDegrees(UniversityDegreeConverter.toUniversityDegreeList(_cursor.getString(_cursorIndexOfPersonUniversityDegrees)));
                        // chatId is read as a primitive int, mirroring bindLong at slot 47.
                        _tmpPerson.setChatId(_cursor.getInt(_cursorIndexOfPersonChatId));
                        final boolean _tmpChatEnabled;
                        final int _tmp_1;
                        // chatEnabled comes back from its stored 1 or 0: any nonzero value is
                        // true.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonChatEnabled);
                        _tmpChatEnabled = _tmp_1 != 0;
                        _tmpPerson.setChatEnabled(_tmpChatEnabled);
                        _tmpPerson.setPromoCode(_cursor.getString(_cursorIndexOfPersonPromoCode));
                        _tmpPerson.setDateOfBirth(_cursor.getString(_cursorIndexOfPersonDateOfBirth));
                        _tmpPerson.setEducationalPreference(_cursor.getString(_cursorIndexOfPersonEducationalPreference));
                        _tmpPerson.setCurriculum(_cursor.getString(_cursorIndexOfPersonCurriculum));
                        _tmpPerson.setEducationStartDate(_cursor.getString(_cursorIndexOfPersonEducationStartDate));
                        _tmpPerson.setEducationCompletionDate(_cursor.getString(_cursorIndexOfPersonEducationCompletionDate));
                        _tmpPerson.setDegree(_cursor.getString(_cursorIndexOfPersonDegree));
                        _tmpPerson.setEducationStatus(_cursor.getString(_cursorIndexOfPersonEducationStatus));
                        _tmpPerson.setGrade(_cursor.getString(_cursorIndexOfPersonGrade));
                        _tmpPerson.setStatus(_cursor.getInt(_cursorIndexOfPersonStatus));
                        _tmpPerson.setHoursStudied(_cursor.getInt(_cursorIndexOfPersonHoursStudied));
                        // Latitude and longitude are read from the `person_lat` and `person_lng`
                        // columns.
                        _tmpPerson.setLatitude(_cursor.getDouble(_cursorIndexOfPersonLatitude));
                        _tmpPerson.setLongitude(_cursor.getDouble(_cursorIndexOfPersonLongitude));
                        _tmpPerson.setAttendedSchool(_cursor.getString(_cursorIndexOfPersonAttendedSchool));
                        _tmpPerson.setTutorYearsOfExperience(_cursor.getDouble(_cursorIndexOfPersonTutorYearsOfExperience));
                        _tmpPerson.setTutorExperience(_cursor.getString(_cursorIndexOfPersonTutorExperience));
                        _tmpPerson.setTutorHobbies(_cursor.getString(_cursorIndexOfPersonTutorHobbies));
                    } else {
                        _tmpPerson = null;
                    }
                    // The Tutor is built after the Person so that the already finished Person, or
                    // null, can be attached to it at the end.
                    _tmpTutor = new Tutor();
                    final Long _tmpId_2;
                    if (_cursor.isNull(_cursorIndexOfTutorId)) {
                        _tmpId_2 = null;
                    } else {
                        _tmpId_2 = _cursor.getLong(_cursorIndexOfTutorId);
                    }
                    _tmpTutor.setId(_tmpId_2);
                    final boolean _tmpBackgroundChecked;
                    final int _tmp_2;
                    // The stored 1 or 0 for backgroundChecked becomes a boolean here.
                    _tmp_2 = _cursor.getInt(_cursorIndexOfTutorBackgroundChecked);
                    _tmpBackgroundChecked = _tmp_2 != 0;
                    _tmpTutor.setBackgroundChecked(_tmpBackgroundChecked);
                    _tmpTutor.setHoursTutored(_cursor.getInt(_cursorIndexOfTutorHoursTutored));
                    final Double _tmpRating;
                    // The rating keeps NULL as a null Double instead of letting it read as 0.0.
                    if (_cursor.isNull(_cursorIndexOfTutorRating)) {
                        _tmpRating = null;
                    } else {
                        _tmpRating = _cursor.getDouble(_cursorIndexOfTutorRating);
                    }
                    _tmpTutor.setRating(_tmpRating);
                    // The tutor status is read from `tutortutor_status`, the irregularly named
                    // column written at slot 23.
                    _tmpTutor.setTutorStatus(_cursor.getInt(_cursorIndexOfTutorStatus));
                    _tmpTutor.setUniqueMatches(_cursor.getInt(_cursorIndexOfTutorUniqueMatches));
                    _tmpTutor.setReviewsCount(_cursor.getInt(_cursorIndexOfTutorReviewsCount));
                    final boolean _tmpTeachingInPerson;
                    final int _tmp_3;
                    // The two teaching flags are read back from 1 or 0: any nonzero value is true.
                    _tmp_3 = _cursor.getInt(_cursorIndexOfTutorTeachingInPerson);
                    _tmpTeachingInPerson = _tmp_3 != 0;
                    _tmpTutor.setTeachingInPerson(_tmpTeachingInPerson);
                    final boolean _tmpTeachingInVideo;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfTutorTeachingInVideo);
                    _tmpTeachingInVideo = _tmp_4 != 0;
                    _tmpTutor.setTeachingInVideo(_tmpTeachingInVideo);
                    _tmpTutor.setYearsOfExperience(_cursor.getDouble(_cursorIndexOfTutorYearsOfExperience));
                    _tmpTutor.setExperience(_cursor.getString(_cursorIndexOfTutorExperience));
                    _tmpTutor.setHobbies(_cursor.getString(_cursorIndexOfTutorHobbies));
                    _tmpTutor.setCertificates(_cursor.getString(_cursorIndexOfTutorCertificates));
                    _tmpTutor.setQualifications(_cursor.getString(_cursorIndexOfTutorQualifications));
                    // The Person may be null here when all 33 of its columns were NULL.
                    _tmpTutor.setPerson(_tmpPerson);
                } else {
                    _tmpTutor = null;
                }
                // The selection is built last, after its Course and Tutor, so both can be set on
                // it directly.
                _item = new CourseTutorSelection();
                final Long _tmpId_3;
                // The selection's id is read through isNull so that NULL becomes a null Long.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId_3 = null;
                } else {
                    _tmpId_3 = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId_3);
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setLabel(_cursor.getString(_cursorIndexOfTitle));
                final boolean _tmpRefinable;
                final int _tmp_5;
                // `refinable` holds the selected flag written as 1 or 0 in bind.
                _tmp_5 = _cursor.getInt(_cursorIndexOfRefinable);
                _tmpRefinable = _tmp_5 != 0;
                _item.setSelected(_tmpRefinable);
                // `timestamp` holds the sort order. It is read through isNull so that a NULL cell
                // becomes a null Long rather than a number.
                final Long _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _item.setSortOrder(_tmpTimestamp);
                // `tutorCount` holds the rank.
                _item.setRank(_cursor.getInt(_cursorIndexOfCount));
                _item.setCourse(_tmpCourse);
                _item.setTutor(_tmpTutor);
                // Items are appended in cursor order, so the list keeps the descending sort order
                // of the query.
                _result.add(_item);
            }
            // The list is returned before the finally block runs, so the cursor is closed and the
            // query released only after the last item has been built.
            return _result;
        } finally {
            // Closing the cursor and calling the statement's release() sit in finally, so both happen
            // even when building an item throws.
            _cursor.close();
            // This returns the query object to the pool it was acquired from; it must not be used
            // after this point.
            _statement.release();
        }
    }

    @Override
    public void clear() {
        // This is the same guard as in insert and getAll: it refuses to run inside a
        // coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and handed back with release in finally, so it is
        // returned even when executing it throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The delete runs in its own transaction, so it either completes in full or is rolled back
        // when endTransaction runs.
        __db.beginTransaction();
        try {
            // This returns the number of rows deleted, which is ignored; zero on an empty table is
            // fine.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only if the delete ran without throwing.
            __db.setTransactionSuccessful();
        } finally {
            // This commits if the delete succeeded and rolls back otherwise. It runs before the
            // statement is released.
            __db.endTransaction();
            // Release comes after endTransaction(), so the shared statement is handed back on both the success
            // and the failure path.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
