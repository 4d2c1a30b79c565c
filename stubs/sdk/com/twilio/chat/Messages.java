// Stand-in for Twilio Chat's com.twilio.chat.Messages, written for this project's callers
// (TwilioSession: sendMessage(Message.options().withBody(..), callback), getLastMessages(count,
// callback)). sendMessage stores the message in its channel with the client's identity as author
// (see Channel for delivery); callbacks are posted on the main looper.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    private final Channel channel;

    Messages(Channel channel) {
        this.channel = channel;
    }

    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Message message = Channel.add(channel.uniqueName, channel.identity(), options.body);
        ChatClient.post(() -> listener.onSuccess(message));
    }

    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        List<Message> all = Channel.stored(channel.uniqueName);
        List<Message> last = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        ChatClient.post(() -> listener.onSuccess(last));
    }
}
