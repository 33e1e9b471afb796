package com.caldetro.caldetro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.chat.activity.ImageSwipingActivity;
import com.caldetro.caldetro.ui.chat.activity.MediaActivity;
import com.caldetro.caldetro.ui.chat.fragment.DocumentsFragment;
import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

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

    private String dialogId;

    private ChatActivity openKarimsChatWithSara() {
        dialogId = saraKarimChat().get("dialogId").getAsString();
        Activity home = messagesTab(TUTOR, TUTOR_PASSWORD, "Sara Haddad");
        return openConversation(home, "Sara Haddad");
    }

    /** A picture file in the conversation's media folder, where the pickers copy what was chosen. */
    private File picture(String name) throws IOException {
        File file = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    private QBChatMessage stored(String type, String marker) {
        for (QBChatMessage message : LocalQuickblox.get().messages(dialogId)) {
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
        String stamp = unique("x").substring(2);

        File photo = picture("photo_" + stamp + ".png");
        chat.sendFileMessage(null, photo, Message.Type.IMAGE, false);
        waitUntil(() -> stored("1", photo.getName()) != null);
        QBChatMessage sentPhoto = stored("1", photo.getName());
        assertEquals(chat.getString(R.string.photo), sentPhoto.getBody());
        assertEquals("photo", sentPhoto.getAttachments().iterator().next().getType());

        File notes = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/notes_" + stamp + ".pdf");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("%PDF-1.4 notes".getBytes());
        }
        nextSecond();
        chat.sendFileMessage(null, notes, Message.Type.FILE, false);
        waitUntil(() -> stored("2", notes.getName()) != null);

        nextSecond();
        chat.sendLocationMessage(null, "Hamra Street " + stamp, 33.8959, 35.4786, false);
        waitUntil(() -> stored("3", "Hamra Street " + stamp) != null);
        assertEquals(chat.getString(R.string.location), stored("3", stamp).getBody());

        File voice = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/voice_" + stamp + ".m4a");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[20000]);
        }
        // the recorder's clip lasts 3.5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
        nextSecond();
        chat.sendAudioMessage(null, voice, Message.Type.AUDIO, false);
        waitUntil(() -> stored("5", voice.getName()) != null);
        assertEquals(3, stored("5", voice.getName()).getAttachments().iterator().next().getDuration());

        // the uploads are at Quickblox: what was sent comes back when downloaded
        String fileId = new Gson().fromJson((String) stored("2", notes.getName()).getProperty("FILE"),
                com.caldetro.caldetro.instant_messaging.model.File.class).getId();
        assertEquals("%PDF-1.4 notes", new String(LocalQuickblox.get().download(fileId, null).readAllBytes()));

        // on screen: the place's name and the voice message's length
        waitUntil(() -> bubble(chat, "Hamra Street " + stamp) != null && bubble(chat, "00:03") != null);
    }

    @Test
    public void receivedPictureIsDownloadedAndOpensInThePager() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        String name = unique("board").replace(' ', '_') + ".png";
        File upload = File.createTempFile("board", ".png");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", upload);
        QBFile blob = LocalQuickblox.get().upload(upload, null);

        QBChatMessage message = message("Sara Haddad", "Photo", "1");
        message.setProperty("FILE", "{\"name\":\"" + name + "\",\"id\":\"" + blob.getUid() + "\"}");
        message.addAttachment(attachment("photo", blob.getUid(), name));
        LocalQuickblox.get().sendAs(SARA_CHAT_ID, dialogId, message);

        File saved = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + name);
        waitUntil(saved::exists);
        waitUntil(() -> imageRow(chat) != null);

        imageRow(chat).findViewById(R.id.message_container).performClick();
        ImageSwipingActivity pager = next(chat);
        assertTrue(screenText(pager), screenText(pager).contains("Sara Haddad"));
        ViewPager pages = pager.findViewById(R.id.view_pager);
        assertNotNull(pages.getAdapter());
        assertTrue(pages.getAdapter().getCount() >= 1);
    }

    @Test
    public void sharedMediaScreenListsTheConversationsPictures() throws Exception {
        ChatActivity chat = openKarimsChatWithSara();
        File photo = picture(unique("shared").replace(' ', '_') + ".png");
        chat.sendFileMessage(null, photo, Message.Type.IMAGE, false);
        waitUntil(() -> stored("1", photo.getName()) != null);

        shadowOf(chat).clickMenuItem(R.id.action_media);
        MediaActivity media = next(chat);
        RecyclerView grid = waitForGrid(media);
        int before = grid.getAdapter().getItemCount();
        assertTrue(before >= 1);
        grid.getChildAt(0).performClick();
        ImageSwipingActivity pager = next(media);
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
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(reader).exported = true;
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataScheme("file");
        pdf.addDataType("application/pdf");
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(reader, pdf);

        // a tap on the document downloads it into the conversation's folder and opens it
        String shownName = name.substring(0, name.length() - 4);
        waitUntil(() -> bubble(chat, shownName) != null);
        tap(bubble(chat, shownName).findViewById(R.id.message_container));
        File saved = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/" + name);
        waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertOpens(shadowOf(chat).getNextStartedActivity(), saved);
        assertEquals("%PDF-1.4 syllabus", new String(Files.readAllBytes(saved.toPath())));

        shadowOf(chat).clickMenuItem(R.id.action_documents);
        MediaActivity media = next(chat);
        assertEquals(1, ((ViewPager) media.findViewById(R.id.vpPager)).getCurrentItem());
        DocumentsFragment documents = null;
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
        Intent view = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    /** Messages are stamped in whole seconds; a person picks, records and sends in later ones. */
    private static void nextSecond() throws InterruptedException {
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
    }

    private RecyclerView waitForGrid(MediaActivity media) {
        waitUntil(() -> {
            RecyclerView grid = media.findViewById(R.id.recyclerView);
            return grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
        });
        return media.findViewById(R.id.recyclerView);
    }

    /** An incoming picture row of the conversation, or null. */
    private static View imageRow(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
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
