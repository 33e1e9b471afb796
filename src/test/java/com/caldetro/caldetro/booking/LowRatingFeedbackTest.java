/*
 * Signs in as the student and waits for the home screen's content frame to hold a fragment. It
 * then rates the past session 1.5 and goes on through the rebook fragment. The activity started
 * from there must be a chooser wrapping an ACTION_SENDTO mail intent, and the mailto recipient
 * must have the shape of a mail address.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;

import androidx.fragment.app.FragmentActivity;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.review.fragment.RatingFragment;
import com.caldetro.caldetro.ui.review.fragment.RebookFragment;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;

/** A low rating of a past session leads to the feedback mail, addressed to the app's feedback address. */
public class LowRatingFeedbackTest extends BookingTestBase {

    @Test
    public void lowRatingOpensAFeedbackMailWithARecipient() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity home = openHome();
        waitUntil(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);

        RatingFragment rating = shown(home, RatingFragment.class);
        ((MaterialRatingBar) rating.requireView().findViewById(R.id.ratingBar)).setRating(1.5f);
        // The rating is put on the bar directly, before Done is tapped; 1.5 is the low rating the
        // test is about.
        tap(rating.requireView().findViewById(R.id.doneTv));
        RebookFragment rebook = shown(home, RebookFragment.class);
        // The rebook button is looked up only once the fragment has built its view.
        waitUntil(() -> rebook.getView() != null);
        tap(rebook.requireView().findViewById(R.id.rebookTv));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String to = MailTo.parse(mail.getDataString()).getTo();
        // The recipient needs a local part of word characters, dots, plus or minus signs, then an
        // @ and a domain of at least two dot-separated labels, so a single label after the @
        // fails; the address itself is the failure message.
        assertTrue(to, to.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"));
        settle();
    }
}
