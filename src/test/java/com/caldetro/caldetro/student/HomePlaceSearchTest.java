package com.caldetro.caldetro.student;

import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;

import org.junit.Test;

/** The home form's place step for an in-person search: a typed name narrows the country's places. */
public class HomePlaceSearchTest extends StudentTestBase {

    @Test
    public void typedNameNarrowsThePlacesAndThePickedOneFillsTheForm() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.inPersonSessionTV) != null);
        tap(main.findViewById(R.id.inPersonSessionTV));
        tap(main.findViewById(R.id.locationTV));
        waitUntil(() -> main.findViewById(R.id.locationsRV) != null);
        RecyclerView places = main.findViewById(R.id.locationsRV);
        waitUntil(() -> row(places, "Beirut") != null);

        EditText place = main.findViewById(R.id.locationET);
        place.setText("ham");
        idle();
        assertNull(row(places, "Beirut"));
        tapRow(places, "Hamra");
        tap(main.findViewById(R.id.continueBtn));
        waitForText(main, "Hamra");
    }
}
