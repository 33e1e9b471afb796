/*
 * Drives the app as the seeded student and checks both what the screens show and what the stub
 * backend's store holds afterwards. The phone tests share supportPhoneFormWithLebanon and
 * sendCode: the form comes up from the tutors listing's support button, and the code is read back
 * out of the store's smsCodes. Two of them tap while holding the store's monitor and then wait for
 * the backend to go quiet. The deep-link tests share openInPersonTutorsLink, which gives the
 * device a Play services location service so the listing's location dialog has a position to
 * share.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.FilterActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.booking.fragment.LocationDialogFragment;
import com.caldetro.caldetro.ui.booking.fragment.NoteFragment;
import com.caldetro.caldetro.ui.booking.fragment.PhoneFragment;
import com.caldetro.caldetro.ui.helper.DeepLinkActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.student.activity.StudentAddCoursesActivity;
import com.caldetro.caldetro.ui.student.fragment.StudentCoursesFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentUpcomingSessionsFragment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rebooking, filtering courses, the phone check by SMS, a session note, the home form's in-person search. */
public class MoreJobsTest extends BookingTestBase {

    @Test
    public void pastSessionIsRebookedFromItsPackages() {
        // Sara's latest completed session is Karim's: the tutor side's seeded sessions (which the
        // app's start merges in) lose her two recent ones with Sami, who offers no packages
        get("v1/tutor/1/reviews");
        com.caldetro.stub.server.TutorEndpoints.seed(backend.store());
        backend.store().remove("appointments", 907);
        backend.store().remove("appointments", 908);
        signIn(STUDENT, STUDENT_PASSWORD);
        StudentSearchingActivity search = openSearch();
        View card = search.findViewById(R.id.container);
        waitUntil(card::isShown);
        // The card's texts double as the failure message, so a miss shows what the card did say.
        assertTrue(texts(card), texts(card).contains("Rebook with Karim Nassar"));
        tap(card);
        SelectPackageActivity packages = opened(search);
        // Karim's package list opening with a 12 hours row is what shows the rebook went to his
        // packages.
        waitForRow(packages.findViewById(R.id.packagesRv), "12 hours");
    }

    @Test
    public void coursesAreFilteredByCurriculum() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // "My courses" from the profile tab, then its toolbar's add action
        MainActivity main = openMain();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        // The profile tab's list is built on the main looper, so it is run before the My courses
        // row is looked for.
        idle();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.my_courses));
        StudentCoursesFragment myCourses = shown(main, StudentCoursesFragment.class);
        ((androidx.appcompat.widget.Toolbar) myCourses.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // The toolbar's add action starts the add-courses screen, taken as the activity started
        // from main.
        StudentAddCoursesActivity courses = opened(main);
        tap(courses.findViewById(R.id.filterTv));
        FilterActivity filter = opened(courses);
        // the student's preference is university: the school section opens first, as a person opens it
        tap(filter.findViewById(R.id.toggleCurLayout));
        // A height above zero, not just visibility, shows the school section has really unfolded.
        waitUntil(() -> filter.findViewById(R.id.curLayout).getHeight() > 0);
        // the university section folds away: gone once its fold has finished
        waitUntil(() -> filter.findViewById(R.id.uniLayout).getVisibility() == View.GONE);
        tap(filter.findViewById(R.id.curLayout));
        // the curricula list shows once the curricula have come (a progress dialog until then)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tapRow(dialog.findViewById(R.id.universities_recyclerview), "International Baccalaureate");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The pick shows on the filter screen before Done sends it back.
        assertEquals("International Baccalaureate", ((TextView) filter.findViewById(R.id.curriculumTv)).getText().toString());
        tap(filter.findViewById(R.id.doneTv));
        // Done sets a result on the filter activity: the category SCHOOL and the picked curriculum
        // as FILTER.
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("SCHOOL", result.getStringExtra("CATEGORY"));
        assertEquals("International Baccalaureate", result.getStringExtra("FILTER"));
    }

    @Test
    public void phoneIsVerifiedBySmsBeforeChattingWithSupport() {
        PhoneFragment phone = supportPhoneFormWithLebanon();
        TutorsListingActivity listing = (TutorsListingActivity) phone.requireActivity();
        View form = phone.requireView();
        // Picking Lebanon shows +961 as the form's country code.
        assertEquals("+961", ((TextView) form.findViewById(R.id.country_code)).getText().toString());

        ((EditText) form.findViewById(R.id.phone_number)).setText("12");
        // Toasts are cleared first so toast() reads the one this tap raises.
        clearToasts();
        tap(form.findViewById(R.id.next));
        assertEquals("Please enter a valid phone number with a valid country code", toast());
        // "12" is refused on the device: no SMS code is stored.
        assertEquals(0, backend.store().all("smsCodes").size());

        // The wrong pin typed next is 0000, or 1111 when the real code is itself 0000, so it
        // always differs from the code sent.
        String code = sendCode(form);
        ((EditText) form.findViewById(R.id.pin_code)).setText(code.equals("0000") ? "1111" : "0000");
        clearToasts();
        tap(form.findViewById(R.id.next));
        assertEquals("The code is not correct", toast());

        ((EditText) form.findViewById(R.id.pin_code)).setText(code);
        tap(form.findViewById(R.id.next));
        // The saved number joins the country code and the typed digits: "+961" and "70123456" give
        // "+96170123456".
        waitUntil(() -> "+96170123456".equals(backend.store().byId("persons", 1).get("phoneNumber").getAsString()));
        // verified, the support chat opens on the messages tab
        waitUntil(() -> shadowOf(listing).peekNextStartedActivity() != null);
        Intent messages = shadowOf(listing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), messages.getComponent().getClassName());
        // The extra is read with 0 as its default, so a missing fragment_choice fails the check.
        assertEquals(R.id.tab_messages, messages.getIntExtra("fragment_choice", 0));
    }

    @Test
    public void phoneCheckCancelledBeforeAWrongCodeIsAnsweredStaysClosed() {
        PhoneFragment phone = supportPhoneFormWithLebanon();
        TutorsListingActivity listing = (TutorsListingActivity) phone.requireActivity();
        View form = phone.requireView();
        String code = sendCode(form);
        ((EditText) form.findViewById(R.id.pin_code)).setText(code.equals("0000") ? "1111" : "0000");

        // the code is checked slowly: the person cancels before the server turns it down
        synchronized (backend.store()) {
            // Both taps run while this thread holds the store's monitor, so any backend work that
            // locks the store waits until after the cancel has been tapped.
            tap(form.findViewById(R.id.next));
            tap(form.findViewById(R.id.cancel));
        }
        // The backend must have been quiet for 300 before the fragments are checked, so the answer
        // to the wrong code has already come back.
        waitUntil(() -> backend.quietFor(300));
        // No PhoneFragment may be left on the listing: the late refusal did not bring the form
        // back.
        assertTrue(fragments(listing).stream().noneMatch(f -> f instanceof PhoneFragment));
    }

    @Test
    public void phoneCheckedWhileTheListingTurnsIsSaved() {
        PhoneFragment phone = supportPhoneFormWithLebanon();
        TutorsListingActivity listing = (TutorsListingActivity) phone.requireActivity();
        View form = phone.requireView();
        ((EditText) form.findViewById(R.id.pin_code)).setText(sendCode(form));

        // the right code is checked slowly: the device turns before the number is saved
        synchronized (backend.store()) {
            tap(form.findViewById(R.id.next));
            // The listing turns while the monitor is still held, so the code check can only be
            // answered after the turn.
            turn(listing);
        }
        waitUntil(() -> backend.quietFor(300));
        // The number is read from the store, not the screen: the save must have happened even
        // though the screen that sent it was turned.
        assertEquals("+96170123456", backend.store().byId("persons", 1).get("phoneNumber").getAsString());
    }

    /** Types a Lebanese mobile number into the phone form and has the code sent: returns that code. */
    private String sendCode(View form) {
        ((EditText) form.findViewById(R.id.phone_number)).setText("70123456");
        tap(form.findViewById(R.id.next));
        // The pin field's layout showing means the code has been sent.
        waitUntil(() -> form.findViewById(R.id.pin_code_layout).isShown());
        // It reads the first smsCodes record, which is this send's code only while the store held
        // none before it.
        return backend.store().all("smsCodes").get(0).getAsJsonObject().get("code").getAsString();
    }

    /**
     * A student whose profile has no phone number yet taps support on the tutors listing: the
     * phone form comes up, and Lebanon is picked as its country.
     */
    private PhoneFragment supportPhoneFormWithLebanon() {
        // The number is blanked in the store before sign-in, so the student has none when support
        // is tapped.
        backend.store().byId("persons", 1).addProperty("phoneNumber", "");
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity sessionType = sessionTypeFor(6);
        tapSessionType(sessionType, 1);
        TutorsListingActivity listing = opened(sessionType);
        View support = listing.findViewById(R.id.chatSupportBtn);
        waitUntil(support::isShown);
        tap(support);
        PhoneFragment phone = shown(listing, PhoneFragment.class);
        // Tapping the country code opens the country picker, taken as the newest dialog.
        tap(phone.requireView().findViewById(R.id.country_code));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) find(picker.getWindow().getDecorView(), EditText.class)).setText("Lebanon");
        // The main looper runs so the picker filters its list on "Lebanon"; the click on position
        // 0 then takes the first row left.
        idle();
        ((ListView) find(picker.getWindow().getDecorView(), ListView.class)).performItemClick(null, 0, 0);
        idle();
        return phone;
    }

    /**
     * Searches depth-first, a parent before its children. It returns the view itself when it is of
     * the type, otherwise the first match among its descendants in child order, or null when there
     * is none. The picker's search field and list are found this way.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void inPersonHomeSearchListsTutorsNearThePickedPlace() {
        signIn(STUDENT, STUDENT_PASSWORD);
        MainActivity main = openMain();
        // The in-person option is tapped only once the home form has its course-type view.
        waitUntil(() -> main.findViewById(R.id.courseTypeTV) != null);
        tap(main.findViewById(R.id.inPersonSessionTV));
        // course: Calculus III of the American University of Beirut
        pickUniversityCourse(main, "American University of Beirut", "Calculus III");
        // the place, from the country's places (GeoNames)
        tap(main.findViewById(R.id.locationTV));
        waitUntil(() -> main.findViewById(R.id.locationsRV) != null);
        // The places list fills after it appears, so the Hamra row is waited for before it is
        // tapped.
        waitForRow(main.findViewById(R.id.locationsRV), "Hamra");
        tapRow(main.findViewById(R.id.locationsRV), "Hamra");
        tap(main.findViewById(R.id.continueBtn));
        // The home form shows the picked place before Find is tapped.
        waitForText(main, "Hamra");

        tap(main.findViewById(R.id.findTutorBtn));
        TutorsListingActivity listing = opened(main);
        // the picked place is the listing's: it asks for no other, and hands it on
        waitForRow(listing.findViewById(R.id.tutorsRv), "Karim");
        // The listing asked for no place of its own: no LocationDialogFragment was added.
        assertTrue(fragments(listing).stream().noneMatch(f -> f instanceof LocationDialogFragment));
        tapRow(listing.findViewById(R.id.tutorsRv), "Karim");
        // The LOCATION extra of the activity started by tapping Karim carries the place the home
        // form picked.
        com.caldetro.caldetro.api.model.Location place = shadowOf(listing).getNextStartedActivity().getParcelableExtra("LOCATION");
        assertEquals("Hamra", place.getLocation());
        // The coordinates are checked to within 0.0001 of a degree.
        assertEquals(33.89648, place.getLat(), 0.0001);
        assertEquals(35.48264, place.getLng(), 0.0001);
    }

    @Test
    public void locationIsSharedForAnInPersonSearchFromALink() throws Exception {
        DeepLinkActivity opening = openInPersonTutorsLink();
        TutorsListingActivity listing = opened(opening);
        LocationDialogFragment share = shown(listing, LocationDialogFragment.class);
        // The dialog's add button shares the device's position.
        tap(share.requireView().findViewById(R.id.add));
        // The dialog leaving the listing shows the share has been handled.
        waitUntil(() -> !share.isAdded());
        JsonObject saved = backend.store().byId("accounts", 1).getAsJsonObject("preference");
        // The saved coordinates are the device's, 34.0 and 35.65 as set in openInPersonTutorsLink,
        // to within 1e-6.
        assertEquals(34.0, saved.get("locationLatitude").getAsDouble(), 1e-6);
        assertEquals(35.65, saved.get("locationLongitude").getAsDouble(), 1e-6);
        // what the share did not send stays
        assertEquals("USD", saved.get("currency").getAsString());
        assertEquals("Asia/Beirut", saved.get("timezone").getAsString());
        // Once the share is done, the listing goes on to list tutors.
        waitForRow(listing.findViewById(R.id.tutorsRv), "Karim");
    }

    @Test
    public void locationIsSharedThroughTheOneDialogLeftAfterTheListingTurns() throws Exception {
        DeepLinkActivity opening = openInPersonTutorsLink();
        // The test does not launch the listing itself: it waits for DeepLinkActivity to start it,
        // then builds it from that intent through a controller that can recreate it.
        waitUntil(() -> shadowOf(opening).peekNextStartedActivity() != null);
        ActivityController<TutorsListingActivity> turning =
                Robolectric.buildActivity(TutorsListingActivity.class, shadowOf(opening).getNextStartedActivity()).setup();
        // The first listing must show its dialog before the turn.
        shown(turning.get(), LocationDialogFragment.class);
        // the screen turns: the dialog comes back once, and sharing through it still reaches the listing
        turning.recreate();
        TutorsListingActivity listing = turning.get();
        LocationDialogFragment share = shown(listing, LocationDialogFragment.class);
        // Exactly one location dialog may be on the recreated listing.
        assertEquals(1, fragments(listing).stream().filter(f -> f instanceof LocationDialogFragment).count());
        tap(share.requireView().findViewById(R.id.add));
        waitUntil(() -> !share.isAdded());
        waitForRow(listing.findViewById(R.id.tutorsRv), "Karim");
        // Ends the lifecycle of the listing the controller built.
        turning.pause().stop().destroy();
    }

    /**
     * Signed in as the student on a device at (34.0, 35.65), opens a link to Calculus III's
     * in-person tutors, which names no place.
     */
    private DeepLinkActivity openInPersonTutorsLink() throws Exception {
        // Play services and the device's position are in place before the student signs in and the
        // link opens.
        deviceWithPlayServicesAt(34.0, 35.65);
        restartDeepLinkSdk();
        signIn(STUDENT, STUDENT_PASSWORD);
        JsonObject data = new JsonObject();
        data.addProperty("$deep_link_path", "tutors_listing");
        // The course goes in as a JSON string, course 1 serialised by Gson, next to the path and
        // the session type; no place is given.
        data.addProperty("COURSE", new Gson().toJson(course(1)));
        data.addProperty("SESSION_TYPE", "PERSON");
        // storedLink turns the link data into a URL, which is opened as an ACTION_VIEW intent on
        // DeepLinkActivity.
        return launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(storedLink(data))));
    }

    /**
     * The device: Google Play services installed (signed as Google signs it) with its location
     * service answering the last position from the device's location (on, at the point).
     */
    private void deviceWithPlayServicesAt(double latitude, double longitude) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        installPlayServices();
        LocationManager locations = deviceAt(latitude, longitude);
        // the location service: its last position (call 21) is the device's; other calls succeed
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every call answers with no exception, so calls other than 21 succeed with an
                // empty reply.
                reply.writeNoException();
                if (code == 21) {
                    // The 1 goes ahead of the location as the presence flag AIDL-generated code
                    // reads before a parcelable; the device's last GPS location follows.
                    reply.writeInt(1);
                    locations.getLastKnownLocation(LocationManager.GPS_PROVIDER).writeToParcel(reply, 0);
                }
                // Returning true marks every code as handled.
                return true;
            }
        };
        // With a null owner under the location service's descriptor, a local lookup finds nothing,
        // so callers go through transact and land in onTransact above.
        service.attachInterface(null, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
        Binder broker = new Binder();
        // The broker's owner is the IGmsServiceBroker below, so a lookup for its descriptor
        // returns that object and getService is called on it directly.
        broker.attachInterface(new IGmsServiceBroker() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                // Each service request is answered at once with the location binder above.
                callbacks.onPostInitComplete(0, service, null);
            }

            @Override
            public IBinder asBinder() {
                // The owner hands back the broker, so the broker and its owner point at each
                // other.
                return broker;
            }
        }, "com.google.android.gms.common.internal.IGmsServiceBroker");
        // Robolectric answers a bindService to this component with the broker, which is how the
        // app reaches the location service above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "GoogleLocationManagerService"), broker);
    }

    @Test
    public void noteIsWrittenOnABookedSession() {
        signIn(STUDENT, STUDENT_PASSWORD);
        com.caldetro.stub.server.BackendStub.paymentsAccepted = true;
        // The booking is made through the API, not the screens: the tutor's first slot is read
        // from the v2 availability.
        JsonObject slot = get("v2/tutor/1/availability").getAsJsonArray().get(0).getAsJsonObject();
        // The session keeps the slot's date and start and ends one hour later on the same minute,
        // so a slot at 9:30 is booked from 9:30 to 10:30.
        String booking = "{\"appointments\": [{\"date\": \"" + slot.get("date").getAsString() + "\", \"fromHour\": "
                + slot.get("fromHour").getAsInt() + ", \"fromMinute\": " + slot.get("fromMinute").getAsInt()
                + ", \"toHour\": " + (slot.get("fromHour").getAsInt() + 1) + ", \"toMinute\": " + slot.get("fromMinute").getAsInt()
                + ", \"tutor\": {\"id\": 1}, \"course\": {\"id\": 1}, \"sessionType\": \"VIDEO\"}]}";
        // The first successful appointment in the answer is the booked one; its id is used below.
        JsonObject booked = post("v2/student/appointment/multiple", booking).getAsJsonArray("successful").get(0).getAsJsonObject();
        // the sessions tab's upcoming list, every session shown; the booked one's row by its date
        String when = TimeUtil.generateDateInAppointmentListing(RuntimeEnvironment.getApplication(),
                new com.google.gson.Gson().fromJson(booked, com.caldetro.caldetro.api.model.Appointment.class));
        // The row is found by the date text the app's own TimeUtil makes for the booked
        // appointment, so it matches the list's format.
        MainActivity main = openMain();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_sessions);
        // The sessions tab's fragment is attached on the main looper, so it is run before the
        // fragment is looked for.
        idle();
        View page = shown(main, StudentUpcomingSessionsFragment.class).requireView();
        // The upcoming list loads after the tab opens, so its showSessions button is waited for.
        waitUntil(() -> page.findViewById(R.id.showSessions).isShown());
        tap(page.findViewById(R.id.showSessions));
        tapRow(page.findViewById(R.id.sessionsRv), when);
        SessionActivity session = opened(main);
        tap(session.findViewById(R.id.noteTv));
        NoteFragment note = shown(session, NoteFragment.class);
        clearToasts();
        tap(note.requireView().findViewById(R.id.submitTv));
        // Submitting with nothing written is refused with a toast.
        assertEquals("Please write note", toast());
        ((EditText) note.requireView().findViewById(R.id.appealEt)).setText("Please bring past exams");
        tap(note.requireView().findViewById(R.id.submitTv));
        long id = booked.get("id").getAsLong();
        // The note is looked for in the store under the booked appointment's id.
        waitUntil(() -> backend.store().byId("appointments", id).has("note"));
        assertEquals("Please bring past exams", backend.store().byId("appointments", id).get("note").getAsString());
        // The saved note then shows on the session screen too.
        waitForText(session, "Please bring past exams");
    }
}
