/*
 * Walks tutor onboarding screen by screen against the back-end store: the general information form
 * and its course rows, qualification and ID uploads, bank info, and the final screening's terms.
 * Each test opens the tutor home or a checklist entry for one tutor account, drives the views,
 * waits for asynchronous loads and saves, then checks the stored tutor status or records.
 * prepareCompleteFinalScreening seeds the store before the home is opened.
 * addTheFirstUniversityCourse and pickerOf are shared by several tests.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.BankInfoActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorApplicationPendingFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorGeneralInformationFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorTermsAndConditionsActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.UploadDocumentsActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.PersonalDocumentsActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.ImageDocumentFragment;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Tutor onboarding from the app's start: the general information form, qualification documents,
 * the ID upload, bank info, and the final screening's terms.
 */
public class TutorOnboardingTest extends TutorTestBase {

    @Test
    public void generalInformationIsCheckedThenMovesTheTutorToTheChecklist() {
        TutorActivity home = openTutorHome("new.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorGeneralInformationFragment);

        // Nothing filled in, then only the years: no way on yet.
        View goodToGo = home.findViewById(R.id.goodToGoBtn);
        // The good-to-go button is hidden while the form is incomplete, and typing only the years
        // is not enough to show it.
        assertFalse(goodToGo.isShown());
        ((EditText) home.findViewById(R.id.yearOfExpET)).setText("4");
        idle();
        assertFalse(goodToGo.isShown());
        RadioGroup availability = home.findViewById(R.id.radioGroupAvailability);
        // The three availability ranges arrive from the back-end, so the wait is for all three
        // radio buttons before one is tapped.
        waitUntil(() -> availability.getChildCount() == 3);
        // The second of the three ranges is chosen.
        tap(availability.getChildAt(1));
        addTheFirstUniversityCourse(home);
        tap(home.findViewById(R.id.goodToGoBtn));

        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        JsonObject tutor = tutorRecord("new.tutor@caldetro.test");
        // After submission the stored status is 10, with the years typed above and the single
        // course added by addTheFirstUniversityCourse.
        assertEquals(10, tutor.get("tutorStatus").getAsInt());
        assertEquals(4, tutor.get("yearsOfExperience").getAsInt());
        assertEquals(1, tutor.getAsJsonArray("preliminaryCourseIds").size());
    }

    @Test
    public void generalInformationComesBackWhenTheScreenTurns() {
        TutorActivity home = openTutorHome("new.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorGeneralInformationFragment);

        // turn rebuilds the activity and returns the new instance, which must show the form again.
        TutorActivity turned = turn(home);
        waitUntil(() -> currentTab(turned) instanceof TutorGeneralInformationFragment);
        RadioGroup availability = turned.findViewById(R.id.radioGroupAvailability);
        waitUntil(() -> availability.getChildCount() == 3);
        // Waiting for an idle back-end lets the rebuilt form's requests finish before the test
        // ends.
        waitUntil(() -> backend.quietFor(300));
    }

    @Test
    public void schoolCourseShowsItsSubjectWhenTheUniversityCourseBeforeItIsRemoved() {
        TutorActivity home = openTutorHome("new.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorGeneralInformationFragment);
        RecyclerView added = currentTab(home).getView().findViewById(R.id.recyclerView);
        // Counting the rows already present lets the later position and count checks work whatever
        // the form starts with.
        int before = added.getAdapter().getItemCount();
        addTheFirstUniversityCourse(home);
        // Scrolling to the first new position gives that row a view holder for the lookup below.
        added.scrollToPosition(before);

        tap(home.findViewById(R.id.rbSchool));
        Spinner curricula = home.findViewById(R.id.spSelectCurriculum);
        waitUntil(() -> curricula.getAdapter() != null && curricula.getAdapter().getCount() > 1);
        // The two-argument setSelection is used for the reason given in
        // addTheFirstUniversityCourse. Each spinner fills only after the one before it has a
        // choice.
        curricula.setSelection(1, false);
        Spinner grades = home.findViewById(R.id.spSelectGrade);
        waitUntil(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > 1);
        grades.setSelection(2, false);
        Spinner subjects = home.findViewById(R.id.spSelectSubjects);
        waitUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 1);
        subjects.setSelection(1);
        idle();
        // The chosen subject's text is kept so that it can be compared with the row after the
        // university course is removed.
        String subject = subjects.getSelectedItem().toString();
        tap(home.findViewById(R.id.tvAddAnotherCourse));

        // the university course goes; the school course moves into its place
        waitUntil(() -> added.getAdapter().getItemCount() == before + 2 && !added.hasPendingAdapterUpdates());
        // The row at position before is the university course, so its remove button is tapped.
        tap(added.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.removeCourseIV));
        waitUntil(() -> added.getAdapter().getItemCount() == before + 1 && !added.hasPendingAdapterUpdates());
        // After removal the school course sits at the same position, and its subject text must be
        // filled and visible.
        View row = added.findViewHolderForAdapterPosition(before).itemView;
        TextView shownSubject = row.findViewById(R.id.tvSubjectsOrCourse);
        assertEquals(subject, shownSubject.getText().toString());
        assertTrue(shownSubject.isShown());

        tap(row.findViewById(R.id.removeCourseIV));
        // Removing the last added row returns the list to its starting count.
        waitUntil(() -> added.getAdapter().getItemCount() == before);
    }

    @Test
    public void qualificationDocumentsAndTheIdAreUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TutorActivity home = openTutorHome("screening.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(R.string.upload_your_documents));

        clickText(home, home.getString(R.string.upload_your_documents));
        UploadDocumentsActivity documents = opened(home);
        // No tutor type picked yet: the upload area does nothing.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        tap(documents.findViewById(R.id.uploadLL));
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());

        // Once the school type is picked, the upload area opens the document type dialog.
        tap(documents.findViewById(R.id.schoolRL));
        tap(documents.findViewById(R.id.uploadLL));
        clickInDialog(documents.getString(R.string.cv));
        ImageDocumentFragment picker = pickerOf(documents);
        tap(picker.getView().findViewById(R.id.choose_file));
        // The picker's started request is answered with an intent whose data is a file made on the
        // device by deviceFile.
        answerStartedForResult(documents, new Intent().setData(deviceFile("cv.pdf", "curriculum vitae")));
        waitUntil(() -> fileTags("screening.tutor@caldetro.test").contains("CV"));
        waitUntil(() -> documents.findViewById(R.id.cvCheckIV).getVisibility() == View.VISIBLE);
        // The documents screen is finished so that the home is back on top for the next checklist
        // entry.
        documents.finish();

        clickText(home, home.getString(R.string.upload_personal));
        PersonalDocumentsActivity id = opened(home);
        // The add menu item opens the same picker sheet as for qualification documents.
        shadowOf(id).clickMenuItem(R.id.action_add);
        idle();
        ImageDocumentFragment idPicker = pickerOf(id);
        tap(idPicker.getView().findViewById(R.id.choose_file));
        answerStartedForResult(id, new Intent().setData(deviceFile("id.jpg", "passport")));
        waitUntil(() -> fileTags("screening.tutor@caldetro.test").contains("ID"));
    }

    @Test
    public void bankInfoIsCheckedThenSaved() {
        BankInfoActivity bank = openFromChecklist("final.tutor@caldetro.test", R.string.add_your_bank_info);

        // Submitting an empty form flags the holder field and stores no bank info record.
        tap(bank.findViewById(R.id.submitBtn));
        EditText holder = bank.findViewById(R.id.accountHolderNameET);
        assertEquals(bank.getString(R.string.field_cannot_be_empty), String.valueOf(holder.getError()));
        assertEquals(0, backend.store().all("bankInfos").size());

        holder.setText("Lea Saade");
        ((EditText) bank.findViewById(R.id.bankNameET)).setText("Bank of Beirut");
        ((EditText) bank.findViewById(R.id.bankAddressET)).setText("Hamra street");
        ((EditText) bank.findViewById(R.id.ibanET)).setText("LB62099900000001001901229114");
        ((EditText) bank.findViewById(R.id.accountNbET)).setText("1001901229114");
        ((EditText) bank.findViewById(R.id.swiftNbET)).setText("BABELBBE");
        tap(bank.findViewById(R.id.countryET));
        // The first entry in the country dialog is taken, and the field must no longer be empty.
        pickInDialogList(0);
        assertFalse(((EditText) bank.findViewById(R.id.countryET)).getText().toString().isEmpty());
        tap(bank.findViewById(R.id.submitBtn));

        // The screen finishing marks the save as done, after which exactly one record holds the
        // typed SWIFT number.
        waitUntil(bank::isFinishing);
        JsonArray saved = backend.store().all("bankInfos");
        assertEquals(1, saved.size());
        assertEquals("BABELBBE", saved.get(0).getAsJsonObject().get("swiftNumber").getAsString());
    }

    @Test
    public void finalScreeningTermsCompleteTheApplication() {
        // The store is seeded before the home opens, so its first load already sees a complete
        // final screening and shows the verify layout.
        prepareCompleteFinalScreening("final.tutor@caldetro.test");
        TutorActivity home = openTutorHome("final.tutor@caldetro.test");
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitUntil(() -> home.findViewById(R.id.verify_layout).isShown());

        tap(home.findViewById(R.id.verify));
        TutorTermsAndConditionsActivity terms = opened(home);
        // the terms cover the home: it pauses, and resumes with their result
        getInstrumentation().callActivityOnPause(home);
        Button submit = terms.findViewById(R.id.submitBtn);
        // The terms must be accepted before submitting.
        assertFalse(submit.isEnabled());
        ((CheckBox) terms.findViewById(R.id.termsAndConditionCheckBox)).setChecked(true);
        assertTrue(submit.isEnabled());
        // Submitting the accepted terms sets the stored status to 16 and finishes the terms
        // screen.
        tap(submit);

        waitUntil(terms::isFinishing);
        assertEquals(16, tutorRecord("final.tutor@caldetro.test").get("tutorStatus").getAsInt());
        // the system hands the finished terms' result back to the home
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        // Resuming after the result was delivered lets the home reload and switch to the pending
        // fragment with its thanks text.
        getInstrumentation().callActivityOnResume(home);
        waitUntil(() -> currentTab(home) instanceof TutorApplicationPendingFragment);
        waitForText(home, home.getString(R.string.thank_you_for_completing_your_application));
    }

    /** Gives the tutor everything the final screening checks (as if entered earlier). */
    private void prepareCompleteFinalScreening(String email) {
        // Fills the person's fields, adds one availability slot and one course offer for the
        // tutor, then inserts one row per listed collection.
        JsonObject account = backend.store().accountByEmail(email);
        long accountId = account.get("id").getAsLong();
        JsonObject person = backend.store().personOf(account);
        person.addProperty("dateOfBirth", "01-02-1992");
        person.addProperty("personImageUrl", backend.baseUrl() + "files/lea.png");
        person.addProperty("tutorExperience", "Five years of chemistry lessons");
        JsonObject tutor = tutorRecord(email);
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 8001);
        slot.addProperty("day", 2);
        slot.addProperty("fromHour", 10);
        slot.addProperty("toHour", 12);
        tutor.getAsJsonArray("usualAvailabilities").add(slot);
        JsonObject offer = new JsonObject();
        offer.addProperty("relationshipId", 8001);
        offer.addProperty("tutorId", tutor.get("id").getAsLong());
        offer.addProperty("courseId", 3);
        offer.addProperty("rate", 24.0);
        offer.addProperty("originalRate", 20.0);
        offer.addProperty("currencySymbol", "USD");
        offer.addProperty("status", 0);
        backend.store().all("courseOffers").add(offer);
        // The first string of each array names the collection, and the rest name id fields set to
        // 1. For example, universityDegrees gets a row with accountId, universityId 1 and majorId
        // 1, while addresses, paymentMethods and bankInfos get only accountId.
        for (String[] record : new String[][]{{"schoolDegrees", "schoolId", "curriculumId", "gradeId"},
                {"universityDegrees", "universityId", "majorId"}, {"addresses"}, {"paymentMethods"}, {"bankInfos"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("accountId", accountId);
            // Starting at index 1 skips the collection name.
            for (int i = 1; i < record.length; i++) {
                row.addProperty(record[i], 1);
            }
            backend.store().insert(record[0], row);
        }
    }

    private static ImageDocumentFragment pickerOf(FragmentActivity activity) {
        // Returns the first ImageDocumentFragment among the activity's fragments. An
        // AssertionError names the missing sheet when none is shown.
        for (Fragment fragment : fragments(activity)) {
            if (fragment instanceof ImageDocumentFragment) {
                return (ImageDocumentFragment) fragment;
            }
        }
        throw new AssertionError("the file picker sheet is not shown");
    }

    /** Adds the first university's first course to the tutor's courses. */
    private void addTheFirstUniversityCourse(TutorActivity home) {
        tap(home.findViewById(R.id.rbUniversity));
        Spinner universities = home.findViewById(R.id.spSelectUni);
        // The wait requires more than one entry, so that index 1 exists before it is selected.
        waitUntil(() -> universities.getAdapter() != null && universities.getAdapter().getCount() > 1);
        // Picked as from the drop-down: the listener hears it once (Robolectric's one-argument
        // setSelection tells it twice, two course loads whose later answer resets the course).
        universities.setSelection(1, false);
        Spinner courses = home.findViewById(R.id.spSelectCourse);
        waitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 1);
        // The course spinner takes the one-argument setSelection, followed by idle so its listener
        // runs before the row is added.
        courses.setSelection(1);
        idle();
        // The add link appends the chosen course as a new row in the form's list.
        tap(home.findViewById(R.id.tvAddAnotherCourse));
    }
}
