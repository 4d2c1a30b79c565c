// Stand-in for Twilio Chat's com.twilio.chat.Message, written for this project's callers
// (TwilioSession, ChatFragment, ChatMessageAdapter: options().withBody(..), getAuthor(),
// getMessageBody(), getDateCreatedAsDate(); UpdateReason named in ChannelListener).
package com.twilio.chat;

import java.util.Date;

public class Message {
    public enum UpdateReason {}

    public static class Options {
        String body;

        private Options() {}

        public Options withBody(String body) {
            this.body = body;
            return this;
        }
    }

    private final String author;
    private final String messageBody;
    private final Date dateCreated = new Date();

    Message(String author, String messageBody) {
        this.author = author;
        this.messageBody = messageBody;
    }

    public static Options options() {
        return new Options();
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public Date getDateCreatedAsDate() {
        return dateCreated;
    }
}
