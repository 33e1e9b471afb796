/*
 * Maps a QuickBlox QBChatMessage to the app's Message, reading custom string properties for the
 * sender name, type, temp id and file-id value. It also reads JSON-encoded file, audio, proposal
 * and location payloads. A missing payload, or one Gson fails to parse, falls back to a freshly
 * constructed default object instead of aborting the conversion. Attachments and the delivered and
 * read id collections are copied into new lists, empty when the source is null.
 */
package com.caldetro.caldetro.instant_messaging.quickblox.converter;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.caldetro.caldetro.api.model.Proposal;
import com.caldetro.caldetro.instant_messaging.model.Attachment;
import com.caldetro.caldetro.instant_messaging.model.Audio;
import com.caldetro.caldetro.instant_messaging.model.File;
import com.caldetro.caldetro.instant_messaging.model.Location;
import com.caldetro.caldetro.instant_messaging.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Converter;

public class QbChatConverter implements Converter<QBChatMessage, Message> {

    /**
     * Copies the QBAttachment fields one to one, in the order the Attachment constructor expects.
     */
    private Attachment convertAttachment(QBAttachment attachment) {
        return new Attachment(
                attachment.getName(),
                attachment.getContentType(),
                attachment.getType(),
                attachment.getUrl(),
                attachment.getId(),
                attachment.getData(),
                attachment.getSize(),
                attachment.getHeight(),
                attachment.getWidth(),
                attachment.getDuration());
    }

    /**
     * A null collection yields an empty list rather than null.
     */
    private List<Attachment> convertAttachments(Collection<QBAttachment> attachments) {
        List<Attachment> newAttachments = new ArrayList<>();
        if (attachments != null) {
            for (QBAttachment qbAttachment : attachments) {
                newAttachments.add(convertAttachment(qbAttachment));
            }
        }
        return newAttachments;
    }

    @Override
    public Message convert(QBChatMessage qbChatMessage) {
        String sendername = (String) qbChatMessage.getProperty("SENDER_NAME");
        String use_file_id =  null;
        if (qbChatMessage.getProperty("USE_FILE_ID") != null){
            use_file_id = (String) qbChatMessage.getProperty("USE_FILE_ID");
        }
        Gson gson = new Gson();
        // The type defaults to TEXT. A "TYPE" property is cast to String and parsed as an int, so
        // a non-numeric value throws NumberFormatException out of convert, unlike the payload
        // fields below.
        int type = Message.Type.TEXT.getValue();
        if (qbChatMessage.getProperty("TYPE") != null) {
            type = Integer.parseInt((String) qbChatMessage.getProperty("TYPE"));
        }
        File file = new File();
        // Any exception while parsing the payload resets it to an empty File, so bad JSON never
        // propagates.
        if ((qbChatMessage.getProperty("FILE") != null)) {

            try {
                file = gson.fromJson((String) qbChatMessage.getProperty("FILE"), File.class);
            } catch (Exception ex) {
                file = new File();
            }
        }
        Audio audio = new Audio();
        if (qbChatMessage.getProperty("AUDIO") != null) {
            try {
                audio =  gson.fromJson((String) qbChatMessage.getProperty("AUDIO"), Audio.class);
            } catch (Exception ex) {
                audio = new Audio();
            }
        }
        Proposal proposal = new Proposal();
        if (qbChatMessage.getProperty("PROPOSAL") != null) {
            try {
                proposal = gson.fromJson((String) qbChatMessage.getProperty("PROPOSAL"),
                        Proposal.class);
            } catch (Exception ex) {
                proposal = new Proposal();
            }
        }
        Location location = new Location();
        if (qbChatMessage.getProperty("LOCATION") != null) {
            try {
                location = gson.fromJson((String) qbChatMessage.getProperty("LOCATION"), Location.class);
            } catch (Exception ex) {
                location = new Location();
            }

        }
        Message message = new Message(qbChatMessage.getId(),
                qbChatMessage.getDialogId(),
                qbChatMessage.getSenderId(),
                sendername,
                qbChatMessage.getBody(),
                0, qbChatMessage.getDateSent(), true);

        message.setId(qbChatMessage.getId());

        // The "ID" property is stored with setTempId, kept apart from the server id set above.
        if (qbChatMessage.getProperty("ID") != null) {
            message.setTempId((String) qbChatMessage.getProperty("ID"));
        }

        message.setDialogId(qbChatMessage.getDialogId());
        message.setType(type);
        message.setFile(file);
        message.setLocation(location);
        message.setProposal(proposal);
        message.setAudio(audio);
        message.setAttachments(convertAttachments(qbChatMessage.getAttachments()));
        message.setUseFileId(use_file_id);

        // Copying into new ArrayLists gives the Message lists of its own, and a null source
        // becomes an empty list.
        ArrayList<Integer> deliveredArrayList = new ArrayList<>();
        if(qbChatMessage.getDeliveredIds() == null){
            deliveredArrayList = new ArrayList<>();
        } else {
            deliveredArrayList = new ArrayList<>(qbChatMessage.getDeliveredIds());
        }
        ArrayList<Integer> readArrayList = new ArrayList<>();
        if(qbChatMessage.getReadIds() == null){
            readArrayList = new ArrayList<>();
        } else {
            readArrayList = new ArrayList<>(qbChatMessage.getReadIds());
        }
        message.setDeliveredIds(deliveredArrayList);
        message.setReadIds(readArrayList);
        return message;
    }

}
