package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.ui.tutor.activity.AddCourseActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.OfferGroupSessionsActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.OfferPackagesActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.PackageInfoActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.SetOneRateActivity;
import com.caldetro.caldetro.ui.tutor.activity.offering.SetPriceInfoActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorsCourseFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The courses tab: the tutor's offers from the back-end; adding a course (search and pick, one
 * rate, group sessions, packages); the rate dialog, the package switch and deleting offers; the
 * pricing guidance and the package information.
 */
public class TutorCourseOffersTest extends TutorTestBase {

    private TutorActivity coursesTab() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) != null);
        selectTab(home, R.id.tab_courses);
        waitUntil(() -> currentTab(home) instanceof TutorsCourseFragment);
        waitForText(home, "Calculus III");
        return home;
    }

    /** The offers the courses tab last loaded. */
    @SuppressWarnings("unchecked")
    private static List<CourseOffer> shownOffers(Fragment tab) {
        try {
            Field offers = TutorsCourseFragment.class.getDeclaredField("courseOffers");
            offers.setAccessible(true);
            return (List<CourseOffer>) offers.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject offer(long tutorId, long courseId) {
        for (JsonElement e : backend.store().all("courseOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("tutorId").getAsLong() == tutorId && offer.get("courseId").getAsLong() == courseId) {
                return offer;
            }
        }
        return null;
    }

    /** Picks the course from the search screen and goes on to the rate. */
    private SetOneRateActivity pickCourse(TutorActivity home, String query, String course) {
        tap(home.findViewById(R.id.add_course_layout));
        AddCourseActivity search = opened(home);
        EditText searchEt = search.findViewById(R.id.searchEt);
        searchEt.setText(query);
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, course);
        clickText(search, course);
        tap(search.findViewById(R.id.actionTv));
        return opened(search);
    }

    @Test
    public void addACourseWithOneRateGroupSessionsAndPackages() {
        TutorActivity home = coursesTab();
        SetOneRateActivity rate = pickCourse(home, "Chemistry", "CHEM101 - General Chemistry");

        // A missing rate is refused on screen.
        tap(rate.findViewById(R.id.actionTv));
        assertEquals(rate.getString(R.string.rate_cannot_be_empty_or_zero), latestToast());
        assertNull(peekNext(rate));

        ((EditText) rate.findViewById(R.id.course_rate)).setText("20");
        // The course's 20% commission is added to the price students see.
        waitForText(rate, "24");
        tap(rate.findViewById(R.id.actionTv));
        OfferGroupSessionsActivity groups = opened(rate);
        tap(groups.findViewById(R.id.btnYes));
        OfferPackagesActivity packages = opened(groups);
        waitUntil(() -> packages.findViewById(R.id.rateLayout).isShown());
        tap(packages.findViewById(R.id.btnYes));

        Activity back = opened(packages);
        assertTrue(back instanceof TutorActivity);
        JsonObject added = offer(1, 3);
        assertEquals(20.0, added.get("originalRate").getAsDouble(), 0.001);
        assertEquals(24.0, added.get("rate").getAsDouble(), 0.001);
        assertTrue(added.get("groupEnabled").getAsBoolean());
        assertTrue(added.get("packageEnabled").getAsBoolean());
    }

    @Test
    public void changeARateTurnPackagesOffAndDeleteAnOffer() {
        TutorActivity home = coursesTab();

        // The rate dialog of the first offer.
        androidx.recyclerview.widget.RecyclerView offers = home.findViewById(R.id.recyclerView);
        tap(offers.getChildAt(0).findViewById(R.id.priceEt));
        EditText rateEt = latestDialog().findViewById(R.id.rateEt);
        rateEt.setText("40");
        tap(latestDialog().findViewById(R.id.applyTv));
        waitUntil(() -> offer(1, 1).get("originalRate").getAsDouble() == 40.0);
        // the price students see follows it (the course's 20% commission added), and the reloaded card shows it
        assertEquals(48.0, offer(1, 1).get("rate").getAsDouble(), 0.001);
        waitUntil(() -> texts(offers.getChildAt(0)).contains("48"));

        // The package switch applies to all the tutor's offers.
        Switch packages = home.findViewById(R.id.packagesSwitch);
        waitUntil(() -> packages.isChecked());
        tap(packages);
        waitUntil(() -> !offer(1, 2).get("packageEnabled").getAsBoolean());
        waitUntil(() -> !packages.isChecked());
        // the switch's answer reloads the list, which drops a selection made before it arrives
        waitUntil(() -> !shownOffers(currentTab(home)).get(0).isPackageEnabled());

        // Edit mode: select the physics offer and delete it.
        tap(home.findViewById(R.id.editIv));
        offers.scrollToPosition(1);
        idle();
        clickText(home, "PHYS210");
        tap(home.findViewById(R.id.deleteIv));
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> offer(1, 2) == null);
        assertFalse(offer(1, 1) == null);
    }

    @Test
    public void aBlankOrRefusedRateLeavesTheTabUsable() {
        TutorActivity home = coursesTab();
        androidx.recyclerview.widget.RecyclerView offers = home.findViewById(R.id.recyclerView);
        tap(offers.getChildAt(0).findViewById(R.id.priceEt));
        android.app.Dialog rateDialog = latestDialog();
        ((EditText) rateDialog.findViewById(R.id.rateEt)).setText("");
        tap(rateDialog.findViewById(R.id.applyTv));
        assertEquals(home.getString(R.string.rate_cannot_be_empty_or_zero), latestToast());
        assertTrue(rateDialog.isShowing());

        // the server refuses a zero rate for all offers; its message is shown and the please-wait goes
        ((EditText) rateDialog.findViewById(R.id.rateEt)).setText("0");
        tap(rateDialog.findViewById(R.id.apply_allTv));
        waitUntil(() -> "The rate must be above zero".equals(latestToast()));
        assertFalse(rateDialog.isShowing());
        assertTrue(latestDialog() instanceof ProgressDialog);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void theCoursesTabIsFreedWhenItsListCannotBeLoaded() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) != null && backend.quietFor(300));
        // the server cannot be reached any more, so the tab's loads fail
        System.setProperty("caldetro.api.url", "http://127.0.0.1:1/");
        int toasts = ShadowToast.shownToastCount();
        selectTab(home, R.id.tab_courses);
        waitUntil(() -> currentTab(home) instanceof TutorsCourseFragment);

        // the course list's and the package percentages' failures are both shown, and the loader goes
        waitUntil(() -> ShadowToast.shownToastCount() >= toasts + 2);
        assertTrue(latestDialog() instanceof ProgressDialog);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void leavingTheAppWhileTheCoursesTabsListIsRefused() {
        TutorActivity home = openTutorHome(TUTOR);
        waitUntil(() -> currentTab(home) != null && backend.quietFor(300));
        synchronized (backend.store()) {
            // the password was changed on another device: the tab's loads are refused
            backend.store().accountByEmail(TUTOR).addProperty("password", "changed123");
            selectTab(home, R.id.tab_courses);
            // the tutor leaves the app before the answers come
            home.onBackPressed();
            destroy(home);
        }
        // the refusals reach a courses tab already gone, and the app goes on
        waitUntil(() -> backend.quietFor(300));
    }

    @Test
    public void pricingGuidanceAndPackageInformation() {
        TutorActivity home = coursesTab();
        tap(home.findViewById(R.id.packageInfoIv));
        PackageInfoActivity info = opened(home);
        assertTrue(screenText(info).contains(info.getString(R.string.packages)));

        SetOneRateActivity rate = pickCourse(home, "Chemistry", "CHEM101 - General Chemistry");
        tap(rate.findViewById(R.id.hint_question));
        SetPriceInfoActivity guidance = opened(rate);
        waitForText(guidance, "15 - 25 USD");
        waitForText(guidance, "For university courses.");
    }
}
