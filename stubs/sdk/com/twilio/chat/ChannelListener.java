// Stand-in for Twilio Chat's com.twilio.chat.ChannelListener, written for this project's callers
// (TwilioSession overrides every method below). The stand-in calls onMessageAdded only.
package com.twilio.chat;

public abstract class ChannelListener {
    public void onMessageAdded(Message message) {}

    public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {}

    public void onMessageDeleted(Message message) {}

    public void onMemberAdded(Member member) {}

    public void onMemberUpdated(Member member, Member.UpdateReason updateReason) {}

    public void onMemberDeleted(Member member) {}

    public void onTypingStarted(Channel channel, Member member) {}

    public void onTypingEnded(Channel channel, Member member) {}

    public void onSynchronizationChanged(Channel channel) {}
}
