package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.CommunitiesActivity;
import com.caldetro.caldetro.ui.student.activity.HomePageTutorialActivity;
import com.caldetro.caldetro.ui.student.activity.NotesPreviousesActivity;

import org.junit.Test;

/** The home-page tutorial and the communities / notes requests the profile tab opens. */
public class TutorialAndRequestsTest extends StudentTestBase {

    @Test
    public void tutorialPagesThroughToFinish() {
        HomePageTutorialActivity tutorial = launch(HomePageTutorialActivity.class, new Intent());
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        TextView next = tutorial.findViewById(R.id.continueTv);
        assertEquals(tutorial.getString(R.string.next_caps), next.getText().toString());
        tap(tutorial.findViewById(R.id.continueLayout));
        tap(tutorial.findViewById(R.id.continueLayout));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(tutorial.getString(R.string.finish), next.getText().toString());
        tap(tutorial.findViewById(R.id.continueLayout));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void communitiesAndNotesRequestsAreConfirmed() {
        signIn(STUDENT, PASSWORD);
        CommunitiesActivity communities = launch(CommunitiesActivity.class, new Intent());
        tap(communities.findViewById(R.id.actionLayout));
        assertTrue(dialogText().contains(communities.getString(R.string.succesfully_requested_community)));

        NotesPreviousesActivity notes = launch(NotesPreviousesActivity.class, new Intent());
        tap(notes.findViewById(R.id.actionLayout));
        assertTrue(dialogText().contains(notes.getString(R.string.succesfully_requested_notes)));
    }
}
