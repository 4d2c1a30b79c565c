// Stand-in for Twilio Chat's com.twilio.chat.ChatClientListener, written for this project's
// callers (TwilioSession overrides every method below). The stand-in calls
// onConnectionStateChange, onClientSynchronization and onChannelUpdated(channel, LAST_MESSAGE).
package com.twilio.chat;

public abstract class ChatClientListener {
    public void onChannelJoined(Channel channel) {}

    public void onChannelInvited(Channel channel) {}

    public void onChannelAdded(Channel channel) {}

    public void onChannelUpdated(Channel channel, Channel.UpdateReason updateReason) {}

    public void onChannelDeleted(Channel channel) {}

    public void onChannelSynchronizationChange(Channel channel) {}

    public void onUserUpdated(User user, User.UpdateReason updateReason) {}

    public void onUserSubscribed(User user) {}

    public void onUserUnsubscribed(User user) {}

    public void onClientSynchronization(ChatClient.SynchronizationStatus status) {}

    public void onConnectionStateChange(ChatClient.ConnectionState connectionState) {}

    public void onError(ErrorInfo errorInfo) {}

    public void onNotificationSubscribed() {}

    public void onNotificationFailed(ErrorInfo errorInfo) {}

    public void onAddedToChannelNotification(String channelSid) {}

    public void onInvitedToChannelNotification(String channelSid) {}

    public void onRemovedFromChannelNotification(String channelSid) {}

    public void onNewMessageNotification(String channelSid, String messageSid, long messageIndex) {}

    /**
     * create() never checks the token, so these two never fire here, unlike Twilio Chat, which
     * reports when the access token nears or reaches expiry.
     */
    public void onTokenExpired() {}

    public void onTokenAboutToExpire() {}
}
