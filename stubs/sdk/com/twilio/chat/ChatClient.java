// Stand-in for Twilio Chat's com.twilio.chat.ChatClient, written for this project's callers
// (TwilioSession: Properties.Builder().createProperties(), setLogLevel, create, setListener,
// getChannels; SynchronizationStatus and ConnectionState). No network.
// create() posts callback.onSuccess(client) on the main looper. The client's identity, used as
// the author of the messages it sends, is the part of the token given to create() before its
// first ':' (the API stand-in issues "username:random"), else the whole token.
// setListener() then reports, in posts on the main looper: onConnectionStateChange(CONNECTED),
// onClientSynchronization(STARTED), onClientSynchronization(CHANNELS_COMPLETED), and in a later
// post onClientSynchronization(COMPLETED) (so a channel fetched on CHANNELS_COMPLETED is there).
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ChatClient {
    public enum SynchronizationStatus { STARTED, CHANNELS_COMPLETED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTED }

    public static class Properties {
        public static class Builder {
            public Properties createProperties() {
                return new Properties();
            }
        }
    }

    final String identity;
    ChatClientListener listener;

    private ChatClient(String identity) {
        this.identity = identity;
    }

    public static void setLogLevel(int level) {}

    public static void create(Context context, String accessToken, Properties properties,
            CallbackListener<ChatClient> listener) {
        ChatClient client = new ChatClient(accessToken.split(":", 2)[0]);
        post(() -> listener.onSuccess(client));
    }

    public void setListener(ChatClientListener listener) {
        this.listener = listener;
        post(() -> {
            this.listener.onConnectionStateChange(ConnectionState.CONNECTED);
            this.listener.onClientSynchronization(SynchronizationStatus.STARTED);
            this.listener.onClientSynchronization(SynchronizationStatus.CHANNELS_COMPLETED);
            post(() -> this.listener.onClientSynchronization(SynchronizationStatus.COMPLETED));
        });
    }

    public Channels getChannels() {
        return new Channels(this);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
