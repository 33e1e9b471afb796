/*
 * Runs the sign-up wizard end to end for each kind of user, then reads the resulting account and
 * person from the back end's store. Each test sets its own phone number in local before the shared
 * steps: sendSmsCode types that number, and contactDetailsAndSmsCode asks the back end for the
 * code sent to +961 plus it. learnerUpToTheirKind covers the shared learner steps up to the kind
 * choice. The tests then take the school, university, professional or tutor branch, using step,
 * current and view to read the fragment held by the wizard's container. deviceKnowsWhereItIs fixes
 * the device location before every test, so place lookups can list nearby places.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.signupnew.createyouraccount.CreateYourAccountFragment;
import com.caldetro.caldetro.ui.signupnew.emailpassphone.EmailPassPhoneFragment;
import com.caldetro.caldetro.ui.signupnew.learn.TypeKnowledgeFragment;
import com.caldetro.caldetro.ui.signupnew.learn.WhatsNameFragment;
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationFragment;
import com.caldetro.caldetro.ui.signupnew.learn.other.OtherFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.ChooseSubjectFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.SchoolFragment;
import com.caldetro.caldetro.ui.signupnew.learn.university.UniversityFragment;
import com.caldetro.caldetro.ui.signupnew.learn.who_look.WhoLookFragment;
import com.caldetro.caldetro.ui.signupnew.started.GetStartedFragment;
import com.caldetro.caldetro.ui.signupnew.teach.gender.GenderFragment;
import com.caldetro.caldetro.ui.signupnew.teach.location.LocationTutorFragment;
import com.caldetro.caldetro.ui.signupnew.teach.tutor.AboutTutorFragment;
import com.caldetro.caldetro.ui.signupnew.verification_code.VerificationCodeFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.LetsGetStartedFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6-21: the sign-up wizard from "Create an account" to the home screen, for a school, a
 * university and a professional student, a parent and a tutor, each ending with the SMS code.
 */
public class SignUpWizardTest extends SignupTestBase {

    /** Each test its own number: the phone sign-in sends a number at most 5 codes an hour. */
    private String local = "70123456";

    /**
     * Assigned by openWizard, either directly or through learnerUpToTheirKind. current() reads it,
     * so it must be set before any call to step.
     */
    private SignUpActivityNew wizard;

    @Before
    public void deviceKnowsWhereItIs() {
        // Set before every test so the location steps can list nearby places.
        deviceAt(33.8965, 35.4826);
    }

    @Test
    public void schoolStudentSignsUpWithTheSmsCode() {
        // Restates the field's default so this test's number is explicit; every other test that
        // sends a code uses a different number.
        local = "70123456";
        learnerUpToTheirKind("nour@caldetro.test", false);
        // The top card of the kind step leads to the school branch. The medium card leads to the
        // university branch and the bottom card to other interests.
        tap(view(step(TypeKnowledgeFragment.class), R.id.card_knowledge_top));
        pickSchool("International College", "Lebanese Baccalaureate", "Grade 11");
        Fragment subjects = step(ChooseSubjectFragment.class);
        tapRow(view(subjects, R.id.recyclerViewSubjects), "Mathematics Grade 11");
        contactDetailsAndSmsCode("Nour", "nour@caldetro.test");

        JsonObject person = personOf("nour@caldetro.test");
        assertEquals("SCHOOL", person.get("educationalPreference").getAsString());
        assertEquals("Lebanese Baccalaureate", person.get("curriculum").getAsString());
        // The stored phone is +961 followed by the local digits, here +96170123456.
        assertEquals("+961" + local, person.get("phoneNumber").getAsString());
    }

    @Test
    public void parentRequestsTheirChildsMissingSchool() {
        local = "70123457";
        // Passing true taps the bottom, for-my-child button on the who step, so the person is
        // stored as PARENT.
        learnerUpToTheirKind("rima@caldetro.test", true);
        Fragment school = step(SchoolFragment.class);
        tap(view(school, R.id.frameLayoutSelectSchool));
        // Waits for the school list to load before searching, so that the typed filter acts on the
        // loaded rows.
        waitUntil(() -> row(view(school, R.id.recyclerViewSchoolResult), "International College") != null);
        EditText search = view(school, R.id.editTextSearch);
        search.setText("Green Hills");
        // Lets the search filter run, so the add-it row for the typed name appears.
        idle();
        tapRow(view(school, R.id.recyclerViewSchoolResult), "add it");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The request dialog opens prefilled with the search text.
        assertEquals("Green Hills", ((EditText) dialog.findViewById(R.id.inputEt)).getText().toString());
        tap(dialog.findViewById(R.id.addTv));
        assertEquals("Green Hills", textIn(school, R.id.textViewSelectSchool));
        tap(view(school, R.id.frameLayoutSelectCurriculum));
        tapRow(view(school, R.id.recyclerViewCurriculumAndGrade), "Lebanese Baccalaureate");
        tap(view(school, R.id.frameLayoutSelectGrade));
        tapRow(view(school, R.id.recyclerViewCurriculumAndGrade), "Grade 11");
        tap(view(school, R.id.btn_school_next));
        tapRow(view(step(ChooseSubjectFragment.class), R.id.recyclerViewSubjects), "Mathematics Grade 11");
        contactDetailsAndSmsCode("Rima", "rima@caldetro.test");

        assertEquals("PARENT", personOf("rima@caldetro.test").get("educationalPreference").getAsString());
        // The school request is awaited, since it can reach the store after the sign-up itself.
        waitUntil(() -> backend.store().all("schoolRequests").toString().contains("Green Hills"));
    }

    @Test
    public void universityStudentRequestsAMissingUniversity() {
        local = "70123458";
        learnerUpToTheirKind("omar@caldetro.test", false);
        requestBeirutArabUniversityAndPickAMajor();
        contactDetailsAndSmsCode("Omar", "omar@caldetro.test");

        assertEquals("UNIVERSITY", personOf("omar@caldetro.test").get("educationalPreference").getAsString());
        waitUntil(() -> backend.store().all("universityRequests").toString().contains("Beirut Arab University"));
    }

    @Test
    public void aRequestedUniversityIsStillSentAsOtherAfterGoingBack() {
        local = "70123460";
        learnerUpToTheirKind("karim@caldetro.test", false);
        requestBeirutArabUniversityAndPickAMajor();
        // Only waits for the contact step to show before going back to the university step.
        step(EmailPassPhoneFragment.class);
        wizard.onBackPressed();
        idle();
        Fragment again = step(UniversityFragment.class);
        // Going back keeps the requested university in the field.
        assertEquals("Beirut Arab University", textIn(again, R.id.tv_univer_university));
        tap(view(again, R.id.btn_univer_next));
        contactDetailsAndSmsCode("Karim", "karim@caldetro.test");

        // Even after the return trip, the requested university is stored on the person as Other,
        // not under its typed name.
        assertEquals("Other", personOf("karim@caldetro.test").get("attendedUniversity").getAsString());
    }

    @Test
    public void professionalPicksInterests() {
        local = "70123459";
        learnerUpToTheirKind("lina@caldetro.test", false);
        tap(view(step(TypeKnowledgeFragment.class), R.id.card_knowledge_bottom));
        Fragment other = step(OtherFragment.class);
        // Two interests are picked here, and the account is later expected to hold exactly two
        // interestIds.
        tapRow(view(other, R.id.rv_other), "Programming");
        tapRow(view(other, R.id.rv_other), "Languages");
        tap(view(other, R.id.btn_other_next));
        contactDetailsAndSmsCode("Lina", "lina@caldetro.test");

        assertEquals("PROFESSIONAL", personOf("lina@caldetro.test").get("educationalPreference").getAsString());
        JsonObject account = backend.store().accountByEmail("lina@caldetro.test");
        // interestIds may be written after the account exists, so the test waits for both the
        // field and its size.
        waitUntil(() -> account.has("interestIds") && account.getAsJsonArray("interestIds").size() == 2);
    }

    @Test
    public void tutorSignsUpAndIsSwitchedToTheTutorSide() {
        local = "71123456";
        wizard = openWizard();
        // The bottom button of the first step starts the tutor path. It has its own onboarding,
        // gender, about and location steps before the shared account step.
        tap(view(step(GetStartedFragment.class), R.id.bottomBtn));
        tap(view(step(LetsGetStartedFragment.class), R.id.startBtn));
        tap(view(step(GenderFragment.class), R.id.topBtn));

        Fragment about = step(AboutTutorFragment.class);
        ((EditText) view(about, R.id.et_first_name)).setText("Hadi");
        ((EditText) view(about, R.id.et_last_name)).setText("Saab");
        tap(view(about, R.id.card_dob));
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and the date set is 20 May 1990.
        dob.updateDate(1990, 4, 20);
        tap(dob.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(view(about, R.id.btn_continue));

        Fragment location = step(LocationTutorFragment.class);
        pickPlace(location, "Mar Mikhael");
        tap(view(location, R.id.btn_loc_next));

        // Unlike learners, tutors create the account after the location step.
        createAccount("hadi@caldetro.test");
        contactDetailsAndSmsCode("Hadi", "hadi@caldetro.test");

        JsonObject account = backend.store().accountByEmail("hadi@caldetro.test");
        // A primitive tutorId shows that the back end linked a tutor record to the account.
        assertTrue(account.get("tutorId").isJsonPrimitive());
        // The stored IS_SWITCH_TUTOR flag must be true after the tutor sign-up.
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(wizard)
                .getBoolean("IS_SWITCH_TUTOR", false));
    }

    @Test
    public void createAccountRefusesABadEmailAShortPasswordAndAMismatch() {
        wizard = openWizard();
        tap(view(step(GetStartedFragment.class), R.id.topBtn));
        Fragment account = step(CreateYourAccountFragment.class);
        ((EditText) view(account, R.id.emailET)).setText("nour@");
        ((EditText) view(account, R.id.passwordET)).setText("abc");
        ((EditText) view(account, R.id.reenterPasswordET)).setText("abd");
        tap(view(account, R.id.createAccountBtn));

        // All three errors come from a single tap, and the wizard stays on the account step.
        assertEquals("Please type a valid e-mail address", error(account, R.id.emailTIL));
        assertEquals("The password needs at least 6 characters", error(account, R.id.enterPasswordTIL));
        assertEquals("The passwords do not match", error(account, R.id.reenterPasswordTIL));
        assertTrue(current() instanceof CreateYourAccountFragment);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoAccountIsMade() {
        local = "76123456";
        learnerUpToTheirKind("sami@caldetro.test", false);
        tap(view(step(TypeKnowledgeFragment.class), R.id.card_knowledge_bottom));
        Fragment other = step(OtherFragment.class);
        tapRow(view(other, R.id.rv_other), "Sciences");
        tap(view(other, R.id.btn_other_next));
        // sendSmsCode stops at the code step, so a code chosen to differ from the real one (111111
        // or 000000) is typed instead.
        sendSmsCode("Sami");
        String right = smsCodeFor("+961" + local);
        typeCode(right.equals("000000") ? "111111" : "000000");
        waitUntil(() -> lastToast() != null && lastToast().contains("invalid"));
        assertTrue(current() instanceof VerificationCodeFragment);
        // No account exists for the e-mail, so an account is made only after a right code.
        assertEquals(null, backend.store().accountByEmail("sami@caldetro.test"));
    }

    // ---- the steps ----

    private SignUpActivityNew openWizard() {
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.createAccountBtn);
        return next(choice);
    }

    /** Learn → account → who → name → where (a nearby place), up to the student's kind. */
    private void learnerUpToTheirKind(String email, boolean forMyChild) {
        wizard = openWizard();
        tap(view(step(GetStartedFragment.class), R.id.topBtn));
        createAccount(email);
        // forMyChild selects the bottom button; otherwise the top one is tapped.
        tap(view(step(WhoLookFragment.class), forMyChild ? R.id.bottomBtn : R.id.topBtn));

        Fragment name = step(WhatsNameFragment.class);
        ((EditText) view(name, R.id.et_whats_first_name)).setText(email.substring(0, 1).toUpperCase() + email.substring(1, email.indexOf('@')));
        ((EditText) view(name, R.id.et_whats_last_name)).setText("Khalil");
        tap(view(name, R.id.btn_whats_next));

        Fragment location = step(LocationFragment.class);
        pickPlace(location, "Gemmayzeh");
        // The chosen place shows with its city appended.
        assertEquals("Gemmayzeh, Beirut", textIn(location, R.id.tv_loc_search));
        tap(view(location, R.id.btn_loc_next));
    }

    /**
     * Opens the place picker (the nearby places the look-up found are listed first), types the
     * place and picks the suggestion.
     */
    private void pickPlace(Fragment location, String place) {
        tap(view(location, R.id.tv_loc_search));
        RecyclerView rows = view(location, R.id.rv_location);
        // Waits for the nearby list that follows the location lookup before typing a search.
        waitUntil(() -> row(rows, "Hamra") != null);
        ((EditText) view(location, R.id.et_loc_picker_search)).setText(place);
        tapRow(rows, place);
    }

    /**
     * On the university step: requests "Beirut Arab University", which the list lacks (the field
     * then shows it), picks Computer Engineering and goes on.
     */
    private void requestBeirutArabUniversityAndPickAMajor() {
        tap(view(step(TypeKnowledgeFragment.class), R.id.card_knowledge_medium));
        Fragment university = step(UniversityFragment.class);
        tap(view(university, R.id.card_univer));
        // The add-it row opens a request dialog for a university the list does not have.
        tapRow(view(university, R.id.rv_univer), "add it");
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.inputEt)).setText("Beirut Arab University");
        tap(request.findViewById(R.id.addTv));
        assertEquals("Beirut Arab University", textIn(university, R.id.tv_univer_university));
        tap(view(university, R.id.card_univer_major));
        tapRow(view(university, R.id.rv_univer), "Computer Engineering");
        tap(view(university, R.id.btn_univer_next));
    }

    private void createAccount(String email) {
        Fragment account = step(CreateYourAccountFragment.class);
        ((EditText) view(account, R.id.emailET)).setText(email);
        ((EditText) view(account, R.id.passwordET)).setText("secret12");
        ((EditText) view(account, R.id.reenterPasswordET)).setText("secret12");
        tap(view(account, R.id.createAccountBtn));
    }

    private void pickSchool(String school, String curriculum, String grade) {
        Fragment step = step(SchoolFragment.class);
        tap(view(step, R.id.frameLayoutSelectSchool));
        tapRow(view(step, R.id.recyclerViewSchoolResult), school);
        tap(view(step, R.id.frameLayoutSelectCurriculum));
        tapRow(view(step, R.id.recyclerViewCurriculumAndGrade), curriculum);
        tap(view(step, R.id.frameLayoutSelectGrade));
        tapRow(view(step, R.id.recyclerViewCurriculumAndGrade), grade);
        // Once school, curriculum and grade are all chosen, the next button must be enabled.
        assertTrue(view(step, R.id.btn_school_next).isEnabled());
        tap(view(step, R.id.btn_school_next));
    }

    /** The contact step (names and e-mail already filled), then the SMS code: home opens. */
    private void contactDetailsAndSmsCode(String firstName, String email) {
        sendSmsCode(firstName);
        // The code is read back for the same full number that was typed on the contact step.
        typeCode(smsCodeFor("+961" + local));
        assertEquals(MainActivity.class.getName(), started(wizard).getComponent().getClassName());
        assertNotNull(backend.store().accountByEmail(email));
    }

    private void sendSmsCode(String firstName) {
        Fragment contact = step(EmailPassPhoneFragment.class);
        // The first name typed earlier carries into the contact step, and the country code picker
        // starts on +961.
        assertEquals(firstName, textIn(contact, R.id.firstNameTIET));
        assertEquals("+961", textIn(contact, R.id.countryCodePickerTV));
        ((EditText) view(contact, R.id.phoneNumberTIET)).setText(local);
        View terms = view(contact, R.id.termsAndCondCB);
        // The terms box is tapped only while it is shown.
        if (terms.isShown()) {
            tap(terms);
        }
        // Continue must be enabled once the number is typed and the terms box is ticked where
        // shown.
        assertTrue(view(contact, R.id.continueBtn).isEnabled());
        tap(view(contact, R.id.continueBtn));
    }

    private void typeCode(String code) {
        Fragment verification = step(VerificationCodeFragment.class);
        int[] fields = {R.id.code_one, R.id.code_two, R.id.code_three, R.id.code_four, R.id.code_five, R.id.code_six};
        for (int i = 0; i < 6; i++) {
            ((EditText) view(verification, fields[i])).setText(code.substring(i, i + 1));
        }
        // Runs pending main-looper work, so the finish button reflects all six digits before the
        // check.
        idle();
        assertTrue(view(verification, R.id.btn_finish_reg).isEnabled());
        tap(view(verification, R.id.btn_finish_reg));
    }

    // ---- reading the wizard ----

    private Fragment current() {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F step(Class<F> type) {
        // Waits for both the class and the view, because view() calls requireView.
        waitUntil(() -> type.isInstance(current()) && current().getView() != null);
        return (F) current();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        if (view == null) {
            // Names the fragment and the id's resource entry, so a missing view fails here with a
            // readable message instead of a NullPointerException at a later cast.
            throw new AssertionError(fragment.getClass().getSimpleName() + " has no "
                    + fragment.getResources().getResourceEntryName(id));
        }
        return (V) view;
    }

    private static String textIn(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private static String error(Fragment fragment, int id) {
        CharSequence error = ((TextInputLayout) view(fragment, id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private JsonObject personOf(String email) {
        JsonObject account = backend.store().accountByEmail(email);
        assertNotNull(account);
        // The null check above fails clearly when no account was made; only then is the person
        // looked up from the account.
        return backend.store().personOf(account);
    }
}
