/*
 * Robolectric test that opens tutor 1 from the tutors listing as the student and checks the
 * profile's text. It then checks each thing the profile opens: the full bio, the picture screen, a
 * pitch dialog, the reviews list and a single review. Every screen but the last is reached from
 * the profile activity, and the single review opens from the reviews list.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.FullBioActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorPictureActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorReviewActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorReviewsActivity;
import com.caldetro.caldetro.ui.booking.fragment.TutorProfileDialogFragment;

import org.junit.Test;

/** The tutors listing, a tutor's profile and what it opens: bio, picture, pitch and reviews. */
public class TutorProfileTest extends BookingTestBase {

    @Test
    public void listingOpensProfileWithBioPicturePitchAndReviews() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity profile = profileFromListing(1, "Karim");
        String shown = screenText(profile);
        assertTrue(shown, shown.contains("Karim N."));
        assertTrue(shown, shown.contains("Mathematics and physics tutor with eight years of teaching."));
        assertTrue(shown, shown.contains("Patient and well prepared."));
        assertTrue(shown, shown.contains("Calculus III"));

        tap(profile.findViewById(R.id.readBio));
        FullBioActivity bio = opened(profile);
        assertTrue(screenText(bio).contains("Mathematics and physics tutor with eight years of teaching."));

        tap(profile.findViewById(R.id.tutorBorder));
        TutorPictureActivity picture = opened(profile);
        // The picture screen also shows the bio, so part of it is enough to identify the screen.
        assertTrue(screenText(picture).contains("Mathematics and physics tutor"));

        tap(profile.findViewById(R.id.aboutTv));
        TutorProfileDialogFragment pitch = shown(profile, TutorProfileDialogFragment.class);
        String pitchText = texts(rootOf(pitch));
        assertTrue(pitchText, pitchText.contains("High-school and university math."));
        assertTrue(pitchText, pitchText.contains("Chess"));

        tap(profile.findViewById(R.id.readAllReviews));
        TutorReviewsActivity reviews = opened(profile);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        // Reviews load after the screen opens, so the title is read only once a known row is
        // present.
        waitUntil(() -> row(list, "Clear explanations") != null);
        // the app's start also merged the tutor side's seeded reviews of Karim
        assertEquals(records("reviews", "tutorId", 1).size() + " Reviews", reviews.getTitle().toString());
        tapRow(list, "Clear explanations");
        TutorReviewActivity review = opened(reviews);
        // The list row only needs to start with "Clear explanations", while the detail screen must
        // show the whole message.
        waitForText(review, "Clear explanations, I finally understood double integrals.");
    }
}
