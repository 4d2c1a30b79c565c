// Stand-in for Twilio Chat's com.twilio.chat.Member, written for this project's callers
// (named in ChannelListener callbacks only).
package com.twilio.chat;

public class Member {
    public enum UpdateReason {}

    Member() {}
}
