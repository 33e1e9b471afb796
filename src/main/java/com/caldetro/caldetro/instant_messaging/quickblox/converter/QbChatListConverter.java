/*
 * Converts each QBChatMessage with a new QbChatConverter, then reverses the list so the output
 * order is the opposite of the input order.
 */
package com.caldetro.caldetro.instant_messaging.quickblox.converter;

import com.quickblox.chat.model.QBChatMessage;
import com.caldetro.caldetro.instant_messaging.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Converter;

public class QbChatListConverter implements Converter<List<QBChatMessage>, List<Message>> {

    @Override
    public List<Message> convert(List<QBChatMessage> chatMessages) {
        List<Message> messages = new ArrayList<>();
        for (QBChatMessage qbChatMessage : chatMessages) {
            Message convertedMessage = new QbChatConverter().convert(qbChatMessage);
            messages.add(convertedMessage);
        }
        // For example, input [a, b, c] yields [c', b', a'].
        Collections.reverse(messages);
        return messages;
    }
}
