/*
 * Sends and receives attachment messages end to end. Each test opens the tutor's conversation
 * after putting the file and audio flags into the back end's remoteConfig store. It then feeds the
 * app whatever a picker, a place search or the recorder would return, using Robolectric's
 * started-intent and result shadows. Sent messages are found in LocalQuickblox's history by their
 * TYPE property plus a name inside the FILE or LOCATION JSON, and uploads are checked by
 * downloading them back. Received attachments are injected with sendAs and then followed into the
 * folder under QuickbloxInstantMessaging.NEW_PATH, the image pager and MediaActivity.
 */
package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.chat.activity.ImageSwipingActivity;
import com.caldetro.caldetro.ui.chat.activity.MediaActivity;
import com.caldetro.caldetro.ui.chat.fragment.DocumentsFragment;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Pictures, files, places and voice messages: sent from the conversation (as the pickers and the
 * recorder hand them over), received and downloaded, shown in the shared media screen and the
 * image pager.
 */
public class MediaMessagesTest extends ChatTestBase {

    /**
     * Set by openKarimsChatWithSara; count, sentAfter and stored all read this dialog's history,
     * so that method must run first.
     */
    private String dialogId;

    private ChatActivity openKarimsChatWithSara() {
        // The flags are inserted before messagesTab signs in, so they are in the store when the
        // app loads its config for the conversation.
        dialogId = saraKarimChat().get("dialogId").getAsString();
        // file and voice messages are switched on in Remote Config (the template has them off)
        for (String feature : new String[]{"enable_file_chat", "enable_audio_chat"}) {
            JsonObject value = new JsonObject();
            value.addProperty("key", feature);
            value.addProperty("value", "true");
            backend.store().insert("remoteConfig", value);
        }
        Activity home = messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        return openConversation(home, "Sara Haddad");
    }

    /** Taps the attach control, then the option of the card it opens. */
    private void attach(ChatActivity chat, int option) {
        tap(chat.findViewById(R.id.shareFileIv));
        // getLatestPopupWindow returns the most recently shown popup, so this has to follow the
        // tap that opens the attach card.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the attach card is not shown", card);
        tap(card.getContentView().findViewById(option));
    }

    /**
     * A picture in the device's Pictures folder, sent as a person does: attach, Gallery, the
     * folder, the picture; the picker's answer goes back to the conversation.
     */
    private void sendPictureFromGallery(ChatActivity chat, String name) throws IOException {
        // A blank 40x30 PNG goes into Pictures/Classes so the image picker lists a folder to open;
        // mkdirs simply returns false when the folder is left over from an earlier test.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Classes");
        folder.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        attach(chat, R.id.gallery);
        // The app only starts the picker for a result. The test launches ImagePickerActivity
        // itself from a copy of that intent, then hands the picker's code and data back under the
        // original request intent.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        ImagePickerActivity picker = launch(ImagePickerActivity.class, new Intent(started.intent));
        ListView rows = listIn(picker.getWindow().getDecorView());
        // The first click opens the folder row, then the second selects the picture; rowWith
        // matches on each adapter item's string form and fails if the listing has not loaded.
        rows.performItemClick(null, rowWith(rows, folder.getName()), 0);
        rows.performItemClick(null, rowWith(rows, name), 0);
        // up to five can be picked: Done sends them
        ViewGroup screen = (ViewGroup) rows.getParent();
        // The last child of the list's parent is taken as the Done control.
        tap(screen.getChildAt(screen.getChildCount() - 1));
        shadowOf(chat).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** How many messages of the type the conversation holds. */
    private int count(String type) {
        // Serves as a baseline: counting before a send lets sentAfter pick the new message even
        // when earlier tests left messages of this type in the shared dialog.
        int count = 0;
        for (QBChatMessage message : LocalQuickblox.get().messages(dialogId)) {
            if (type.equals(message.getProperty("TYPE"))) {
                count++;
            }
        }
        return count;
    }

    /** The message of the type that came after the first {@code before} ones, or null. */
    private QBChatMessage sentAfter(String type, int before) {
        // seen grows only for messages of the type, because && short-circuits before seen++. With
        // types 1, 0, 1, 1 and before = 2, the fourth message is returned.
        int seen = 0;
        for (QBChatMessage message : LocalQuickblox.get().messages(dialogId)) {
            if (type.equals(message.getProperty("TYPE")) && seen++ == before) {
                return message;
            }
        }
        return null;
    }

    private QBChatMessage stored(String type, String marker) {
        for (QBChatMessage message : LocalQuickblox.get().messages(dialogId)) {
            // Concatenating turns an absent property into the text "null". The marker is a file or
            // place name that may appear anywhere in either JSON.
            String json = message.getProperty("FILE") + " " + message.getProperty("LOCATION");
            if (type.equals(message.getProperty("TYPE")) && json.contains(marker)) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void pictureFilePlaceAndVoiceMessageAreSent() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        // unique("x") gives "x " followed by letters, so substring(2) keeps just the letters as a
        // stamp for file names, e.g. "x abc" becomes "abc".
        String stamp = unique("x").substring(2);

        int photos = count("1");
        sendPictureFromGallery(chat, "photo_" + stamp + ".png");
        waitUntil(() -> sentAfter("1", photos) != null);
        QBChatMessage sentPhoto = sentAfter("1", photos);
        // The body is the photo string resource and the first attachment's type is "photo",
        // matching what the app builds for type "1".
        assertEquals(chat.getString(R.string.photo), sentPhoto.getBody());
        assertEquals("photo", sentPhoto.getAttachments().iterator().next().getType());

        // a PDF in the device's Downloads, chosen in the file picker the attach card's Document opens
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File notes = new File(downloads, "notes_" + stamp + ".pdf");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("%PDF-1.4 notes".getBytes());
        }
        // Registers pdf with the shadow MimeTypeMap so the app can tell application/pdf from the
        // extension; the extensionless file in the refusal test gets no such mapping.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // Puts the document in a later whole second than the photo.
        nextSecond();
        attach(chat, R.id.document);
        // Only the chooser's intent is needed: the result comes straight back with a file: Uri,
        // and no picker screen runs.
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        idle();
        waitUntil(() -> stored("2", notes.getName()) != null);

        // a place found in the place search the attach card's Location opens
        nextSecond();
        attach(chat, R.id.location);
        ShadowActivity.IntentForResult placing = shadowOf(chat).getNextStartedActivityForResult();
        // The place search is launched from a copy of the app's intent. Typing into the first
        // child of the list's parent fills the search field, and the wait lets the predictions
        // arrive.
        AutocompleteActivity search = launch(AutocompleteActivity.class, new Intent(placing.intent));
        ListView places = listIn(search.getWindow().getDecorView());
        ((EditText) ((ViewGroup) places.getParent()).getChildAt(0)).setText("Hamra");
        waitUntil(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        waitUntil(search::isFinishing);
        // The chosen place's name is read from the result before it is forwarded, so the LOCATION
        // lookup and the bubble check can use it.
        String place = Autocomplete.getPlaceFromIntent(shadowOf(search).getResultIntent()).getName();
        shadowOf(chat).receiveResult(placing.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        waitUntil(() -> stored("3", place) != null);
        assertEquals(chat.getString(R.string.location), stored("3", place).getBody());

        // a voice clip: press and hold the record control, the microphone fills the recorder's
        // file (a 3.5 s clip), let go
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
        // The same imageViewAudio view sends text in send(); here ACTION_DOWN starts the recorder.
        View record = chat.findViewById(R.id.imageViewAudio);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The recorder is read from the activity's field named recorder. Writing 20000 zero bytes
        // to its output path gives the upload some content, while the media info provider reports
        // 3500 ms for any source.
        MediaRecorder recorder = ReflectionHelpers.getField(chat, "recorder");
        File voice = new File(shadowOf(recorder).getOutputPath());
        Files.write(voice.toPath(), new byte[20000]);
        nextSecond();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        waitUntil(() -> stored("5", voice.getName()) != null);
        // The provider's 3500 ms reaches the attachment as 3, so the duration is stored in whole
        // seconds; the bubble shows it as 00:03.
        assertEquals(3, stored("5", voice.getName()).getAttachments().iterator().next().getDuration());

        // the uploads are at Quickblox: what was sent comes back when downloaded
        String fileId = new Gson().fromJson((String) stored("2", notes.getName()).getProperty("FILE"),
                com.caldetro.caldetro.instant_messaging.model.File.class).getId();
        assertEquals("%PDF-1.4 notes", new String(LocalQuickblox.get().download(fileId, null).readAllBytes()));

        // on screen: the place's name and the voice message's length
        waitUntil(() -> bubble(chat, place) != null && bubble(chat, "00:03") != null);
    }

    @Test
    public void fileWhoseTypeCannotBeToldIsRefused() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        // Baseline of type "2" messages, compared after the refused pick.
        int files = count("2");
        // a file without an extension in the device's Downloads, chosen in the file picker
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The space from unique becomes an underscore, leaving a name such as notes_abc with no
        // extension for the MIME lookup to use.
        File notes = new File(downloads, unique("notes").replace(' ', '_'));
        Files.write(notes.toPath(), "notes".getBytes());
        attach(chat, R.id.document);
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        idle();
        // The toast shows the refusal, and an unchanged count shows that no type "2" message was
        // added.
        assertEquals("Unsupported file type", ShadowToast.getTextOfLatestToast());
        assertEquals(files, count("2"));
    }

    @Test
    public void documentKeptInTheConversationsFolderIsSentWhole() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        // a PDF the conversation's folder already holds (where received ones are kept), chosen in
        // the file picker
        File kept = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId, unique("outline").replace(' ', '_') + ".pdf");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "%PDF-1.4 outline".getBytes());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        attach(chat, R.id.document);
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(kept)));
        idle();
        waitUntil(() -> stored("2", kept.getName()) != null);

        String fileId = new Gson().fromJson((String) stored("2", kept.getName()).getProperty("FILE"),
                com.caldetro.caldetro.instant_messaging.model.File.class).getId();
        assertEquals("%PDF-1.4 outline", new String(LocalQuickblox.get().download(fileId, null).readAllBytes()));
        assertEquals("%PDF-1.4 outline", new String(Files.readAllBytes(kept.toPath())));
    }

    @Test
    public void receivedPictureIsDownloadedAndOpensInThePager() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        String name = unique("board").replace(' ', '_') + ".png";
        // A temp PNG is uploaded straight to LocalQuickblox; its uid serves as both the FILE JSON
        // id and the attachment id, as an incoming photo carries them.
        File upload = File.createTempFile("board", ".png");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", upload);
        QBFile blob = LocalQuickblox.get().upload(upload, null);

        QBChatMessage message = message("Sara Haddad", "Photo", "1");
        message.setProperty("FILE", "{\"name\":\"" + name + "\",\"id\":\"" + blob.getUid() + "\"}");
        message.addAttachment(attachment("photo", blob.getUid(), name));
        LocalQuickblox.get().sendAs(SARA_CHAT_ID, dialogId, message);

        // The app downloads incoming pictures to NEW_PATH + dialogId + "/" + name; the saved file
        // is awaited before the row.
        File saved = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + name);
        waitUntil(saved::exists);
        waitUntil(() -> imageRow(chat) != null);

        tap(imageRow(chat).findViewById(R.id.message_container));
        ImageSwipingActivity pager = next(chat);
        assertTrue(screenText(pager), screenText(pager).contains("Sara Haddad"));
        ViewPager pages = pager.findViewById(R.id.view_pager);
        assertNotNull(pages.getAdapter());
        // At least one page, not exactly one, because the pager holds every picture of the shared
        // dialog, and other tests may have added some.
        assertTrue(pages.getAdapter().getCount() >= 1);
    }

    @Test
    public void sharedMediaScreenListsTheConversationsPictures() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        // Baseline so that sentAfter can tell when this test's picture has arrived.
        int photos = count("1");
        sendPictureFromGallery(chat, unique("shared").replace(' ', '_') + ".png");
        waitUntil(() -> sentAfter("1", photos) != null);

        shadowOf(chat).clickMenuItem(R.id.action_media);
        MediaActivity media = next(chat);
        RecyclerView grid = waitForGrid(media);
        int before = grid.getAdapter().getItemCount();
        assertTrue(before >= 1);
        tap(grid.getChildAt(0));
        ImageSwipingActivity pager = next(media);
        // The pager opened from the first grid cell holds as many pages as the grid has items.
        assertEquals(before, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void receivedDocumentOpensAndIsListedUnderDocuments() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        String name = unique("syllabus").replace(' ', '_') + ".pdf";
        File upload = File.createTempFile("syllabus", ".pdf");
        Files.write(upload.toPath(), "%PDF-1.4 syllabus".getBytes());
        QBFile blob = LocalQuickblox.get().upload(upload, null);
        QBChatMessage message = message("Sara Haddad", "File", "2");
        message.setProperty("FILE", "{\"name\":\"" + name + "\",\"id\":\"" + blob.getUid() + "\"}");
        message.addAttachment(attachment("pdf", blob.getUid(), name));
        LocalQuickblox.get().sendAs(SARA_CHAT_ID, dialogId, message);
        // Karim's device has a PDF reader
        ComponentName reader = new ComponentName("org.example.reader", "org.example.reader.ViewActivity");
        // Registers an exported activity whose filter matches VIEW of file: URIs typed
        // application/pdf, so the package manager has a PDF reader to offer.
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(reader).exported = true;
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataScheme("file");
        pdf.addDataType("application/pdf");
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(reader, pdf);

        // a tap on the document downloads it into the conversation's folder and opens it
        String shownName = name.substring(0, name.length() - 4);
        // The bubble shows the name without its four-character ".pdf", e.g. syllabus_abc.pdf is
        // shown as syllabus_abc.
        waitUntil(() -> bubble(chat, shownName) != null);
        tap(bubble(chat, shownName).findViewById(R.id.message_container));
        File saved = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + name);
        // peek waits without consuming the intent, then get takes it for the checks.
        waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertOpens(shadowOf(chat).getNextStartedActivity(), saved);
        assertEquals("%PDF-1.4 syllabus", new String(Files.readAllBytes(saved.toPath())));

        shadowOf(chat).clickMenuItem(R.id.action_documents);
        MediaActivity media = next(chat);
        // The documents menu item opens MediaActivity on its second page, index 1.
        assertEquals(1, ((ViewPager) media.findViewById(R.id.vpPager)).getCurrentItem());
        DocumentsFragment documents = null;
        // If several DocumentsFragment instances are present, the last one found is kept.
        for (Fragment fragment : fragments(media)) {
            if (fragment instanceof DocumentsFragment) {
                documents = (DocumentsFragment) fragment;
            }
        }
        assertNotNull(documents);
        tapRow(documents.getView().findViewById(R.id.recyclerView), name);
        assertOpens(shadowOf(media).getNextStartedActivity(), saved);
    }

    /** The started intent is the "Open File" chooser for viewing the file as a PDF. */
    private static void assertOpens(Intent started, File file) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The viewing intent sits inside the chooser as EXTRA_INTENT; its file: Uri and type must
        // match the saved file.
        Intent view = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    /** Messages are stamped in whole seconds; a person picks, records and sends in later ones. */
    private static void nextSecond() throws InterruptedException {
        // Polls every 20 ms until the whole-second value changes, so it returns within about a
        // second; at 12.98 s it sleeps until 13.00 s.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
    }

    private RecyclerView waitForGrid(MediaActivity media) {
        // The grid is looked up again on each poll and once more on return, so a replaced view is
        // never the one returned.
        waitUntil(() -> {
            RecyclerView grid = media.findViewById(R.id.recyclerView);
            return grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
        });
        return media.findViewById(R.id.recyclerView);
    }

    /** The first list under the view (the pickers' screens hold one). */
    private static ListView listIn(View view) {
        // Depth-first, in child order: the first ListView found wins, and null comes back when
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rowWith(ListView list, String text) {
        // Matches on the adapter item's string form; the first row containing the text is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** An incoming picture row of the conversation, or null. */
    private static View imageRow(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // Scans the attached rows from last to first, so the newest visible picture wins. A row
        // with an image but no message_status view counts as incoming, since rows this device sent
        // carry that status icon.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            View image = row.findViewById(R.id.message_image);
            if (image != null && row.findViewById(R.id.message_status) == null) {
                return row;
            }
        }
        return null;
    }

}
