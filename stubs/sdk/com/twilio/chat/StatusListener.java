// Stand-in for Twilio Chat's com.twilio.chat.StatusListener, written for this project's callers
// (TwilioSession passes one to Channel.join).
package com.twilio.chat;

public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {}
}
