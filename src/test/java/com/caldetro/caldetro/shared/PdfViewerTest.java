package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.helper.PDFViewerActivity;
import com.caldetro.caldetro.ui.student.activity.CourseFilesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A course's notes: the file tapped in the course's file list opens in the PDF viewer, which shows
 * its name and loads the document through the viewer page.
 */
public class PdfViewerTest extends AppTest {

    @Test
    public void aCourseFileOpensInThePdfViewer() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUsername("student@caldetro.test");
        session.setPassword("student123");
        session.setLoggedIn(true);
        Course course = new Course(1L, "MATH 201", "Calculus III", "American University of Beirut", 0, false, null, null, null);

        CourseFilesActivity files = launch(CourseFilesActivity.class, new Intent().putExtra("COURSE", course));
        RecyclerView list = files.findViewById(R.id.filesRv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();

        PDFViewerActivity viewer = next(files);
        assertTrue(screenText(viewer), screenText(viewer).contains("Calculus III summary"));
        WebView page = viewer.findViewById(R.id.webView);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode("files/calculus-summary.pdf"),
                shadowOf(page).getLastLoadedUrl());
    }
}
