/*
 * Sends a time proposal into the student–tutor dialog from the tutor's chat account, then signs in
 * as the student, opens that conversation and taps the "none of the above" row inside the proposal
 * bubble. The test passes once the dialog's stored messages hold one whose body is the "all
 * options don't work for me" string. The message is sent before the student's screens open, and
 * the waits poll until the bubble and then the reply appear.
 */
package com.caldetro.caldetro.chat;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.LocalQuickblox;

import org.junit.Test;

/**
 * New times the tutor Karim proposes in the chat (from his device), answered by the student Sara
 * on hers: the option she ticks is answered in the conversation.
 */
public class ProposalAnswerTest extends ChatTestBase {

    @Test
    public void noneOfTheProposedTimesIsTickedAndAnswered() throws Exception {
        String dialogId = saraKarimChat().get("dialogId").getAsString();
        JsonArray times = new JsonArray();
        times.add(time("12-03-2031", 16));
        times.add(time("13-03-2031", 17));
        JsonObject proposal = new JsonObject();
        proposal.addProperty("mode", "EDIT");
        proposal.add("appointments", times);
        QBChatMessage message = message("Karim Nassar", "New times", "4");
        // The proposal travels as a serialized JSON string in the message property, with mode EDIT
        // and the list of slots.
        message.setProperty("PROPOSAL", proposal.toString());
        LocalQuickblox.get().sendAs(KARIM_CHAT_ID, dialogId, message);

        Activity home = messagesTab(STUDENT, STUDENT_PASSWORD, "Karim N.");
        ChatActivity chat = openConversation(home, "Karim N.");
        String none = chat.getString(R.string.none_of_the_above);
        // The bubble is found by its "none of the above" text, so the wait ends only once that
        // option has been rendered.
        waitUntil(() -> bubble(chat, none) != null);
        RecyclerView options = bubble(chat, none).findViewById(R.id.proposalRv);
        View row = row(options, none);
        tap(row.findViewById(R.id.container));

        String answer = chat.getString(R.string.all_options_dont_work_for_me);
        // The match is on exact body equality with the localized string, checked against every
        // message stored for the dialog.
        waitUntil(() -> LocalQuickblox.get().messages(dialogId).stream().anyMatch(m -> answer.equals(m.getBody())));
    }

    /**
     * Builds a one-hour slot: time("12-03-2031", 16) gives fromHour 16 and toHour 17.
     */
    private static JsonObject time(String date, int fromHour) {
        JsonObject time = new JsonObject();
        time.addProperty("date", date);
        time.addProperty("fromHour", fromHour);
        time.addProperty("toHour", fromHour + 1);
        return time;
    }
}
