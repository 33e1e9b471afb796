/*
 * Grants storage read permission, writes a small file named passport.jpg into the public Pictures
 * directory and registers an exported activity that views file-scheme images. As the screening
 * tutor, it opens personal documents, opens the add sheet from the menu and taps the pick-photo
 * button. It then runs the image picker on the captured intent, clicking the folder row and then
 * the file row, and hands the picker's result back to the documents screen. After the server lists
 * an ID tag for the tutor's files, tapping the last document row must start a view intent,
 * possibly wrapped in a chooser, whose file path holds the same bytes.
 */
package com.caldetro.caldetro.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.tutor.TutorTestBase;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.PersonalDocumentsActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.ImageDocumentFragment;
import com.esafirm.imagepicker.features.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A tutor's ID document over the storage and image-picker stand-ins: the picture picked from the
 * device's Pictures folder is stored, registered with the server, and tapping it in the list fetches
 * the same bytes back from storage and opens them.
 */
public class StoredDocumentTest extends TutorTestBase {

    /**
     * Returns the first adapter index whose item, turned into a string, contains the text. It
     * throws AssertionError when no row matches, so a missing folder or file fails the test here.
     */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Depth-first, pre-order search that returns the view itself if it is a RecyclerView,
     * otherwise the first one found among its descendants, or null.
     */
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedPictureIsStoredAndFetchedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] scan = "passport scan".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(pictures, "passport.jpg").toPath(), scan);
        // a picture viewer on the device
        ComponentName viewer = new ComponentName("com.example.gallery", "com.example.gallery.ViewActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is marked exported so that it counts as a match for another package's
        // intent.
        packages.addActivityIfNotPresent(viewer).exported = true;
        // The filter accepts ACTION_VIEW with the default category on file URIs of any image type,
        // so the documents screen's view intent can resolve to this activity.
        IntentFilter viewerFilter = new IntentFilter(Intent.ACTION_VIEW);
        viewerFilter.addCategory(Intent.CATEGORY_DEFAULT);
        viewerFilter.addDataScheme("file");
        viewerFilter.addDataType("image/*");
        packages.addIntentFilterForActivity(viewer, viewerFilter);

        TutorActivity home = openTutorHome("screening.tutor@caldetro.test");
        waitForText(home, home.getString(R.string.upload_personal));
        clickText(home, home.getString(R.string.upload_personal));
        PersonalDocumentsActivity documents = opened(home);
        shadowOf(documents).clickMenuItem(R.id.action_add);
        // Runs pending main-looper work so the sheet's fragment transaction is committed before
        // the fragments are listed.
        idle();
        ImageDocumentFragment sheet = null;
        // Keeps the last ImageDocumentFragment in the manager's list. It stays null if none was
        // added, which the next assertion reports.
        for (Fragment fragment : documents.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageDocumentFragment) {
                sheet = (ImageDocumentFragment) fragment;
            }
        }
        assertNotNull("the file sheet is not shown", sheet);
        tap(sheet.requireView().findViewById(R.id.take_pick_photo));

        // The pick button's start-for-result is recorded rather than run, so the picker is
        // launched by hand with the same intent.
        ShadowActivity.IntentForResult started = shadowOf(documents).getNextStartedActivityForResult();
        ImagePickerActivity picker = launch(ImagePickerActivity.class, started.intent);
        ListView rows = (ListView) findList(picker.getWindow().getDecorView());
        // The first click enters the Pictures folder, whose row contains the folder name. The
        // second click looks up the file in the refreshed rows and selects it.
        rows.performItemClick(null, rowWith(rows, pictures.getName()), 0);
        rows.performItemClick(null, rowWith(rows, "passport.jpg"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is delivered against the original intent so that it reaches the request that
        // started the picker.
        shadowOf(documents).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Proceeds only once the server-side file tags for this tutor include "ID".
        waitUntil(() -> fileTags("screening.tutor@caldetro.test").contains("ID"));
        RecyclerView list = recyclerIn(documents.findViewById(R.id.documents_list));
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The list is laid out first so its children exist, then the last laid-out row is tapped.
        tap(list.getChildAt(list.getChildCount() - 1));

        waitUntil(() -> shadowOf(documents).peekNextStartedActivity() != null);
        Intent opened = shadowOf(documents).getNextStartedActivity();
        // If the app wraps the view intent in a chooser, the real intent is taken from
        // EXTRA_INTENT before it is checked.
        if (Intent.ACTION_CHOOSER.equals(opened.getAction())) {
            opened = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri file = opened.getData();
        // The data URI's path is read as a local file and must equal the bytes written at the
        // start.
        assertArrayEquals(scan, Files.readAllBytes(new File(file.getPath()).toPath()));
    }

    /**
     * The same depth-first search as recyclerIn, but for the first ListView, or null.
     */
    private static View findList(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
