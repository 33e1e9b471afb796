/*
 * Tests the place step of the home form for an in-person search; both tests reach it through
 * openPlaceStep, which signs in, chooses in-person, taps the location field and waits for the
 * places list. Typing "ham" must drop "Beirut" and keep "Hamra", and picking Hamra then continuing
 * puts its name on the form. After a screen turn, a LocationDetailsFragment must still be among
 * the activity's fragments.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.fragment.homenew.LocationDetailsFragment;

import org.junit.Test;

/** The home form's place step for an in-person search: a typed name narrows the country's places. */
public class HomePlaceSearchTest extends StudentTestBase {

    @Test
    public void typedNameNarrowsThePlacesAndThePickedOneFillsTheForm() {
        MainActivity main = openPlaceStep();
        RecyclerView places = main.findViewById(R.id.locationsRV);
        waitUntil(() -> row(places, "Beirut") != null);

        EditText place = main.findViewById(R.id.locationET);
        place.setText("ham");
        // The filter runs on the main looper, so it has to settle before the list is checked for
        // "Beirut".
        idle();
        assertNull(row(places, "Beirut"));
        tapRow(places, "Hamra");
        tap(main.findViewById(R.id.continueBtn));
        waitForText(main, "Hamra");
    }

    @Test
    public void thePlaceStepComesBackWhenTheScreenTurns() {
        MainActivity main = openPlaceStep();
        // The check runs on the fragments of the activity that turn returns, not on the first
        // MainActivity.
        assertTrue(fragments(turn(main)).stream().anyMatch(f -> f instanceof LocationDetailsFragment));
    }

    /** Signs the student in and opens the home form's place step for an in-person search. */
    private MainActivity openPlaceStep() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.inPersonSessionTV) != null);
        tap(main.findViewById(R.id.inPersonSessionTV));
        tap(main.findViewById(R.id.locationTV));
        waitUntil(() -> main.findViewById(R.id.locationsRV) != null);
        return main;
    }
}
