// Stand-in for Twilio Chat's com.twilio.chat.User, written for this project's callers
// (named in ChatClientListener callbacks only).
package com.twilio.chat;

public class User {
    public enum UpdateReason {}

    User() {}
}
