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
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.helper.DeepLinkActivity;
import com.caldetro.caldetro.ui.helper.PDFViewerActivity;
import com.caldetro.caldetro.ui.student.activity.CourseFilesActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A course's notes: a notes link (made outside the app, as the deep-link service holds it) opens
 * the course's file list (DeepLinkActivity, started by the system for the link); the file tapped in the course's file list opens in the PDF viewer, which shows
 * its name and loads the document through the viewer page.
 */
public class PdfViewerTest extends AppTest {

    @Test
    public void aCourseFileOpensInThePdfViewer() throws Exception {
        restartDeepLinkSdk();
        signIn("student@caldetro.test", "student123");
        Course course = new Course(1L, "MATH 201", "Calculus III", "American University of Beirut", 0, false, null, null, null);
        JsonObject data = new JsonObject();
        data.addProperty("$deep_link_path", "notes");
        data.addProperty("COURSE", new Gson().toJson(course));
        String url = storedLink(data);

        DeepLinkActivity opened = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        waitUntil(() -> shadowOf(opened).peekNextStartedActivity() != null);
        CourseFilesActivity files = next(opened);
        RecyclerView list = files.findViewById(R.id.filesRv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 2000);
        tap(list.getChildAt(0));

        PDFViewerActivity viewer = next(files);
        assertTrue(screenText(viewer), screenText(viewer).contains("Calculus III summary"));
        WebView page = viewer.findViewById(R.id.webView);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode("files/calculus-summary.pdf"),
                shadowOf(page).getLastLoadedUrl());
    }
}
