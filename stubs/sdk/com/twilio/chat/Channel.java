// Stand-in for Twilio Chat's com.twilio.chat.Channel, written for this project's callers
// (TwilioSession: getStatus(), join(), addListener(), getMessages(), getMessagesCount();
// ChannelStatus.JOINED, UpdateReason.LAST_MESSAGE). No network: messages are kept in memory per
// unique name, shared by every client in the process. A new message (sent through
// Messages.sendMessage or the hook below) is posted on the main looper to every Channel object of
// that name: onMessageAdded to its ChannelListeners and onChannelUpdated(channel, LAST_MESSAGE) to
// its client's ChatClientListener.
// Test hooks:
//   static Message postMessage(String uniqueName, String author, String body)  another user
//       (e.g. the manager) writes into the channel of that name.
//   static void clearAll()  forgets all messages and channel objects (call between tests).
package com.twilio.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Channel {
    public enum ChannelStatus { NOT_PARTICIPATING, JOINED }

    public enum UpdateReason { LAST_MESSAGE }

    private static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    private static final List<Channel> CHANNELS = new ArrayList<>();

    private final ChatClient client;
    final String uniqueName;
    private final Messages messages = new Messages(this);
    private final List<ChannelListener> listeners = new ArrayList<>();
    private ChannelStatus status = ChannelStatus.NOT_PARTICIPATING;

    Channel(ChatClient client, String uniqueName) {
        this.client = client;
        this.uniqueName = uniqueName;
        CHANNELS.add(this);
    }

    public ChannelStatus getStatus() {
        return status;
    }

    public void join(StatusListener listener) {
        status = ChannelStatus.JOINED;
        ChatClient.post(listener::onSuccess);
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public Messages getMessages() {
        return messages;
    }

    public void getMessagesCount(CallbackListener<Long> listener) {
        long count = stored(uniqueName).size();
        ChatClient.post(() -> listener.onSuccess(count));
    }

    String identity() {
        return client.identity;
    }

    static List<Message> stored(String uniqueName) {
        List<Message> list = MESSAGES.get(uniqueName);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(uniqueName, list);
        }
        return list;
    }

    static Message add(String uniqueName, String author, String body) {
        Message message = new Message(author, body);
        stored(uniqueName).add(message);
        for (Channel channel : new ArrayList<>(CHANNELS)) {
            if (channel.uniqueName.equals(uniqueName)) {
                ChatClient.post(() -> {
                    for (ChannelListener listener : new ArrayList<>(channel.listeners)) {
                        listener.onMessageAdded(message);
                    }
                    if (channel.client.listener != null) {
                        channel.client.listener.onChannelUpdated(channel, UpdateReason.LAST_MESSAGE);
                    }
                });
            }
        }
        return message;
    }

    /** Test hook: another user writes into the channel of this unique name. */
    public static Message postMessage(String uniqueName, String author, String body) {
        return add(uniqueName, author, body);
    }

    /** Test hook: forgets every message and channel object. */
    public static void clearAll() {
        MESSAGES.clear();
        CHANNELS.clear();
    }
}
