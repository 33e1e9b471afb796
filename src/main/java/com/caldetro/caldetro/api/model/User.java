/*
 * Represents a user who may have a Tutor role, a Student role or both, and answers whether that
 * user belongs to an appointment or a chat dialog. Every check first calls getPerson, which uses
 * the tutor's Person before the student's; when neither role has a Person it sends an admin
 * notification and returns null, and the checks then return false. Only the Context constructor
 * loads the roles from the repository caches and stores a context; the other constructors leave
 * the context null.
 */
package com.caldetro.caldetro.api.model;

import android.content.Context;

import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.util.AdminNotifier;

import java.util.List;

public class User {
    private Tutor tutor;
    private Student student;
    private Context context;

    /**
     * This constructor to be called to get user person
     * without specifying them
     */
    public User(Context context) {
        // detect available user and save it in memory
        this.context = context;
        // Both caches are read, so the user can end up with both roles, one role, or neither; with
        // neither role, getPerson returns null.
        this.tutor = new TutorRepository(context).getCachedTutor();
        this.student = new StudentRepository(context).getCachedStudent();
    }

    /**
     * context is not set here or in the two constructors below, so getPerson passes a null context
     * to AdminNotifier when it finds no Person.
     */
    public User(Tutor tutor, Student student) {
        this.tutor = tutor;
        this.student = student;
    }

    public User(Tutor tutor) {
        this.tutor = tutor;
    }

    public User(Student student) {
        this.student = student;
    }

    public boolean doesBelongToAppointment(Appointment appointment) {
        Person person = this.getPerson();
        if (person == null) {
            return false;
        }
        // Ids are compared through toString, so the Person's id, and each student's Person and id,
        // must be non-null.
        String personId = person.getId().toString();
        Student student = appointment.getStudent();
        List<Student> students = appointment.getStudents();
        // The single student is checked first, then each student in the list, and the method
        // returns true at the first match. Example: for person id 42 that appears only as the
        // third entry in students, the loop returns true on that entry.
        if (student != null && student.getPerson().getId().toString().equals(personId)) {
            return true;
        }
        if (students != null && !students.isEmpty()) {
            for (Student student1 : students) {
                if (student1.getPerson().getId().toString().equals(personId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean doesBelongToChat(Dialog dialog) {
        Person person = this.getPerson();
        if (person == null) {
            return false;
        }
        // The int chatId is autoboxed when passed to Integer.equals, so the comparison is by
        // value; a null or empty occupant list gives false.
        int chatId = person.getChatId();
        List<Integer> occupantsIds = dialog.getOccupantsIds();
        if (occupantsIds != null && !occupantsIds.isEmpty()) {
            for (Integer integer : occupantsIds) {
                if (integer.equals(chatId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return Person the tutor or student person
     */
    public Person getPerson() {
        // The tutor role wins: a user with both roles is matched by the tutor's Person, even in
        // doesBelongToAppointment, which looks at students.
        if (tutor != null && tutor.getPerson() != null) {
            return this.tutor.getPerson();
        }

        if (student != null && student.getPerson() != null) {
            return this.student.getPerson();
        }

        // Collects the toString text of whichever roles exist for the notification; it stays empty
        // when both roles are null.
        String info = "";
        if (tutor != null) {
            info += tutor.toString();
        }

        if (student != null) {
            info += student.toString();
        }

        AdminNotifier.getInstance().notifyAdmin(context,"User::getPerson() return null", info);
        return null;
    }

    /**
     * @return true if the user was successfully background checked
     */
    public boolean isBackgroundChecked() {
        // Only a tutor whose background-check flag is true and whose status equals exactly 2
        // passes; a user with only the student role always gets false.
        return tutor != null && tutor.isBackgroundChecked() && tutor.getTutorStatus() == 2;
    }

    public boolean isTutorOfAppointment(Appointment appointment) {
        Person person = this.getPerson();
        if (person == null) {
            return false;
        }
        String personId = person.getId().toString();
        Tutor tutor = appointment.getTutor();
        // An appointment without a tutor gives false; when a tutor is present, that tutor's Person
        // must be non-null.
        if (tutor != null) {
            return tutor.getPerson().getId().toString().equals(personId);
        }

        return false;
    }
}
