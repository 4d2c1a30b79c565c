// Stand-in for Twilio Chat's com.twilio.chat.CallbackListener, written for this project's callers
// (TwilioSession extends it and makes anonymous ones: onSuccess(result), optional onError).
package com.twilio.chat;

public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {}
}
