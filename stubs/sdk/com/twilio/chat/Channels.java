// Stand-in for Twilio Chat's com.twilio.chat.Channels, written for this project's callers
// (TwilioSession: getChannel(uniqueName, callback)). Any non-empty name gives that channel
// (made on first use, messages kept in memory by Channel); an empty name gives onError.
// Callbacks are posted on the main looper.
package com.twilio.chat;

public class Channels {
    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    public void getChannel(String channelSidOrUniqueName, CallbackListener<Channel> listener) {
        if (channelSidOrUniqueName == null || channelSidOrUniqueName.isEmpty()) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(50300, "Channel not found")));
            return;
        }
        Channel channel = new Channel(client, channelSidOrUniqueName);
        ChatClient.post(() -> listener.onSuccess(channel));
    }
}
